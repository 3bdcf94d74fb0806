/*
 * Runs EMCClariionPollProvider end to end against the stub topology. Each test adds a RAID MO with
 * credentials and two SP MOs whose "commandpart" user property holds the command that SP runs. The
 * test then polls and checks the PolledData values and the alarm severities the stub keeps per
 * entity.
 */
package com.me.opstor.performance;

import static com.adventnet.me.opmanager.server.util.OpManagerServerUtil.getAlarmSeverity;
import static org.junit.Assert.assertEquals;

import com.adventnet.me.opmanager.server.StorageScheduler;
import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.adventnet.nms.poll.PolledData;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.NmsUtil;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class EMCClariionPollProviderTest {

	/**
	 * Stands for an SP that answers without navicli data. The second test expects two such SPs to
	 * leave every value unset.
	 */
	private static final String SILENT = "echo error ";

	/** Polls the RAID, whose SPs A and B run the given command parts, as OpManager's poll engine does. */
	private static void poll(String raid, String spA, String spB, PolledData... pds) throws Exception {
		// The password holds a space, and the SP A command puts $PASSWORD in double quotes, which
		// getLocalInfo's splitting keeps as one argument.
		addMo(raid, raid, "username", "admin").setUserProperty("password", "my secret");
		addMo(raid + "_SPA", raid + " SP A", "commandpart", spA);
		addMo(raid + "_SPB", raid + " SP B", "commandpart", spB);
		new EMCClariionPollProvider().collectData(new Vector<PolledData>(Arrays.asList(pds)));
		// Waiting on an empty task returns only after the tasks queued before it have run on the
		// stub scheduler's single thread.
		StorageScheduler.getInstance().submit(() -> { }).get();
	}

	private static OpManagerObject addMo(String name, String displayName, String key, String value) {
		OpManagerObject mo = new OpManagerObject(name, displayName, "127.0.0.1", "Storage");
		mo.setUserProperty(key, value);
		((TopoAPI) NmsUtil.getAPI("TopoAPI")).addObject(mo);
		return mo;
	}

	@Test
	public void pollSetsValuesAndRaisesDownOfDisabledDisk() throws Exception {
		PolledData[] pds = { new PolledData("cx1", null, "Model"), new PolledData("cx1", "SP A", "Prct Busy"),
				new PolledData("cx1", "SP B", "Prct Busy"), new PolledData("cx1", "Bus 0 Enclosure 0 Disk 0", "Number of Reads"),
				new PolledData("cx1", "RaidGroup ID: 0", "RaidGroup State"),
				new PolledData("cx1", "LOGICAL UNIT NUMBER 1", "Current owner") };
		// SP B is silent, so its "Prct Busy" is expected to stay null and it gets no alarm.
		poll("cx1", "\"stubs/naviseccli\" -User $USERNAME -Password \"$PASSWORD\" -h 127.0.0.1 ", SILENT, pds);
		String[] values = { "CX4-120", "12.5", null, "3021", "Valid_luns", "SP B" };
		for (int i = 0; i < pds.length; i++) {
			assertEquals(values[i], pds[i].getValue());
		}
		// The disabled Disk 1 is alarmed at severity 1, while the enabled Disk 0 raises nothing,
		// having no earlier alarm to clear.
		assertEquals(1, getAlarmSeverity("cx1_Bus 0 Enclosure 0 Disk 1"));
		assertEquals(-1, getAlarmSeverity("cx1_Bus 0 Enclosure 0 Disk 0"));
		assertEquals(-1, getAlarmSeverity("cx1_SPB_Poll"));
	}

	@Test
	public void pollWithNoSpAnsweringSetsNoValue() throws Exception {
		PolledData model = new PolledData("cx2", null, "Model");
		poll("cx2", SILENT, SILENT, model);
		assertEquals(null, model.getValue());
	}
}
