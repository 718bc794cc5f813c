/*
 * Integration tests that drive the customer servlet from WebApp directly, plus a few raw GWT-RPC
 * calls, with GreenMail catching outgoing mail. start fetches the servlet and its base service
 * once for all tests. Helpers save customers with nanoTime-based account numbers, build 50-row
 * paging configs filtered by accId, and look for a row in a page by calling getId reflectively.
 * The tests cover saving, listing, changing and deleting customers, the registration mail, login
 * and passwords, counts, session values, the province tree, and fund and order pages.
 */
package org.teltelix.server;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbTran;
import org.teltelix.client.pojos.ZcTbType;
import org.teltelix.service.IGlobalService;
import org.teltelix.utools.MailSend;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.icegreen.greenmail.util.GreenMail;

public class CustomerRemoteServiceIT {
	/**
	 * Set once in start and shared by every test.
	 */
	static CustomerRemoteServiceImpl s;
	static IGlobalService base;

	@BeforeClass
	public static void start() throws Exception {
		s = WebApp.servlet("customer");
		base = (IGlobalService) s.getServiceImpl("baseServiceImpl");
	}

	/**
	 * Saves a customer with password pw. admin, userType and comId decide which lists, counts and
	 * company a customer falls into in the tests below.
	 */
	static ZcTbCustomer add(int admin, String userType, int comId, String email) {
		ZcTbCustomer c = new ZcTbCustomer();
		// nanoTime keeps account numbers unique across tests and runs.
		c.setAccNo("c" + System.nanoTime());
		c.setPassword("pw");
		c.setName("N" + c.getAccNo());
		c.setEmail(email);
		c.setAdmin(admin);
		c.setUserType(userType);
		c.setComId(comId);
		return s.saveCustomer(c);
	}

	static BasePagingLoadConfig config(Object accId) {
		BasePagingLoadConfig config = new BasePagingLoadConfig(0, 50);
		config.set("accId", accId);
		return config;
	}

