/*
 * Reports the host's operating system name, hardware address, IPv4 address and host name. It gets
 * them either by parsing the text output of the ifconfig or ipconfig commands, or by asking
 * java.net for the local host's interface. getMac chooses the method by checking whether the
 * lowercased os.name starts with "windows". The Unix parsers read the eth0 output line by line,
 * stop at the first matching line, and return a fixed fallback when nothing matches or the command
 * fails. All methods are static and share no state.
 */
package org.teltelix.utools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 获取操作系统名，Mac地址，ipc地址
 */
public class SystemTool {
	/**
	 * 获取当前操作系统名称. return 操作系统名称 例如:windows,Linux,Unix等.
	 */
	public static String getOSName() {
		// The name is lowercased so that callers can test the "windows" prefix whatever case the
		// JVM reports.
		return System.getProperty("os.name").toLowerCase();
	}

	/**
	 * 取得Mac地址
	 */
	public static String getUnixMACAddress() {
		String mac;
		BufferedReader bufferedReader;
		Process process;
		// This fallback is returned unchanged when no line contains hwaddr or when exec or reading
		// throws an IOException.
		mac = "11-22-33-44";// 默认MAC地址,找不到时返回此值.
		// UNIX下的命令，一般取eth0作为本地主网卡 显示信息中包含有mac地址信息
		bufferedReader = null;
		process = null;
		try {
			process = Runtime.getRuntime().exec("ifconfig eth0");
			// 显示信息中包含有mac地址信息
			bufferedReader = new BufferedReader(new InputStreamReader(process
					.getInputStream()));
			int index = -1;
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// 寻找标示字符串[hwaddr]
				index =line.toLowerCase().indexOf("hwaddr");
				if (index >= 0) {
					// 取出mac地址并去除2边空格
					mac = line.substring(index + "HWaddr".length() + 1).trim();
					break;
				}
			}
		} catch (IOException e) {
		} finally {
			// The reader is closed whether or not reading failed. Close errors are ignored, so the
			// parsed value or the fallback is still returned.
			try {
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (IOException e1) {
			}
		}

		return mac;
	}
	
	/**
	 * 取得IP地址
	 */
	public static String getUnixIPCAddress() {
		String mac;
		BufferedReader bufferedReader;
		Process process;
		mac = "11.22.33.44";// 默认IP地址,找不到时返回此值.
		// UNIX下的命令，一般取eth0作为本地主网卡 显示信息中包含有ip地址信息
		bufferedReader = null;
		process = null;
		try {
			process = Runtime.getRuntime().exec("ifconfig eth0");
			// 显示信息中包含有ip地址信息
			bufferedReader = new BufferedReader(new InputStreamReader(process
					.getInputStream()));
			int index=-1,end=0;
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// 寻找标示字符串[inet addr]
				index =line.toLowerCase().indexOf("inet addr");
				if (index >= 0) {
					// 取出ip地址并去除2边空格
					mac = line.substring(index + "inet addr".length() + 1).trim();
					end=mac.indexOf(" ")+1;
					mac=mac.substring(0,end).trim();
					break;
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (IOException e1) {
			}
		}

		return mac;
	}

	/**
	 * windows 下的命令，显示信息中包含有mac地址信息
	 */
	public static String getWindowsMACAddress() {
		String mac;
		BufferedReader bufferedReader;
		// Unlike the Unix parsers, this returns null when no line matches or when the command
		// fails.
		mac = null;
		Process process = null;
		bufferedReader = null;
		
		try {
			process = Runtime.getRuntime().exec("ipconfig /all");
			bufferedReader = new BufferedReader(new InputStreamReader(process
					.getInputStream()));
			int index = -1;
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// 寻找标示字符串[physical address]
				index = line.toLowerCase().indexOf("physical address");
				if (index >= 0) {// 找到了
					// The value is taken after the first colon, so "Physical Address. . . :
					// 00-1A-2B-3C-4D-5E" yields "00-1A-2B-3C-4D-5E". A matching line without a
					// colon leaves null but still ends the loop.
					index = line.indexOf(":");// 寻找":"的位置
					if (index >= 0) {
						// 取出mac地址并去除2边空格
						mac = line.substring(index + 1).trim();
					}
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}

		return mac;
	}

	/**
	 * 通过本机网络接口取得mac地址
	 */
	public static String getWindowsMACAddress1(){
		InetAddress ia;
		NetworkInterface network;
		byte[] mac; 
		String mac_str = null;  
		// Stays an empty string when the interface or its hardware address cannot be found, or
		// when a lookup throws.
		mac_str="";
		try {
			ia = InetAddress.getLocalHost();
			System.err.println("address="+ia);
				//本机  
			//Get NetworkInterface for the current host  
			network = NetworkInterface.getByInetAddress(ia);  
			if (null != network) {  

				mac = network.getHardwareAddress();  
				if (null != mac) {  
					for (int i = 0; i < mac.length; i++) {  
						System.err.println("maclength="+mac.length+",value="+mac[i]);
						// Each byte becomes two uppercase hex digits, with a hyphen between bytes
						// but not after the last one. Negative bytes print as their unsigned
						// value, so -1 gives FF and six bytes give "00-1A-2B-3C-4D-5E".
						mac_str=mac_str+String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : "");
					}  
				} else {  
					System.out.println("Address doesn't exist or is not accessible.");  
				}  
			} else {  
				System.out.println("Network Interface for the specified address is not found.");  
			}  
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		}  
		
		
		
		return mac_str; 
	}
	/**
	 * 取得mac地址
	 */
	public static String getMac() {
		String osName, mac;
		// 当前操作系统名称
		osName = getOSName();
		// Every name without the windows prefix, including other desktop systems, goes through the
		// ifconfig eth0 parser.
		if (osName.startsWith("windows")) {
			// 取得windows的mac地址
			mac = getWindowsMACAddress1();
		} else{
			mac=getUnixMACAddress();
		} 
		return mac;
	}

	/**
	 * 取得HostName
	 */
	public static String getHostName(){
		// Stays null if resolving the local host throws; only the message is printed.
		String hostName=null;
		InetAddress ia;
		try {
			ia = InetAddress.getLocalHost();
			hostName=ia.getHostName();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}  
		return hostName;
	}

	/**
	 * Prints the MAC for the current platform, then always the result of the Unix IP parser.
	 */
	public static void main(String[] args) {
		String os,mac1;
		os = getOSName();
		if (os.startsWith("windows")) {
			mac1 = getWindowsMACAddress1();
			System.out.println(mac1);
		} else {
			System.out.println(getUnixMACAddress());
		}
		System.out.println(getUnixIPCAddress());
	
	}
}
