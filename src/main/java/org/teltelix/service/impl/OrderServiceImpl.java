/*
 * Order service that creates and updates orders and their detail lines, keeps each order's qty and
 * amount equal to the sums of its details, moves orders between states and pays them through
 * DoOperate. State changes go through saveState or addOrUpdateOrder, which send the step mail only
 * when the state actually changes. Detail changes made through the order-aware methods end with
 * refreshOrder. The plain detail save, deleteOrderDetail and the bulk state update leave the
 * totals alone.
 */
package org.teltelix.service.impl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.stereotype.Service;
import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbOrderDetail;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.service.IOrderService;
import org.teltelix.trade.opt.DoOperate;
import org.teltelix.utools.MailSend;

/**
 * 订单。订单状态 "1" 新订单、"2" 已确认、"3" 已付款、"4" 已出库、"5" 已发货，订单到了哪一步就给客户发 MAIL_ORDER1..5。
 */
@Service
public class OrderServiceImpl extends BaseServiceImpl implements IOrderService {
	@Resource
	DoOperate doOperate;// 资金变动
	@Resource
	HibernateTemplate hibernateTemplate;

	/**
	 * STEPS are the states that have a mail; PAID are the states that block paying again and
	 * cancelling.
	 */
	private static final List<String> STEPS = Arrays.asList("1", "2", "3", "4", "5");
	private static final List<String> PAID = Arrays.asList("3", "4", "5");

	@Override
	public ZcTbOrder addOrUpdateOrder(ZcTbOrder newObject) {
		if (newObject.getId() == null) {
			// New orders get the current time unless one is given, and get their step mail right
			// after insert.
			if (newObject.getSendTime() == null)
				newObject.setSendTime(new Date());
			ZcTbOrder order = (ZcTbOrder) saveObject(newObject);
			sendOrderMail(order);
			return order;
		}
		// The old row is read before the update so its state can be compared. String.valueOf turns
		// a null old state into "null", so a change from null mails, and so does a missing old
		// row.
		ZcTbOrder old = getOrderById(newObject.getId());
		ZcTbOrder order = (ZcTbOrder) updateObject(newObject);
		if (old == null || !String.valueOf(old.getState()).equals(order.getState()))
			sendOrderMail(order);
		return order;
	}

