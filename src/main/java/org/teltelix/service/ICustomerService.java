/*
 * Declares customer operations: saving a customer, finding its master fund record and transactions
 * by account id and tc, running a deposit or withdrawal operation, and counting customers by
 * company and user type.
 */
package org.teltelix.service;

import java.util.List;

import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbOperate;
import org.teltelix.client.pojos.ZcTbTran;

/**
 * 客户
 * 
 */
public interface ICustomerService {

	public ZcTbCustomer addOrUpdateCustomer(ZcTbCustomer pojo);

	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc);

	public List<ZcTbTran> getTranByAccIdAndTc(int accId, String tc);

	/**
	 * 操作出入金
	 * 
	 * @param cs
	 * @return
	 */
	ZcTbOperate doOperate(ZcTbOperate cs);

	public int getCustomerCountByComIdAndUserTypeValue(int comId,
			String userType);
}
