/*
 * Polls an EMC Clariion RAID through the navicli command-line tool, away from the caller's thread.
 * collectData(Vector) records the start time and queues collectData(Vector, long) on the storage
 * scheduler. That method looks up the RAID and its storage-processor objects in the topology,
 * fills in a default command prefix where one is missing, and runs getall and getcontrol against
 * each processor. Disk and LUN data are fetched and parsed only from the first processor that
 * gives a valid answer. The merged result and the per-processor controller info then go to
 * EMCClariionPoll.handlePollData.
 */
package com.me.opstor.performance;

import com.adventnet.me.opmanager.server.StorageScheduler;
import com.adventnet.nms.poll.PolledData;
import com.adventnet.nms.poll.ProtocolProvider;
import com.adventnet.nms.topodb.ManagedObject;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.topodb.TopoObject;
import com.adventnet.nms.util.NmsUtil;
import com.me.opstor.common.SANLogger;
import com.me.opstor.utils.EMCClariionUtil;
import com.me.opstor.utils.NavicliInfo;
import com.me.opstor.utils.NavicliUtil;
import com.me.opstor.utils.SANUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Poller for EMCClariion Raid Systems.
 *
 */
public class EMCClariionPollProvider implements ProtocolProvider {

	public static SANLogger out = new SANLogger(EMCClariionPollProvider.class
			.getName());
	/**
	 * Static counter shared by every poll. getcontrol, getdisk and getlun responses are dumped to
	 * the log only while it is below 5. It goes up once for each poll that reaches the disk and
	 * LUN fetch.
	 */
	public static int debugEnableCtr = 0;

	/**
	 * Schedules the data collection for the given PolledData objects
	 * 
	 * @param pds Contains the PolledData Object
	 */
	public void collectData(final Vector pds) {
		out.info("In CollectData : ");
		// The time is taken before scheduling, so the poll is stamped with when it was requested,
		// not when the scheduler runs it.
		final long timeVal = System.currentTimeMillis();
		if ((pds == null) || (pds.size() == 0)) {
			return;
		}
		try {
			StorageScheduler.getInstance().scheduleNow(new Runnable() {

				@Override
				public void run() {
					collectData(pds, timeVal);
				}
			});
		} catch (final Exception e) {
			// If scheduling fails, the failure is logged and no data is collected for this batch.
			out.throwing(e);
		}
	}

