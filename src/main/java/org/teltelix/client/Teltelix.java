/*
 * Runs when the GWT module loads and asks each of six remote-service Util holders for its instance
 * in a fixed order, throwing away every returned value.
 */
package org.teltelix.client;

import com.google.gwt.core.client.EntryPoint;

import org.teltelix.client.remoteservice.CustomerRemoteService;
import org.teltelix.client.remoteservice.DictRemoteService;
import org.teltelix.client.remoteservice.MenberRemoteService;
import org.teltelix.client.remoteservice.OrderRemoteService;
import org.teltelix.client.remoteservice.ProductRemoteService;
import org.teltelix.client.remoteservice.SmsRemoteService;

/**
 * 客户端入口：创建各服务的异步代理
 */
public class Teltelix implements EntryPoint {

	public void onModuleLoad() {
		// Nothing keeps these instances, so only the effects of the getInstance calls themselves
		// remain.
		CustomerRemoteService.Util.getInstance();
		DictRemoteService.Util.getInstance();
		MenberRemoteService.Util.getInstance();
		OrderRemoteService.Util.getInstance();
		ProductRemoteService.Util.getInstance();
		SmsRemoteService.Util.getInstance();
	}
}
