/*
 * Order header shared by client and server as a GXT bean model and over RPC. OrderServiceImpl
 * keeps qty and amount equal to the sums of the order's detail rows, moves state through its
 * numbered steps and mails the customer at each new step.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单
 */
@SuppressWarnings("serial")
public class ZcTbOrder implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private Integer accId;
	private String accNo1;
	/**
	 * doChangeOrderRemarkById writes a number into this as text, while
	 * doChangeOrderStateAndRemarkById writes hiddenInfo here.
	 */
	private String accNo2;
	private String tc;
	/**
	 * Recomputed by refreshOrder from the detail rows, so a value set by hand is overwritten on
	 * the next detail change.
	 */
	private Integer qty;
	private Double amount;
	private String state;
	/**
	 * Filled with the current time on insert when left null.
	 */
	private Date sendTime;
	private String remark;

	// Constructors

	/** default constructor */
	public ZcTbOrder() {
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

	public String getAccNo1() {
		return this.accNo1;
	}

	public void setAccNo1(String accNo1) {
		this.accNo1 = accNo1;
	}

	public String getAccNo2() {
		return this.accNo2;
	}

	public void setAccNo2(String accNo2) {
		this.accNo2 = accNo2;
	}

	public String getTc() {
		return this.tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public Integer getQty() {
		return this.qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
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

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
