/*
 * Stores SMS records, deletes them by an id string, and lists all or only unsent records.
 */
package org.teltelix.service;

import java.util.List;

import org.teltelix.client.pojos.ZcTbSms;

public interface ISmsService {
	public ZcTbSms saveSms(ZcTbSms pojo);

	public String deleteSmsByIds(String ids);

	public List<ZcTbSms> getList();
	
	public List<ZcTbSms> getUnSendList();
}
