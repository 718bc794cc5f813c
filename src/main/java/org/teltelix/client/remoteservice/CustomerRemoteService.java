/*
 * Declares the synchronous side of a GWT RPC contract for customers, transactions, orders, forum
 * threads, news and session values. The server servlet implements these methods, while browser
 * code calls the matching CustomerRemoteServiceAsync through Util.getInstance and receives results
 * in callbacks. Every parameter and return type, including the PagingLoadResult lists and the Map
 * arguments, must be serializable by GWT RPC. doLogin and getListTranByPaging are overloaded, and
 * each overload needs its own async counterpart with the same parameter list plus a trailing
 * callback.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Map;

import org.teltelix.client.pojos.ZcTbBbs;
import org.teltelix.client.pojos.ZcTbBbsThread;
import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbNews;
import org.teltelix.client.pojos.ZcTbOperate;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbOrderDetail;
import org.teltelix.client.pojos.ZcTbTran;
import org.teltelix.client.pojos.ZcTbType;

/**
 * The generated proxy posts to the module base URL plus customer.gxt, so the server's servlet
 * mapping must use that same path for calls to arrive.
 */
@RemoteServiceRelativePath("customer.gxt")
public interface CustomerRemoteService extends RemoteService {
	/**
	 * 分页获得经销商列表
	 */
	public PagingLoadResult<ZcTbCustomer> getListDealerByPaging(
			final PagingLoadConfig baseConfig);
	
	/**
	 * 获得３级树结构省市可以数据
	 */
	public List<ZcTbType> getProvinceTreeData(ZcTbType zcTbType);

	/**
	 * 分页获得用户列表数据
	 */
	public PagingLoadResult<ZcTbCustomer> getListCustomerByPaging(
			final PagingLoadConfig baseConfig);

	/**
	 * 分页获得管理员列表数据
	 */
	public PagingLoadResult<ZcTbCustomer> getListEmployeeByPaging(
			final PagingLoadConfig baseConfig);

	/**
	 * 获得管理员总记录数
	 */
	public int getTotalEmployeeCount();

	/**
	 * 保存用户信息
	 */
	public ZcTbCustomer saveCustomer(final ZcTbCustomer customer);

	/**
	 * 根据ｉｄ来获得用户信息
	 */
	public ZcTbCustomer getCustomerById(final int id);

	/**
	 * 根据accNo来获得对像
	 */
	public ZcTbCustomer getCustomerByAccNo(String accNo);

	/**
	 * 判断用户名是否被用
	 */
	public boolean doCheckAccNoIsUseed(final String accNo, Integer id);

	/**
	 * 更改密码
	 */
	public boolean doChangePwd(final int id, final String password);

	/**
	 * 获得用户密码
	 */
	public Integer doGetPwdByAccnoAndEmail(final String accNo, final String email);

	/**
	 * 登陆
	 * 
	 * @param accNo
	 * @param pwd
	 */
	public ZcTbCustomer doLogin(String accNo, String pwd);

	/**
	 * 登陆
	 */
	public ZcTbCustomer doLogin(String accNo, String pwd, String tc);

	/**
	 * 分页获得用户流水
	 * 
	 * @param map
	 */
	public PagingLoadResult<ZcTbTran> getListTranByPaging(
			PagingLoadConfig loadConfig, Map map);

	/**
	 * 删除用户
	 */
	public Integer deleteCustomerById(final Integer id);

	/**
	 * 根据id数组删除用户
	 */
	public Integer deleteCustomerByIds(final String accIds);

	/**
	 * 根据accId和tc来获得挂单的信息
	 */
	public ZcTbMaster getMasterByAccIdAndTc(final int accId, final String tc);

	/**
	 * 根据用户id获得挂单列表数据
	 */
	public List<ZcTbMaster> getListMasterByAccId(final int accId);

	/**
	 * 经销商新增金额
	 */
	public ZcTbOperate doOperate(ZcTbOperate operate);

	/**
	 * 更改新车启用状态
	 */
	public boolean doChangeNewCarById(int id, String state);

	/**
	 * 更改到期日期
	 */
	public boolean doChangeEndDateById(int id, String endDate);

	/**
	 * 更改状态
	 */
	public boolean doChangeStateById(final int id, final String state);

	/**
	 * 管理员可以看到用户列表数据
	 */
	public List<ZcTbCustomer> getListCustomerByAdmin(String accId);

