/*
 * Serializable bean, marked for GXT, holding content, author id and number, and a send time. It
 * refers to its thread only through the Integer threadId, with no ZcTbBbsThread object, so the
 * link is by value alone.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 论坛回复
 */
@SuppressWarnings("serial")
public class ZcTbBbs implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private Integer threadId;
	private String content;
	private Integer accId;
	private String accNo;
	/**
	 * sendTime is a mutable Date kept by reference, and the getter returns that same object.
	 */
	private Date sendTime;

	// Constructors

	/** default constructor */
	public ZcTbBbs() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getThreadId() {
		return this.threadId;
	}

	public void setThreadId(Integer threadId) {
		this.threadId = threadId;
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

	public Date getSendTime() {
		return this.sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
}
