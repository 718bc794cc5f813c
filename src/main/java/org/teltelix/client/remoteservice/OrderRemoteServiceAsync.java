/*
 * Callback twin of OrderRemoteService used by client code. Every method returns void at once and
 * later delivers the server's reply to the AsyncCallback. Primitive results such as int and
 * boolean arrive boxed as Integer and Boolean. Parameters keep the order of the synchronous
 * methods, with the callback always last.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbOrderDetail;
import org.teltelix.client.pojos.ZcTbProduct;

public interface OrderRemoteServiceAsync {
	void getListOforderDetailByAccNoAndState(int openId, int state,
			AsyncCallback<List<ZcTbOrderDetail>> asyncCallback);

	void addOrUpdateOrderDetail(ZcTbOrderDetail detail,
			AsyncCallback<ZcTbOrderDetail> asyncCallback);

	void addOrUpdateOrder(ZcTbOrder newOrder,
			AsyncCallback<ZcTbOrder> asyncCallback);

	void executeUpdateOrderDetailList(int id, int productCount,
			AsyncCallback<Integer> asyncCallback);

	void executeDeleteOrderDetailById(int orderId,
			AsyncCallback<Integer> asyncCallback);

	/**
	 * The three int arguments are sent as given, and the reply is the resulting order object.
	 */
	void doPayOrder(int orderId, int type, int farId,
			AsyncCallback<ZcTbOrder> asyncCallback);

	void getOrderById(int id, AsyncCallback<ZcTbOrder> asyncCallback);

	void getListOforderDetailById(int orderId,
			AsyncCallback<List<ZcTbOrderDetail>> asyncCallback);

	void executeDeleteOrderById(int orderId,
			AsyncCallback<Integer> asyncCallback);

	void doChangeOrderStateById(int orderId, String state,
			AsyncCallback<Integer> asyncCallback);

	void doChangeOrderStateByIdAndRemark(int orderId, int state,
			String remark, String changeMode,
			AsyncCallback<Integer> asyncCallback);

	/**
	 * The paging config gives the offset and limit. The result holds one page of orders plus the
	 * total for the pager.
	 */
	void getListOrderStateByPaging(PagingLoadConfig config,
			AsyncCallback<PagingLoadResult<ZcTbOrder>> asyncCallback);

	void executeDeleteOrderByIds(String ids,
			AsyncCallback<Integer> asyncCallback);

	void getListOforderDetailByAccNoAndStateAndProdctId(int openId, int state,
			int prodctId, AsyncCallback<List<ZcTbOrderDetail>> asyncCallback);

	void doChangeOrderRemarkById(int id, int state, String remark,
			AsyncCallback<Integer> asyncCallback);

	void delOrderdetailUpdateOrderById(int detalId,
			AsyncCallback<Integer> asyncCallback);

	/**
	 * The whole cart list travels in one request, and the reply is a single Boolean.
	 */
	void addProductInShopCart(int openId, int userId,
			List<ZcTbProduct> cartList,
			AsyncCallback<Boolean> asyncCallback);
}
