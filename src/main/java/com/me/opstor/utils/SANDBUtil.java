package com.me.opstor.utils;

import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.nms.topodb.ManagedObject;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.NmsUtil;

public class SANDBUtil {

	/**
	 * @return the severity of the alarm that OpManager keeps for the entity, -1 when there is none
	 */
	public static int getOldSeverity(String sourceMoName, String entity) {
		return OpManagerServerUtil.getAlarmSeverity(entity);
	}

	/**
	 * Sets the MO's status to the severity and its user property "available" to the flag.
	 */
	public static void updateAvailabilityForMO(String moName, int severity, boolean available) {
		TopoAPI api = (TopoAPI) NmsUtil.getAPI("TopoAPI");
		ManagedObject mo = api.checkOut(moName);
		// An unknown MO is skipped silently.
		if (mo == null) {
			return;
		}
		mo.setStatus(severity);
		// Stored as the string "true" or "false".
		mo.setUserProperty("available", String.valueOf(available));
		// Changes to the checked-out MO take effect through this update.
		api.updateObject(mo, true, true);
	}
}
