/*
 * Implements IClient by forwarding queries, pagination and counts to the injected IGlobalAllDao,
 * in the same way as BaseServiceImpl's read helpers. Its only write adds one to a news row's click
 * count.
 */
package org.teltelix.service.impl;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.dao.IGlobalAllDao;
import org.teltelix.service.IClient;
import org.springframework.stereotype.Service;

@Service
public class Client implements IClient {
	/**
	 * Spring injects this DAO, and every method here uses it, so it must be wired before any call.
	 */
	@Resource
	public IGlobalAllDao globalAllDaoImpl;

	/**
	 * 获取指定类的所有对象列表
	 * 
	 * @param myClass
	 * @return
	 */
	@Override
	public List getList(Class myClass) {
		// The simple class name is used as the HQL entity name, for example "from ZcTbDict".
		return globalAllDaoImpl.getListObject("from " + myClass.getSimpleName());
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getList(String sqlStr) {
		return globalAllDaoImpl.getListObject(sqlStr);
	}

	/**
	 * get object use hql
	 * 
	 * @param queryString
	 * @param values
	 * @return
	 */
	@Override
	public List find(String queryString, String[] values) {
		return globalAllDaoImpl.find(queryString, values);
	}

	/**
	 * 分页对象列表
	 * 
	 * @param myClass
	 *            对象类
	 * @param startIndex
	 *            起始索引
	 * @param pageSize
	 *            每页行数
	 * @return List
	 */
	@Override
	public List getListByPagination(Class myClass, Integer startIndex,
			Integer pageSize) {
		return globalAllDaoImpl.getListObjectByPagination(myClass, startIndex,
				pageSize);
	}

	/**
	 * 按ID查询
	 * 
	 * @param myClass
	 * @param id
	 * @return
	 */
	@Override
	public Object getObjectById(Class myClass, Integer id) {
		return globalAllDaoImpl.getObjectById(myClass, id);
	}

	/**
	 * 统计记录数
	 * 
	 * @param myClass
	 * @return 记录行数
	 */
	@Override
	public Integer getTotalCount(Class myClass) {
		return globalAllDaoImpl.getTotalCount("select count(*) from "
				+ myClass.getSimpleName());
	}

	@Override
	public Integer getTotalCountBySql(String sql) {
		// Unlike BaseServiceImpl's version, this passes no bind values, so sql must be complete as
		// written.
		return globalAllDaoImpl.getTotalCount(sql);
	}

	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc) {
		// IClient does not declare this method. It returns the first master row with this accId
		// and the bound tc, or null when there is none.
		String sqlStr = "from ZcTbMaster m where m.accId=" + accId
				+ " and m.tc=?";
		List list = find(sqlStr, new String[] { tc });
		if (list != null && !list.isEmpty())
			return (ZcTbMaster) list.get(0);
		else
			return null;
	}

	@Override
	public List getListObjectByPaginationAndCriteria(DetachedCriteria criteria,
			Integer startIndex, Integer pageSize) {
		return globalAllDaoImpl.getListObjectByPaginationAndCriteria(criteria,
				startIndex, pageSize);
	}

	@Override
	public Integer getTotalCountBySqlStr(String sqlString) {
		return globalAllDaoImpl.getTotalCountBySql(sqlString);
	}

	@Override
	public List getListObjectBySql(String sqlStr, Integer firstResult,
			Integer maxResult) {
		return globalAllDaoImpl
				.getListObjectBySql(sqlStr, firstResult, maxResult);
	}

	@Override
	public int updateNewsClickById(int theId) {
		// This targets the table name ZC_TB_NEWS and inlines theId, so theId 12 gives "update
		// ZC_TB_NEWS set click=click+1 where id=12". The method returns whatever the DAO's
		// excuteUpdateBySql reports.
		String sqlStr="update ZC_TB_NEWS set click=click+1 where id="+theId;
		return globalAllDaoImpl.excuteUpdateBySql(sqlStr);
	}
}
