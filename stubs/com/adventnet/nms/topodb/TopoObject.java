// Stands in for OpManager's TopoObject: a managed device with an IP address.
package com.adventnet.nms.topodb;

public class TopoObject extends ManagedObject {

	private static int lastMoID;
	private final int moID = ++lastMoID;
	private final String ipAddress;

	public TopoObject(String name, String displayName, String ipAddress) {
		super(name, displayName);
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	/** Every object of this stand-in is managed. */
	public boolean getManaged() {
		return true;
	}

	public int getMoID() {
		return moID;
	}
}
