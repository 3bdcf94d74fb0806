package com.me.opstor.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Parses navicli's answers: "key: value" lines, in the sections and records of a Clariion.
 */
public class NavicliInfo {

	private String raidInfoString;
	private String raidGroupInfoString;
	/**
	 * False by default, which leaves each SP's stats empty.
	 */
	private boolean statsInfoParseEnabled;

	public String spInfoString;
	public String diskInfoString;
	public String raidLunInfoString;

	public Properties raidInfo;
	public ClariionRaidControllerInfo clariionRaidControllerInfo;
	public List<Properties> diskInfo;
	public List<Properties> raidGroupInfo;
	public List<Properties> raidLunInfo;

	/**
	 * A storage processor: its name, its fault LED and, when enabled, all its fields.
	 */
	public static class ClariionRaidControllerInfo {
		public String name;
		public String faultLed;
		public Properties stats = new Properties();
	}

	public void setStatsInfoParseEnabled(boolean statsInfoParseEnabled) {
		this.statsInfoParseEnabled = statsInfoParseEnabled;
	}

	/**
	 * Splits a getall answer into the RAID's part and the sections, any of which may be missing.
	 */
	public void parseGetAllResponse(String resp) {
		// The lookahead keeps each header at the start of its part. When a header repeats, the
		// last part wins.
		for (String part : resp.split("(?=Storage Processor:|All Disks Information|All RAID Groups Information"
				+ "|All logical Units Information)")) {
			if (part.startsWith("Storage Processor:")) {
				spInfoString = part;
			} else if (part.startsWith("All Disks")) {
				diskInfoString = part;
			} else if (part.startsWith("All RAID")) {
				raidGroupInfoString = part;
			} else if (part.startsWith("All logical")) {
				raidLunInfoString = part;
			} else {
				// Only text ahead of the first header can land here.
				raidInfoString = part;
			}
		}
	}

	/**
	 * A missing part gives empty Properties.
	 */
	public void parseRaidInfo() {
		raidInfo = new Properties();
		putFields(raidInfo, raidInfoString);
	}

	public void parseRaidControllerInfo() {
		Properties fields = new Properties();
		putFields(fields, spInfoString);
		clariionRaidControllerInfo = new ClariionRaidControllerInfo();
		// The SP section opens with "Storage Processor: <name>", so the name is that line's value,
		// e.g. "SP A". It is null when the section is missing.
		clariionRaidControllerInfo.name = fields.getProperty("Storage Processor");
		clariionRaidControllerInfo.faultLed = fields.getProperty("System Fault LED");
		if (statsInfoParseEnabled) {
			// Replaces the empty stats with every field of the section, the name and LED included.
			clariionRaidControllerInfo.stats = fields;
		}
	}

	public void parseDiskInfo() {
		// Each record's Name is its first line with runs of spaces collapsed, e.g. "Bus 0
		// Enclosure 0  Disk 0" becomes "Bus 0 Enclosure 0 Disk 0".
		diskInfo = parseRecords(diskInfoString, "Bus ");
	}

	public void parseRaidGroupInfo() {
		// The Name keeps the colon, e.g. "RaidGroup ID: 0", while the same line also gives the
		// field "RaidGroup ID" = "0".
		raidGroupInfo = parseRecords(raidGroupInfoString, "RaidGroup ID:");
	}

	public void parseRaidLunInfo() {
		raidLunInfo = parseRecords(raidLunInfoString, "LOGICAL UNIT NUMBER");
	}

	/**
	 * @return a Properties for each record, with its fields and "Name", its first line
	 */
	private static List<Properties> parseRecords(String text, String recordStart) {
		List<Properties> records = new ArrayList<Properties>();
		Properties record = null;
		// Null text gives an empty list. Lines before the first record start belong to no record
		// and are dropped.
		for (String line : text == null ? new String[0] : text.split("\n")) {
			if (line.startsWith(recordStart)) {
				record = new Properties();
				record.setProperty("Name", line.trim().replaceAll(" +", " "));
				records.add(record);
			}
			if (record != null) {
				putFields(record, line);
			}
		}
		return records;
	}

	/** Puts the "key: value" lines of the text into the properties. */
	private static void putFields(Properties props, String text) {
		for (String line : text == null ? new String[0] : text.split("\n")) {
			// Only the first colon splits, so "Time: 10:20" gives key "Time" and value "10:20". A
			// line without a colon, or one starting with a colon, is skipped. A repeated key keeps
			// the last value.
			int colon = line.indexOf(':');
			if (colon > 0) {
				props.setProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
	}
}
