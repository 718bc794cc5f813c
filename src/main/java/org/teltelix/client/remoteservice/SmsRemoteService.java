/*
 * Declares the synchronous GWT RPC contract for SMS records at the relative path "sms.gxt". It
 * offers a paged list, save, lookup by id, and two deletions by an id string, one returning a
 * count and the other a String.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import org.teltelix.client.pojos.ZcTbSms;

@RemoteServiceRelativePath("sms.gxt")
public interface SmsRemoteService extends RemoteService {
	PagingLoadResult<ZcTbSms> getListSmsByPaging(PagingLoadConfig config);
	ZcTbSms saveSms(ZcTbSms newSms);
	ZcTbSms getSmsById(int id);
	Integer deleteSmsByIds(String ids);
	String deleteSmsRemoteByIds(String ids);
	String getSmsInfo(String params, String name);
	public static class Util {
		private static SmsRemoteServiceAsync instance;
		/**
		 * Lazily creates the async proxy once and returns it thereafter.
		 */
		public static SmsRemoteServiceAsync getInstance() {
			if (instance == null)
				instance = GWT.create(SmsRemoteService.class);
			return instance;
		}
	}
}