	@Override
	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrder newObject,
			ZcTbOrderDetail theDtl) {
		theDtl.setOrderId(newObject.getId());
		theDtl.setAccId(newObject.getAccId());
		// The totals are refreshed after the detail is saved so that they include it.
		ZcTbOrderDetail dtl = addOrUpdateOrderDetail(theDtl);
		refreshOrder(newObject.getId());
		return dtl;
	}

	@Override
	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail theDtl) {
		if (theDtl.getId() == null) {
			if (theDtl.getSendTime() == null)
				theDtl.setSendTime(new Date());
			return (ZcTbOrderDetail) saveObject(theDtl);
		}
		return (ZcTbOrderDetail) updateObject(theDtl);
	}

	@Override
	public Integer doChangeOrderStateById(int id, String remarks) {
		ZcTbOrder order = getOrderById(id);
		if (order == null)
			return 0;
		// The second argument is used as the new state.
		saveState(order, remarks);
		return 1;
	}

	@Override
	public Integer doChangeOrderStateAndRemarkById(int id, int state,
			String tableCols, String hiddenInfo) {
		ZcTbOrder order = getOrderById(id);
		if (order == null)
			return 0;
		order.setRemark(tableCols);
		order.setAccNo2(hiddenInfo);
		saveState(order, String.valueOf(state));
		return 1;
	}

	@Override
	public Integer doChangeOrderRemarkById(int id, int accNo2, String remark) {
		ZcTbOrder order = getOrderById(id);
		if (order == null)
			return 0;
		order.setRemark(remark);
		order.setAccNo2(String.valueOf(accNo2));
		// Changes only remark and accNo2; the state is untouched and no mail is sent.
		updateObject(order);
		return 1;
	}

	@Override
	public ZcTbOrder getOrderById(int orderId) {
		return (ZcTbOrder) getObjectById(ZcTbOrder.class, orderId);
	}

	@Override
	public List getListOfOrderDetailByOrderId(int id) {
		return hibernateTemplate.find(
				"from ZcTbOrderDetail where orderId=? order by id", id);
	}

	@Override
	public List getListOforderDetailByAccNoAndState(Integer id, Integer state) {
		return hibernateTemplate.find(
				"from ZcTbOrderDetail where accId=? and state=? order by id",
				id, String.valueOf(state));
	}

	@Override
	public List getListOforderDetailByAccNoAndStateAndProductId(Integer id,
			Integer state, int productId) {
		return hibernateTemplate.find(
				"from ZcTbOrderDetail where accId=? and state=? and productId=? order by id",
				id, String.valueOf(state), productId);
	}

	/**
	 * 用客户 accId、币种 tc 的余额付订单金额，记一条流水，订单变为已付款。订单不存在、已付过、没有主资金表或余额不够时返回 null。
	 */
	@Override
	public ZcTbOrder payOrder(int theId, int paySort, int bankNo) {
		ZcTbOrder order = getOrderById(theId);
		// An order already in a PAID state is refused, so it cannot be charged twice.
		if (order == null || PAID.contains(order.getState()))
			return null;
		double amount = order.getAmount() == null ? 0 : order.getAmount();
		// The amount is passed negated, so an order of 120 calls doTran with -120; a null amount
		// becomes 0.
		ZcTbMaster master = doOperate.doTran(order.getAccId(), order.getTc(),
				paySort, -amount, order.getId(), String.valueOf(bankNo),
				"订单" + order.getId() + "付款", null);
		if (master == null)
			return null;
		return saveState(order, "3");
	}

	/**
	 * 已付款的订单不能取消。
	 */
	@Override
	public boolean cancelOrder(int id, int state) {
		ZcTbOrder order = getOrderById(id);
		if (order == null || PAID.contains(order.getState()))
			return false;
		// Any requested state is written, not only a cancelling one; the result tells whether the
		// saved order ends up in that state.
		return String.valueOf(state).equals(
				saveState(order, String.valueOf(state)).getState());
	}

	@Override
	public Integer deleteOrderDetail(int id) {
		// Deletes the line without refreshing the order totals, unlike
		// delOrderdetailUpdateOrderById.
		if (getObjectById(ZcTbOrderDetail.class, id) == null)
			return 0;
		return deleteObjectById(ZcTbOrderDetail.class, id);
	}

	@Override
	public Integer delOrderdetailUpdateOrderById(int id) {
		ZcTbOrderDetail dtl = (ZcTbOrderDetail) getObjectById(
				ZcTbOrderDetail.class, id);
		if (dtl == null)
			return 0;
		globalAllDaoImpl.deleteObject(dtl);
		// The deleted object still holds its orderId in memory, and that id is used to recompute
		// the totals.
		refreshOrder(dtl.getOrderId());
		return 1;
	}

	@Override
	public ZcTbMaster doChargeCash(int accId, String tc, int cashType,
			String cashNo, double amount, String remark) {
		// Unlike payOrder, amount keeps its sign, and no order id is linked.
		return doOperate.doTran(accId, tc, cashType, amount, null, cashNo,
				remark, null);
	}

	@Override
	public int executeUpdateOrderDetailList(int orderState, int orderId) {
		// The bulk HQL update bypasses any loaded entities and returns the number of rows changed.
		return hibernateTemplate.bulkUpdate(
				"update ZcTbOrderDetail set state=? where orderId=?",
				String.valueOf(orderState), orderId);
	}

	@Override
	public int doDeleteOrderByid(int id) {
		ZcTbOrder order = getOrderById(id);
		if (order == null)
			return 0;
		// The details go first so that no detail row is left pointing at a deleted order.
		hibernateTemplate.bulkUpdate("delete from ZcTbOrderDetail where orderId=?", id);
		return globalAllDaoImpl.deleteObject(order);
	}

	@Override
	public int doDelteOrderByids(String ids) {
		int cnt = 0;
		// ids such as "3, 7" are split on commas and trimmed. An empty or non-numeric piece throws
		// NumberFormatException, and the count includes only orders that existed.
		for (String id : ids.split(","))
			cnt += doDeleteOrderByid(Integer.parseInt(id.trim()));
		return cnt;
	}

	/**
	 * 购物车的每个商品加一件到订单 id 的明细（同一商品累加数量），按客户类型 customerType 定价，再更新订单合计。
	 */
	@Override
	public boolean addProductInShopCart(int id, int customerType,
			List<ZcTbProduct> lst) {
		ZcTbOrder order = getOrderById(id);
		boolean added = false;
		if (order == null || lst == null)
			return false;
		for (ZcTbProduct p : lst) {
			ZcTbProduct product = (ZcTbProduct) getObjectById(ZcTbProduct.class, p.getId());
			if (product == null)
				continue;
			// If several lines hold this product, only the first is used.
			List lines = hibernateTemplate.find(
					"from ZcTbOrderDetail where orderId=? and productId=?", id,
					product.getId());
			ZcTbOrderDetail dtl = new ZcTbOrderDetail();
			if (lines.isEmpty()) {
				dtl.setOrderId(id);
				dtl.setAccId(order.getAccId());
				dtl.setProductId(product.getId());
				dtl.setProductName(product.getName());
				// A new line starts at qty 0 so that the shared increment below makes it 1.
				dtl.setQty(0);
				dtl.setState(order.getState());
			} else
				dtl = (ZcTbOrderDetail) lines.get(0);
			Double price = getProductDiscoutByCustomerType(customerType, product);
			dtl.setPrice(price);
			dtl.setQty(dtl.getQty() + 1);
			// The whole line is repriced at the current price: a line of qty 2 at price 10 becomes
			// qty 3 with amount 30.
			dtl.setAmount(price == null ? 0 : price * dtl.getQty());
			addOrUpdateOrderDetail(dtl);
			added = true;
		}
		// This runs even when no product was found, so the totals are still rewritten from the
		// details.
		refreshOrder(id);
		return added;
	}

	/**
	 * 按明细重算订单的数量和金额
	 */
	private void refreshOrder(Integer orderId) {
		ZcTbOrder order = (ZcTbOrder) getObjectById(ZcTbOrder.class, orderId);
		if (order == null)
			return;
		// The sums are null when the order has no details, and these become qty 0 and amount 0.
		Object[] sum = (Object[]) hibernateTemplate.find(
				"select sum(qty), sum(amount) from ZcTbOrderDetail where orderId=?",
				orderId).get(0);
		order.setQty(sum[0] == null ? 0 : ((Number) sum[0]).intValue());
		order.setAmount(sum[1] == null ? 0 : ((Number) sum[1]).doubleValue());
		updateObject(order);
	}

	/**
	 * 改订单状态，到了新的一步时发邮件
	 */
	private ZcTbOrder saveState(ZcTbOrder order, String state) {
		// This is decided before setState changes the order; a null state is still written but
		// never mails.
		boolean step = state != null && !state.equals(order.getState());
		order.setState(state);
		order = (ZcTbOrder) updateObject(order);
		if (step)
			sendOrderMail(order);
		return order;
	}

	/**
	 * 订单状态 1..5 对应邮件 MAIL_ORDER1..5，发给下单客户（有 EMAIL 时），和注册邮件一样在单独的线程里发。
	 */
	private void sendOrderMail(final ZcTbOrder order) {
		// Only states "1" to "5" have a mail; for example, state "3" sends MAIL_ORDER3.
		if (!STEPS.contains(order.getState()) || order.getAccId() == null)
			return;
		final ZcTbCustomer customer = (ZcTbCustomer) getObjectById(
				ZcTbCustomer.class, order.getAccId());
		if (customer == null || customer.getEmail() == null)
			return;
		// Sending runs on its own thread so the caller does not wait, and any exception there is
		// caught and dropped.
		Thread mailThread = new Thread() {
			@Override
			public void run() {
				try {
					new MailSend("MAIL_ORDER" + order.getState(), customer,
							order).sendDbMail();
				} catch (Exception e) {
				}
			}
		};
		mailThread.start();
	}
}
