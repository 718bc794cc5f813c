/*
 * Declares the synchronous GWT RPC contract for member records at the relative path "menber", plus
 * a Util holder for its async proxy.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

import org.teltelix.client.pojos.SystemMsg;
import org.teltelix.client.pojos.TbMenber;

@RemoteServiceRelativePath("menber")
public interface MenberRemoteService extends RemoteService {
	PagingLoadResult<TbMenber> getListMenbers(PagingLoadConfig config);
	List<TbMenber> getListAll();
	TbMenber saveMenber(TbMenber menber);
	List<SystemMsg> getSysteMsg(Integer userId);
	
	public static class Util {
		private static MenberRemoteServiceAsync instance;

		/**
		 * Builds the proxy with GWT.create on the first call and returns the same one afterwards.
		 * Client code runs on a single thread, so the null check needs no locking.
		 */
		public static MenberRemoteServiceAsync getInstance() {
			if (instance == null)
				instance = GWT.create(MenberRemoteService.class);

			return instance;
		}
	}
}
