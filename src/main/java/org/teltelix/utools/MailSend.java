package org.teltelix.utools;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.dao.Global;
import org.teltelix.service.impl.DictServiceImpl;

/**
 * Each instance keeps its own settings, mail type, customer and order, so concurrent sends do not
 * see each other's values.
 */
public class MailSend {
	private String smtpHost = "smtp.sina.com";
	private String smtpUser = "mailer@mail.example";
	private String smtpPassword = "CHANGE_ME";
	private String fromAddress = "mailer<mailer@mail.example>";
	private String toAddress = "recipient@mail.example";
	private String smtpAuth = "true";
	private String bccAddresses[] = new String[] { "bcc1@mail.example",
			"bcc2@mail.example" };
	private String contentType = "text/html; charset=utf8";
	private static String footer = "<br><br>渠道通致力于渠道经销商及未来！ 渠道给力！得渠道者得天下！<br><br>最新优惠活动请访问渠道通官方网站<a href=http://www.portal.example target=_blank>www.portal.example</a><br><br>";// 添加的默认邮件内容
	private String header = "${user},<br>您好！订单号${order_id}已经提交,网址${URL_2}";
	private String mailType = "";
	private ZcTbCustomer customer;
	private ZcTbOrder order;

	public MailSend() {

	}

	/**
	 * Sets this instance's settings. bccAddresses may be null for no blind copy.
	 */
	public MailSend(String smtpHost, String smtpUser, String smtpPassword,
			String smtpAuth, String fromAddress, String toAddress,
			String[] bccAddresses, String header) {
		this.smtpHost = smtpHost;
		this.smtpUser = smtpUser;
		this.smtpPassword = smtpPassword;
		this.smtpAuth = smtpAuth;
		this.fromAddress = fromAddress;
		this.toAddress = toAddress;
		this.bccAddresses = bccAddresses;
		this.header = header;

		// The password is masked in this log line.
		System.err.println(this.smtpHost + " " + this.smtpUser + " "
				+ "******" + " " + this.smtpAuth + " "
				+ this.fromAddress + " " + this.toAddress + " "
				+ Arrays.toString(this.bccAddresses) + " " + this.header);
	}

	/**
	 * 传递进去邮件模板的key,即ZcTbAttr表中的attrKey。再通过邮件 模板key得到改邮件的发送内容。然他通过sendDbMail方法发送
	 * 邮件模板的key 接收到的客户对象，例如新人注册则为新客户，等 客户对象 订单 出库，付款，订单id 对象作为方法参数
	 */
	public MailSend(String mailType, ZcTbCustomer customer,
			ZcTbOrder order) {
		this.mailType = mailType;
		this.customer = customer;
		this.order = order;

	}

	/**
	 * 查询发送邮件配置参数
	 */
	public String sendDbMail() {
		String txt = "";
		String subject = "渠道通通知";
		// The subject keeps its default unless the type matches one of these keys. Order subjects
		// need a non-null customer and order, or they throw before the try block.
		if (this.mailType.equals("MAIL_REGIN")) {
			subject = "欢迎新客户"+this.customer.getName();
		}
		if (this.mailType.equals("MAIL_ORDER1")) {
			subject = "客户"+this.customer.getId()+" 新订单提交"+this.order.getId();
		}
		if (this.mailType.equals("MAIL_ORDER2")) {
			subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"确认信";
		}
		if (this.mailType.equals("MAIL_ORDER3")) {
			subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"收款通知";
		}
		if (this.mailType.equals("MAIL_ORDER4")) {
			subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"出库通知";
		}
		if (this.mailType.equals("MAIL_ORDER5")) {
			subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"发货通知";
		}

		try {
			DictServiceImpl service = (DictServiceImpl) Global.getInstance()
					.getService("dictServiceImpl");
			// mailType is joined straight into the query text, so it must be one of the fixed
			// template keys. A key that matches no row leaves content empty.
			List list = service
					.getList("from ZcTbAttr where attrKey in('MAIL_HOST','MAIL_USER','MAIL_PASS','MAIL_AUTH','MAIL_TO','MAIL_CC','"
							+ this.mailType + "','URL_2')");
			String content = "";
			String MAIL_HOST = "";
			String MAIL_USER = "";
			String MAIL_PASS = "";
			String MAIL_AUTH = "";
			String MAIL_TO = "";
			String MAIL_CC = "";
			String URL_2 = "";
			// Keys that are missing stay as "". A missing or blank MAIL_CC gives no bcc address.
			for (Object obj : list) {
				ZcTbAttr attr = (ZcTbAttr) obj;
				if ("MAIL_HOST".equals(attr.getAttrKey())) {
					MAIL_HOST = attr.getAttrValue();
					continue;
				}
				if ("MAIL_USER".equals(attr.getAttrKey())) {
					MAIL_USER = attr.getAttrValue();
					continue;
				}
				if ("MAIL_PASS".equals(attr.getAttrKey())) {
					MAIL_PASS = attr.getAttrValue();
					continue;
				}
				if ("MAIL_AUTH".equals(attr.getAttrKey())) {
					MAIL_AUTH = attr.getAttrValue();
					continue;
				}
				if ("MAIL_TO".equals(attr.getAttrKey())) {
					MAIL_TO = attr.getAttrValue();
					continue;
				}
				if ("MAIL_CC".equals(attr.getAttrKey())) {
					MAIL_CC = attr.getAttrValue();
					continue;
				}
				if (this.mailType.equals(attr.getAttrKey())) {
					content = attr.getAttrValue();
					continue;
				}
				if ("URL_2".equals(attr.getAttrKey())) {
					URL_2 = attr.getAttrValue();
					continue;
				}
			}
			// The customer name is HTML-escaped because the body is sent as text/html. A null name
			// makes replace throw, and the error is returned as "ERR=...".
			content = content.replace("${user}", escapeHtml(customer.getName()));
			String mailContent = content.replace("${URL_2}", URL_2);
			// ${order_id} is left as written when there is no order.
			if(this.order!=null){
				mailContent = mailContent.replace("${order_id}",  this.order.getId()+"");
			}
			// MAIL_USER is used as the sender, and MAIL_TO is read but never used. mailContent is
			// the header, so the text is left empty.
			MailSend mailSend = new MailSend(MAIL_HOST, MAIL_USER, MAIL_PASS,
					MAIL_AUTH, MAIL_USER, customer.getEmail(), MAIL_CC.trim()
							.length() == 0 ? null : MAIL_CC.split(","), mailContent);
			txt = mailSend.sendMail(subject, "");
		} catch (Exception e) {
			// Failures come back as "ERR=" plus the message and are never thrown. sendMail itself
			// returns "OK" or "ERROR".
			txt = "ERR=" + e.getMessage();
		}
		return txt;
	}

