/*
 * Integration tests for orders, order lines, state mails, payments, dealer funds and the shop cart
 * through the order and customer servlets and their service beans. seq starts from nanoTime and
 * each helper bumps it, keeping account numbers, addresses and remarks unique. customer saves a
 * customer whose mail lands in GreenMail. order saves an RMB order for it, line builds an unsaved
 * line for product 1, and mailTo polls for a message by subject and first recipient.
 */
package org.teltelix.server;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.Message;

import org.junit.Test;
import org.teltelix.client.pojos.*;
import org.teltelix.service.ICustomerService;
import org.teltelix.service.IOrderService;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

public class OrderIT {
	static long seq = System.nanoTime();

	/**
	 * Unchecked cast to whatever type the caller assigns the bean to.
	 */
	static <T> T bean(String name) throws Exception {
		return (T) ((MyBaseRemoteServiceServlet) WebApp.servlet("order")).getServiceImpl(name);
	}

	/** A new customer with an e-mail address and its RMB master row. */
	static ZcTbCustomer customer() throws Exception {
		// Gets the GreenMail server before any mail for this customer is sent.
		WebApp.mail();
		ZcTbCustomer c = new ZcTbCustomer();
		c.setAccNo("o" + (++seq));
		c.setName("n" + seq);
		c.setEmail("c" + seq + "@localhost");
		return ((ICustomerService) bean("customerServiceImpl")).addOrUpdateCustomer(c);
	}

	static ZcTbOrder order(ZcTbCustomer c, String state, double amount) throws Exception {
		ZcTbOrder o = new ZcTbOrder();
		o.setAccId(c.getId());
		o.setTc("RMB");
		o.setState(state);
		o.setAmount(amount);
		o.setRemark("r" + (++seq));
		return ((OrderRemoteServiceImpl) WebApp.servlet("order")).addOrUpdateOrder(o);
	}

	static ZcTbOrderDetail line(ZcTbOrder o, int qty, double price) {
		ZcTbOrderDetail d = new ZcTbOrderDetail();
		d.setOrderId(o.getId());
		d.setAccId(o.getAccId());
		d.setProductId(1);
		d.setQty(qty);
		d.setPrice(price);
		d.setAmount(qty * price);
		d.setState(o.getState());
		return d;
	}

	static String mailTo(String to, String subject) throws Exception {
		// Up to 100 scans, sleeping 100 ms after each, so about 10 s before giving up with null.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Message m : WebApp.mail().getReceivedMessages())
				if (m.getSubject().contains(subject) && m.getAllRecipients()[0].toString().equals(to))
					return m.getSubject();
		return null;
	}

	@Test
	public void ordersLinesListsAndSearch() throws Exception {
		OrderRemoteServiceImpl s = WebApp.servlet("order");
		ZcTbCustomer c = customer();
		ZcTbOrder o = order(c, "1", 0);
		ZcTbOrderDetail d = s.addOrUpdateOrderDetail(line(o, 2, 5));
		s.addOrUpdateOrderDetail(line(o, 1, 7));
		d.setQty(3);
		assertEquals(3, (int) s.addOrUpdateOrderDetail(d).getQty());
		assertEquals(2, s.getListOforderDetailById(o.getId()).size());
		assertEquals(2, s.getListOforderDetailByAccNoAndState(c.getId(), 1).size());
		assertEquals(2, s.getListOforderDetailByAccNoAndStateAndProdctId(c.getId(), 1, 1).size());
		// Moves both lines to state 2 and returns the number of rows changed.
		assertEquals(2, s.executeUpdateOrderDetailList(2, o.getId()));
		assertEquals(2, s.getListOforderDetailByAccNoAndState(c.getId(), 2).size());
		assertEquals(1, (int) s.executeDeleteOrderDetailById(d.getId()));
		o.setAccNo1("a" + seq);
		assertEquals("a" + seq, s.addOrUpdateOrder(o).getAccNo1());
		assertEquals("a" + seq, s.getOrderById(o.getId()).getAccNo1());

		BasePagingLoadConfig config = new BasePagingLoadConfig(0, 10);
		config.set("state", "1");
		config.set("keywords", o.getRemark());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The time slot is a from/to pair, here today for both.
		config.set("timeslot", today + "/" + today);
		PagingLoadResult<ZcTbOrder> page = s.getListOrderStateByPaging(config);
		assertEquals(1, page.getTotalLength());
		assertEquals(o.getId(), page.getData().get(0).getId());
		config.set("state", "2");
		assertEquals(0, s.getListOrderStateByPaging(config).getTotalLength());
	}

