package org.teltelix.service;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;

/**
 * Global
 * 
 */
public interface IGlobalService {
	/**
	 * 获取指定类的所有对象列表
	 * 
	 * @param myClass
	 * @return
	 */
	public List getList(Class myClass);

	/**
	 * The string is run as given, so any values in it are not bound as parameters.
	 */
	public List getList(String sqlStr);

	/**
	 * get object use hql
	 * 
	 * @param queryString
	 * @param values
	 * @return
	 */
	public List find(String queryString, String[] values);

	/**
	 * 
	 * 分页对象列表
	 * 
	 * @param myClass
	 * @param startIndex
	 * @param pageSize
	 * @return
	 */
	public List getListByPagination(Class myClass, Integer startIndex,
			Integer pageSize);

	/**
	 * 数据字典对象列表
	 * 
	 * @param param
	 *            数据字典
	 * @return
	 */
	public List getListOfDict(String param);

	/**
	 * 按类统计全表的记录数(分页)
	 * 
	 * @param myClass
	 * @return
	 */
	public Integer getTotalCount(Class myClass);

	/**
	 * 按hql语句统计全表的记录数(分页)
	 * 
	 * @param sql
	 * @param values 按顺序绑定到语句中的?
	 * @return
	 */
	public Integer getTotalCountBySql(String sql, String... values);

	/**
	 * Kept apart from getTotalCountBySql because the two reach different DAO counting methods.
	 */
	public Integer getTotalCountBySqlStr(String sqlString);

	/**
	 * 按ID普通类查询
	 * 
	 * @param myClass
	 * @return
	 */
	public Object getObjectById(Class myClass, Integer id);

	/**
	 * 保存对象
	 * 
	 * @param pojo
	 * @return
	 */
	public Object saveObject(Object pojo);

	/**
	 * 更新
	 * 
	 * @param pojo
	 * @return
	 */
	public Object updateObject(Object pojo);

	/**
	 * 按类删除对象
	 * 
	 * @param myClass
	 * @param id
	 * @return
	 */
	public Integer deleteObjectById(Class myClass, Integer id);

	/**
	 * ids is a comma-separated list such as "3,7,9"; each part must parse as an Integer.
	 */
	public Integer deleteListObject(Class myClass, String ids);

	/**
	 * Returns the DAO's result for the update statement.
	 */
	public Integer excuteUpdateBySql(String sqlStr);
	
	/**
	 * searchKeyMap narrows the page to rows matching its entries.
	 */
	public List getListByPagination(Class myClass, Integer startIndex, 
			Integer pageSize, Map searchKeyMap) ;
	
	/**
	 * order and orderBy are handed to the DAO unchanged.
	 */
	List getListObjectByPagination(Class c,String sql,Integer startIndex,
			Integer pageSize,String order,String orderBy);
	
	List getListObjectByPaginationAndSort(Class c, Integer startIndex,
			Integer pageSize, Map searchKeyMap, String order, String orderBy);
	
	List getListObjectByPaginationAndCriteria(DetachedCriteria criteria,
			Integer startIndex, Integer pageSize);

	/**
	 * firstResult is the zero-based row offset and maxResult the row limit.
	 */
	public List getListObjectBySql(String sqlStr, Integer firstResult,
			Integer maxResult);

}
