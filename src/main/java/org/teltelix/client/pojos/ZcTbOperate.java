/*
 * Record of a cash operation on an account, shaped as a GXT bean model and made Serializable for
 * RPC. The server passes it to the customer service's doOperate and lists all rows page by page,
 * highest id first.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 出入金操作
 */
@SuppressWarnings("serial")
public class ZcTbOperate implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private Integer accId;
	/**
	 * tc and tt are kept exactly as given; nothing here checks or converts them.
	 */
	private String tc;
	private Integer tt;
	/**
	 * Held as a Double, so amounts carry binary floating-point rounding, and null stays distinct
	 * from 0.
	 */
	private Double cash;
	private String remark;
	private Integer operater;
	private Date sendTime;

	// Constructors

	/** default constructor */
	public ZcTbOperate() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAccId() {
		return this.accId;
	}

	public void setAccId(Integer accId) {
		this.accId = accId;
	}

	public String getTc() {
		return this.tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public Integer getTt() {
		return this.tt;
	}

	public void setTt(Integer tt) {
		this.tt = tt;
	}

	public Double getCash() {
		return this.cash;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getOperater() {
		return this.operater;
	}

	public void setOperater(Integer operater) {
		this.operater = operater;
	}

	public Date getSendTime() {
		return this.sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
}
