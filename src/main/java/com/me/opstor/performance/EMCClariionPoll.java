/*
 * Turns one parsed navicli poll of a Clariion into events and values. Each SP whose MO is in the
 * topology gets a Controller event, and each disk record gets a Disk event. Every PolledData is
 * then filled from a map of records keyed by name: SPs, disks, RAID groups and LUNs. A null
 * instance reads the RAID's own fields instead. raiseEvent builds the property map that the
 * inherited generateEvent consumes.
 */
package com.me.opstor.performance;

import com.adventnet.nms.poll.PolledData;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.topodb.TopoObject;
import com.adventnet.nms.util.NmsUtil;
import com.me.opstor.statuspoll.AbstractStorageStatusPoller;
import com.me.opstor.utils.EMCClariionUtil;
import com.me.opstor.utils.NavicliInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Status poller for EMCClariion Raid Systems: raises the events of the SPs and disks, and sets the PolledData.
 *
 */
public class EMCClariionPoll extends AbstractStorageStatusPoller {

	/**
	 * spInfoArr runs parallel to getControllerMo's two names, index 0 for SP A and 1 for SP B. An
	 * array longer than two fails on controllerMos[i].
	 */
	public void handlePollData(TopoObject raidMo, String agent, long timeVal, NavicliInfo navicliInfo,
			NavicliInfo.ClariionRaidControllerInfo[] spInfoArr, Vector pds) {
		Map<String, String> raidDetails = getModetails(agent);
		String category = raidDetails.get("category");
		String[] controllerMos = EMCClariionUtil.getControllerMo(raidMo);
		Map<String, Properties> records = new HashMap<String, Properties>();
		TopoAPI api = (TopoAPI) NmsUtil.getAPI("TopoAPI");
		for (int i = 0; i < spInfoArr.length; i++) {
			// An SP with no MO is skipped whole, so its stats are not recorded in the map either.
			if (api.getByName(controllerMos[i]) == null) {
				continue;
			}
			String displayName = getModetails(controllerMos[i]).get("displayName");
			NavicliInfo.ClariionRaidControllerInfo spInfo = spInfoArr[i];
			if (spInfo != null) {
				records.put(spInfo.name, spInfo.stats);
			}
			// A null spInfo gives severity "4". Fault LED "OFF" gives "5" (UP), and any other LED
			// value gives "1" (DOWN).
			raiseEvent("Controller", controllerMos[i], null, displayName, category,
					spInfo == null ? "4" : "OFF".equals(spInfo.faultLed) ? "5" : "1", displayName
							+ (spInfo == null ? " gave no valid response" : " System Fault LED " + spInfo.faultLed));
		}
		// Records are keyed by their "Name" line. These lists are put after the SPs and in this
		// order, so on a duplicate name the later record wins.
		for (List<Properties> list : Arrays.asList(navicliInfo.diskInfo, navicliInfo.raidGroupInfo,
				navicliInfo.raidLunInfo)) {
			for (Properties record : list) {
				records.put(record.getProperty("Name"), record);
			}
		}
		for (Properties disk : navicliInfo.diskInfo) {
			String name = disk.getProperty("Name");
			String state = disk.getProperty("State");
			// The entity is agent_name, e.g. "cx1_Bus 0 Enclosure 0 Disk 1". Only a State of
			// exactly "Enabled" counts as UP.
			raiseEvent("Disk", agent, agent + "_" + name, raidDetails.get("displayName"), category,
					"Enabled".equals(state) ? "5" : "1", name + " State " + state);
		}
		for (Object obj : pds) {
			PolledData pd = (PolledData) obj;
			Properties record = pd.getInstance() == null ? navicliInfo.raidInfo : records.get(pd.getInstance());
			// When the record or its field is missing, the PolledData keeps whatever value it held
			// before.
			if (record != null && record.getProperty(pd.getOid()) != null) {
				pd.setValue(timeVal, record.getProperty(pd.getOid()));
			}
		}
	}

	private static void raiseEvent(String component, String moName, String entity, String displayName,
			String category, String severity, String state) {
		// Only "5" is UP; "4" and "1" both give DOWN.
		String status = "5".equals(severity) ? "UP" : "DOWN";
		Map<String, String> eventProps = new HashMap<String, String>();
		eventProps.put("componentName", component);
		eventProps.put("moName", moName);
		eventProps.put("sourceMoName", moName);
		eventProps.put("sourceDisplayName", displayName);
		// Controller events pass null here, so their map has no event_entity key.
		if (entity != null) {
			eventProps.put("event_entity", entity);
		}
		eventProps.put("category", category);
		eventProps.put("severity", severity);
		eventProps.put("status", status);
		// A disk gives, for example, "Disk Bus 0 Enclosure 0 Disk 0 State Enabled: UP".
		eventProps.put("eventMsg", component + " " + state + ": " + status);
		generateEvent(eventProps);
	}
}
