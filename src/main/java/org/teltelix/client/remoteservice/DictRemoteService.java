/*
 * Declares the synchronous GWT RPC contract for favorites, attributes, cities, dictionary entries
 * and database backup files, implemented by the servlet mapped at dict.gxt. Browser code reaches
 * it through the DictRemoteServiceAsync proxy returned by Util.getInstance. getTotalCount is
 * overloaded, with and without a masterDictId argument, so the async interface needs a
 * callback-taking counterpart for each of the two.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

import org.teltelix.client.pojos.FileMode;
import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbCity;
import org.teltelix.client.pojos.ZcTbDict;
import org.teltelix.client.pojos.ZcTbType;

/**
 * The proxy sends requests to the module base URL plus dict.gxt, which must match the server's
 * servlet mapping.
 */
@RemoteServiceRelativePath("dict.gxt")
public interface DictRemoteService extends RemoteService {
	/**
	 * 分页获得收藏夹列表数据
	 */
	public PagingLoadResult<ZcTbAttr> getListFavoriteByPaging(final PagingLoadConfig baseConfig);
	
	/**
	 * 获得收藏夹列表数据
	 */
	public List<ZcTbAttr> getListFavoriteByOpeId(String opeId);
	
	/**
	 * 获得系统级别的收藏夹列表数据
	 */
	public List<ZcTbAttr> getListSystemFavorite();
	
	/**
	 * 删除收藏夹列表数据
	 */
	public int deleteFavoriteByIds(String ids);
	
	/**
	 * 分页获得新闻理财数据
	 */
	public PagingLoadResult<ZcTbAttr> getListAttrByPaging(final PagingLoadConfig baseConfig);
	
	/**
	 * 保存新闻，理财信息
	 */
	public ZcTbAttr saveAttr(ZcTbAttr attr);
	
	/**
	 * 保存新闻，理财信息
	 */
	public String SaveAttrList(List<ZcTbAttr> list);
	
	/**
	 * 根据id来进行查询
	 */
	public ZcTbAttr getAttrInfo(String id);
	
	
	/**
	 * 根据attrids来获得相对应的AttrList
	 */
	public List<ZcTbAttr> getAttrInfoList(String attrIds);
	
	/**
	 * 获得新闻分类的ZcTbType类型列列表数据
	 */
	public List<ZcTbType> getChildrenNewsType(ZcTbType zcTbType);
	
	/**
	 * 获得城市列表数据
	 */
	public List<ZcTbCity> getListOfCity();
	
	/**
	 * 根据参数来过滤数据，例如:ｐ1
	 */
	public List<ZcTbDict> getListByParam(String param);
	
	
	/**
	 * 根据sql语句来查询
	 */
	public List<ZcTbDict> getListBySql(String sql);
	
	/**
	 * 根据provinceId来获得城市列表数据
	 */
	public List<ZcTbCity> getCityListByProvinceId(final String provinceId);

	/**
	 * 分页获得字典参数列表数据
	 */
	public PagingLoadResult<ZcTbDict> getListDictByPaging(final PagingLoadConfig baseConfig);

	/**
	 * 获得总记录数
	 */
	public Integer getTotalCount();
	
	/**
	 * 根据对应的条件来获得主查询的总记录数
	 */
	public Integer getTotalCount(String masterDictId);
	
	/**
	 * 保存字典信息
	 */
	public ZcTbDict saveDict(ZcTbDict dict);
	
	/**
	 * 根据id数组删除字典
	 */
	public Integer deleteDictByIds(final String ids);
	
	/**
	 * 根据symbol和value来获得相对应的值
	 */
	public ZcTbDict getDictBySymbolAndValue(String symbol,String value);
	
	/**
	 * 获得数据库备份数据列表
	 */
	public List<FileMode> getListForDBBack();
	
	/**
	 * 备份数据库
	 */
	public Boolean doBackupDb();
	
	/**
	 * 初始化数据库
	 */
	public Boolean doInitDb();
	
	/**
	 * 数据库恢复
	 */
	public Boolean doRestoreDb(String restoreFile);
	
	/**
	 * 根据name来删除相对应的文件
	 */
	public Boolean deleteDbByNames(String names);

	/**
	 * Utility/Convenience class.
	 * Use DictRemoteService.Util.getInstance() to access static instance of DictRemoteServiceAsync
	 */
	public static class Util {
		/**
		 * Cached after the first call so all client code shares one proxy.
		 */
		private static DictRemoteServiceAsync instance;

		public static DictRemoteServiceAsync getInstance() {
			if (instance == null) {
				// GWT.create generates a proxy from DictRemoteService that implements
				// DictRemoteServiceAsync, hence the cast. The null check above runs on the single
				// browser thread, so no locking is needed.
				instance = (DictRemoteServiceAsync)GWT.create( DictRemoteService.class ); 
			}
			return instance;
		}
	}
}
