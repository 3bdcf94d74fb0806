// Stands in for OpManager's OpManagerObject: a device with its category.
package com.adventnet.me.opmanager.topodb;

import com.adventnet.nms.topodb.TopoObject;

public class OpManagerObject extends TopoObject {

	private final String category;

	public OpManagerObject(String name, String displayName, String ipAddress, String category) {
		super(name, displayName, ipAddress);
		this.category = category;
	}

	public String getCategory() {
		return category;
	}
}
