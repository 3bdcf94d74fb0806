// Stands in for OpManager's TopoAPI: the topology, in memory by name.
package com.adventnet.nms.topodb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TopoAPI {

	private final Map<String, ManagedObject> objects = new ConcurrentHashMap<>();

	public ManagedObject getByName(String name) {
		return objects.get(name);
	}

	public ManagedObject checkOut(String name) {
		return objects.get(name);
	}

	public void updateObject(ManagedObject mo, boolean notify, boolean persist) {
		objects.put(mo.getName(), mo);
	}

	public void addObject(ManagedObject mo) {
		objects.put(mo.getName(), mo);
	}

	public ManagedObject getByMoID(int moID) {
		for (ManagedObject mo : objects.values()) {
			if (mo instanceof TopoObject && ((TopoObject) mo).getMoID() == moID) {
				return mo;
			}
		}
		return null;
	}
}
