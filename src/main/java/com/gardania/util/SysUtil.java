/*
 * Process helpers for the running JVM and its host. softCount counts how many lines of the OS
 * process listing mention a name. getPid reads the numeric process id from the JVM runtime name.
 */
package com.gardania.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import org.apache.commons.io.IOUtils;

/*
 * 系统工具
 */
public class SysUtil {
	/**
	 * Runs tasklist in CSV form on Windows, or ps -ef elsewhere, and counts lines containing
	 * softName as a substring, so a match anywhere in a line counts. On any exception the message
	 * is printed and the count reached so far is returned.
	 */
	public static int softCount(boolean isWindowsOS, String softName) {
		Process child = null;
		BufferedReader reader = null;
		String line;
		int count = 0;
		try {
			child = Runtime.getRuntime().exec(isWindowsOS ? "cmd /c tasklist /fo csv" : "ps -ef");
			// Decodes the command output with the JVM's file.encoding charset.
			reader = new BufferedReader(new InputStreamReader(child.getInputStream(), System.getProperty("file.encoding")));
			while ((line = reader.readLine()) != null) {
				if (line.contains(softName)) {
					count++;
				}
			}
			reader.close();
		} catch (Exception e) {
			System.out.println(e.toString());

		} finally {
			// Runs on every path, so the reader is closed and the child process is destroyed even
			// after a failure.
			IOUtils.closeQuietly(reader);
			if (child != null) {
				child.destroy();
			}
		}
		return count;
	}

	public static int getPid() {
		RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();

		String name = runtime.getName(); // format: "pid@hostname"
		try {
			// If there is no '@', indexOf gives -1 and substring throws. That failure, or a
			// non-numeric prefix, falls through to return -1.
			return Integer.parseInt(name.substring(0, name.indexOf('@')));
		} catch (Exception e) {
		}
		return -1;

	}

	public static void main(String[] args) {
	}

}
