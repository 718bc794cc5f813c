/*
 * Tests saving and listing members, and reading system messages per user, through the menber
 * servlet.
 */
package org.teltelix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.teltelix.client.pojos.SystemMsg;
import org.teltelix.client.pojos.TbMenber;
import org.teltelix.service.IGlobalService;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

public class MenberIT {

	@Test
	public void membersAreSavedUpdatedAndListed() throws Exception {
		MenberRemoteServiceImpl menber = WebApp.servlet("menber");
		TbMenber m = new TbMenber();
		m.setName("new member");
		m = menber.saveMenber(m);
		m.setName("renamed member");
		// Saving a member that already has an id updates it, so the id stays the same.
		assertEquals(m.getId(), menber.saveMenber(m).getId());

		// The RPC answer must already show the new name.
		String answer = WebApp.rpc("menber", "MenberRemoteService", "getListAll");
		assertTrue(answer, answer.startsWith("//OK") && answer.contains("\"renamed member\""));
		PagingLoadResult<TbMenber> page = menber.getListMenbers(new BasePagingLoadConfig(0, 1));
		assertEquals(1, page.getData().size());
		// The paging total matches the full list while the page holds a single row.
		assertEquals(menber.getListAll().size(), page.getTotalLength());
	}

	@Test
	public void systemMessagesAreThoseOfTheUser() throws Exception {
		MenberRemoteServiceImpl menber = WebApp.servlet("menber");
		IGlobalService base = (IGlobalService) menber.getServiceImpl("baseServiceImpl");
		// Only user 901's messages may come back, so every one must read "for 901".
		for (int user : new int[] { 901, 902 }) {
			SystemMsg msg = new SystemMsg();
			msg.setUserId(user);
			msg.setContent("for " + user);
			base.saveObject(msg);
		}
		List<SystemMsg> msgs = menber.getSysteMsg(901);
		assertTrue(msgs.size() > 0);
		for (SystemMsg msg : msgs) {
			assertEquals("for 901", msg.getContent());
		}
	}
}