	@Test
	public void stateAndRemarkChangesSendTheStepMails() throws Exception {
		OrderRemoteServiceImpl s = WebApp.servlet("order");
		ZcTbCustomer c = customer();
		ZcTbOrder o = order(c, "1", 0);
		assertNotNull(mailTo(c.getEmail(), "新订单提交" + o.getId()));
		String answer = WebApp.rpc("order.gxt", "OrderRemoteService", "doChangeOrderStateById", o.getId(), "2");
		assertTrue(answer, answer.startsWith("//OK"));
		assertEquals("2", s.getOrderById(o.getId()).getState());
		assertNotNull(mailTo(c.getEmail(), "订单#" + o.getId() + "确认信"));
		// State 4 also stores the remark and the accNo2 value and sends the dispatch mail.
		assertEquals(1, (int) s.doChangeOrderStateByIdAndRemark(o.getId(), 4, "out", "by 7"));
		ZcTbOrder got = s.getOrderById(o.getId());
		assertEquals(Arrays.asList("4", "out", "by 7"), Arrays.asList(got.getState(), got.getRemark(), got.getAccNo2()));
		assertNotNull(mailTo(c.getEmail(), "出库通知"));
		// A remark change leaves the state at 4.
		assertEquals(1, (int) s.doChangeOrderRemarkById(o.getId(), 9, "note"));
		assertEquals("note", s.getOrderById(o.getId()).getRemark());
		assertEquals("4", s.getOrderById(o.getId()).getState());
		assertEquals(0, (int) s.doChangeOrderStateById(-1, "2"));
	}

	@Test
	public void deletingLinesRefreshesTotalsAndOrdersGoWithTheirLines() throws Exception {
		OrderRemoteServiceImpl s = WebApp.servlet("order");
		ZcTbCustomer c = customer();
		ZcTbOrder o = order(c, null, 0);
		IOrderService service = bean("orderServiceImpl");
		// Adding lines through the service refreshes the order total: 2×5 + 1×7 = 17.
		ZcTbOrderDetail d = service.addOrUpdateOrderDetail(o, line(o, 2, 5));
		service.addOrUpdateOrderDetail(o, line(o, 1, 7));
		assertEquals(17.0, s.getOrderById(o.getId()).getAmount(), 0.001);
		// Removing the 2×5 line leaves an amount of 7 and a quantity of 1.
		assertEquals(1, (int) s.delOrderdetailUpdateOrderById(d.getId()));
		assertEquals(7.0, s.getOrderById(o.getId()).getAmount(), 0.001);
		assertEquals(1, (int) s.getOrderById(o.getId()).getQty());

		// Deleting an order also removes its lines.
		assertEquals(1, (int) s.executeDeleteOrderById(o.getId()));
		assertNull(s.getOrderById(o.getId()));
		assertTrue(s.getListOforderDetailById(o.getId()).isEmpty());
		ZcTbOrder o2 = order(c, null, 0), o3 = order(c, null, 0);
		assertEquals(2, (int) s.executeDeleteOrderByIds(o2.getId() + "," + o3.getId()));
		assertNull(s.getOrderById(o3.getId()));
	}

