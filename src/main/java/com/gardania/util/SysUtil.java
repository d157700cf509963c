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
	public static int softCount(boolean isWindowsOS, String softName) {
		Process child = null;
		BufferedReader ins = null;
		String c;
		int i = 0;
		try {
			child = Runtime.getRuntime().exec(isWindowsOS ? "cmd /c tasklist /fo csv" : "ps -ef");
			ins = new BufferedReader(new InputStreamReader(child.getInputStream(), System.getProperty("file.encoding")));
			while ((c = ins.readLine()) != null) {
				if (c.contains(softName)) {
					i++;
				}
			}
			ins.close();
		} catch (Exception e) {
			System.out.println(e.toString());

		} finally {
			IOUtils.closeQuietly(ins);
			if (child != null) {
				child.destroy();
			}
		}
		return i;
	}

	public static int getPid() {
		RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();

		String name = runtime.getName(); // format: "pid@hostname"
		try {
			return Integer.parseInt(name.substring(0, name.indexOf('@')));
		} catch (Exception e) {
		}
		return -1;

	}

	public static void main(String[] args) {
	}

}
