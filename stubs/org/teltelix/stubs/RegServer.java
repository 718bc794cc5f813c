// Stand-in for the outside licence (registration) server: an Axis 1 SOAP server (SimpleAxisServer)
// serving deliverRegInfo on the "reg" port. It refuses every registration with a SOAP fault.
package org.teltelix.stubs;

import org.apache.axis.AxisFault;
import org.apache.axis.transport.http.SimpleAxisServer;

import cn.orderx.webservice.ZcTbRegmsg;

public class RegServer {

	public ZcTbRegmsg deliverRegInfo(ZcTbRegmsg regmsg) throws AxisFault {
		throw new AxisFault("no licence for serial " + regmsg.getReg3() + ", registration refused");
	}

	/** Starts the server at http://localhost:port/axis/services/reg */
	public static SimpleAxisServer start(int port) throws Exception {
		return SmsGateway.serve(port, "reg", RegServer.class, "deliverRegInfo", ZcTbRegmsg.class);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18182;
		start(port);
		System.out.println("Licence server at http://localhost:" + port + "/axis/services/reg");
		Thread.currentThread().join();
	}
}
