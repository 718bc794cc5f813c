/*
 * Static helpers that collect host network details as text. getContent joins the OS name, the
 * local host string, the MAC from SystemTool and the gateway addresses into one string with "<br>"
 * breaks. getGateway chains three steps. getGatewayIP guesses the gateway by replacing the last
 * octet of the local address with 1. getNameByIp asks nbtstat for that address's name, and
 * getAllAddress resolves the name to all its addresses. localIp is shared static state that every
 * getLocalIP call overwrites. testmac runs "ipconfig /all" and prints each line and any
 * MAC-looking part.
 */
package org.teltelix.utools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;

public class SystemInfor {
	private static String localIp = "";

	public static String getMac() {

		return SystemTool.getMac();
	}

	// 获取本机IP地址
	public static String getLocalIP() {
		try {
			// InetAddress.toString gives "hostname/address", which is the form getGatewayIP
			// parses. On failure the earlier value, initially "", is returned.
			localIp = InetAddress.getLocalHost().toString();
		} catch (UnknownHostException ee) {
			ee.printStackTrace();
		}
		return localIp;
	}

	// 获取本机IP地址，优先取eth0网卡的最后一个地址
	public static byte[] getIp() throws UnknownHostException {
		byte[] ip;
		// This local host address is returned unless an eth0 interface with at least one address
		// is found.
		ip = InetAddress.getLocalHost().getAddress();
		Enumeration netInterfaces = null;
		try {
			netInterfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e2) {

			e2.printStackTrace();
		}
		Enumeration addrs = null;
		InetAddress ia = null;
		// netInterfaces stays null if listing the interfaces fails; the local host address is then
		// kept.
		while (netInterfaces != null && netInterfaces.hasMoreElements()) {
			NetworkInterface ni = (NetworkInterface) netInterfaces.nextElement();
			String nis = ni.getName().trim();
			if (nis.equals("eth0")) {
				addrs = ni.getInetAddresses();
				// Only the last address enumerated on eth0 is kept. The search stops at eth0 even
				// if it has no addresses.
				while (addrs.hasMoreElements()) {
					ia = (InetAddress) addrs.nextElement();
				}
				break;
			}
		}
		if (ia != null) {
			ip = ia.getAddress();
		}
		return ip;

	}

	public static String getContent() {
		Properties props = new Properties(System.getProperties());
		String content = "";
		String os = props.getProperty("os.name");

		// getLocalIP is called twice here, and the second call overwrites localIp again.
		content = new StringBuffer("OS NAME:" + os + " \n<br>;" + "IP ADDRESS:" + getLocalIP() + " \n<br>;"
				+ "MAC       :" + getMac() + " \n<br>;GateWay   :" + getGateway(getLocalIP()) + " \n<br>;" + "Version   :"
				+ "dms1.0beta").toString();

		return content;
	}

	/**
	 * 获取网关的ip
	 */
	public static String getGatewayIP(String localIP) {
		String gatewayIP = "";
		int firstPos = localIP.indexOf("/");
		int lastPos = localIP.lastIndexOf(".");
		if (lastPos > firstPos + 1 && firstPos > 0)
			gatewayIP = localIP.substring(firstPos + 1, lastPos) + ".1";
		return gatewayIP;
	}

	/**
	 * 通过nbtstat -a 将ip转为主机名
	 */
	public static String getNameByIp(String serverIP) {
		String serverName = "";
		Process process = null;
		try {
			String str = "nbtstat -a " + serverIP;
			process = Runtime.getRuntime().exec(str);
			// 不读错误输出，关闭它以免命令因错误输出写满而阻塞
			process.getErrorStream().close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = reader.readLine();
			while (line != null) {
				String next = reader.readLine();
				// The name is the trimmed text before the first line whose "<00>  UNIQUE" marker
				// is not at column 0. If no line matches, "" is returned.
				int flag = line.indexOf("<00>  UNIQUE");
				if (flag > 0) {
					serverName = line.substring(0, flag).trim();
					break;
				}
				line = next;
			}
			reader.close();
			process.waitFor();
		} catch (Exception ex) {
			System.out.println(ex);
		} finally {
			// 关闭命令的输入输出流
			if (process != null)
				process.destroy();
		}
		return serverName;
	}

	/**
	 * 通过主机名获取所有的IP地址
	 */
	public static String getAllAddress(String ip) {
		StringBuffer sb = new StringBuffer();
		try {
			// Lookup failures are swallowed and give "". Addresses are joined with no separator.
			InetAddress[] inets = InetAddress.getAllByName(ip);
			for (int i = 0; i < inets.length; i++) {
				sb.append(inets[i].toString());
			}
		} catch (Exception ex) {

		}
		return sb.toString();
	}

	public static String getGateway(String local_ip) {
		String gatewayIP = getGatewayIP(local_ip);
		String serverName = getNameByIp(gatewayIP);
		return getAllAddress(serverName);
	}

	public static void testmac() {
		Process pro = null;
		try {

			pro = Runtime.getRuntime().exec("ipconfig /all");
			InputStreamReader ir = new InputStreamReader(pro.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line;
			String m = null;
			while ((line = input.readLine()) != null) {
				System.err.println("line=" + line);
				if ("Ethernet adapter 本地连接:".equals(line)) {
					System.err.println("wwwwwwwww");
				}
				String phyAddress = "Physical Address";
				if (line.indexOf(phyAddress) > 0) {
					// The MAC is taken from two characters before the first '-' on any line
					// containing "Physical Address" after column 0.
					m = line.substring(line.indexOf("-") - 2);

					System.out.println("MAC address = [" + m + "]");
				}
			}
		} catch (IOException e) {
			System.err.println("IOException " + e.getMessage());
		} finally {
			// 关闭命令的输入输出流
			if (pro != null)
				pro.destroy();
		}
	}

	public static void main(String[] args) {
		try {
			testmac();
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
}
