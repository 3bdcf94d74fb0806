// Stands in for OpManager's PolledData: one value to collect, with the last one collected.
package com.adventnet.nms.poll;

public class PolledData {

	private final String parentObj;
	private final String instance;
	private final String oid;
	private String value;

	public PolledData(String parentObj, String instance, String oid) {
		this.parentObj = parentObj;
		this.instance = instance;
		this.oid = oid;
	}

	public String getParentObj() {
		return parentObj;
	}

	public String getInstance() {
		return instance;
	}

	public String getOid() {
		return oid;
	}

	public void setValue(long time, String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
