/*
 * Saves or updates customers and makes sure each one has a master fund record for every tc value
 * listed in the dictionary under symbol 'ZC_TB_TRAN.tc'. It inherits BaseServiceImpl's generic DAO
 * helpers and hands deposit and withdrawal operations to the injected DoOperate. After each save
 * or update, addOrUpdateCustomer counts the master rows for each tc and inserts a zeroed one only
 * where the count is 0, so repeated calls add no duplicates.
 */
package org.teltelix.service.impl;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbDict;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbOperate;
import org.teltelix.client.pojos.ZcTbTran;
import org.teltelix.service.ICustomerService;
import org.teltelix.trade.opt.DoOperate;
import org.teltelix.utools.MailSend;
import org.springframework.stereotype.Service;

@Service
public class CustomerServiceImpl extends BaseServiceImpl implements
		ICustomerService {
	@Resource
	DoOperate doOperate;// 控制出入金的方法

	@Override
	public ZcTbCustomer addOrUpdateCustomer(ZcTbCustomer customer) {
		ZcTbCustomer newCustomer = null;
		// A null id marks a new customer, and any other id goes to updateObject.
		if (customer.getId() == null) {
			System.err.println("新增操作...");
			// country 字段为 "a,b" 形式，a 大于 b 时不保存
			if (customer.getCountry() != null) {
				System.out.println("新增时控制经销商，不控制员工");
				// country must hold two integers separated by a comma. For "5,3" the check 5 > 3
				// is true, so nothing is saved and null is returned, while "3,5" passes. A value
				// with no comma throws ArrayIndexOutOfBoundsException, and a value that is not a
				// number throws NumberFormatException.
				String[] tmp = customer.getCountry().split(",");
				if (Integer.parseInt(tmp[0]) > Integer.parseInt(tmp[1])) {
					return null;
				}
			}
			// country is cleared before either save, so the checked pair is never stored.
			customer.setCountry("");
			newCustomer = (ZcTbCustomer) saveObject(customer);
			if (customer.getEmail() != null) {// 如果新增客户时有EMAIL地址时，发送注册成功邮件
				// The mail is sent on its own thread, so the save does not wait for it. Any
				// exception is caught inside run and never reaches the caller.
				Thread mailThread = new Thread() {
					@Override
					public void run() {
						String ret = "";
						try {
							MailSend mailSend = new MailSend("MAIL_REGIN", customer,
									null);
							ret = mailSend.sendDbMail();
						} catch (Exception e) {
							ret = "ERR=" + e.getMessage();
						}

					}
				};
				mailThread.start();
			}
		} else {
			customer.setCountry("");
			newCustomer = (ZcTbCustomer) updateObject(customer);
		}

		// 判断主资金表的内容
		List tcList = getList("from ZcTbDict where symbol='ZC_TB_TRAN.tc'");
		Iterator iter = tcList.iterator();
		while (iter.hasNext()) {
			ZcTbDict dict = (ZcTbDict) iter.next();
			// This uses newCustomer as returned by the save or update. Its id keys both the count
			// and any new master row.
			if (getMasterCnt(newCustomer, dict.getValue()) == 0) {
				addMaster(newCustomer, dict.getValue());// 增加主资金表
			}
		}

		return newCustomer;
	}

	@Override
	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc) {
		return super.getMasterByAccIdAndTc(accId, tc);
	}

	@Override
	public List<ZcTbTran> getTranByAccIdAndTc(int accId, String tc) {
		// A null tc returns all of the account's transactions. Otherwise only rows matching the
		// bound tc are returned.
		if (tc == null)
			return getList("from ZcTbTran m where m.accId=" + accId);
		else
			return find("from ZcTbTran m where m.accId=" + accId + " and m.tc=?",
					new String[] { tc });
	}

	/**
	 * 增加主资金表
	 * 
	 * @param customer
	 * @param tc
	 */
	private void addMaster(ZcTbCustomer customer, String tc) {
		// lastTime and thisTime share one timestamp, and every amount starts at zero.
		Date now = new Date();
		ZcTbMaster master = new ZcTbMaster();
		master.setAccId(customer.getId());
		master.setTc(tc);
		master.setTt(0);
		master.setBal(0.00);
		master.setCash(0.00);
		master.setFloatcash(0.00);
		master.setInterest(0.00);
		master.setLastBal(0.00);
		master.setLastTime(now);
		master.setThisTime(now);
		master.setMargin(0.00);
		master.setMarginforuse(0.00);
		master.setOrderId(0);
		master.setProfit(0.00);
		master.setTmpcash(0.00);
		master.setTotalBal(0.00);
		// For example, id 8, accNo "A1" and tc "X" give "8|A1X|开户".
		master.setRemark(customer.getId() + "|" + customer.getAccNo() + tc
				+ "|开户");
		saveObject(master);
	}

	/**
	 * 统计主资金表记录数
	 * 
	 * @param customer
	 * @param tc
	 * @return
	 */
	private int getMasterCnt(ZcTbCustomer customer, String tc) {
		return countByHql("select count(*) from ZcTbMaster m where m.accId="
				+ customer.getId() + " and m.tc=?", new String[] { tc });
	}

	private int countByHql(String hql, String[] params) {
		List list = find(hql, params);
		// The method returns 0 when the query gives null, no rows or a null first cell. Otherwise
		// the first cell is read through Number, so a count of any numeric type becomes an int.
		if (list == null || list.isEmpty() || list.get(0) == null)
			return 0;
		return ((Number) list.get(0)).intValue();
	}

	/**
	 * 出入金
	 * 
	 * @param cs
	 * @return
	 */
	@Override
	public ZcTbOperate doOperate(ZcTbOperate cs) {
		return doOperate.doOperate(cs);
	}

	@Override
	public int getCustomerCountByComIdAndUserTypeValue(int comId,
			String userType) {
		// comId is compared as text through HQL str(), which is why it is bound as a String. Only
		// rows with admin = 0 are counted.
		return countByHql("select count(*) from ZcTbCustomer where admin = 0 and str(comId) = ? and userType = ?",
				new String[] { String.valueOf(comId), userType });
	}

}
