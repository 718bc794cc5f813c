package org.teltelix.service.impl;

import cn._100666.reg.reg.services.sms.SmsServiceServiceLocator;

import java.util.List;

import org.teltelix.client.pojos.ZcTbSms;
import org.teltelix.service.ISmsService;
import org.springframework.stereotype.Service;

@Service
public class SmsServiceImpl extends BaseServiceImpl implements ISmsService {

	@Override
	public ZcTbSms saveSms(ZcTbSms pojo) {
		// A null id marks a new message; any id means an update.
		if (pojo.getId() == null) {
			return (ZcTbSms) saveObject(pojo);
		} else {
			return (ZcTbSms) updateObject(pojo);
		}
	}

	/**
	 * 先在短信网关删除，返回网关的应答“已删除的ID;信息”
	 */
	@Override
	public String deleteSmsByIds(String ids) {
		try {
			// ids goes to the gateway as given, and its reply is returned unchanged.
			return new SmsServiceServiceLocator().getsms().doDeleteSmsInfo(ids);
		} catch (Exception e) {
			e.printStackTrace();
			// nothing was deleted at the gateway, so no local row may go either
			return ";" + e.getMessage();
		}
	}

	@Override
	public List<ZcTbSms> getList() {
		return getList(ZcTbSms.class);
	}

	/**
	 * A null state counts as unsent, because state<>? alone never matches null.
	 */
	@Override
	public List<ZcTbSms> getUnSendList() {
		// 状态为"1"的短信已发送
		return find("from ZcTbSms where state is null or state<>? order by id",
				new String[] { "1" });
	}
}
