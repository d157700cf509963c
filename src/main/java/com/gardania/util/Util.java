/*
 * Keeps process-wide static state and helpers. It lazily loads settings from config.properties on
 * the classpath and holds an install path and screen insets set through setters. It also loads
 * icons from /images, applies a global Swing font, and checks that the register file matches this
 * machine's first non-loopback hardware address.
 */
package com.gardania.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * 系统公共工具: 配置、安装路径、屏幕、图片、机器码
 */
public class Util {

	/** 配置文件(UTF-8) */
	private static final String CONFIG_FILE = "/config.properties";
	/** 机器注册文件(安装路径下) */
	private static final String REGISTER_FILE = "register.dat";

	public static final String pre = "pre.png";
	public static final String next = "next.png";
	public static final String close0 = "close0.png";
	public static final String close1 = "close1.png";
	public static final String noKeyBg = "noKeyBg.png";
	private static final String logo = "logo.png";

	private static Properties properties;
	/**
	 * Defaults to the working directory until setInstallPath is called, and every FileUtils path
	 * is built from it.
	 */
	private static String installPath = ".";
	private static Insets insets = new Insets(0, 0, 0, 0);

	/**
	 * 读取配置项, 没有该项时返回含键名的提示文字
	 */
	public static synchronized String getResourceString(String key) {
		// Loaded once, on the first call; synchronized stops concurrent first calls from both
		// loading. If loading fails, the empty Properties stays cached and every lookup falls back
		// to the marker text.
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = Util.class.getResourceAsStream(CONFIG_FILE)) {
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A missing key such as title returns "!title!".
		return properties.getProperty(key, "!" + key + "!");
	}

	public static String getInstallPath() {
		return installPath;
	}

	public static void setInstallPath(String path) {
		installPath = path;
	}

	public static void setInsets(Insets screenInsets) {
		insets = screenInsets;
	}

	public static Dimension getScreen() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	/**
	 * 浏览器缩放级别, 0为原始大小
	 */
	public static double getZoom() {
		return 0;
	}

	/**
	 * 设置全局默认字体
	 */
	public static void setUIFont(Font font) {
		FontUIResource fontRes = new FontUIResource(font);
		for (Enumeration<Object> keys = UIManager.getDefaults().keys(); keys.hasMoreElements(); ) {
			Object key = keys.nextElement();
			// Only keys whose current value is a FontUIResource are replaced. Keys holding other
			// values, including plain Font objects, keep them.
			if (UIManager.get(key) instanceof FontUIResource) {
				UIManager.put(key, fontRes);
			}
		}
	}

	public static ImageIcon getImageIcon(String name) {
		URL url = Util.class.getResource("/images/" + name);
		// A missing image gives an empty icon instead of null, so callers do not need a null
		// check.
		return url == null ? new ImageIcon() : new ImageIcon(url);
	}

	public static ImageIcon getImageIconLogo() {
		return getImageIcon(logo);
	}

	/**
	 * 按指定高宽缩放图片
	 */
	public static ImageIcon rescaleImageIco(String name, int height, int width) {
		Image image = getImageIcon(name).getImage();
		// getScaledInstance takes width before height, the reverse of this method's parameter
		// order.
		return new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}

	/**
	 * 本机网卡MAC地址
	 */
	public static String getMacIpAddress() throws IOException {
		// Takes the first interface in enumeration order that has a hardware address and is not
		// loopback. It formats the address as upper-case hex pairs joined by dashes, so bytes 10
		// and 27 give "0A-1B". Returns an empty string when no interface qualifies.
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = ni.getHardwareAddress();
			if (mac != null && mac.length > 0 && !ni.isLoopback()) {
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					sb.append(sb.length() == 0 ? "" : "-").append(String.format("%02X", b));
				}
				return sb.toString();
			}
		}
		return "";
	}

	/**
	 * 本机是否与注册的机器码一致(注册文件不随程序发布)
	 */
	public static boolean matchMachineCode() {
		File file = new File(installPath, REGISTER_FILE);
		try {
			if (!file.isFile()) {
				return false;
			}
			String code = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			String mac = getMacIpAddress();
			// An empty address is rejected even when the file is empty too. The file text is
			// trimmed and compared ignoring case, so lower-case hex also matches.
			return !mac.isEmpty() && code.equalsIgnoreCase(mac);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
