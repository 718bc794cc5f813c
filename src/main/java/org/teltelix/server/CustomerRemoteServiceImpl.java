/*
 * GWT RPC endpoint for customers, dealers, employees, transactions, orders, forum threads, news
 * and session values. Most queries are Hibernate DetachedCriteria built by the criteria helper and
 * run through page, list, first or count on the global service; customer writes and account
 * lookups go to the customer service instead. Both services are fetched lazily from getServiceImpl
 * and cached. page mutates the criteria it receives (counting it, clearing the projection, then
 * adding a descending id order), so each caller builds a fresh criteria per call. Customers with
 * admin 0 are users and admin 1 are employees; dealers are users whose userType is not "3".
 */
package org.teltelix.server;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.teltelix.client.pojos.ZcTbBbs;
import org.teltelix.client.pojos.ZcTbBbsThread;
import org.teltelix.client.pojos.ZcTbCity;
import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbDict;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbNews;
import org.teltelix.client.pojos.ZcTbOperate;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbOrderDetail;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.client.pojos.ZcTbTran;
import org.teltelix.client.pojos.ZcTbType;
import org.teltelix.client.remoteservice.CustomerRemoteService;
import org.teltelix.service.ICustomerService;
import org.teltelix.service.IGlobalService;

public class CustomerRemoteServiceImpl extends MyBaseRemoteServiceServlet
		implements CustomerRemoteService {

	/**
	 * Both references start null, are filled on first use and are then reused for later requests
	 * on this servlet instance.
	 */
	private IGlobalService igs;
	private ICustomerService ics;

	// 调用Spring的代理类接口
	private IGlobalService getGlobalServiceInstance() {
		if (igs == null) {
			igs = (IGlobalService) getServiceImpl("baseServiceImpl");
		}
		return igs;
	}

	private ICustomerService getCustomerServiceInstance() {
		if (ics == null) {
			ics = (ICustomerService) getServiceImpl("customerServiceImpl");
		}
		return ics;
	}

	// 条件:属性名,值,属性名,值...
	private static DetachedCriteria criteria(Class c, Object... nameValues) {
		DetachedCriteria criteria = DetachedCriteria.forClass(c);
		// Arguments are read as name, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException on the last name and a non-String name throws
		// ClassCastException. Example: criteria(ZcTbCustomer.class, "accNo", "a", "email", "b")
		// yields accNo = 'a' and email = 'b'.
		for (int i = 0; i < nameValues.length; i += 2) {
			criteria.add(Restrictions.eq((String) nameValues[i], nameValues[i + 1]));
		}
		return criteria;
	}

	// 经销商:非管理员且不是会员(ZC_TB_CUSTOMER.user_type 3)
	private static DetachedCriteria dealers() {
		// In SQL, userType <> '3' is not true for a null userType, so users with no type are not
		// counted as dealers.
		return criteria(ZcTbCustomer.class, "admin", 0).add(Restrictions.ne("userType", "3"));
	}

	private int count(DetachedCriteria criteria) {
		// The rowCount projection turns the query into a single count row; the Number cast accepts
		// whichever integer type Hibernate returns.
		List list = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(
				criteria.setProjection(Projections.rowCount()), null, null);
		// Setting the projection to null does not restore the entity result transformer, so it is
		// reset explicitly. page relies on this to reuse the same criteria for the row query,
		// which would otherwise return counts.
		criteria.setProjection(null).setResultTransformer(Criteria.ROOT_ENTITY);
		return ((Number) list.get(0)).intValue();
	}

	private List list(DetachedCriteria criteria) {
		return getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria, null, null);
	}

	private Object first(DetachedCriteria criteria) {
		List list = list(criteria);
		// Returns null when nothing matches; with several matches the row is whichever the
		// database returns first, since no order is set.
		return list.isEmpty() ? null : list.get(0);
	}

	// 分页,新的在前
	private PagingLoadResult page(DetachedCriteria criteria, PagingLoadConfig config) {
		// Counting before addOrder keeps ORDER BY out of the row-count query. Example: with 45
		// rows, offset 20 and limit 10, the page holds the 21st to 30th rows by descending id and
		// reports a total of 45.
		int totalCount = count(criteria);
		List list = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(
				criteria.addOrder(Order.desc("id")), config.getOffset(), config.getLimit());
		return new BasePagingLoadResult(list, config.getOffset(), totalCount);
	}

	private Object save(Object pojo, Integer id) {
		// A null id inserts; any other id updates.
		return id == null ? getGlobalServiceInstance().saveObject(pojo) : getGlobalServiceInstance().updateObject(pojo);
	}

	private ZcTbCustomer customer(int id) {
		return (ZcTbCustomer) getGlobalServiceInstance().getObjectById(ZcTbCustomer.class, id);
	}

	private ZcTbNews news(String id) {
		// Integer.valueOf throws NumberFormatException for a non-numeric id.
		return (ZcTbNews) getGlobalServiceInstance().getObjectById(ZcTbNews.class, Integer.valueOf(id));
	}

	private List cities(int provinceId) {
		// The id is bound as a String parameter against provinceId.
		return getGlobalServiceInstance().find("from ZcTbCity where provinceId=? order by id",
				new String[] { String.valueOf(provinceId) });
	}

	@Override
	public PagingLoadResult<ZcTbCustomer> getListDealerByPaging(PagingLoadConfig baseConfig) {
		return page(dealers(), baseConfig);
	}

	@Override
	public List<ZcTbType> getProvinceTreeData(ZcTbType zcTbType) {
		List<ZcTbType> lst = new ArrayList<ZcTbType>();
		// A null node asks for the root: a single "全国" entry with id 0 and parent 0, marked as
		// having children.
		if (zcTbType == null) {
			ZcTbType rootType = new ZcTbType(0, 0, "全国");
			rootType.setIsHaveChildren(true);
			lst.add(rootType);
			return lst;
		}
		// The children of a node are the cities whose provinceId is the node's id, so expanding
		// the root loads provinceId 0.
		for (Object obj : cities(zcTbType.getId())) {
			ZcTbCity city = (ZcTbCity) obj;
			ZcTbType type = new ZcTbType(city.getId(), zcTbType.getId(), city.getName());
			// One extra query per child decides whether it gets an expand arrow.
			type.setIsHaveChildren(!cities(city.getId()).isEmpty());
			lst.add(type);
		}
		return lst;
	}

	@Override
	public PagingLoadResult<ZcTbCustomer> getListCustomerByPaging(PagingLoadConfig baseConfig) {
		// admin 0 includes dealers as well, since dealers are a subset of these users.
		return page(criteria(ZcTbCustomer.class, "admin", 0), baseConfig);
	}

	@Override
	public PagingLoadResult<ZcTbCustomer> getListEmployeeByPaging(PagingLoadConfig baseConfig) {
		return page(criteria(ZcTbCustomer.class, "admin", 1), baseConfig);
	}

	@Override
	public int getTotalEmployeeCount() {
		return count(criteria(ZcTbCustomer.class, "admin", 1));
	}

	@Override
	public ZcTbCustomer saveCustomer(ZcTbCustomer customer) {
		return getCustomerServiceInstance().addOrUpdateCustomer(customer);
	}

	@Override
	public ZcTbCustomer getCustomerById(int id) {
		return customer(id);
	}

	@Override
	public ZcTbCustomer getCustomerByAccNo(String accNo) {
		return (ZcTbCustomer) first(criteria(ZcTbCustomer.class, "accNo", accNo));
	}

	@Override
	public boolean doCheckAccNoIsUseed(String accNo, Integer id) {
		// Passing the record's own id excludes it, so editing customer 7 without changing its
		// accNo does not report the number as taken; a null id checks every row.
		DetachedCriteria criteria = criteria(ZcTbCustomer.class, "accNo", accNo);
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return count(criteria) > 0;
	}

	@Override
	public boolean doChangePwd(int id, String password) {
		ZcTbCustomer customer = customer(id);
		if (customer == null) {
			return false;
		}
		// The password is stored exactly as given, and doLogin compares against it unchanged.
		customer.setPassword(password);
		getGlobalServiceInstance().updateObject(customer);
		return true;
	}

	// 帐号和邮箱相符时返回用户id,据此可以重设密码
	@Override
	public Integer doGetPwdByAccnoAndEmail(String accNo, String email) {
		ZcTbCustomer customer = (ZcTbCustomer) first(criteria(ZcTbCustomer.class, "accNo", accNo, "email", email));
		return customer == null ? null : customer.getId();
	}

	@Override
	public ZcTbCustomer doLogin(String accNo, String pwd) {
		// Matches the accNo and password columns exactly and returns null when no row matches.
		return (ZcTbCustomer) first(criteria(ZcTbCustomer.class, "accNo", accNo, "password", pwd));
	}

	// 还要有该币种的资金帐户
	@Override
	public ZcTbCustomer doLogin(String accNo, String pwd, String tc) {
		ZcTbCustomer customer = doLogin(accNo, pwd);
		// A failed login and a missing master for tc both give the same null.
		if (customer == null || getMasterByAccIdAndTc(customer.getId(), tc) == null) {
			return null;
		}
		return customer;
	}

	// map 的每一项都是 ZcTbTran 的属性条件
	@Override
	public PagingLoadResult<ZcTbTran> getListTranByPaging(PagingLoadConfig loadConfig, Map map) {
		// An empty map adds an empty conjunction and so lists every transaction.
		return page(DetachedCriteria.forClass(ZcTbTran.class).add(Restrictions.allEq(map)), loadConfig);
	}

	@Override
	public Integer deleteCustomerById(Integer id) {
		return getGlobalServiceInstance().deleteObjectById(ZcTbCustomer.class, id);
	}

	@Override
	public Integer deleteCustomerByIds(String accIds) {
		return getGlobalServiceInstance().deleteListObject(ZcTbCustomer.class, accIds);
	}

	@Override
	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc) {
		return getCustomerServiceInstance().getMasterByAccIdAndTc(accId, tc);
	}

	@Override
	public List<ZcTbMaster> getListMasterByAccId(int accId) {
		return list(criteria(ZcTbMaster.class, "accId", accId));
	}

	@Override
	public ZcTbOperate doOperate(ZcTbOperate operate) {
		return getCustomerServiceInstance().doOperate(operate);
	}

	@Override
	public boolean doChangeNewCarById(int id, String state) {
		ZcTbCustomer customer = customer(id);
		if (customer == null) {
			return false;
		}
		customer.setNewCar(state);
		getGlobalServiceInstance().updateObject(customer);
		return true;
	}

	@Override
	public boolean doChangeEndDateById(int id, String endDate) {
		ZcTbCustomer customer = customer(id);
		if (customer == null) {
			return false;
		}
		customer.setEndDate(endDate);
		getGlobalServiceInstance().updateObject(customer);
		return true;
	}

	@Override
	public boolean doChangeStateById(int id, String state) {
		ZcTbCustomer customer = customer(id);
		if (customer == null) {
			return false;
		}
		customer.setState(state);
		getGlobalServiceInstance().updateObject(customer);
		return true;
	}

	// 该管理员所属公司(comId)的用户
	@Override
	public List<ZcTbCustomer> getListCustomerByAdmin(String accId) {
		return list(criteria(ZcTbCustomer.class, "admin", 0, "comId", Integer.valueOf(accId)));
	}

	// 该管理员的用户,以及其下经销商的用户
	@Override
	public List<ZcTbCustomer> getListCustomerByBigAdmin(String accId) {
		// own holds the ids of every customer whose comId is this admin, whatever their admin
		// flag. Example: if admin 5 has dealer 9 with comId 5, then customer 20 with comId 9 is
		// returned along with the users whose comId is 5.
		DetachedCriteria own = criteria(ZcTbCustomer.class, "comId", Integer.valueOf(accId))
				.setProjection(Projections.property("id"));
		return list(criteria(ZcTbCustomer.class, "admin", 0).add(Restrictions.or(
				Restrictions.eq("comId", Integer.valueOf(accId)), Subqueries.propertyIn("comId", own))));
	}

	@Override
	public int getAdminCount(int accId) {
		// Counts employees (admin 1) attached to the given comId.
		return count(criteria(ZcTbCustomer.class, "admin", 1, "comId", accId));
	}

	@Override
	public Map<String, Integer> getCustomerCountByUserTypeAndComId(int comId) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Runs one count query per dictionary entry; the map key is the entry's value, so
		// duplicate values keep only the last count.
		for (Object obj : getGlobalServiceInstance().getListOfDict("ZC_TB_CUSTOMER.user_type")) {
			String userType = ((ZcTbDict) obj).getValue();
			map.put(userType, getCustomerServiceInstance().getCustomerCountByComIdAndUserTypeValue(comId, userType));
		}
		return map;
	}

	@Override
	public PagingLoadResult<ZcTbOperate> getListOperateByPaging(PagingLoadConfig loadConfig) {
		return page(DetachedCriteria.forClass(ZcTbOperate.class), loadConfig);
	}

	// loadConfig 的 accId 为会员id
	@Override
	public PagingLoadResult<ZcTbOrder> getListOrderByPaging(PagingLoadConfig loadConfig) {
		// Filters on the accId stored in the config; apart from offset and limit, no other config
		// key is read.
		return page(criteria(ZcTbOrder.class, "accId", loadConfig.get("accId")), loadConfig);
	}

	@Override
	public PagingLoadResult<ZcTbTran> getListByPaging(PagingLoadConfig loadConfig) {
		// Lists only transactions of dealer accounts, using the dealer ids as a subquery.
		return page(DetachedCriteria.forClass(ZcTbTran.class).add(
				Subqueries.propertyIn("accId", dealers().setProjection(Projections.property("id")))), loadConfig);
	}

	@Override
	public PagingLoadResult<ZcTbTran> getListTranByPaging(PagingLoadConfig loadConfig) {
		return page(criteria(ZcTbTran.class, "accId", loadConfig.get("accId")), loadConfig);
	}

	@Override
	public PagingLoadResult<ZcTbOrderDetail> getListOrderDetailByPaging(PagingLoadConfig loadConfig) {
		return page(criteria(ZcTbOrderDetail.class, "accId", loadConfig.get("accId")), loadConfig);
	}

	@Override
	public ZcTbBbsThread saveBbsThread(ZcTbBbsThread bbsThread) {
		return (ZcTbBbsThread) save(bbsThread, bbsThread.getId());
	}

	@Override
	public ZcTbBbs saveBbs(ZcTbBbs bbs) {
		return (ZcTbBbs) save(bbs, bbs.getId());
	}

	@Override
	public Integer changeBbsThreadStateById(int id, String state) {
		// Returns 0 when the thread does not exist and 1 after the update.
		ZcTbBbsThread thread = (ZcTbBbsThread) getGlobalServiceInstance().getObjectById(ZcTbBbsThread.class, id);
		if (thread == null) {
			return 0;
		}
		thread.setState(state);
		getGlobalServiceInstance().updateObject(thread);
		return 1;
	}

	@Override
	public PagingLoadResult<ZcTbBbsThread> getListBbsThreadByPaging(PagingLoadConfig baseConfig) {
		return page(DetachedCriteria.forClass(ZcTbBbsThread.class), baseConfig);
	}

	// baseConfig 的 accId 为当前用户id
	@Override
	public PagingLoadResult<ZcTbBbsThread> getListMyBbsThreadByPaging(PagingLoadConfig baseConfig) {
		return page(criteria(ZcTbBbsThread.class, "accId", baseConfig.get("accId")), baseConfig);
	}

	@Override
	public Integer deleteBbsThreadById(String ids) {
		return getGlobalServiceInstance().deleteListObject(ZcTbBbsThread.class, ids);
	}

	@Override
	public PagingLoadResult<ZcTbNews> getListNewsByPaging(PagingLoadConfig baseConfig) {
		return page(DetachedCriteria.forClass(ZcTbNews.class), baseConfig);
	}

	@Override
	public ZcTbNews saveNews(ZcTbNews news) {
		if (news.getClick() == null) {
			news.setClick(0);// 点击数从0开始累加
		}
		return (ZcTbNews) save(news, news.getId());
	}

	@Override
	public Integer deleteNewsById(String ids) {
		return getGlobalServiceInstance().deleteListObject(ZcTbNews.class, ids);
	}

	@Override
	public boolean updateNewsState(String id, String state) {
		ZcTbNews news = news(id);
		if (news == null) {
			return false;
		}
		news.setState(state);
		getGlobalServiceInstance().updateObject(news);
		return true;
	}

	@Override
	public boolean updateNewsLabel(String id, String label) {
		ZcTbNews news = news(id);
		if (news == null) {
			return false;
		}
		news.setLabel(label);
		getGlobalServiceInstance().updateObject(news);
		return true;
	}

	// 最新的 count 条新闻
	@Override
	public List<ZcTbNews> getTopNewsList(int count) {
		// Offset 0 and limit count give the newest count items by startTime, with id breaking
		// ties; no total is computed.
		return getGlobalServiceInstance().getListObjectByPaginationAndCriteria(
				DetachedCriteria.forClass(ZcTbNews.class).addOrder(Order.desc("startTime")).addOrder(Order.desc("id")), 0, count);
	}

	@Override
	public void setValueToSession(Map data) {
		for (Object key : data.keySet()) {
			// Each key is stored under String.valueOf(key), so a null key lands under "null", and
			// two keys with the same string form end with the later value.
			getHttpSession().setAttribute(String.valueOf(key), data.get(key));
		}
	}

	@Override
	public String getSessionObjectByKey(String key) {
		Object value = getHttpSession().getAttribute(key);
		// Non-string values come back through toString; an absent key gives null.
		return value == null ? null : value.toString();
	}

	// 校验码存入 session 的 checkCode
	@Override
	public void doCheck(String code) {
		// Each call replaces the previous value.
		getHttpSession().setAttribute("checkCode", code);
	}

	@Override
	public int getTotalCount(String hql) {
		return getGlobalServiceInstance().getTotalCountBySql(hql);
	}

	@Override
	public Map<String, String> getAdminExplorerTotalCountData() {
		Map<String, String> map = new HashMap<String, String>();
		// This figure counts all admin 0 rows, so dealers appear here as well as in the dealer
		// figure.
		map.put("customer", String.valueOf(count(criteria(ZcTbCustomer.class, "admin", 0))));
		map.put("dealer", String.valueOf(count(dealers())));
		map.put("employee", String.valueOf(getTotalEmployeeCount()));
		map.put("order", String.valueOf(getGlobalServiceInstance().getTotalCount(ZcTbOrder.class)));
		map.put("product", String.valueOf(getGlobalServiceInstance().getTotalCount(ZcTbProduct.class)));
		map.put("news", String.valueOf(getGlobalServiceInstance().getTotalCount(ZcTbNews.class)));
		map.put("bbs", String.valueOf(getGlobalServiceInstance().getTotalCount(ZcTbBbsThread.class)));
		return map;
	}
}
