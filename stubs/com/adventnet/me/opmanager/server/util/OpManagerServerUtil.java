// Stands in for OpManager's OpManagerServerUtil: prints each event and keeps the alarms' severities.
package com.adventnet.me.opmanager.server.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OpManagerServerUtil {

	private static final Map<String, Integer> ALARMS = new ConcurrentHashMap<>();

	public static void generateEvent(String source, int severity, String entity, String category,
			String message, String eventType, String displayName, String failureType) {
		ALARMS.put(entity, severity);
		System.out.println("EVENT severity " + severity + " " + displayName + " " + eventType + ": " + message);
	}

	/** The severity of the entity's alarm, -1 when no event was raised for it. */
	public static int getAlarmSeverity(String entity) {
		return ALARMS.getOrDefault(entity, -1);
	}
}
