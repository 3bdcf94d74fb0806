package com.me.opstor.statuspoll;

import com.adventnet.me.opmanager.server.api.APIUtil;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.adventnet.nms.util.NmsUtil;
import com.me.opstor.common.SANLogger;
import com.me.opstor.utils.SANDBUtil;
import com.me.opstor.utils.SANUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract Class for StorageStatusPoller to provide common methods for all the Storage Pollers.
 *
 */
public abstract class AbstractStorageStatusPoller {

	private static final String EVENT_STARTS = "STORAGE_";
	private static final String EVENT_SEPARATOR = "_";
	/**
	 * Read once at class load, so changing the system property needs a restart.
	 */
	private static boolean generateServiceDown = System.getProperty("generateStorageServiceDownAlarm") != null && System.getProperty("generateStorageServiceDownAlarm").equals("true");
	private static SANLogger out = new SANLogger(AbstractStorageStatusPoller.class.getName());

	/**
	 * This method is to Generate Events
	 * 
	 * @param eventProps
	 *            map of event properties comprising of
	 * 			"componentName" : component for which the status is polled,
	 * 			"moName" : ManagedObjecte(MO) Name of the storage,
	 * 			"severity" : status value, clear : 5, warning : 3, fatal : 1,
	 * 			"event_entity" : Monitor Name,
	 * 			"category" : Category Name,
	 * 			"eventMsg" : EventMessage,
	 * 			"sourceMoName" : Source MO Name,
	 * 			"sourceDisplayName" : Source Display Name,
	 * 			"status" : arbitraryEventString
	 */
	protected static void generateEvent(Map<String, String> eventProps) {
		try {
			String component = eventProps.get("componentName");
			// A missing or non-numeric severity throws, and no event is raised.
			int severity = Integer.valueOf(eventProps.get("severity"));
			// severity 4 is raised only when enabled, and then as severity 3
			if (severity == 4) {
				if (generateServiceDown == false) {
					return;
				} else {
					severity = 3;
				}
			}

			// The separator lets the event type read, e.g. category "Disk", component "Fan",
			// status "DOWN" gives "STORAGE_Disk_Fan_DOWN". With no component it is
			// "STORAGE_Disk_DOWN".
			if (component != null) {
				component = EVENT_SEPARATOR + component;
			} else {
				component = "";
			}

			String moName = eventProps.get("moName");

			// In server role 2, MO names carry the suffix "." plus the batch start ID, added only
			// once: "raid1" with ID 5 becomes "raid1.5", and "raid1.5" is left as is.
			if (NmsUtil.getServerRole() == 2) {
				long probeID = NmsUtil.getBatch_StartID();
				moName = moName.endsWith("." + probeID) ? moName : moName
						+ "." + probeID;
			}

			String entity = eventProps.getOrDefault("event_entity", moName+"_Poll");
			int oldSeverity = SANDBUtil.getOldSeverity(
					eventProps.get("sourceMoName"), entity);
			// Repeats of the last recorded severity are dropped, and a clear (5) with no earlier
			// record is dropped too.
			if (oldSeverity == severity
					|| (oldSeverity < 0 && severity == 5)) {
				return;
			}

			OpManagerServerUtil.generateEvent(eventProps.get("sourceMoName"),
					severity, entity, eventProps.get("category"),
					eventProps.get("eventMsg"),
					EVENT_STARTS + eventProps.get("category") + component
							+ EVENT_SEPARATOR + eventProps.get("status"),
					eventProps.get("sourceDisplayName"), EVENT_STARTS
							+ eventProps.get("category") + component
							+ EVENT_SEPARATOR + eventProps.get("status"));

			// The lookup uses the separator-prefixed component. A "DOWN" status (any case) marks
			// the MO unavailable; any other status marks it available.
			boolean hasMO = SANUtil.storageChildComponents.contains(component);

			if (hasMO && eventProps.containsKey("status")) {
				String status = eventProps.get("status");
				if (status.equalsIgnoreCase("DOWN")) {
					SANDBUtil.updateAvailabilityForMO(moName,1, false);
				} else {
					SANDBUtil.updateAvailabilityForMO(moName,5, true);
				}
			}
		} catch (Exception e) {
			out.throwing(e);
		}
	}

	/**
	 * This method is to get the MO details
	 * 
	 * @param moName
	 *            MO Name
	 * 
	 * @return Map of key-value pairs of category, displayName
	 */
	protected static Map<String, String> getModetails(String moName) {
		Map<String, String> props = new HashMap<String, String>() ;
		if (NmsUtil.getServerRole() == 2) {
			long probeID = NmsUtil.getBatch_StartID();
			moName = moName.endsWith("." + probeID) ? moName : moName + "."
					+ probeID;
		}
		OpManagerObject mo = (OpManagerObject) APIUtil.getInstance()
				.getMO(moName);
		if (mo instanceof OpManagerObject) {
			props.put("category", mo.getCategory());
		} 
		props.put("displayName", mo.getDisplayName());
		return props;
	}

}