	/**
	 * Reflection lets one check serve pages of any row type with a getId method. A boxed int id
	 * equals an Integer getId result.
	 */
	static boolean has(PagingLoadResult<?> page, Object id) throws Exception {
		for (Object row : page.getData()) {
			if (id.equals(row.getClass().getMethod("getId").invoke(row))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void customersAreSavedWithMastersAndMailThenListedChangedAndDeleted() throws Exception {
		GreenMail mail = WebApp.mail();
		ZcTbCustomer boss = add(1, "0", 0, null);
		ZcTbCustomer dealer = add(0, "1", boss.getId(), "d" + System.nanoTime() + "@example.com");
		ZcTbCustomer member = add(0, "3", dealer.getId(), null);
		int id = dealer.getId();
		// One master row is expected for each currency in the ZC_TB_TRAN.tc dictionary. Saving the
		// customer again must not add more.
		int currencies = base.getListOfDict("ZC_TB_TRAN.tc").size();
		assertEquals(currencies, s.getListMasterByAccId(id).size());
		assertEquals(0.0, s.getMasterByAccIdAndTc(id, "RMB").getBal(), 0);
		dealer.setTel("123");
		s.saveCustomer(dealer);
		assertEquals(currencies, s.getListMasterByAccId(id).size());

		assertEquals("123", s.getCustomerById(id).getTel());
		assertEquals(id, s.getCustomerByAccNo(dealer.getAccNo()).getId().intValue());
		assertNull(s.getCustomerByAccNo("nobody"));
		// A taken account number counts as used unless the id given is that of its owner.
		assertTrue(s.doCheckAccNoIsUseed(dealer.getAccNo(), null));
		assertFalse(s.doCheckAccNoIsUseed(dealer.getAccNo(), id));
		// A country value holding two comma-separated entries makes saveCustomer return null.
		ZcTbCustomer tooMany = new ZcTbCustomer();
		tooMany.setCountry("5,4");
		assertNull(s.saveCustomer(tooMany));

		assertTrue(s.doChangeStateById(id, "1") && s.doChangeNewCarById(id, "1") && s.doChangeEndDateById(id, "2030-01-01"));
		ZcTbCustomer changed = s.getCustomerById(id);
		assertEquals("1|1|2030-01-01", changed.getState() + "|" + changed.getNewCar() + "|" + changed.getEndDate());
		// Id -1 matches no customer, so the change reports false.
		assertFalse(s.doChangeStateById(-1, "1"));

		// Dealers (type 1) list as dealers but not customers, members (type 3) list as customers,
		// and the admin boss lists only as an employee.
		assertTrue(has(s.getListDealerByPaging(config(null)), id));
		assertFalse(has(s.getListDealerByPaging(config(null)), member.getId()));
		assertTrue(has(s.getListCustomerByPaging(config(null)), member.getId()));
		assertFalse(has(s.getListCustomerByPaging(config(null)), boss.getId()));
		assertTrue(has(s.getListEmployeeByPaging(config(null)), boss.getId()));
		// Under the boss, only the dealer counts for getListCustomerByAdmin, while the big-admin
		// list also reaches the dealer's member.
		assertEquals(1, s.getListCustomerByAdmin("" + boss.getId()).size());
		assertEquals(2, s.getListCustomerByBigAdmin("" + boss.getId()).size());

		// The mail may arrive after the save returns, so this polls up to 300 times at 100 ms,
		// about 30 s.
		for (int i = 0; i < 300 && mailTo(mail, dealer.getEmail()) == null; i++) {
			Thread.sleep(100);
		}
		MimeMessage regin = mailTo(mail, dealer.getEmail());
		assertEquals("欢迎新客户" + dealer.getName(), regin.getSubject());

		// Removes the three customers so later runs start from the same counts.
		s.deleteCustomerById(boss.getId());
		s.deleteCustomerByIds(id + "," + member.getId());
		assertNull(s.getCustomerById(id));
	}

	/**
	 * An unsaved customer with only a name and a matching e-mail address.
	 */
	static ZcTbCustomer named(String name) {
		ZcTbCustomer c = new ZcTbCustomer();
		c.setName(name);
		c.setEmail(name + "@example.com");
		return c;
	}

	@Test
	public void mailGoesOnceToItsOwnCustomerAlsoWithoutACopyAddress() throws Exception {
		GreenMail mail = WebApp.mail();
		DictRemoteServiceImpl dict = WebApp.servlet("dict");
		// Empties the copy address to check that sending works without it. The finally block
		// restores it for the other tests.
		ZcTbAttr cc = dict.getAttrInfo("MAIL_CC");
		cc.setAttrValue("");
		dict.saveAttr(cc);
		try {
			ZcTbCustomer first = named("a" + System.nanoTime());
			MailSend firstMail = new MailSend("MAIL_REGIN", first, null);
			// a second mail made before the first is sent does not change it
			new MailSend("MAIL_REGIN", named("b" + System.nanoTime()), null);
			assertEquals("OK", firstMail.sendDbMail());
			MimeMessage regin = mailTo(mail, first.getEmail());
			String body = (String) ((MimeMultipart) regin.getContent()).getBodyPart(0).getContent();
			// A limit of -1 keeps trailing empty pieces, so the number of pieces minus one counts
			// the greetings. Exactly one shows that the second mail did not change the first.
			assertEquals(body, 1, body.split(first.getName() + "，欢迎注册", -1).length - 1);
		} finally {
			cc.setAttrValue("admin@localhost");
			dict.saveAttr(cc);
		}
	}

	/**
	 * Returns the first message whose recipient list contains the address as a substring, or null.
	 */
	static MimeMessage mailTo(GreenMail mail, String to) throws Exception {
		for (MimeMessage m : mail.getReceivedMessages()) {
			if (Arrays.toString(m.getAllRecipients()).contains(to)) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void loginNeedsAccountPasswordAndCurrency() {
		ZcTbCustomer c = add(0, "1", 0, "l" + System.nanoTime() + "@example.com");
		assertEquals(c.getId(), s.doLogin(c.getAccNo(), "pw").getId());
		assertNull(s.doLogin(c.getAccNo(), "wrong"));
		assertNull(s.doLogin("nobody", "pw"));
		// The three-argument login also needs a known currency. XXX fails, and so does
		// admin/admin.
		assertEquals(c.getId(), s.doLogin(c.getAccNo(), "pw", "RMB").getId());
		assertNull(s.doLogin(c.getAccNo(), "pw", "XXX"));
		assertNull(s.doLogin("admin", "admin", "RMB"));

		// Returns the customer id only when the e-mail address matches the account.
		assertEquals(c.getId(), s.doGetPwdByAccnoAndEmail(c.getAccNo(), c.getEmail()));
		assertNull(s.doGetPwdByAccnoAndEmail(c.getAccNo(), "other@example.com"));
		assertTrue(s.doChangePwd(c.getId(), "new"));
		assertNull(s.doLogin(c.getAccNo(), "pw"));
		assertNotNull(s.doLogin(c.getAccNo(), "new"));
	}

	@Test
	public void countsFollowTheCompanyAndUserType() {
		ZcTbCustomer boss = add(1, "0", 0, null);
		int com = boss.getId();
		// Counts are taken before the adds, so only the change is checked and rows left by other
		// tests do not matter.
		int employees = s.getTotalEmployeeCount();
		add(1, "0", com, null);
		add(0, "1", com, null);
		add(0, "3", com, null);
		add(0, "3", com, null);
		add(0, "3", com + 1, null);
		// Of the new rows, only the second admin of type 0 counts as an employee.
		assertEquals(employees + 1, s.getTotalEmployeeCount());
		assertEquals(1, s.getAdminCount(com));
		Map<String, Integer> byType = s.getCustomerCountByUserTypeAndComId(com);
		// Type 2 is expected as 0, not missing. The type-3 customer in company com+1 stays out of
		// the count for com.
		assertEquals("1|0|2", byType.get("1") + "|" + byType.get("2") + "|" + byType.get("3"));
		int customers = s.getListCustomerByPaging(config(null)).getTotalLength();
		assertEquals(customers, s.getTotalCount("select count(*) from ZcTbCustomer where admin=0"));
		Map<String, String> totals = s.getAdminExplorerTotalCountData();
		assertEquals("" + customers, totals.get("customer"));
		assertEquals("" + s.getTotalEmployeeCount(), totals.get("employee"));
	}

	@Test
	public void sessionValuesAndCustomersGoOverGwtRpc() throws Exception {
		String key = "k" + System.nanoTime();
		// GWT-RPC answers start with //OK on success.
		assertTrue(WebApp.rpc("customer.gxt", "CustomerRemoteService", "setValueToSession",
				Collections.singletonMap(key, "v1")).startsWith("//OK"));
		assertTrue(WebApp.rpc("customer.gxt", "CustomerRemoteService", "getSessionObjectByKey", key).contains("\"v1\""));
		// doCheck stores its code in the session under checkCode.
		WebApp.rpc("customer.gxt", "CustomerRemoteService", "doCheck", "1234");
		assertTrue(WebApp.rpc("customer.gxt", "CustomerRemoteService", "getSessionObjectByKey", "checkCode").contains("\"1234\""));
		String admin = WebApp.rpc("customer.gxt", "CustomerRemoteService", "getCustomerByAccNo", "admin");
		assertTrue(admin, admin.startsWith("//OK") && admin.contains("\"admin@localhost\""));
	}

	@Test
	public void provinceTreeHasThreeLevels() {
		// A null parent yields the single root node.
		List<ZcTbType> root = s.getProvinceTreeData(null);
		assertEquals("全国", root.get(0).getName());
		List<ZcTbType> provinces = s.getProvinceTreeData(root.get(0));
		assertEquals("北京|false|广东|true", provinces.get(0).getName() + "|" + provinces.get(0).getIsHaveChildren() + "|"
				+ provinces.get(1).getName() + "|" + provinces.get(1).getIsHaveChildren());
		List<ZcTbType> cities = s.getProvinceTreeData(provinces.get(1));
		assertEquals("广州", cities.get(0).getName());
		assertEquals(2, cities.size());
	}

	@Test
	public void fundPagesShowTheAccountsRows() throws Exception {
		ZcTbCustomer dealer = add(0, "1", 0, null);
		ZcTbCustomer member = add(0, "3", dealer.getId(), null);
		// The member gets two transactions in two currencies and the dealer gets one, so the
		// member's page totals 2 and the RMB filter leaves 1.
		ZcTbTran dealerTran = tran(dealer.getId(), "RMB");
		ZcTbTran memberTran = tran(member.getId(), "RMB");
		tran(member.getId(), "USD");
		PagingLoadResult<ZcTbTran> own = s.getListTranByPaging(config(member.getId()));
		assertEquals(2, own.getTotalLength());
		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("accId", member.getId());
		filter.put("tc", "RMB");
		PagingLoadResult<ZcTbTran> rmb = s.getListTranByPaging(config(null), filter);
		assertEquals(1, rmb.getTotalLength());
		assertEquals(memberTran.getId(), rmb.getData().get(0).getId());
		// Without an accId, the dealer's rows show and the member's rows do not.
		PagingLoadResult<ZcTbTran> dealers = s.getListByPaging(new BasePagingLoadConfig(0, 1000));
		assertTrue(has(dealers, dealerTran.getId()));
		assertFalse(has(dealers, memberTran.getId()));

		ZcTbOrder order = new ZcTbOrder();
		order.setAccId(member.getId());
		base.saveObject(order);
		assertTrue(has(s.getListOrderByPaging(config(member.getId())), order.getId()));
		assertEquals(0, s.getListOrderByPaging(config(dealer.getId())).getTotalLength());
		assertEquals(0, s.getListOrderDetailByPaging(config(member.getId())).getTotalLength());
		assertNotNull(s.getListOperateByPaging(config(null)).getData());
	}

	/**
	 * Saves a 10.0 transaction directly through the base service, bypassing any balance logic.
	 */
	static ZcTbTran tran(int accId, String tc) {
		ZcTbTran tran = new ZcTbTran();
		tran.setAccId(accId);
		tran.setTc(tc);
		tran.setCash(10.0);
		tran.setThisTime(new Date());
		return (ZcTbTran) base.saveObject(tran);
	}
}
