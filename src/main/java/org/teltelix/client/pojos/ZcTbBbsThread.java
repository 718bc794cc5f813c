/*
 * Serializable bean with an id, title, content, author id and number, a state string and a send
 * time. BeanModelTag lets GXT wrap it, and the getters and setters only store and return values.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 论坛主题
 */
@SuppressWarnings("serial")
public class ZcTbBbsThread implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private String title;
	private String content;
	private Integer accId;
	private String accNo;
	/**
	 * state is a free string, and no set of allowed values is checked here.
	 */
	private String state;
	/**
	 * The Date is kept by reference, so a caller that changes it after setSendTime changes this
	 * bean too.
	 */
	private Date sendTime;

	// Constructors

	/** default constructor */
	public ZcTbBbsThread() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getAccId() {
		return this.accId;
	}

	public void setAccId(Integer accId) {
		this.accId = accId;
	}

	public String getAccNo() {
		return this.accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getSendTime() {
		return this.sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
}
