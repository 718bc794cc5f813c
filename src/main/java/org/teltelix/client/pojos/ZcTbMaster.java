/*
 * Serializable bean of money figures tied to accId: several Double amounts, two Date times, an
 * order id, tc, tt and a remark, marked with BeanModelTag so GXT can wrap it. Accessors only store
 * and return values. No field is derived from another here, so this class keeps no relation
 * between the amounts.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 主资金表
 */
@SuppressWarnings("serial")
public class ZcTbMaster implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private Integer accId;
	private String tc;
	private Integer tt;
	/**
	 * The amounts are Doubles, so each may be null, and arithmetic on an unset one throws
	 * NullPointerException on unboxing. As binary floating point, 0.1 + 0.2 gives
	 * 0.30000000000000004 rather than 0.3.
	 */
	private Double bal;
	private Double cash;
	private Double floatcash;
	private Double interest;
	private Double lastBal;
	/**
	 * lastTime and thisTime are Dates kept by reference, and the getters return those same
	 * objects.
	 */
	private Date lastTime;
	private Date thisTime;
	private Double margin;
	private Double marginforuse;
	/**
	 * orderId is only an Integer value, with no link to an order object.
	 */
	private Integer orderId;
	private Double profit;
	private Double tmpcash;
	/**
	 * totalBal is stored as given and is not computed here from bal, cash or the other amounts.
	 */
	private Double totalBal;
	private String remark;

	// Constructors

	/** default constructor */
	public ZcTbMaster() {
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

	public Double getBal() {
		return this.bal;
	}

	public void setBal(Double bal) {
		this.bal = bal;
	}

	public Double getCash() {
		return this.cash;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public Double getFloatcash() {
		return this.floatcash;
	}

	public void setFloatcash(Double floatcash) {
		this.floatcash = floatcash;
	}

	public Double getInterest() {
		return this.interest;
	}

	public void setInterest(Double interest) {
		this.interest = interest;
	}

	public Double getLastBal() {
		return this.lastBal;
	}

	public void setLastBal(Double lastBal) {
		this.lastBal = lastBal;
	}

	public Date getLastTime() {
		return this.lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

	public Date getThisTime() {
		return this.thisTime;
	}

	public void setThisTime(Date thisTime) {
		this.thisTime = thisTime;
	}

	public Double getMargin() {
		return this.margin;
	}

	public void setMargin(Double margin) {
		this.margin = margin;
	}

	public Double getMarginforuse() {
		return this.marginforuse;
	}

	public void setMarginforuse(Double marginforuse) {
		this.marginforuse = marginforuse;
	}

	public Integer getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Double getProfit() {
		return this.profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Double getTmpcash() {
		return this.tmpcash;
	}

	public void setTmpcash(Double tmpcash) {
		this.tmpcash = tmpcash;
	}

	public Double getTotalBal() {
		return this.totalBal;
	}

	public void setTotalBal(Double totalBal) {
		this.totalBal = totalBal;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
