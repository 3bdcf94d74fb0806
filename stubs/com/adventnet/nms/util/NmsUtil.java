// Stands in for OpManager's NmsUtil: its APIs and the server's role, from system properties.
package com.adventnet.nms.util;

import com.adventnet.nms.topodb.TopoAPI;

public class NmsUtil {

	private static final TopoAPI TOPO_API = new TopoAPI();

	public static Object getAPI(String name) {
		return "TopoAPI".equals(name) ? TOPO_API : null;
	}

	/** 1 standalone, 2 probe: system property nms.serverRole. */
	public static int getServerRole() {
		return Integer.getInteger("nms.serverRole", 1);
	}

	public static long getBatch_StartID() {
		return Long.getLong("nms.batchStartID", 0);
	}
}
