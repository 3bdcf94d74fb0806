package com.me.opstor.utils;

import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.topodb.TopoObject;
import com.adventnet.nms.util.NmsUtil;

import java.util.ArrayList;
import java.util.List;

public class EMCClariionUtil {

	/**
	 * @return the names of the RAID's SP MOs, {@code <raid>_SPA} and {@code <raid>_SPB}, that are in the topology
	 */
	public static String[] getControllerMo(TopoObject raid) {
		TopoAPI api = (TopoAPI) NmsUtil.getAPI("TopoAPI");
		List<String> names = new ArrayList<String>();
		for (String sp : new String[] { "_SPA", "_SPB" }) {
			if (api.getByName(raid.getName() + sp) != null) {
				names.add(raid.getName() + sp);
			}
		}
		return names.toArray(new String[0]);
	}
}
