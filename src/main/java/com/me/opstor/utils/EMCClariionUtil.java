package com.me.opstor.utils;

import com.adventnet.nms.topodb.TopoObject;

public class EMCClariionUtil {

	/**
	 * @return the names of the RAID's SP MOs, {@code <raid>_SPA} and {@code <raid>_SPB}, present or not
	 */
	public static String[] getControllerMo(TopoObject raid) {
		// Index 0 is SP A and 1 is SP B, the order handlePollData relies on.
		return new String[] { raid.getName() + "_SPA", raid.getName() + "_SPB" };
	}
}
