// Stands in for OpManager's ManagedObject: a named object of the topology.
package com.adventnet.nms.topodb;

import java.util.Properties;

public class ManagedObject {

	private final String name;
	private final String displayName;
	private final Properties properties = new Properties();
	private int status;

	public ManagedObject(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setUserProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
