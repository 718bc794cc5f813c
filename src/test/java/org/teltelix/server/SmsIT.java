/*
 * Tests the SMS servlet instance against the SmsGateway stub on port 18181, found through the
 * sms.address property. Messages saved in state "1" are left alone by the background listener.
 * Messages saved in state "0" are sent by it, and sent() polls until the stored state turns "1".
 * The static sms servlet is set up once for all tests.
 */
package org.teltelix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.teltelix.client.pojos.ZcTbSms;
import org.teltelix.stubs.SmsGateway;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

public class SmsIT {
	/**
	 * Kept so a test that points sms.address elsewhere can restore it.
	 */
	static final String GATEWAY = "http://localhost:18181/axis/services/sms";
	static SmsRemoteServiceImpl sms;

	@BeforeClass
	public static void gateway() throws Exception {
		SmsGateway.start(18181);
		System.setProperty("sms.address", GATEWAY);
		sms = WebApp.servlet("sms");
	}

	static ZcTbSms message(String acc, String state) {
		ZcTbSms m = new ZcTbSms();
		m.setAcc(acc);
		m.setPass("pw");
		m.setReceiver("13900000001");
		m.setContent("您的订单已发货");
		m.setSendTime(new Date());
		m.setState(state);
		return m;
	}

	/** The message once the listener has stored it back as sent (it syncs every 4 s). */
	static ZcTbSms sent(int id) throws Exception {
		ZcTbSms m = sms.getSmsById(id);
		// At most 60 polls, 500 ms apart, so about 30 s, before the assertion fails.
		for (int i = 0; i < 60 && !"1".equals(m.getState()); i++) {
			Thread.sleep(500);
			m = sms.getSmsById(id);
		}
		assertEquals("1", m.getState());
		return m;
	}

	@Test
	public void queueSavesListsGetsAndDeletes() throws Exception {
		// state "1": already sent, so the listener leaves these alone
		ZcTbSms first = sms.saveSms(message("queue", "1"));
		ZcTbSms second = sms.saveSms(message("queue", "1"));
		first.setContent("订单已取消");
		// Saving an object that already has an id updates that row.
		sms.saveSms(first);
		assertEquals("订单已取消", sms.getSmsById(first.getId()).getContent());

		BasePagingLoadConfig page = new BasePagingLoadConfig();
		page.setOffset(0);
		page.setLimit(1000);
		PagingLoadResult<ZcTbSms> all = sms.getListSmsByPaging(page);
		assertTrue(all.getData().stream().anyMatch(m -> m.getId().equals(second.getId())));
		page.setLimit(1);
		// With limit 1, one row comes back but the total stays the full count.
		PagingLoadResult<ZcTbSms> one = sms.getListSmsByPaging(page);
		assertEquals(1, one.getData().size());
		assertEquals(all.getTotalLength(), one.getTotalLength());

		sms.deleteSmsByIds(first.getId() + "," + second.getId());
		assertNull(sms.getSmsById(first.getId()));
		assertNull(sms.getSmsById(second.getId()));
	}

	@Test
	public void listenerSendsThenGatewayReportsAndDeletes() throws Exception {
		// A fresh account starts at the gateway's full credit, so the balance below is
		// predictable.
		String acc = "it" + System.nanoTime();
		int id = sms.saveSms(message(acc, "0")).getId();
		ZcTbSms sent = sent(id);
		assertNotNull(sent.getRecvTime());
		assertEquals(Integer.valueOf(1), sent.getCnt());
		// The seven-character content is one 70-character part, charged 0.1 of 100.0, which leaves
		// 99.9.
		assertEquals(99.9, sent.getBal(), 0.001);
		assertEquals("您的订单已发货", sent.getContent());

		String info = sms.getSmsInfo(acc, "pw");
		assertTrue(info, info.contains(acc) && info.contains("99.9"));

		// The answer carries the gateway's count of deleted messages, here 1, and the local row
		// goes too.
		assertTrue(sms.deleteSmsRemoteByIds(String.valueOf(id)).contains("1"));
		assertNull(sms.getSmsById(id));
	}

	@Test
	public void listenerSendsContentWithCommasAndNoSendTime() throws Exception {
		ZcTbSms m = message("it" + System.nanoTime(), "0");
		// The gateway answers as comma-joined fields, so commas in the content must survive the
		// round trip.
		m.setContent("货已发出,请查收_谢谢");
		m.setSendTime(null);
		ZcTbSms sent = sent(sms.saveSms(m).getId());
		assertEquals("货已发出,请查收_谢谢", sent.getContent());
		// The sent row comes back with a send time even though none was given.
		assertNotNull(sent.getSendTime());
		assertEquals(Integer.valueOf(1), sent.getCnt());
		sms.deleteSmsByIds(String.valueOf(sent.getId()));
	}

	@Test
	public void localRowsStayWhenTheGatewayDidNotDeleteThem() throws Exception {
		int id = sms.saveSms(message("kept", "1")).getId();
		// never handed to the gateway, so it deletes nothing
		assertTrue(sms.deleteSmsRemoteByIds(String.valueOf(id)).contains("0"));
		assertNotNull(sms.getSmsById(id));
		// Nothing listens on port 1, so the call fails; it must still answer, and the row must
		// remain.
		System.setProperty("sms.address", "http://localhost:1/axis/services/sms");
		try {
			assertNotNull(sms.deleteSmsRemoteByIds(String.valueOf(id)));
		} finally {
			System.setProperty("sms.address", GATEWAY);
		}
		assertNotNull(sms.getSmsById(id));
		sms.deleteSmsByIds(String.valueOf(id));
	}
}
