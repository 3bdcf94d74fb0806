package com.me.opstor.utils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NavicliUtil {

	/**
	 * Runs on this machine the command made of the list's parts.
	 *
	 * @return what it printed, standard output and error; null when it could not run or did not end within timeout ms
	 */
	public static String getLocalInfo(List<String> commandList, int timeout) {
		File output = null;
		try {
			output = File.createTempFile("navicli", ".out");
			Process process = new ProcessBuilder(String.join(" ", commandList).trim().split("\\s+"))
					.redirectErrorStream(true).redirectOutput(output).start();
			if (!process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
				process.destroyForcibly();
				return null;
			}
			return new String(Files.readAllBytes(output.toPath()));
		} catch (Exception e) {
			return null;
		} finally {
			if (output != null) {
				output.delete();
			}
		}
	}

	public static boolean isValidGetAllResponse(List<String> commandList, int timeout, String resp) {
		return resp != null && resp.contains("Agent Rev");
	}

	/**
	 * @return the command's response when it holds the keyword, else null
	 */
	public static String getUnitResponse(List<String> commandList, String keyword, String proxyIP,
			String proxyPort, int timeout) {
		String resp = getLocalInfo(commandList, timeout);
		return resp != null && resp.contains(keyword) ? resp : null;
	}
}
