/*
 * Checks that a GWT-RPC dictionary call through the started web app returns an //OK answer
 * containing "RMB".
 */
package org.teltelix.server;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WebAppIT {

	@Test
	public void dictionaryRowsComeBackOverGwtRpc() throws Exception {
		String answer = WebApp.rpc("dict.gxt", "DictRemoteService", "getListByParam", "ZC_TB_TRAN.tc");
		assertTrue(answer, answer.startsWith("//OK") && answer.contains("\"RMB\""));
	}
}
