/*
 * Serves the client's SMS remote calls by delegating to two backend services, each looked up by
 * name and cached in a field on first use. Listing, lookup, save and local delete go through the
 * generic global service on ZcTbSms. Remote delete calls the SMS service first, then deletes
 * locally the ids it reports. Account info comes from a service stub built on each call.
 */
package org.teltelix.server;

import cn._100666.reg.reg.services.sms.SmsService;
import cn._100666.reg.reg.services.sms.SmsServiceServiceLocator;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.teltelix.client.pojos.ZcTbSms;
import org.teltelix.client.remoteservice.SmsRemoteService;
import org.teltelix.service.IGlobalService;
import org.teltelix.service.ISmsService;

public class SmsRemoteServiceImpl extends MyBaseRemoteServiceServlet implements
		SmsRemoteService {

	private IGlobalService igs;
	private ISmsService sms;

	private IGlobalService getGlobalServiceInstance() {
		if (igs == null) {
			igs = (IGlobalService) getServiceImpl("baseServiceImpl");
		}
		return igs;
	}

	private ISmsService getGlobalServiceInstanceForSms() {
		if (sms == null) {
			sms = (ISmsService) getServiceImpl("smsServiceImpl");
		}
		return sms;
	}

	@Override
	public PagingLoadResult<ZcTbSms> getListSmsByPaging(PagingLoadConfig config) {
		int totalCount = 0;
		List<ZcTbSms> lst = null;
		String sqlStr = "select count(*) from ZcTbSms";
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbSms.class);
		// The count covers every ZcTbSms row with no filter, matching the unrestricted criteria,
		// so paging spans the whole table.
		totalCount = getGlobalServiceInstance().getTotalCountBySql(sqlStr);
		lst = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria, config.getOffset(),
				config.getLimit());
		// The offset is echoed back so the client can place the page; e.g. offset 20 and limit 10
		// return at most 10 rows starting at the 21st, against the full count.
		return new BasePagingLoadResult(lst, config.getOffset(), totalCount);

	}

	@Override
	public Integer deleteSmsByIds(String ids) {
		return getGlobalServiceInstance().deleteListObject(ZcTbSms.class, ids);
	}

	@Override
	public String deleteSmsRemoteByIds(String ids) {
		System.err.println("先执行远程访问然后进行本地处理...");
		String returnStr = getGlobalServiceInstanceForSms().deleteSmsByIds(ids);
		System.err.println("old=" + ids + ",new=" + returnStr);
		// The remote reply is read as two semicolon-separated parts: the first holds the ids to
		// delete locally, the second is the text handed back to the client.
		String[] strArray = returnStr.split(";");
		// An empty first part means no local rows are removed.
		if (!"".equals(strArray[0])) {
			deleteSmsByIds(strArray[0]);
		}
		return strArray[1];
	}

	@Override
	public ZcTbSms getSmsById(int id) {
		return (ZcTbSms) getGlobalServiceInstance().getObjectById(ZcTbSms.class,id);
	}

	@Override
	public ZcTbSms saveSms(ZcTbSms tbSms) {
		// A null id marks a new record to insert; any other id updates the existing row.
		if (tbSms.getId() == null) {
			return (ZcTbSms) getGlobalServiceInstance().saveObject(tbSms);
		} else {
			return (ZcTbSms) getGlobalServiceInstance().updateObject(tbSms);
		}
	}

	@Override
	public String getSmsInfo(String acc, String pass) {
		String returnStr = "";
		try {
			SmsServiceServiceLocator smsServiceServiceLocator = new SmsServiceServiceLocator();
			SmsService smsService = smsServiceServiceLocator.getsms();
			returnStr = smsService.getInfo(acc, pass);
			System.err.println("returnStr=" + returnStr);
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are not thrown to the client; they return as a string starting with ERR=
			// followed by the exception message.
			returnStr = "ERR=" + e.getMessage();
		}
		return returnStr;
	}
}
