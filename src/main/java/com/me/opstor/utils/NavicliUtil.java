package com.me.opstor.utils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NavicliUtil {

	/**
	 * Runs on this machine the command made of the list's parts; a part that holds a space goes in double quotes.
	 *
	 * @return what it printed, standard output and error; null when it could not run or did not end within timeout ms
	 */
	public static String getLocalInfo(List<String> commandList, int timeout) {
		File output = null;
		try {
			List<String> args = new ArrayList<String>();
			// The parts are joined with spaces and split again, so an unquoted part holding a
			// space becomes several arguments. ["\"a b\"", "-h 1"] gives a b, -h, 1.
			Matcher part = Pattern.compile("\"([^\"]*)\"|\\S+").matcher(String.join(" ", commandList));
			while (part.find()) {
				args.add(part.group(1) != null ? part.group(1) : part.group());
			}
			// Output goes to a file rather than a pipe, so a chatty process cannot block on a full
			// pipe while it is waited for.
			output = File.createTempFile("navicli", ".out");
			Process process = new ProcessBuilder(args)
					.redirectErrorStream(true).redirectOutput(output).start();
			// Timeout is in milliseconds. A process still running after it is killed.
			if (!process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
				process.destroyForcibly();
				return null;
			}
			// Decoded with the platform's default charset.
			return new String(Files.readAllBytes(output.toPath()));
		} catch (Exception e) {
			return null;
		} finally {
			if (output != null) {
				// Runs on every path, timeout and failure included.
				output.delete();
			}
		}
	}

	public static boolean isValidGetAllResponse(List<String> commandList, int timeout, String resp) {
		// A null response is never valid.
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
