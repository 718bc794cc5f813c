/*
 * Mirrors MenberRemoteService for client calls. Each method takes the same arguments plus an
 * AsyncCallback and returns void. The server's reply arrives later in onSuccess, or the error in
 * onFailure.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import org.teltelix.client.pojos.SystemMsg;
import org.teltelix.client.pojos.TbMenber;

public interface MenberRemoteServiceAsync {

	void getListMenbers(PagingLoadConfig config,
			AsyncCallback<PagingLoadResult<TbMenber>> asyncCallback);

	void saveMenber(TbMenber menber, AsyncCallback<TbMenber> asyncCallback);

	void getSysteMsg(Integer userId,
			AsyncCallback<List<SystemMsg>> asyncCallback);

	void getListAll(AsyncCallback<List<TbMenber>> asyncCallback);
}