	/**
	 * Collects the data from the storage processors of the RAID
	 * 
	 * @param pds Contains the PolledData Object
	 * @param timeVal Contains the time at which the poll has started
	 */
	public void collectData(final Vector pds, final long timeVal) {

		final TopoAPI api = (TopoAPI) NmsUtil
				.getAPI("TopoAPI");
		if (api == null) {
			return;
		}
		// The agent name comes from the first element only. The whole vector is still passed on to
		// handlePollData.
		final PolledData pd = (PolledData) pds.elementAt(0);
		final String agent = pd.getParentObj();
		out.fine("EMCClariionPollProvider --> Poll starts for["+agent+"] at :"+System.currentTimeMillis());
		out.info("In CollectData : agent : "+agent);
		TopoObject raidMo = null;
		try {

			raidMo = (TopoObject)api.getByName(agent);
			if(raidMo==null)
			{
				out.warning("Poll : No raidMo available for agent " + agent );
				return;
			}
			// RAIDs that are not managed are skipped without any log entry.
			if(!raidMo.getManaged()){
				return;
			}
			String[] childControllerKeys = EMCClariionUtil.getControllerMo(raidMo);
			if (childControllerKeys == null || childControllerKeys.length == 0) {
				out.warning("Poll : No SP(s) available for RAID : " + agent
						+ " Data Collection Not Done !");
				return;
			}
			
			out.info("EMCClariionPollProvider.collectData Child controller Length :"+childControllerKeys.length );
			// These three arrays line up by index with childControllerKeys. A slot stays null when
			// its controller object is not found, and the second loop skips such slots.
			String[] spIPs = new String[childControllerKeys.length];
			String[] spDispName = new String[childControllerKeys.length];
			Properties[] spMoProps = new Properties[childControllerKeys.length];
			
			for (int i = 0; i < childControllerKeys.length; i++) {

				String controllerName = childControllerKeys[i];
				ManagedObject controllerMo = api
						.getByName(controllerName);
				if (controllerMo != null) {
					// Every storage processor is reached through the RAID's own IP address, not an
					// address stored on the controller.
					spIPs[i] = raidMo.getIpAddress();
					spDispName[i] = controllerMo.getDisplayName();
					spMoProps[i] = controllerMo.getProperties();
					String cmdpart = spMoProps[i]
							.getProperty("commandpart");
					if (cmdpart == null || cmdpart.isEmpty()) {
						out.info("Command Part is null or Empty");
						cmdpart = "navicli -h " + spIPs[i] + " ";
						spMoProps[i].setProperty("commandpart", cmdpart);
						ManagedObject obj = api.checkOut(controllerName);
						obj.setUserProperty("commandpart",cmdpart);
						api.updateObject(obj, true, true);
				}
				}
			}

			boolean componentsUpdatedViaSP = false;
			NavicliInfo compNavicliInfo = null;
			NavicliInfo.ClariionRaidControllerInfo[] spInfoArr = new NavicliInfo.ClariionRaidControllerInfo[spIPs.length];

			for (int spIdx = 0; spIdx < spIPs.length; spIdx++) {

				if (spIPs[spIdx] == null || spMoProps[spIdx] == null) {
					continue;
				}

				String opstorProxyIP = null;
				String opstorProxyPort = null;
				String ipAddress = spIPs[spIdx];
				// The timeout defaults to 15000 ms. A non-numeric "timeout" property throws here,
				// and the outer catch then ends the whole poll.
				int timeout = 15000;
				Properties moProps = spMoProps[spIdx];
				String commandpart = moProps.getProperty("commandpart");
				if (moProps.getProperty("timeout") != null) {
					timeout = Integer.parseInt(moProps.getProperty("timeout"));
				}

				String resp = null;
				String command = "";

				// naviseccli prefixes hold $USERNAME and $PASSWORD placeholders, which are filled
				// from the RAID's stored credentials. Other prefixes are used as they stand.
				if (commandpart.contains("naviseccli")) {
					Map map = SANUtil
							.getStorageCredentialInfo(raidMo.getMoID());
					command = commandpart.replace("$USERNAME",
							(String) map.get("username"));
					command = command.replace("$PASSWORD",
							(String) map.get("password"));
				} else {
					command = commandpart;
				}

				// Each request is the prefix, the subcommand, then a carriage return. The same
				// list is cleared and refilled for each later subcommand.
				List commandList = new ArrayList();
				commandList.add(command);
				commandList.add("getall");
				commandList.add("\r");
				resp = NavicliUtil.getLocalInfo(commandList, timeout);
				out.info("EMCClariionPollProvider.collectData] Response :"+resp);
				// Only a valid getall reply leads to parsing. Otherwise this processor's entry in
				// spInfoArr stays null.
				if (NavicliUtil.isValidGetAllResponse(commandList, timeout,
						resp)) {
					out.info("Response Received from EMCClariion RAID :" + resp );
					NavicliInfo navicliInfo = new NavicliInfo();
					navicliInfo.setStatsInfoParseEnabled(true);
					navicliInfo.parseGetAllResponse(resp);

					String unitResp = null;
					commandList.clear();
					commandList.add(command);
					commandList.add("getcontrol");
					commandList.add("\r");
					// opstorProxyIP and opstorProxyPort are always null at this point.
					unitResp = NavicliUtil.getUnitResponse(commandList, "LED", opstorProxyIP, opstorProxyPort, timeout);
					out.info("EMCClariionPollProvider.collectData] Unit Response :"+unitResp);
					if (unitResp != null) {
						if (debugEnableCtr < 5) {
						out.info("getcontrol RESP : " + unitResp);
						}
						String tmpName = spDispName[spIdx];
						if (tmpName != null) {
							// When the display name contains the RAID name, that many leading
							// characters are removed. For example, "ArrayX SP A" with RAID name
							// "ArrayX" gives "SP A".
							int spLoc = tmpName.indexOf(raidMo.getName());
							if (spLoc != -1) {
								tmpName = tmpName.substring(raidMo.getName()
										.length()).trim();
								out.info("Unit SP Info Assigned " + tmpName);
								// The getcontrol output gets a "Storage Processor:" header so that
								// parseRaidControllerInfo can link it to this processor.
								navicliInfo.spInfoString = "Storage Processor:  "
										+ tmpName + " \r\n" + unitResp;
							}
						}
					}

					// These parse calls must come after spInfoString is set, or the controller
					// info would lack the getcontrol data.
					navicliInfo.parseRaidInfo();
					navicliInfo.parseRaidControllerInfo();

					// Disk, RAID group and LUN data are collected once per poll, from the first
					// processor that answers. Later processors add only controller info.
					if (!componentsUpdatedViaSP) {

						commandList.clear();
						commandList.add(command);
						commandList.add("getdisk");
						commandList.add("\r");
						unitResp = NavicliUtil.getUnitResponse(commandList, "Bus", opstorProxyIP, opstorProxyPort, timeout);
						out.info("EMCClariionPollProvider.collectData] Get Disk :"+unitResp);
						if (unitResp != null) {
							if (debugEnableCtr < 5) {
							out.info("getdisk RESP : " + unitResp);
							}
							out.info("Unit Disk Info Assigned ");
							navicliInfo.diskInfoString = unitResp;
						}

						commandList.clear();
						commandList.add(command);
						commandList.add("getlun");
						commandList.add("\r");
						unitResp = NavicliUtil.getUnitResponse(commandList, "LOGICAL UNIT NUMBER", opstorProxyIP, opstorProxyPort, timeout);
						out.info("EMCClariionPollProvider.collectData] Unit Response for lun:"+unitResp);
						if (unitResp != null) {
							if (debugEnableCtr < 5) {
							out.info("getlun RESP : " + unitResp);
							}
							out.info("Unit LUN Info Assigned ");
							navicliInfo.raidLunInfoString = unitResp;
						}

						debugEnableCtr++;

						navicliInfo.parseDiskInfo();
						navicliInfo.parseRaidGroupInfo();
						navicliInfo.parseRaidLunInfo();
						componentsUpdatedViaSP = true;
						compNavicliInfo = navicliInfo;

					}

					// The entry is stored at the processor's index, so handlePollData gets
					// per-processor results in the same order as the controllers.
					spInfoArr[spIdx] = navicliInfo.clariionRaidControllerInfo;
				} else {
					out.warning("StatusPoll Failed : Invalid Response Received :"
							+ resp);
				}
			}
			out.info("EMCClariionPollProvider.collectData] Is Component Updated Via Sp :" + componentsUpdatedViaSP +" | CompNavivCli Info :;" + (compNavicliInfo == null) +" || comp Navi Cli :" + compNavicliInfo);
			// If no processor gave a valid getall reply, nothing is handed on and the polled data
			// is left unprocessed.
			if (!componentsUpdatedViaSP || (compNavicliInfo == null)) {
				out.warning("Unable to contact / get valid info from even a single SP IP. Discard Further Processing");
				return;
			}

			out.info("EMCClariionPollProvider.collectData] Handle Polled Data Called :::");
			EMCClariionPoll emcClariionPoll = new EMCClariionPoll();
			emcClariionPoll.handlePollData(raidMo, agent, timeVal,
					compNavicliInfo, spInfoArr, pds);

		} catch (Exception ex) {
			// Any exception during lookup, commands or parsing ends the poll. The end-of-poll line
			// below is still logged.
			out.warning("Error : EMC RAID Polling : " + ex.getMessage());
			out.throwing("EMCClariionPollProvider", "collectData", ex);
			out.throwing(ex);
			StackTraceElement st[] = ex.getStackTrace();
			for (StackTraceElement stElement : st) {
				out.info("EMCClariionPollProvider.collectData Error Stack ::" + stElement.toString());
			}

		}

		out.fine("EMCClariionPollProvider --> Poll ends  for["+agent+"] at :"+System.currentTimeMillis()) ;

	}

}
