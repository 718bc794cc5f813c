/*
 * A servlet context listener that, once the web application starts, runs a background thread which
 * every four seconds pushes locally unsent SMS records to a remote SMS web service and saves the
 * records the service reports back. startSynchroSms gets the unsent list from the service
 * registered as "smsServiceImpl" and copies each record into the web service's own ZcTbSms type.
 * It sends them all in one call, then parses each returned string into a local ZcTbSms and saves
 * it. contextInitialized reads the "SynchroSmsTime" init parameter and starts the thread, and
 * contextDestroyed interrupts the thread and waits for it. A Thread can be started only once, so
 * each instance can be initialized only once.
 */
package org.teltelix.utools;

import cn._100666.reg.reg.services.sms.SmsService;
import cn._100666.reg.reg.services.sms.SmsServiceServiceLocator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.teltelix.client.pojos.ZcTbSms;
import org.teltelix.dao.Global;
import org.teltelix.service.ISmsService;

/**
 * 同步短信服务器到本地系统
 */
public class SmsListener implements ServletContextListener {
	// 得到servlet的ServletContextEvent
	protected ServletContextEvent sce = null;
	/**
	 * When the one-argument constructor set this, contextInitialized reads the init parameter from
	 * it instead of from the event's context.
	 */
	protected ServletContext servletContext = null;
	String syncTime = "";

	public SmsListener() {

	}

	public SmsListener(ServletContext sc) {
		this.servletContext = sc;
	}

	// 线程：定时同步未发送的短信
	private Thread synchroThread = new Thread() {
		// Each pass sleeps first, so the first sync runs about four seconds after start. An
		// interrupt during the sleep ends the thread, while any other exception is swallowed so
		// that one failed pass does not stop the polling.
		public void run() {
			while (!isInterrupted()) {
				try {
					Thread.sleep(4000L);
					startSynchroSms();
				} catch (InterruptedException ex) {
					return;
				} catch (Exception ex) {
				}
			}
		}
	};

	/**
	 * 同步短信
	 */
	public void startSynchroSms() {
		try {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ISmsService smsService = (ISmsService) Global.getInstance()
					.getService("smsServiceImpl");

			// A null or empty list returns before the web service is contacted.
			List unsendList = smsService.getUnSendList();
			if (unsendList == null || unsendList.size() <= 0)
				return;

			SmsServiceServiceLocator loc = new SmsServiceServiceLocator();
			SmsService serv = loc.getsms();

			Object[] wsSmsList = new Object[unsendList.size()];
			for (int i = 0; i < unsendList.size(); i++) {
				ZcTbSms unsent = (ZcTbSms) unsendList.get(i);
				cn.orderx.webservice.ZcTbSms wsSms = new cn.orderx.webservice.ZcTbSms();

				wsSms.setSmsid(unsent.getId());
				wsSms.setAcc(unsent.getAcc());
				// A null balance or count is sent as 0 and a null sender as "", so the web service
				// object gets no nulls in these fields.
				wsSms.setBal(unsent.getBal() == null ? 0 : unsent.getBal());
				wsSms.setContent(unsent.getContent());
				wsSms.setCnt(unsent.getCnt() == null ? 0 : unsent.getCnt());
				wsSms.setPass(unsent.getPass());
				wsSms.setReceiver(unsent.getReceiver());
				wsSms.setState(unsent.getState());
				wsSms.setSender(unsent.getSender() == null ? "" : unsent.getSender());
				Calendar sendTime = Calendar.getInstance();
				// A message without a send time is sent now.
				sendTime.setTime(unsent.getSendTime() == null ? new Date() : unsent.getSendTime());
				wsSms.setSendTime(sendTime);
				wsSmsList[i] = wsSms;
			}

			Object[] returnObjs = serv.doSynchroSmsInfo(wsSmsList);
			if (returnObjs.length > 0) {// 将本地数据库的值为通知云平台的LOG进行更新
				for (Object obj : returnObjs) {
					// A reply that cannot be read is skipped; the later ones are still saved.
					try {
						System.err.println("object=" + obj.toString());
						// Each reply has the form "status_fields". Only status "1" is saved. The
						// fields are split on ',' and read by position 0 to 10; the pieces of a content
						// value containing ',' are joined back first.
						String[] returnInfos = obj.toString().split("_", 2);
						if ("1".equals(returnInfos[0])) {
							String smsInfo = returnInfos[1];
							List<String> fields = new ArrayList<String>(Arrays.asList(smsInfo.split(",", -1)));
							// Example: with 12 fields where content "hi,there" was split into "hi"
							// and "there", one pass sets field 2 to "hi,there" and removes field
							// 3, leaving the 11 expected fields.
							while (fields.size() > 11) {
								fields.set(2, fields.get(2) + "," + fields.remove(3));
							}
							String[] values = fields.toArray(new String[0]);
							ZcTbSms sms = new ZcTbSms();
							// A parseInt, parseDouble or date parse failure throws here and is
							// caught by the per-reply handler, so that reply is not saved.
							sms.setId(Integer.parseInt(values[0]));
							sms.setReceiver(values[1]);
							sms.setContent(values[2]);
							// An empty time field leaves the time unset.
							if (values[3].length() > 0) {
								Date time = sdf.parse(values[3]);
								System.err.println("SendTime=" + values[3] + ",format="
										+ sdf.format(time));
								sms.setSendTime(time);
							}
							// Position 4 is never read, and the state is always stored as "1".
							sms.setState("1");
							sms.setAcc(values[5]);
							sms.setPass(values[6]);
							sms.setSender(values[7]);

							sms.setCnt(Integer.parseInt(values[8]));
							if (values[9].length() > 0) {
								Date time = sdf.parse(values[9]);

								System.err.println("RecvTime=" + values[9]
										+ ",format=" + sdf.format(time));
								sms.setRecvTime(time);
							}
							sms.setBal(Double.parseDouble(values[10]));

							smsService.saveSms(sms);

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void contextInitialized(ServletContextEvent sce) {
		// 初始化，保存servletContext
		this.sce = sce;
		syncTime = this.servletContext == null ? this.sce.getServletContext()
				.getInitParameter("SynchroSmsTime") : this.servletContext
						.getInitParameter("SynchroSmsTime");
		// The thread is started only after syncTime has been read.
		synchroThread.start();
	}

	/**
	 * web应用关闭时的动作
	 * 
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent sce) {
		// The thread ends after the synchronisation in progress, if any, has finished.
		synchroThread.interrupt();
		try {
			// join blocks shutdown until the thread has left its loop.
			synchroThread.join();
		} catch (InterruptedException e) {
		}
	}

}
