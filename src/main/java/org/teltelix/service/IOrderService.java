/*
 * Declares order operations: creating and updating orders and their detail lines, changing an
 * order's state and remarks, paying, cancelling and deleting orders, charging cash to an account,
 * and filling a shopping-cart order with products.
 */
package org.teltelix.service;

import java.util.List;

import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbOrderDetail;
import org.teltelix.client.pojos.ZcTbProduct;

/**
 * 订单
 * 
 */
public interface IOrderService {

	public ZcTbOrder addOrUpdateOrder(ZcTbOrder newObject);

	/**
	 * There are two overloads. This one receives the owning order together with the detail line,
	 * and the next one receives only the detail line.
	 */
	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrder newObject,
			ZcTbOrderDetail theDtl);

	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail theDtl);

	public Integer doChangeOrderStateById(int id, String remarks);

	/**
	 * Unlike the previous method, this one sets the state and the remark in one call.
	 */
	public Integer doChangeOrderStateAndRemarkById(int id, int state,
			String tableCols, String hiddenInfo);

	public Integer doChangeOrderRemarkById(int id, int accNo2, String remark);

	public ZcTbOrder getOrderById(int orderId);

	public List getListOfOrderDetailByOrderId(int id);

	/**
	 * Both detail lookups filter on an account id and an order state. The next lookup also filters
	 * on one product id.
	 */
	public List getListOforderDetailByAccNoAndState(Integer id, Integer state);

	public List getListOforderDetailByAccNoAndStateAndProductId(Integer id,
			Integer state, int productId);

	/**
	 * 确认付款
	 * 
	 * @param theId
	 * @param paySort
	 * @param bankNo
	 * @return
	 */
	public ZcTbOrder payOrder(int theId, int paySort, int bankNo);

	public boolean cancelOrder(int id, int state);

	// 按序号删除订单明细
	public Integer deleteOrderDetail(int id);

	public Integer delOrderdetailUpdateOrderById(int id);

	/**
	 * Returns a ZcTbMaster, the fund record type that this package keys by account id and tc.
	 */
	public ZcTbMaster doChargeCash(int accId, String tc, int cashType,
			String cashNo, double amount, String remark);

	public int executeUpdateOrderDetailList(int orderState, int orderId);

	public int doDeleteOrderByid(int id);

	/**
	 * This method takes several ids in one string, while doDeleteOrderByid takes one int id.
	 */
	public int doDelteOrderByids(String ids);

	/**
	 * Adds one piece of each product of lst to order id, priced for customerType, and reports
	 * whether any was added.
	 */
	public boolean addProductInShopCart(int id, int customerType,
			List<ZcTbProduct> lst);
}
