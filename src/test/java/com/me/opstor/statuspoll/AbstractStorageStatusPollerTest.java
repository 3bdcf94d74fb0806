/*
 * Checks generateEvent with Controller events alone. The tests expect that clearing an SP with no
 * earlier alarm records nothing, and neither does a severity 4 event. An SP with an MO that goes
 * DOWN and then UP moves both the alarm of entity moName + "_Poll" and the MO's status to each
 * severity. getModetails is checked to read the category and display name from the MO.
 */
package com.me.opstor.statuspoll;

import static com.adventnet.me.opmanager.server.util.OpManagerServerUtil.getAlarmSeverity;
import static com.me.opstor.statuspoll.AbstractStorageStatusPoller.generateEvent;
import static org.junit.Assert.assertEquals;

import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.NmsUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AbstractStorageStatusPollerTest {

	/**
	 * Holds the keys raiseEvent sends for a controller, except the display name and message.
	 */
	private static Map<String, String> controllerEvent(String moName, String severity, String status) {
		Map<String, String> eventProps = new HashMap<String, String>();
		eventProps.put("componentName", "Controller");
		eventProps.put("moName", moName);
		eventProps.put("sourceMoName", moName);
		eventProps.put("category", "Storage");
		eventProps.put("severity", severity);
		eventProps.put("status", status);
		return eventProps;
	}

	@Test
	public void clearWithoutAlarmAndSeverityFourRaiseNothing() {
		// r1_SPA is never added to the topology, so neither event has an MO to act on.
		generateEvent(controllerEvent("r1_SPA", "5", "UP"));
		generateEvent(controllerEvent("r1_SPA", "4", "DOWN"));
		assertEquals(-1, getAlarmSeverity("r1_SPA_Poll"));
	}

	@Test
	public void controllerDownSetsItsMoDownAndUpClearsIt() {
		OpManagerObject spMo = new OpManagerObject("r2_SPA", "r2 SP A", "127.0.0.1", "Storage");
		((TopoAPI) NmsUtil.getAPI("TopoAPI")).addObject(spMo);
		Map<String, String> details = AbstractStorageStatusPoller.getModetails("r2_SPA");
		assertEquals("Storage", details.get("category"));
		assertEquals("r2 SP A", details.get("displayName"));
		generateEvent(controllerEvent("r2_SPA", "1", "DOWN"));
		assertEquals(1, getAlarmSeverity("r2_SPA_Poll"));
		// spMo is the very object the stub topology holds, so its status shows the update.
		assertEquals(1, spMo.getStatus());
		generateEvent(controllerEvent("r2_SPA", "5", "UP"));
		assertEquals(5, getAlarmSeverity("r2_SPA_Poll"));
		assertEquals(5, spMo.getStatus());
	}
}
