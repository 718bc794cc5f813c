// Stand-in for the outside SMS gateway: an Axis 1 SOAP server (SimpleAxisServer) serving the
// operations the application calls on the "sms" port: getInfo, doSynchroSmsInfo, doDeleteSmsInfo.
// It keeps the messages it is handed in memory and charges each account per 70-character part.
package org.teltelix.stubs;

import java.io.StringReader;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.axis.WSDDEngineConfiguration;
import org.apache.axis.deployment.wsdd.WSDDDocument;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.axis.utils.XMLUtils;
import org.xml.sax.InputSource;

import cn.orderx.webservice.ZcTbSms;

public class SmsGateway {
	static final double CREDIT = 100.0; // every account starts with this credit
	static final double PRICE = 0.1; // charged per part
	static final int PART = 70; // characters per part

	private static final Map<Integer, ZcTbSms> held = new LinkedHashMap<Integer, ZcTbSms>();
	private static final Map<String, Double> spent = new HashMap<String, Double>();

	/** Sends the messages: answers each one as "1_" and the fields the application reads back. */
	public Object[] doSynchroSmsInfo(Object[] data) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Object[] answers = new Object[data.length];
		synchronized (held) {
			for (int i = 0; i < data.length; i++) {
				ZcTbSms sms = (ZcTbSms) data[i];
				int parts = Math.max(1, (text(sms.getContent()).length() + PART - 1) / PART);
				Double used = spent.get(sms.getAcc());
				spent.put(sms.getAcc(), (used == null ? 0 : used) + parts * PRICE);
				sms.setCnt(parts);
				sms.setBal(balance(sms.getAcc()));
				sms.setState("1");
				held.put(sms.getSmsid(), sms);
				answers[i] = "1_" + sms.getSmsid() + "," + text(sms.getReceiver()) + "," + text(sms.getContent()) + ","
						+ sdf.format(sms.getSendTime().getTime()) + "," + sms.getState() + "," + text(sms.getAcc()) + ","
						+ text(sms.getPass()) + "," + text(sms.getSender()) + "," + sms.getCnt() + ","
						+ sdf.format(new Date()) + "," + sms.getBal();
			}
		}
		return answers;
	}

	/** The account's figures: messages held, parts charged and balance. */
	public String getInfo(String siteId, String rand) {
		synchronized (held) {
			int count = 0;
			int parts = 0;
			for (ZcTbSms sms : held.values()) {
				if (siteId != null && siteId.equals(sms.getAcc())) {
					count++;
					parts += sms.getCnt();
				}
			}
			return "账号:" + siteId + ",短信:" + count + "条,计费:" + parts + "条,余额:" + balance(siteId);
		}
	}

	/** Removes the held messages among the comma-separated ids; answers "removed ids;message". */
	public String doDeleteSmsInfo(String sidsStr) {
		StringBuilder removed = new StringBuilder();
		int n = 0;
		synchronized (held) {
			for (String sid : sidsStr.split(",")) {
				if (held.remove(Integer.valueOf(sid.trim())) != null) {
					removed.append(n++ == 0 ? "" : ",").append(sid.trim());
				}
			}
		}
		return removed + ";网关已删除" + n + "条短信";
	}

	/** What is left of the account's credit, rounded to cents. */
	private static double balance(String acc) {
		Double used = spent.get(acc);
		return Math.round((CREDIT - (used == null ? 0 : used)) * 100) / 100.0;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	/** Starts the gateway at http://localhost:port/axis/services/sms */
	public static SimpleAxisServer start(int port) throws Exception {
		return serve(port, "sms", SmsGateway.class, "getInfo doSynchroSmsInfo doDeleteSmsInfo", ZcTbSms.class);
	}

	/** Serves the public methods of service, carrying bean, at http://localhost:port/axis/services/name */
	static SimpleAxisServer serve(int port, String name, Class<?> service, String methods, Class<?> bean) throws Exception {
		SimpleAxisServer server = new SimpleAxisServer();
		server.setServerSocket(new ServerSocket(port));
		// all SimpleAxisServers of a JVM share one engine, so the service is deployed into it
		new WSDDDocument(XMLUtils.newDocument(new InputSource(new StringReader(
				"<deployment xmlns='http://xml.apache.org/axis/wsdd/' xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
				+ "<service name='" + name + "' provider='java:RPC'>"
				+ "<parameter name='className' value='" + service.getName() + "'/>"
				+ "<parameter name='allowedMethods' value='" + methods + "'/>"
				+ "<beanMapping qname='ns:" + bean.getSimpleName() + "' xmlns:ns='http://webservice.orderx.cn' languageSpecificType='java:"
				+ bean.getName() + "'/>"
				+ "</service></deployment>")))).deploy(((WSDDEngineConfiguration) server.getAxisServer().getConfig()).getDeployment());
		server.start(true);
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18181;
		start(port);
		System.out.println("SMS gateway at http://localhost:" + port + "/axis/services/sms");
		Thread.currentThread().join();
	}
}
