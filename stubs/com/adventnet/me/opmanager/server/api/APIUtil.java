// Stands in for OpManager's APIUtil: MOs by name, from the TopoAPI.
package com.adventnet.me.opmanager.server.api;

import com.adventnet.nms.topodb.ManagedObject;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.NmsUtil;

public class APIUtil {

	private static final APIUtil INSTANCE = new APIUtil();

	public static APIUtil getInstance() {
		return INSTANCE;
	}

	public ManagedObject getMO(String name) {
		return ((TopoAPI) NmsUtil.getAPI("TopoAPI")).getByName(name);
	}
}
