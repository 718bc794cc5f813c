/*
 * Gathers host network details: the OS name, MAC addresses taken from ifconfig or ipconfig output,
 * and IP addresses from InetAddress and NetworkInterface. getMacAddress and getIpAddress are the
 * general entry points. getIpAddress chooses a method by OS-name prefix and hands non-Windows
 * hosts to SystemTool. main prints every value for a manual check, and picks the MAC method by
 * whether the name starts with "windows", "linux" or neither.
 */
package org.teltelix.utools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * 获得各种操作系统的mac地址和ip地址
 */
public class GetSysInfo {

	// 得到计算机的操作系统名称
	public static String getOSName() {
		// Lowercased so callers can test prefixes such as "windows" and "linux" directly.
		return System.getProperty("os.name").toLowerCase();
	}

	public static String getUnixMACAddress() {
		// Returned unchanged when the command fails or no output line contains "hwaddr".
		String mac = "11-22-33-44";
		String command = "ifconfig eth0";
		Runtime r = Runtime.getRuntime();
		Process p;
		BufferedReader br = null;
		try {
			p = r.exec(command);
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				// The match ignores case, and only the first matching line is used. The MAC is the
				// rest of that line after "hwaddr" and one separator character, trimmed, so "...
				// HWaddr 0A:1B:2C:3D:4E:5F" yields "0A:1B:2C:3D:4E:5F".
				int index = line.toLowerCase().indexOf("hwaddr");
				if (index != -1) {
					mac = line.substring(index + "hwaddr".length() + 1).trim();
					break;
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
			}
		}
		return mac;
	}

	/**
	 * 取Linux网卡mac地址
	 * 
	 * @return
	 */
	public static String getLinuxMACAddress() {
		String mac = "11-22-33-44";
		String command = "ifconfig eth0";
		Runtime r = Runtime.getRuntime();
		Process p;
		BufferedReader br = null;
		try {
			p = r.exec(command);
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;
			// Scans the output with the same "hwaddr" parsing as getUnixMACAddress.
			while ((line = br.readLine()) != null) {
				int index = line.toLowerCase().indexOf("hwaddr");
				if (index != -1) {
					mac = line.substring(index + "hwaddr".length() + 1).trim();
					break;
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
			}
		}
		return mac;
	}

	/**
	 * 查找windows网卡的mac地址,返回的是默认值
	 * 
	 * @return
	 */
	public static String getWindowsMACAddress() {
		String command = "ipconfig /all";
		Runtime r = Runtime.getRuntime();
		Process p;
		BufferedReader br = null;
		try {
			p = r.exec(command);
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				// Both the English label and the localized label are checked. The scan stops at
				// the first line with either label, whether or not that line has a colon.
				int index = line.toLowerCase().indexOf("physical address");
				if (index != -1) {
					index = line.indexOf(":");
					if (index != -1) {
						String mac = line.substring(index + 1).trim();
					}
					break;
				}
				index = line.indexOf("物理地址");
				if (index != -1) {
					index = line.indexOf(":");
					if (index != -1) {
						String mac = line.substring(index + 1).trim();
					}
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "11-22-33-44";
	}

	/**
	 * 获得windows 下面的ip地址
	 * 
	 * @return
	 */
	public static String getWindowsIpAddress() {
		InetAddress ia;
		try {
			ia = InetAddress.getLocalHost();
			// Resolves the local host name and returns its address. On UnknownHostException the
			// method returns null.
			return ia.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 获得linux 下面的ip地址(linux有可能有多张网卡)
	 * 
	 * @return
	 */
	public static String getLinuxIpAddress() {
		String ip = "127.0.0.1";
		try {
			Enumeration<?> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) en.nextElement();
				Enumeration<?> ead = ni.getInetAddresses();
				// Only the first address of each interface is examined; one without an address is
				// skipped.
				if (!ead.hasMoreElements()) {
					continue;
				}
				InetAddress ia = (InetAddress) ead.nextElement();
				// Site-local covers the 10/8, 172.16/12 and 192.168/16 ranges. A host whose
				// interfaces show only private or loopback first addresses therefore gets
				// 127.0.0.1.
				if (ia.isSiteLocalAddress() || ia.isLoopbackAddress()) {
					continue;
				}
				// A colon marks an IPv6 literal, so only an IPv4 address can be returned.
				if (ia.getHostAddress().indexOf(":") != -1) {
					continue;
				}
				return ia.getHostAddress();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Also the result when listing the interfaces throws SocketException.
		return ip;
	}

	public static String getMacAddress() {
		return SystemTool.getMac();
	}

	public static String getIpAddress() {
		String os = getOSName();
		String ip = "";
		// Because getOSName lowercases the name, a value like "Windows 10" matches "windows".
		if (os.startsWith("windows")) {
			ip = getWindowsIpAddress();
		} else {
			ip = SystemTool.getUnixIPCAddress();
		}
		return ip;
	}

	public static void main(String[] args) {
		// 获得操作系统名称:
		String os = getOSName();
		// 取本机的MAC地址
		if (os.startsWith("windows")) {
			String mac = getWindowsMACAddress();
			System.out.println("本地是windows系统" + "本地MAC地址:" + mac+",ip="+getIpAddress());
		} else if (os.startsWith("linux")) {
			String mac = getLinuxMACAddress();
			System.out.println("本地是Linux系统," + "MAC地址是:" + mac);
		} else {
			String mac = getUnixMACAddress();
			System.out.println("本地是Unix系统" + " MAC地址是:" + mac);
		}
		System.out.println("本地MAC地址是:" + getMacAddress());
		System.out.println("本地IP地址是:" + getIpAddress());
		System.out.println("本地机器名称是:" + SystemTool.getHostName());
	}

}
