package org.teltelix.service;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

/**
 * Read-only access to the shared DAO, plus one counter update, for pages that work with query
 * strings and entity classes.
 */
public interface IClient {
	public List getList(Class myClass);

	public List getList(String sqlStr);

	/**
	 * Each element of values binds one positional "?" in queryString, in order.
	 */
	public List find(String queryString, String[] values);

	public List getListByPagination(Class myClass, Integer startIndex, Integer pageSize);// 分页功能

	public Object getObjectById(Class myClass, Integer id);// 按ID普通类查询

	public Integer getTotalCount(Class myClass);// 按类统计全表的记录数(分页)

	public Integer getTotalCountBySql(String sql);// 按SQL语句统计记录数

	public List getListObjectByPaginationAndCriteria(DetachedCriteria criteria,
			Integer startIndex, Integer pageSize);

	/**
	 * Passes its string to the DAO's getTotalCountBySql, while getTotalCountBySql passes its
	 * string to getTotalCount.
	 */
	public Integer getTotalCountBySqlStr(String sqlString);

	public List getListObjectBySql(String sqlStr, Integer firstResult,
			Integer maxResult);

	/**
	 * 更新新闻的点击率
	 * 
	 * @param theId
	 * @return
	 */
	public int updateNewsClickById(int theId);
}