	/**
	 * 管理员可以看到用户列表数据
	 */
	public List<ZcTbCustomer> getListCustomerByBigAdmin(String accId);

	/**
	 * 获得管理员的数量
	 */
	public int getAdminCount(int accId);

	/**
	 * 根据用户类型获得用户数量
	 */
	public Map<String, Integer> getCustomerCountByUserTypeAndComId(int comId);

	/**
	 * 分页获得操作明细列表数据
	 */
	public PagingLoadResult<ZcTbOperate> getListOperateByPaging(
			PagingLoadConfig loadConfig);

	/**
	 * 分页获得会员的订单
	 */
	public PagingLoadResult<ZcTbOrder> getListOrderByPaging(
			PagingLoadConfig loadConfig);

	/**
	 * 分页获得经销商的交易
	 */
	public PagingLoadResult<ZcTbTran> getListByPaging(
			PagingLoadConfig loadConfig);

	/**
	 * 分页获得会员的流水
	 */
	public PagingLoadResult<ZcTbTran> getListTranByPaging(
			PagingLoadConfig loadConfig);

	/**
	 * 分页获得报单
	 * 
	 * @param loadConfig
	 */
	public PagingLoadResult<ZcTbOrderDetail> getListOrderDetailByPaging(
			PagingLoadConfig loadConfig);

	/**
	 * 保存主题
	 */
	public ZcTbBbsThread saveBbsThread(final ZcTbBbsThread bbsThread);

	/**
	 * 保存回复
	 */
	public ZcTbBbs saveBbs(final ZcTbBbs bbs);

	/**
	 * 改变主题状态
	 */
	public Integer changeBbsThreadStateById(final int id, final String state);

	/**
	 * 分页获得主题列表数据
	 */
	public PagingLoadResult<ZcTbBbsThread> getListBbsThreadByPaging(
			final PagingLoadConfig baseConfig);

	/**
	 * 分页获得我的主题列表数据
	 */
	public PagingLoadResult<ZcTbBbsThread> getListMyBbsThreadByPaging(
			final PagingLoadConfig baseConfig);

	/**
	 * 根据id数组删除主题
	 */
	public Integer deleteBbsThreadById(final String ids);

	/**
	 * 分页获得新闻列表
	 */
	public PagingLoadResult<ZcTbNews> getListNewsByPaging(
			final PagingLoadConfig baseConfig);

	/**
	 * 保存新闻
	 */
	public ZcTbNews saveNews(final ZcTbNews news);

	/**
	 * 根据id删除新闻
	 */
	public Integer deleteNewsById(final String ids);

	/**
	 * 更改新闻状态
	 */
	public boolean updateNewsState(String id, String state);

	/**
	 * 设置新闻焦点
	 */
	public boolean updateNewsLabel(final String id, final String label);

	/**
	 * 获得置顶新闻列表
	 */
	public List<ZcTbNews> getTopNewsList(final int count);

	/**
	 * 设置值到session中
	 */
	public void setValueToSession(Map data);

	/**
	 * 根据key获得对应的值
	 */
	public String getSessionObjectByKey(final String key);

	/**
	 * 保存对像到session中
	 */
	public void doCheck(final String code);

	/**
	 * 获得总记录数
	 */
	public int getTotalCount(String size);
	
	/**
	 * 获得管理员页面总数据统计结果
	 */
	public Map<String, String> getAdminExplorerTotalCountData();
	
	/**
	 * Utility/Convenience class.
	 * Use CustomerRemoteService.Util.getInstance() to access static instance of CustomerRemoteServiceAsync
	 */
	public static class Util {
		/**
		 * Static field on a nested class of the interface, created lazily and then reused for the
		 * life of the page, so every caller shares one proxy instance.
		 */
		private static CustomerRemoteServiceAsync instance;

		/**
		 * Client code runs on the browser's single JavaScript thread, so this check-then-assign
		 * cannot race and needs no locking.
		 */
		public static CustomerRemoteServiceAsync getInstance() {
			// Null only on the first call; afterwards the cached proxy is returned without another
			// GWT.create.
			if (instance == null) {
				// GWT.create asks the compiler to generate a proxy for this interface, and that
				// proxy implements CustomerRemoteServiceAsync, which is why the cast succeeds.
				// Generation works only if every method here has a correctly shaped async twin.
				instance = (CustomerRemoteServiceAsync)GWT.create( CustomerRemoteService.class ); 
			}
			return instance;
		}
	}
}