	public static void main(String[] args) {

		ZcTbCustomer customer = new ZcTbCustomer();
		ZcTbOrder order = new ZcTbOrder();
		customer.setId(1000);
		customer.setName("haha");
		customer.setEmail("customer@mail.example");
		order.setId(10000);

		MailSend mailSend = new MailSend("MAIL_REGIN", customer, order);
		System.err.println(mailSend.sendDbMail());

		mailSend = new MailSend("MAIL_ORDER5", customer, order);
		System.err.println(mailSend.sendDbMail());

	}

	public String sendMail(String subject, String text) {
		String txt = "ERROR";
		try {
			Properties props = new Properties();
			props.put("mail.smtp.host", smtpHost);
			props.put("mail.smtp.auth", smtpAuth);
			// A new Session each time, so this send's host and auth are the ones used.
			Session session = Session.getInstance(props);

			Message msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(fromAddress));
			InternetAddress toAddresses[] = new InternetAddress[1];
			toAddresses[0] = new InternetAddress(toAddress);
			msg.addRecipient(Message.RecipientType.TO, toAddresses[0]);
			msg.setSubject(subject);

			if (bccAddresses != null) {
				toAddresses = new InternetAddress[bccAddresses.length];
				for (int i = 0; i < bccAddresses.length; i++)
					toAddresses[i] = new InternetAddress(bccAddresses[i]);
				msg.setRecipients(Message.RecipientType.BCC, toAddresses);
			}

			// The body is the header, a break, the text, then the fixed footer.
			text += "<BR><BR>";
			String content = header + "<BR><BR>" + text + footer;
			Multipart mp = new MimeMultipart();

			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(content, contentType);

			mp.addBodyPart(mbp);

			msg.setContent(mp);
			msg.saveChanges();

			Transport transport = session.getTransport("smtp");
			// The host and credentials are given again here because the session properties hold no
			// user or password; the credentials only when smtpAuth is "true", since any given
			// credentials make JavaMail log in to a server that offers AUTH.
			if ("true".equals(smtpAuth))
				transport.connect(smtpHost, smtpUser, smtpPassword);
			else
				transport.connect(smtpHost, null, null);
			try {
				transport.sendMessage(msg, msg.getAllRecipients());
			} finally {
				transport.close();
			}
			txt = "OK";
		} catch (Exception ex) {
			System.out.println("ERROR....." + ex);
		}
		System.err.println("send mail result is" + txt);
		return txt;
	}

	/**
	 * Sends through this instance's SMTP host on port 25, logging in with its user and password
	 * when smtpAuth is "true".
	 */
	public String doLocalPost(String from, String to, String subject,
			String content) {
		String msg = "ERROR";

		try {
			Properties props = new Properties();

			props.put("mail.smtp.host", smtpHost);
			props.put("mail.smtp.port", "25");
			props.put("mail.smtp.auth", smtpAuth);
			props.put("mail.smtp.timeout", "25000");

			Session mailSession = Session.getInstance(props, new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(smtpUser, smtpPassword);
				}
			});

			Message message = new MimeMessage(mailSession);
			message.setFrom(new InternetAddress(from));
			message.setRecipients(Message.RecipientType.TO, InternetAddress
					.parse(to, false));
			message.setSubject(subject);
			message.setText(content);

			Transport.send(message);
			msg = "OK";
		} catch (Exception ex) {
			System.out.println("ERROR....." + ex);
		}

		return msg;
	}

	/**
	 * Returns null for null. Escapes the five HTML-special characters. For example, "a<b" becomes
	 * "a&lt;b".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 获取内容中需要替换的内容，即第一个 { 到 } 之间（含括号）的部分
	 */
	public String getSymbolName(String content) {
		String symbolName = "";
		boolean inSymbol = false;
		char[] ch = content.toCharArray();
		for (int j = 0; j < ch.length; j++) {
			if (ch[j] == '{') {
				inSymbol = true;
			}
			if (inSymbol) {
				symbolName += ch[j];
			}

			if (ch[j] == '}') {
				break;
			}
		}
		return symbolName;
	}

}