	@Test
	public void payingMovesTheBalanceOnceAndRecordsIt() throws Exception {
		OrderRemoteServiceImpl s = WebApp.servlet("order");
		IOrderService service = bean("orderServiceImpl");
		ICustomerService customers = bean("customerServiceImpl");
		CustomerRemoteServiceImpl funds = WebApp.servlet("customer");
		ZcTbCustomer c = customer();
		ZcTbOrder o = order(c, "2", 300);
		// With no balance yet, payment is refused and null comes back.
		assertNull(s.doPayOrder(o.getId(), 1, 88));
		ZcTbMaster m = service.doChargeCash(c.getId(), "RMB", 1, "B1", 500, "charge");
		assertEquals(500.0, m.getBal(), 0.001);
		// 500 - 600 would be -100, so the charge is refused.
		assertNull(service.doChargeCash(c.getId(), "RMB", 2, "B2", -600, "too much"));

		// Paying moves the state to 3 and the balance from 500 to 200.
		assertEquals("3", s.doPayOrder(o.getId(), 1, 88).getState());
		assertEquals(200.0, customers.getMasterByAccIdAndTc(c.getId(), "RMB").getBal(), 0.001);
		// Index 1 is the payment, after the charge at index 0. Its flow number is the 88 passed to
		// doPayOrder.
		ZcTbTran t = customers.getTranByAccIdAndTc(c.getId(), "RMB").get(1);
		assertEquals(Arrays.asList(o.getId(), -300.0, 500.0, 200.0, "88"),
				Arrays.asList(t.getOrderId(), t.getCash(), t.getLastBal(), t.getBal(), t.getTranFlow()));
		// A second payment of the same order is refused, and a paid order cannot be cancelled.
		assertNull(s.doPayOrder(o.getId(), 1, 88));
		assertFalse(service.cancelOrder(o.getId(), 0));
		assertNotNull(mailTo(c.getEmail(), "收款通知"));
	}

	@Test
	public void dealerDepositAndWithdrawal() throws Exception {
		ICustomerService customers = bean("customerServiceImpl");
		CustomerRemoteServiceImpl funds = WebApp.servlet("customer");
		ZcTbCustomer c = customer();
		ZcTbOperate op = new ZcTbOperate();
		op.setAccId(c.getId());
		op.setTc("RMB");
		op.setTt(1);
		op.setCash(100.0);
		assertNotNull(funds.doOperate(op).getId());
		op = new ZcTbOperate();
		op.setAccId(c.getId());
		op.setTc("RMB");
		op.setTt(2);
		op.setCash(-130.0);
		// 100 - 130 < 0, so refused. Then -30 leaves 70 with two transactions: the deposit and the
		// accepted withdrawal.
		assertNull(funds.doOperate(op));
		op.setCash(-30.0);
		funds.doOperate(op);
		assertEquals(70.0, customers.getMasterByAccIdAndTc(c.getId(), "RMB").getBal(), 0.001);
		assertEquals(2, customers.getTranByAccIdAndTc(c.getId(), "RMB").size());
	}

	@Test
	public void shopCartBecomesPricedLines() throws Exception {
		OrderRemoteServiceImpl s = WebApp.servlet("order");
		ZcTbCustomer c = customer();
		ZcTbOrder o = order(c, "1", 0);
		ZcTbProduct p = new ZcTbProduct();
		p.setId(1);
		// Two entries of product 1 merge into one line of quantity 2 at 920 each, giving 1840 for
		// the line and the order.
		assertTrue(s.addProductInShopCart(o.getId(), 2, Arrays.asList(p, p)));
		List<ZcTbOrderDetail> lines = s.getListOforderDetailById(o.getId());
		assertEquals(1, lines.size());
		assertEquals(Arrays.asList(2, 920.0, 1840.0), Arrays.asList(lines.get(0).getQty(), lines.get(0).getPrice(), lines.get(0).getAmount()));
		assertEquals(1840.0, s.getOrderById(o.getId()).getAmount(), 0.001);
		// Order id -1 does not exist, so nothing is added.
		assertFalse(s.addProductInShopCart(-1, 2, Arrays.asList(p)));
		// An unpaid order can still be cancelled.
		assertTrue(((IOrderService) bean("orderServiceImpl")).cancelOrder(o.getId(), 0));
	}
}
