/*
 * Hibernate-backed implementation of the shared data access interface, running every operation
 * through an injected Spring HibernateTemplate. Entity calls (persist, get, merge, delete) go
 * straight to the template. Query calls take HQL, raw SQL run inside a HibernateCallback, or
 * Criteria built per class from equality maps, SQL fragments and an optional sort. Paging applies
 * only when both startIndex and pageSize are non-null; otherwise every matching row is returned.
 */
package org.teltelix.dao.impl;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.teltelix.dao.IGlobalAllDao;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.stereotype.Repository;

/**
 * 实现公用的dao接口
 */
@Repository
public class GlobalAllDaoImpl implements IGlobalAllDao {
	
	@Resource
	private HibernateTemplate hibernateTemplate;

	@Override
	public Object addObject(Object theObject) {
		// persist attaches the passed instance itself rather than a copy, so returning it gives
		// the caller the managed object.
		this.hibernateTemplate.persist(theObject);
		return theObject;
	}

	@Override
	public Integer deleteObjectById(Class theClass, Integer theId) {
		// A missing id yields null from get: nothing is deleted and 0 is returned.
		Object object=getObjectById(theClass,theId);
		if(object==null){
			return 0;
		}
		this.hibernateTemplate.delete(object);
		return 1;
	}
	
	@Override
	public Integer deleteObject(Object theObject) {
		// Always reports 1; a failure surfaces as an exception from the template, not as 0.
		this.hibernateTemplate.delete(theObject);
		return 1;
	}

	@Override
	public List getListObject(String hql) {
		return this.hibernateTemplate.find(hql);
	}
	
	@Override
	public List find(final String queryString, final String[] values) {
		// Each value binds positionally to a ? placeholder in queryString.
		return this.hibernateTemplate.find(queryString,values);
	}

