/*
 * Adds a RAID MO named "clariion" and its SP A and SP B MOs at the IP given as the first argument.
 * Each later argument becomes a PolledData for that RAID. The Clariion poll provider collects
 * them, and the storage scheduler is drained before each value is printed.
 */
import com.adventnet.me.opmanager.server.StorageScheduler;
import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.adventnet.nms.poll.PolledData;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.NmsUtil;
import com.me.opstor.performance.EMCClariionPollProvider;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Polls a Clariion as OpManager would: PollClariion IP [instance/]oid ...
 */
public class PollClariion {

	public static void main(String[] args) throws Exception {
		String raid = "clariion";
		TopoAPI api = (TopoAPI) NmsUtil.getAPI("TopoAPI");
		api.addObject(new OpManagerObject(raid, raid, args[0], "Storage"));
		// These SP names are the ones EMCClariionUtil.getControllerMo derives from the RAID name:
		// "clariion_SPA" and "clariion_SPB".
		api.addObject(new OpManagerObject(raid + "_SPA", raid + " SP A", args[0], "Storage"));
		api.addObject(new OpManagerObject(raid + "_SPB", raid + " SP B", args[0], "Storage"));
		Vector<PolledData> pds = new Vector<PolledData>();
		for (int i = 1; i < args.length; i++) {
			int slash = args[i].indexOf('/');
			// Without a slash, indexOf gives -1, so the instance is null and substring(0) keeps
			// the whole argument as the OID. "SP A/Prct Busy" gives instance "SP A" and OID "Prct
			// Busy".
			pds.add(new PolledData(raid, slash < 0 ? null : args[i].substring(0, slash), args[i].substring(slash + 1)));
		}
		new EMCClariionPollProvider().collectData(pds);
		// Shutting down and then waiting up to a minute lets the tasks already queued end before
		// the values are read.
		StorageScheduler.getInstance().shutdown();
		StorageScheduler.getInstance().awaitTermination(1, TimeUnit.MINUTES);
		for (int i = 0; i < pds.size(); i++) {
			// args[0] is the IP, so pds entry i came from args[i + 1].
			System.out.println(args[i + 1] + " = " + pds.get(i).getValue());
		}
	}
}
