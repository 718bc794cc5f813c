/*
 * Generic Hibernate-backed service. Most methods forward to the injected IGlobalAllDao, and some
 * first build simple HQL from an entity's simple class name. CustomerServiceImpl and
 * DictServiceImpl extend it and call these helpers directly, so the DAO field is the only state
 * they share. On top of the forwarding it adds a dictionary lookup by symbol, a lookup of the
 * first master record for an account and tc, and a choice of product price by customer type.
 */
package org.teltelix.service.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.dao.IGlobalAllDao;
import org.teltelix.service.IGlobalService;
import org.springframework.stereotype.Service;

@Service
public class BaseServiceImpl implements IGlobalService {

	@Resource
	public IGlobalAllDao globalAllDaoImpl;

	/**
	 * 批量删除对象
	 * 
	 * @param myClass
	 *            :表对象
	 * @param ids
	 *            :ID，多个ID以“，”为分割符
	 * @return 最后一次删除的返回值
	 * 
	 */

	@Override
	public Integer deleteListObject(Class myClass, String ids) {
		// ids must hold only integers separated by commas. An empty string splits into one empty
		// element, and Integer.valueOf rejects it with NumberFormatException. For "3,7" the loop
		// deletes 3 and then 7 and returns only the result for 7.
		Integer myFlag = 0;
		String[] array = ids.split(","); // 以“，”分割
		for (int i = 0; i < array.length; i++) {
			myFlag = deleteObjectById(myClass, Integer.valueOf(array[i])); // 按ID 删除
		}
		return myFlag;
	}

	/**
	 * 按ID删除对象
	 * 
	 * @param myClass
	 * @param id
	 * @return
	 */
	@Override
	public Integer deleteObjectById(Class myClass, Integer id) {
		return globalAllDaoImpl.deleteObjectById(myClass, id);
	}

	/**
	 * 获取指定类的所有对象列表
	 * 
	 * @param myClass
	 * @return
	 */
	@Override
	public List getList(Class myClass) {
		// The entity name is the unqualified class name, so ZcTbDict.class yields "from ZcTbDict".
		// The entity must be mapped under that simple name.
		return globalAllDaoImpl.getListObject("from " + myClass.getSimpleName());
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getList(String sqlStr) {
		// The caller's HQL is passed on unchanged.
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

	@Override
	public List getListByPagination(Class c, Integer startIndex,
			Integer pageSize, Map searchKeyMap) {
		return globalAllDaoImpl.getListObjectByPagination(c, startIndex,
				pageSize, searchKeyMap);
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
		// For ZcTbDict.class this builds "select count(*) from ZcTbDict".
		return globalAllDaoImpl.getTotalCount("select count(*) from "
				+ myClass.getSimpleName());
	}

	@Override
	public Integer getTotalCountBySql(String sql, String... values) {
		// The values are passed through to the DAO in order, one for each positional parameter in
		// sql.
		return globalAllDaoImpl.getTotalCount(sql, values);
	}

	/**
	 * save pojos
	 * 
	 * @param pojo
	 */
	@Override
	public Object saveObject(Object pojo) {
		return globalAllDaoImpl.addObject(pojo);
	}

	@Override
	public Object updateObject(Object object) {
		return globalAllDaoImpl.updateObject(object);
	}

	/**
	 * 获取数据字典代码:按symbol分组
	 */
	@Override
	public List getListOfDict(String param) {
		// param is bound to the single "?" for symbol, and the rows come back sorted by value in
		// ascending order.
		String sqlString = "from ZcTbDict where symbol=? order by value asc";
		return globalAllDaoImpl.find(sqlString, new String[] { param });
	}

	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc) {
		// accId is inlined into the HQL, while tc is bound as a parameter. The method returns the
		// first row, or null when the DAO returns null or an empty list.
		String sqlStr = "from ZcTbMaster m where m.accId=" + accId
				+ " and m.tc=?";
		List list = find(sqlStr, new String[] { tc });
		if (list != null && !list.isEmpty())
			return (ZcTbMaster) list.get(0);
		else
			return null;
	}

	@Override
	public List getListObjectByPaginationAndSort(Class c, Integer startIndex,
			Integer pageSize, Map searchKeyMap, String order, String orderBy) {
		return globalAllDaoImpl.getListObjectByPaginationAndSort(c, startIndex,
				pageSize, searchKeyMap, order, orderBy);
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
	public List getListObjectByPagination(Class c,String sql,Integer startIndex, 
			Integer pageSize,String order,String orderBy) {
		return globalAllDaoImpl.getListObjectByPagination(c,sql,startIndex,pageSize,order,orderBy);
	}

	@Override
	public Integer excuteUpdateBySql(String sqlStr) {
		return globalAllDaoImpl.excuteUpdateBySql(sqlStr);
	}

	@Override
	public List getListObjectBySql(String sqlStr, Integer firstResult,
			Integer maxResult) {
		return globalAllDaoImpl.getListObjectBySql(sqlStr, firstResult, maxResult);
	}
	
	public Double getProductDiscoutByCustomerType(Integer customerType,
			ZcTbProduct tbProduct) {
		// customerType values 1 to 5 select discount1 to discount5, and any other value, such as
		// 0, falls back to the list price. Comparing with == unboxes the Integer, so a null
		// customerType throws NullPointerException. For example, 3 returns getDiscount3().
		if (customerType == 1) {
			return tbProduct.getDiscount1();
		} else if (customerType == 2) {
			return tbProduct.getDiscount2();
		} else if (customerType == 3) {
			return tbProduct.getDiscount3();
		} else if (customerType == 4) {
			return tbProduct.getDiscount4();
		} else if (customerType == 5) {
			return tbProduct.getDiscount5();
		} else
			return tbProduct.getPrice();
	}

}
