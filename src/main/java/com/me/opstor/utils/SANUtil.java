package com.me.opstor.utils;

import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.NmsUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SANUtil {

	/** The event components that are MOs of their own, "_" before each. */
	public static final List<String> storageChildComponents = Arrays.asList("_Controller");

	/**
	 * @return "username" and "password" of the storage whose MO has the given ID, from its user properties
	 */
	public static Map<String, String> getStorageCredentialInfo(int moID) {
		Properties props = ((TopoAPI) NmsUtil.getAPI("TopoAPI")).getByMoID(moID).getProperties();
		Map<String, String> map = new HashMap<String, String>();
		// A property the MO lacks is put as null.
		map.put("username", props.getProperty("username"));
		map.put("password", props.getProperty("password"));
		return map;
	}
}
