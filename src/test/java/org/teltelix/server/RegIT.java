/*
 * Tests registration against the RegServer stub on port 18182, which answers every registration
 * with a SOAP fault saying it is refused. One test saves settings over raw GWT-RPC and expects the
 * refusal inside an //OK answer. The other runs the listener's start check and looks for it on
 * stderr. Each then calls stillWorks, so a refused registration must not stop a dictionary RPC
 * from succeeding.
 */
package org.teltelix.server;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.teltelix.stubs.RegServer;
import org.teltelix.utools.HsqlListener;

public class RegIT {

	@BeforeClass
	public static void licenceServer() throws Exception {
		RegServer.start(18182);
		// reg.address sends the application's registration calls to the stub.
		System.setProperty("reg.address", "http://localhost:18182/axis/services/reg");
	}

	static void stillWorks() throws Exception {
		String answer = WebApp.rpc("dict.gxt", "DictRemoteService", "getListByParam", "ZC_TB_TRAN.tc");
		assertTrue(answer, answer.startsWith("//OK") && answer.contains("\"RMB\""));
	}

	@Test
	public void savingSettingsAnswersTheRefusal() throws Exception {
		// The REG_3 serial reappears in the stub's fault text, so the answer is checked for it.
		String answer = saveAttrList(new String[] { "REG_3", "IT-REFUSED-0001" }, new String[] { "HEAD_2", "示例企业" });
		assertTrue(answer, answer.startsWith("//OK") && answer.contains("注册失败，原因:")
				&& answer.contains("IT-REFUSED-0001") && answer.contains("registration refused"));
		stillWorks();
	}

	@Test
	public void startCheckReportsTheRefusal() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		System.setErr(new PrintStream(err, true, "UTF-8"));
		try {
			new HsqlListener(WebApp.start().getServletContext()).startCheck1();
		} finally {
			// Restored in finally so a throwing check does not leave stderr captured.
			System.setErr(old);
		}
		assertTrue(err.toString("UTF-8").contains("registration refused"));
		stillWorks();
	}

	/** DictRemoteService.SaveAttrList over GWT-RPC with settings rows {attrKey, attrValue}. */
	static String saveAttrList(String[]... rows) throws Exception {
		String intf = "org.teltelix.client.remoteservice.DictRemoteService";
		String policy = WebApp.policy(intf);
		String attr = null;
		for (String line : Files.readAllLines(Paths.get("target/bsmms/teltelix/" + policy + ".gwt.rpc"))) {
			if (line.startsWith("org.teltelix.client.pojos.ZcTbAttr,")) {
				// Keeps the sixth ", "-separated field of the ZcTbAttr line; it becomes string 7,
				// which names each row's type.
				attr = line.split(", ")[5];
			}
		}
		// String table, counted from 1: base, policy, interface, method, parameter type,
		// ArrayList, the row type, "-1" and "1". Each row adds its key and value after these.
		List<String> strings = new ArrayList<String>(Arrays.asList(WebApp.BASE + "teltelix/", policy, intf, "SaveAttrList",
				"java.util.List", "java.util.ArrayList/4159755760", attr, "-1", "1"));
		// 1|2|3|4 are base, policy, interface and method; then one parameter of type 5, an
		// ArrayList (6) and the row count.
		StringBuilder body = new StringBuilder("1|2|3|4|1|5|6|" + rows.length + "|");
		for (String[] row : rows) {
			strings.addAll(Arrays.asList(row));
			// ZcTbAttr's fields by name: accId, attrKey, attrValue, id (null), remark (null), state
			body.append("7|8|").append(strings.size() - 1).append('|').append(strings.size()).append("|0|0|9|");
		}
		// Version 7, flags 0, then the size of the string table.
		String request = "7|0|" + strings.size() + "|" + String.join("|", strings) + "|" + body;
		return WebApp.post("dict.gxt", policy, request);
	}
}
