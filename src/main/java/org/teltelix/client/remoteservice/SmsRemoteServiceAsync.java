/*
 * Callback form of SmsRemoteService. Each call returns at once, and the server's result is later
 * passed to the given AsyncCallback: a page, a saved record, an Integer count or a String.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import org.teltelix.client.pojos.ZcTbSms;

public interface SmsRemoteServiceAsync {
	void getListSmsByPaging(PagingLoadConfig config,
			AsyncCallback<PagingLoadResult<ZcTbSms>> asyncCallback);
	void saveSms(ZcTbSms newSms, AsyncCallback<ZcTbSms> asyncCallback);
	void getSmsById(int id, AsyncCallback<ZcTbSms> asyncCallback);
	void deleteSmsByIds(String ids, AsyncCallback<Integer> asyncCallback);
	void deleteSmsRemoteByIds(String ids, AsyncCallback<String> asyncCallback);
	void getSmsInfo(String type, String message, AsyncCallback<String> asyncCallback);
}
