/*
 * Declares the synchronous GWT RPC contract for orders, their detail lines and a shopping cart,
 * bound to the relative path "order.gxt". Its methods fetch, save, pay for and delete orders and
 * details, and change an order's state or remark. Most updates and deletions answer with a number
 * rather than an object. The nested Util gives the client one shared async proxy.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbOrderDetail;
import org.teltelix.client.pojos.ZcTbProduct;

@RemoteServiceRelativePath("order.gxt")
public interface OrderRemoteService extends RemoteService {
	List<ZcTbOrderDetail> getListOforderDetailByAccNoAndState(int openId,int state);
	PagingLoadResult<ZcTbOrder> getListOrderStateByPaging(PagingLoadConfig config);
	List<ZcTbOrderDetail> getListOforderDetailById(int orderId);
	ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail detail);
	Integer doChangeOrderStateById(int orderId, String state);
	Integer doChangeOrderStateByIdAndRemark(int orderId, int state,
			String remark, String cause);
	Integer doChangeOrderRemarkById(int orderId, int state, String remark);
	ZcTbOrder addOrUpdateOrder(ZcTbOrder newOrder);
	ZcTbOrder getOrderById(int orderId);
	/**
	 * Returns a primitive int, so the async counterpart receives it boxed as an Integer.
	 */
	int executeUpdateOrderDetailList(int id, int productCount);
	Integer executeDeleteOrderDetailById(int id);
	Integer delOrderdetailUpdateOrderById(int orderId);
	Integer executeDeleteOrderById(int orderId);
	Integer executeDeleteOrderByIds(String ids);
	ZcTbOrder doPayOrder(int orderId, int type, int farId);
	boolean addProductInShopCart(int openId, int userId,
			List<ZcTbProduct> cartList);
	List<ZcTbOrderDetail> getListOforderDetailByAccNoAndStateAndProdctId(
			int openId, int state, int prodctId);
	public static class Util {
		private static OrderRemoteServiceAsync instance;

		/**
		 * Creates the proxy lazily on first use and returns that same instance on every later
		 * call.
		 */
		public static OrderRemoteServiceAsync getInstance() {
			if (instance == null)
				instance = GWT.create(OrderRemoteService.class);
			return instance;
		}
	}
}
