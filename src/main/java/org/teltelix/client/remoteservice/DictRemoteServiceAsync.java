/*
 * Declares the callback-style client view of a dictionary service. Each method sends its arguments
 * to the server and returns at once. The reply or error later reaches the supplied AsyncCallback.
 * Besides dictionary entries, it covers attributes, favourites, cities, child types, and database
 * backup, restore and initialisation. Paging methods take a GXT PagingLoadConfig and answer with
 * one page wrapped in a PagingLoadResult.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import org.teltelix.client.pojos.FileMode;
import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbCity;
import org.teltelix.client.pojos.ZcTbDict;
import org.teltelix.client.pojos.ZcTbType;

public interface DictRemoteServiceAsync {
	void getListByParam(String type,
			AsyncCallback<List<ZcTbDict>> asyncCallback);

	/**
	 * The config carries the offset and page size. The result holds that page together with the
	 * total row count for the pager.
	 */
	void getListDictByPaging(PagingLoadConfig config,
			AsyncCallback<PagingLoadResult<ZcTbDict>> asyncCallback);

	/**
	 * Overloaded by the variant that takes a String parameter, and callers pick one by argument
	 * count.
	 */
	void getTotalCount(AsyncCallback<Integer> asyncCallback);

	void saveDict(ZcTbDict dict,
			AsyncCallback<ZcTbDict> asyncCallback);

	void deleteDictByIds(String ids, AsyncCallback<Integer> asyncCallback);

	void getTotalCount(String param, AsyncCallback<Integer> asyncCallback);

	void getDictBySymbolAndValue(String symbol, String value,
			AsyncCallback<ZcTbDict> asyncCallback);

	void getListForDBBack(AsyncCallback<List<FileMode>> asyncCallback);

	void getListBySql(String sql, AsyncCallback<List<ZcTbDict>> asyncCallback);

	void getCityListByProvinceId(String provinceId,
			AsyncCallback<List<ZcTbCity>> asyncCallback);

	void getListAttrByPaging(PagingLoadConfig config,
			AsyncCallback<PagingLoadResult<ZcTbAttr>> asyncCallback);

	void saveAttr(ZcTbAttr dict,
			AsyncCallback<ZcTbAttr> asyncCallback);

	/**
	 * The whole list is sent in one request, and the reply is a String rather than the saved
	 * objects.
	 */
	void SaveAttrList(List<ZcTbAttr> attrList,
			AsyncCallback<String> asyncCallback);

	void getAttrInfo(String id,
			AsyncCallback<ZcTbAttr> asyncCallback);

	void getAttrInfoList(String attrStr,
			AsyncCallback<List<ZcTbAttr>> asyncCallback);

	void getListFavoriteByPaging(PagingLoadConfig config, AsyncCallback<PagingLoadResult<ZcTbAttr>> asyncCallback);

	void deleteFavoriteByIds(String ids, AsyncCallback<Integer> asyncCallback);

	void getListFavoriteByOpeId(String userId, AsyncCallback<List<ZcTbAttr>> asyncCallback);

	void deleteDbByNames(String names, AsyncCallback<Boolean> asyncCallback);

	void doBackupDb(AsyncCallback<Boolean> asyncCallback);

	void getListSystemFavorite(AsyncCallback<List<ZcTbAttr>> asyncCallback);
	
	void doInitDb(AsyncCallback<Boolean> asyncCallback);

	void doRestoreDb(String fileName, AsyncCallback<Boolean> asyncCallback);
	
	void getChildrenNewsType(ZcTbType type,
			AsyncCallback<List<ZcTbType>> asyncCallback);

	void getListOfCity(AsyncCallback<List<ZcTbCity>> asyncCallback);
}