	@Override
	public List getListObjectBySql(final String sqlStr,
			final Integer firstResult, final Integer maxResult) {
		return this.hibernateTemplate.executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery sqlQuery=session.createSQLQuery(sqlStr);//执行sql语句
				// With either bound null the whole result is returned, e.g. (sql, 20, null) yields
				// all rows, not rows from 20 on.
				if(firstResult!=null && maxResult!=null){
					sqlQuery.setFirstResult(firstResult);
					sqlQuery.setMaxResults(maxResult);
				}
				// Hibernate gives one Object[] per row for multi-column SQL and a plain value per
				// row for a single column.
				return sqlQuery.list();
			}
		});
	}

	public Object getObjectById(Class theClass, Integer theId) {
		return this.hibernateTemplate.get(theClass, theId);
	}

	public Object updateObject(Object theObject) {
		// merge copies the state onto a managed instance and returns that instance, which may
		// differ from the argument, so callers should use the return value.
		return this.hibernateTemplate.merge(theObject);
	}

	@Override
	public Integer getTotalCount(String queryString, String... values) {
		// The cast passes the varargs array as the template's Object[] of positional parameters.
		List list=this.hibernateTemplate.find(queryString, (Object[]) values);

		if(list!=null){
			// The first row's value is parsed from its text, so a Long 42 becomes 42; a
			// non-numeric value throws NumberFormatException.
			return Integer.parseInt(list.get(0).toString());
		}else{
			return 0;
		}
	}

	public List getListObjectByPagination(Class theClass,Integer startIndex, Integer pageSize) {
		if(startIndex!=null && pageSize!=null){
			return this.hibernateTemplate.findByCriteria(DetachedCriteria.forClass(theClass),startIndex, pageSize);
		}else{
			return this.hibernateTemplate.findByCriteria(DetachedCriteria.forClass(theClass));
		}
	}

	// 按条件分页
	@SuppressWarnings("unchecked")
	@Override
	public List getListObjectByPagination(Class theClass,
			Integer startIndex, Integer pageSize, final Map searchKeyMap) {
		DetachedCriteria criteria = DetachedCriteria.forClass(theClass);
		if (searchKeyMap != null) {
			// allEq adds one property-equals-value restriction per map entry, e.g. {status=1,
			// type=2} keeps rows where status = 1 and type = 2.
			criteria.add(Expression.allEq(searchKeyMap));
		}
		if(startIndex!=null && pageSize!=null){
			return this.hibernateTemplate.findByCriteria(criteria,startIndex, pageSize);
		}else{
			return this.hibernateTemplate.findByCriteria(criteria);
		}
		
	}

	// 按照指定字段，排序分页查询
	@SuppressWarnings("unchecked")
	@Override
	public List getListObjectByPagination(Class theClass,String sql, Integer startIndex, Integer pageSize,
			String order, String orderBy) {
		System.out.println("in getListByPaging...");
		DetachedCriteria criteria = DetachedCriteria.forClass(theClass);
		// sql goes verbatim into the where clause, where {alias} stands for the root entity's
		// table alias.
		criteria.add(Restrictions.sqlRestriction(sql));// hibernate的sql查询
		// order is upper-cased before comparing, so "asc" or "Desc" also work; any other value
		// adds no ordering, and a null order throws NullPointerException.
		if ("ASC".equals(order.toUpperCase())) {
			criteria.addOrder(Order.asc(orderBy));
		} else if ("DESC".equals(order.toUpperCase())) {
			criteria.addOrder(Order.desc(orderBy));
		}
		if(startIndex!=null && pageSize!=null){
			return this.hibernateTemplate.findByCriteria(criteria,startIndex, pageSize);
		}else{
			return this.hibernateTemplate.findByCriteria(criteria);
		}
		

	}
	// 先按条件筛选，再按指定字段，排序分页查询
	@SuppressWarnings("unchecked")
	@Override
	public List getListObjectByPaginationAndSort(Class theClass,
			Integer startIndex, Integer pageSize, final Map searchKeyMap,String order, String orderBy) {
		DetachedCriteria criteria = DetachedCriteria.forClass(theClass);

		if (searchKeyMap != null) {
			criteria.add(Expression.allEq(searchKeyMap));
		}
		// The map filters first, then rows are sorted by orderBy under the same ASC/DESC rule as
		// the SQL-fragment overload.
		if ("ASC".equals(order.toUpperCase())) {
			criteria.addOrder(Order.asc(orderBy));
		} else if ("DESC".equals(order.toUpperCase())) {
			criteria.addOrder(Order.desc(orderBy));
		}
		if(startIndex!=null && pageSize!=null){
			return this.hibernateTemplate.findByCriteria(criteria,startIndex, pageSize);
		}else{
			return this.hibernateTemplate.findByCriteria(criteria);
		}

	}
	// 按传入的离线条件分页查询
	@Override
	public List getListObjectByPaginationAndCriteria(final DetachedCriteria criteria,
			final Integer startIndex, final Integer pageSize) {
		// The caller builds and owns criteria; it is run with whatever restrictions and orders
		// were added before this call.
		if(startIndex!=null && pageSize!=null){
			return this.hibernateTemplate.findByCriteria(criteria,startIndex, pageSize);
		}else{
			return this.hibernateTemplate.findByCriteria(criteria);
		}
	}

	@Override
	public Integer getTotalCountBySql(final String queryString) {
		// The driver may return the count as an Integer, Long, BigInteger or BigDecimal; no row
		// gives null.
		return (Integer) this.hibernateTemplate.execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery query = session.createSQLQuery(queryString);
				Number count = (Number) query.uniqueResult();
				return count == null ? null : count.intValue();
			}
		});
	}

	@Override
	public Integer excuteUpdateBySql(final String sqlStr) {
		return (Integer) this.hibernateTemplate.execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery query = session.createSQLQuery(sqlStr);
				// executeUpdate returns the affected row count as the Integer the cast expects;
				// native SQL bypasses the session, so entities already loaded are not refreshed.
				return query.executeUpdate();
			}
		});
	}
	
}
