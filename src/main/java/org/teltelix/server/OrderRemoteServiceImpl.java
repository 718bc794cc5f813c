/*
 * Serves the order remote calls from the GXT client, mostly by forwarding each call to an order
 * service or a general data service. Each service is looked up by bean name on first use and kept
 * in a field. The one method with its own logic is the paged order search. It builds an HQL count
 * query with a positional value list and, alongside it, a Hibernate Criteria with the same filters
 * for the page of rows, then joins the count and the page into one paging result. The two filter
 * sets must stay in step or the total will not match the rows.
 */
package org.teltelix.server;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbOrderDetail;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.client.remoteservice.OrderRemoteService;
import org.teltelix.service.IGlobalService;
import org.teltelix.service.IOrderService;

public class OrderRemoteServiceImpl extends MyBaseRemoteServiceServlet
		implements OrderRemoteService {

	// 获得 接口实现的实例
	private IOrderService ios;
	private IGlobalService igs;

	/**
	 * 功能：获得通用接口实现类的实例
	 */
	private IGlobalService getGlobalServiceInstance() {
		// Looked up on the first call and reused for the life of this servlet instance; every
		// general-purpose call below (counts, paging, load and delete by id) goes through here.
		if (igs == null) {
			igs = (IGlobalService) getServiceImpl("baseServiceImpl");
		}
		return igs;
	}

	/**
	 * 功能:获得接口服务的实例
	 */
	private IOrderService getOrderServiceInstance() {
		// Same lazy lookup as the general service, for the order-specific bean that most methods
		// here simply forward to.
		if (ios == null) {
			ios = (IOrderService) getServiceImpl("orderServiceImpl");
		}
		return ios;
	}

	// 关键字出现在五个字段中的任一个，分别是HQL与SQL中的写法；HQL中的数字字段按字符串比较
	private static final String HQL_KEYWORDS = " (str(id) like ? or str(accId) like ? or accNo1 like ? or accNo2 like ? or remark like ?)";
	// HQL中时间段的两端由字符串转为时间
	private static final String HQL_TIMES = " sendTime between cast(? as timestamp) and cast(? as timestamp)";
	/**
	 * Column-name twin of HQL_KEYWORDS for the Criteria SQL fragment; its five ? take the same
	 * five like values, so both strings must keep the same number of placeholders.
	 */
	private static final String SQL_KEYWORDS = " (id like ? or acc_id like ? or acc_no1 like ? or acc_no2 like ? or remark like ?)";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#getListOrderStateByPaging
	 * (com.extjs.gxt.ui.client.data.PagingLoadConfig)
	 */
	@Override
	public PagingLoadResult<ZcTbOrder> getListOrderStateByPaging(
			PagingLoadConfig config) {
		int myTotalCount = 0;

		List<ZcTbOrder> lst = null;
		// The config carries the client's filters: an empty state means any state, and keywords or
		// timeslot are null when unused.
		String orderState = (String) config.get("state");
		String keywords = (String) config.get("keywords");
		String timeSlot = (String) config.get("timeslot");
		// Wrapped for a contains match, so keyword ab becomes %ab%; it is only bound in branches
		// where keywords is non-null.
		String like = "%" + keywords + "%";
		// 统计语句中?的值，按出现的顺序
		List<String> values = new ArrayList<String>();
		DetachedCriteria criteria = DetachedCriteria
				.forClass(ZcTbOrder.class);
		// Newest orders first; only the page query is ordered, the count needs none.
		criteria.addOrder(Order.desc("sendTime"));
		// The 1=1 lets every filter below be appended the same way, with a leading and.
		String sqlStr = "select count(*) from ZcTbOrder where 1=1 ";

		// Four branches cover which of keywords and time slot are present, each split again on
		// whether a state is chosen; in each one the values list must follow the ? order of
		// sqlStr, which can differ from the Criteria's own binding order.
		if (keywords != null && timeSlot != null) {
			// 有关键字和时间段不为空时
			String[] timeArray = timeSlot.split("/");
			// The slot is expected as start/end: a slot A/B becomes A 00:00:00 to B 23:59:59 so
			// both end days are covered whole, and a slot without a slash fails at timeArray[1].
			String from = timeArray[0] + " 00:00:00";
			String to = timeArray[1] + " 23:59:59";
			if (!"".equals(orderState)) {
				// Here the HQL order is state, times, keywords, so values lists state, from, to
				// and then five likes, while the Criteria fragment binds the five likes before
				// from and to.
				sqlStr += " and state=? and" + HQL_TIMES + " and" + HQL_KEYWORDS;
				values.addAll(Arrays.asList(orderState, from, to, like, like, like, like, like));
				criteria.add(Expression.eq("state", orderState));
				criteria.add(sqlWithValues(SQL_KEYWORDS + " and send_time between ? and ?",
						like, like, like, like, like, from, to));
			} else {
				// Without a state the HQL puts keywords before times, so the values come in the
				// reverse order of the branch above.
				sqlStr += " and" + HQL_KEYWORDS + " and" + HQL_TIMES;
				values.addAll(Arrays.asList(like, like, like, like, like, from, to));
				criteria.add(sqlWithValues(SQL_KEYWORDS + " and send_time between ? and ?",
						like, like, like, like, like, from, to));
			}
		} else if (keywords != null && timeSlot == null) {

			if (!"".equals(orderState)) {
				sqlStr += " and state=? and" + HQL_KEYWORDS;
				values.addAll(Arrays.asList(orderState, like, like, like, like, like));
				criteria.add(Expression.eq("state", orderState));
				criteria.add(sqlWithValues(SQL_KEYWORDS, like, like, like, like, like));
			} else {
				sqlStr += " and" + HQL_KEYWORDS;
				values.addAll(Arrays.asList(like, like, like, like, like));
				criteria.add(sqlWithValues(SQL_KEYWORDS, like, like, like, like, like));
			}
		} else if (keywords == null && timeSlot != null) {
			String[] timeArray = timeSlot.split("/");
			String from = timeArray[0] + " 00:00:00";
			String to = timeArray[1] + " 23:59:59";
			if (!"".equals(orderState)) {
				sqlStr += " and state=? and" + HQL_TIMES;
				values.addAll(Arrays.asList(orderState, from, to));
				criteria.add(Expression.eq("state", orderState));
				criteria.add(sqlWithValues(" send_time between ? and ?", from, to));
			} else {
				sqlStr += " and" + HQL_TIMES;
				values.addAll(Arrays.asList(from, to));
				criteria.add(sqlWithValues(" send_time between ? and ?", from, to));
			}
		} else {
			// With neither keywords nor a slot only the state narrows the result; an empty state
			// leaves both queries unfiltered.
			if (!"".equals(orderState)) {
				sqlStr += " and state=?";
				values.add(orderState);
				criteria.add(Expression.eq("state", orderState));
			}
		}

		// The total counts every matching order, not just this page; it goes into the result with
		// the offset so the client paging bar can work out the number of pages.
		myTotalCount = getGlobalServiceInstance().getTotalCountBySql(sqlStr,
				values.toArray(new String[0]));
		lst = getGlobalServiceInstance()
				.getListObjectByPaginationAndCriteria(criteria,
						config.getOffset(), config.getLimit());
		return new BasePagingLoadResult<ZcTbOrder>(lst, config.getOffset(),
				myTotalCount);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#getListOforderDetailByAccNoAndState
	 * (int, int)
	 */
	@Override
	public List<ZcTbOrderDetail> getListOforderDetailByAccNoAndState(
			int accNo, int state) {
		return getOrderServiceInstance().getListOforderDetailByAccNoAndState(
				accNo, state);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#addOrUpdateOrderDetail
	 * (org.teltelix.client.pojos.ZcTbOrderDetail)
	 */
	@Override
	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail orderDetail) {
		return getOrderServiceInstance()
				.addOrUpdateOrderDetail(orderDetail);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.OrderRemoteService#addOrUpdateOrder
	 * (org.teltelix.client.pojos.ZcTbOrder)
	 */
	@Override
	public ZcTbOrder addOrUpdateOrder(ZcTbOrder order) {
		return getOrderServiceInstance().addOrUpdateOrder(order);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#executeUpdateOrderDetailList
	 * (int, int)
	 */
	@Override
	public int executeUpdateOrderDetailList(int orderState, int orderId) {
		return getOrderServiceInstance().executeUpdateOrderDetailList(orderState,
				orderId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#executeDeleteOrderDetailById
	 * (int)
	 */
	@Override
	public Integer executeDeleteOrderDetailById(int orderDetailId) {
		// Deletes the detail row straight through the general service by id, unlike
		// delOrderdetailUpdateOrderById, which goes through the order service.
		return getGlobalServiceInstance().deleteObjectById(ZcTbOrderDetail.class,
				orderDetailId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.OrderRemoteService#doPayOrder(int, int,
	 * int)
	 */
	@Override
	public ZcTbOrder doPayOrder(int orderId, int paySort, int bankNo) {
		return getOrderServiceInstance().payOrder(orderId,paySort,bankNo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.OrderRemoteService#getOrderById(int)
	 */
	@Override
	public ZcTbOrder getOrderById(int orderId) {
		return (ZcTbOrder) getGlobalServiceInstance().getObjectById(
				ZcTbOrder.class, orderId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#getListOforderDetailById
	 * (int)
	 */
	@Override
	public List<ZcTbOrderDetail> getListOforderDetailById(int orderid) {
		return getOrderServiceInstance().getListOfOrderDetailByOrderId(orderid);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.OrderRemoteService#executeDeleteOrderById
	 * (int)
	 */
	@Override
	public Integer executeDeleteOrderById(int orderId) {
		return getOrderServiceInstance().doDeleteOrderByid(orderId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#executeDeleteOrderByIds
	 * (java.lang.String)
	 */
	@Override
	public Integer executeDeleteOrderByIds(String theOrderId) {
		// The ids arrive as a single string and are passed on unparsed.
		return getOrderServiceInstance().doDelteOrderByids(theOrderId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.OrderRemoteService#doChangeOrderStateById
	 * (int, java.lang.String)
	 */
	@Override
	public Integer doChangeOrderStateById(int theOrderId, String theOrderState) {
		return getOrderServiceInstance().doChangeOrderStateById(theOrderId,
				theOrderState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#doChangeOrderStateByIdAndRemark
	 * (int, int, java.lang.String, java.lang.String)
	 */
	@Override
	public Integer doChangeOrderStateByIdAndRemark(int theOrderId,
			int theOrderState, String theRemark, String cause) {
		return getOrderServiceInstance().doChangeOrderStateAndRemarkById(
				theOrderId, theOrderState, theRemark, cause);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.OrderRemoteService#
	 * getListOforderDetailByAccNoAndStateAndProdctId(int, int, int)
	 */
	@Override
	public List<ZcTbOrderDetail> getListOforderDetailByAccNoAndStateAndProdctId(
			int accNo, int state, int productId) {
		return getOrderServiceInstance()
				.getListOforderDetailByAccNoAndStateAndProductId(accNo, state,
						productId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#doChangeOrderRemarkById
	 * (int, int, java.lang.String)
	 */
	@Override
	public Integer doChangeOrderRemarkById(int theOrderId, int accNo2,
			String theRemark) {
		return getOrderServiceInstance().doChangeOrderRemarkById(theOrderId,
				accNo2, theRemark);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.teltelix.client.remoteservice.OrderRemoteService#delOrderdetailUpdateOrderById
	 * (int)
	 */
	@Override
	public Integer delOrderdetailUpdateOrderById(int orderDetailId) {
		return getOrderServiceInstance().delOrderdetailUpdateOrderById(
				orderDetailId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.OrderRemoteService#addProductInShopCart
	 * (int, int, java.util.List)
	 */
	@Override
	public boolean addProductInShopCart(int theOrderId, int customerType,
			List<ZcTbProduct> products) {
		return getOrderServiceInstance().addProductInShopCart(theOrderId,
				customerType, products);
	}

}
