// Stand-in for the outside licence (registration) server: an Axis 1 SOAP server (SimpleAxisServer)
// serving deliverRegInfo on the "reg" port. It refuses every registration with a SOAP fault.
package org.teltelix.stubs;

import java.io.StringReader;
import java.net.ServerSocket;

import org.apache.axis.AxisFault;
import org.apache.axis.WSDDEngineConfiguration;
import org.apache.axis.deployment.wsdd.WSDDDocument;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.axis.utils.XMLUtils;
import org.xml.sax.InputSource;

import cn.orderx.webservice.ZcTbRegmsg;

public class RegServer {

	public ZcTbRegmsg deliverRegInfo(ZcTbRegmsg regmsg) throws AxisFault {
		throw new AxisFault("no licence for serial " + regmsg.getReg3() + ", registration refused");
	}

	/** Starts the server at http://localhost:port/axis/services/reg */
	public static SimpleAxisServer start(int port) throws Exception {
		SimpleAxisServer server = new SimpleAxisServer();
		server.setServerSocket(new ServerSocket(port));
		// all SimpleAxisServers of a JVM share one engine, so the service is deployed into it
		new WSDDDocument(XMLUtils.newDocument(new InputSource(new StringReader(
				"<deployment xmlns='http://xml.apache.org/axis/wsdd/' xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
				+ "<service name='reg' provider='java:RPC'>"
				+ "<parameter name='className' value='" + RegServer.class.getName() + "'/>"
				+ "<parameter name='allowedMethods' value='deliverRegInfo'/>"
				+ "<beanMapping qname='ns:ZcTbRegmsg' xmlns:ns='http://webservice.orderx.cn' languageSpecificType='java:"
				+ ZcTbRegmsg.class.getName() + "'/>"
				+ "</service></deployment>")))).deploy(((WSDDEngineConfiguration) server.getAxisServer().getConfig()).getDeployment());
		server.start(true);
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18182;
		start(port);
		System.out.println("Licence server at http://localhost:" + port + "/axis/services/reg");
		Thread.currentThread().join();
	}
}
