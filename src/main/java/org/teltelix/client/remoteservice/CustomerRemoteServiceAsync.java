/*
 * Gives browser code the callback form of every call declared in CustomerRemoteService. Each
 * method returns immediately, and the result or the failure arrives later through the
 * AsyncCallback passed last. GWT pairs each method here with the synchronous one of the same name
 * and parameter list, so declaration order does not matter, but names and parameter types must
 * match exactly. Primitive and void return types in the synchronous interface become wrapper types
 * in the callback, such as int to Integer, boolean to Boolean and void to Void.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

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

public interface CustomerRemoteServiceAsync {


	/**
	 * Results of calls made back to back may arrive in any order, so code that needs one result
	 * before the next call must make that call from inside the first callback.
	 */
	void getListCustomerByPaging(PagingLoadConfig baseConfig,
			AsyncCallback<PagingLoadResult<ZcTbCustomer>> callback);

	void getListOperateByPaging(PagingLoadConfig loadConfig,
			AsyncCallback<PagingLoadResult<ZcTbOperate>> callback);

	void getListOrderByPaging(PagingLoadConfig loadConfig,
			AsyncCallback<PagingLoadResult<ZcTbOrder>> callback);

	void saveCustomer(ZcTbCustomer customer,
			AsyncCallback<ZcTbCustomer> callback);

	void deleteCustomerById(Integer id, AsyncCallback<Integer> callback);

	void deleteCustomerByIds(String accIds, AsyncCallback<Integer> callback);

	void getCustomerById(int id, AsyncCallback<ZcTbCustomer> callback);

	/**
	 * The overloads of getListTranByPaging are told apart by their parameter lists; this one adds
	 * the raw Map that the synchronous version takes.
	 */
	void getListTranByPaging(PagingLoadConfig loadConfig, Map map,
			AsyncCallback<PagingLoadResult<ZcTbTran>> callback);

	void getListTranByPaging(PagingLoadConfig loadConfig,
			AsyncCallback<PagingLoadResult<ZcTbTran>> callback);

	void getListOrderDetailByPaging(PagingLoadConfig loadConfig,
			AsyncCallback<PagingLoadResult<ZcTbOrderDetail>> callback);

	void getMasterByAccIdAndTc(int accId, String tc,
			AsyncCallback<ZcTbMaster> callback);

	void getListMasterByAccId(int accId,
			AsyncCallback<List<ZcTbMaster>> callback);

	void doOperate(ZcTbOperate operate, AsyncCallback<ZcTbOperate> callback);

	void getListCustomerByAdmin(String accId,
			AsyncCallback<List<ZcTbCustomer>> callback);

	void getListEmployeeByPaging(PagingLoadConfig baseConfig,
			AsyncCallback<PagingLoadResult<ZcTbCustomer>> callback);

	void getCustomerByAccNo(String accNo,
			AsyncCallback<ZcTbCustomer> callback);

	/**
	 * This is the two-argument doLogin; the three-argument overload further down adds tc, and each
	 * maps to its own synchronous method.
	 */
	void doLogin(String accNo, String pwd,
			AsyncCallback<ZcTbCustomer> callback);

	void getListByPaging(PagingLoadConfig loadConfig,
			AsyncCallback<PagingLoadResult<ZcTbTran>> callback);

	/**
	 * The parameter is named comId here and accId in the synchronous interface; GWT matches by
	 * type only, so the name difference has no effect.
	 */
	void getAdminCount(int comId, AsyncCallback<Integer> callback);

	void getCustomerCountByUserTypeAndComId(int comId,
			AsyncCallback<Map<String, Integer>> callback);

	/**
	 * getTotalEmployeeCount returns int on the server, and the value is delivered here as an
	 * Integer.
	 */
	void getTotalEmployeeCount(AsyncCallback<Integer> callback);

	void getTotalCount(String size, AsyncCallback<Integer> callback);

	void doCheckAccNoIsUseed(String accNo, Integer id,
			AsyncCallback<Boolean> callback);

	void getListCustomerByBigAdmin(String accId,
			AsyncCallback<List<ZcTbCustomer>> callback);

	void doChangePwd(int id, String password,
			AsyncCallback<Boolean> callback);

	/**
	 * doCheck returns nothing, so the callback receives null on success and only signals
	 * completion or failure.
	 */
	void doCheck(String code, AsyncCallback<Void> callback);

	void doChangeNewCarById(int id, String state,
			AsyncCallback<Boolean> callback);

	void doChangeEndDateById(int id, String endDate,
			AsyncCallback<Boolean> callback);

	void doChangeStateById(int id, String state,
			AsyncCallback<Boolean> callback);

	void getAdminExplorerTotalCountData(
			AsyncCallback<Map<String, String>> callback);

	void saveBbsThread(ZcTbBbsThread bbsThread,
			AsyncCallback<ZcTbBbsThread> callback);

	void getListBbsThreadByPaging(PagingLoadConfig baseConfig,
			AsyncCallback<PagingLoadResult<ZcTbBbsThread>> callback);

	void deleteBbsThreadById(String ids, AsyncCallback<Integer> callback);

	void saveBbs(ZcTbBbs bbs, AsyncCallback<ZcTbBbs> callback);

	void changeBbsThreadStateById(int id, String state,
			AsyncCallback<Integer> callback);

	void getListMyBbsThreadByPaging(PagingLoadConfig baseConfig,
			AsyncCallback<PagingLoadResult<ZcTbBbsThread>> callback);

	void getListNewsByPaging(PagingLoadConfig baseConfig,
			AsyncCallback<PagingLoadResult<ZcTbNews>> callback);

	void saveNews(ZcTbNews news, AsyncCallback<ZcTbNews> callback);

	void deleteNewsById(String ids, AsyncCallback<Integer> callback);

	void getTopNewsList(int count, AsyncCallback<List<ZcTbNews>> callback);

	void doLogin(String accNo, String pwd, String tc,
			AsyncCallback<ZcTbCustomer> callback);

	void getListDealerByPaging(PagingLoadConfig baseConfig,
			AsyncCallback<PagingLoadResult<ZcTbCustomer>> callback);

	void doGetPwdByAccnoAndEmail(String accNo, String email,
			AsyncCallback<Integer> callback);

	/**
	 * setValueToSession likewise completes with a null Void value.
	 */
	void setValueToSession(Map data,
			AsyncCallback<Void> callback);

	void getSessionObjectByKey(String key, AsyncCallback<String> callback);

	void getProvinceTreeData(ZcTbType zcTbType,
			AsyncCallback<List<ZcTbType>> callback);

	void updateNewsState(String id, String state,
			AsyncCallback<Boolean> callback);

	void updateNewsLabel(String id, String label,
			AsyncCallback<Boolean> callback);
}
