package org.teltelix.dao;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;

/**
 * Generic Hibernate data access shared by all entities; ids are Integer keys.
 */
public interface IGlobalAllDao {

	public Object getObjectById(Class theClass,Integer theId);

	public List getListObject(String hql);
	
	/**
	 * Runs native SQL; paging is applied only when both firstResult and maxResult are non-null.
	 */
	public List getListObjectBySql(final String sqlStr,Integer firstResult,Integer maxResult);
	
	/**
	 * Both paging arguments must be non-null to page; otherwise all matches are returned.
	 */
	public List getListObjectByPaginationAndCriteria(final DetachedCriteria criteria,Integer startIndex,Integer pageSize);
	
	public List find(final String queryString, final String[] values);

	/**
	 * Expects an HQL query whose first row is a single count value; values are bound to its ? in
	 * order.
	 */
	public Integer getTotalCount(final String sqlStr, String... values);
	
	/**
	 * Native SQL expected to return a single numeric value.
	 */
	public Integer getTotalCountBySql(final String sqlStr);

	public Object addObject(Object theObject);

	public Object updateObject(Object theObject);

	/**
	 * Always returns 1 regardless of rows affected.
	 */
	public Integer deleteObject(Object theObject);

	public Integer deleteObjectById(Class theClass,Integer theId);
	

	public List getListObjectByPagination(Class theClass,Integer startIndex, Integer pageSize);
	
	/**
	 * sql is a raw SQL restriction fragment; order must be non-null.
	 */
	public List getListObjectByPagination(Class theClass,String sql,Integer startIndex, Integer pageSize,String order,String orderBy);
	
	public List getListObjectByPagination(Class theClass,Integer startIndex, Integer pageSize,final Map searchKeyMap);

	/**
	 * Filters by exact equality on every map entry before sorting; order must be non-null.
	 */
	public List getListObjectByPaginationAndSort(Class theClass,Integer startIndex, Integer pageSize,final Map searchKeyMap,String order,String orderBy);

	/**
	 * 运行指定的SQL语句
	 * @return Integer 改变的记录数
	 */
	public Integer excuteUpdateBySql(final String sqlStr);
}
