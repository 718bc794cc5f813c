/*
 * Mirrors ZcTbTran field for field, with the same constructors and accessors, as a separate
 * Serializable, BeanModelTag bean so that history rows can travel over GWT RPC and be shown
 * through GXT BeanModels. The two classes share no supertype or converter here. Copying a ZcTbTran
 * into a ZcTbTranHis therefore means passing each value through the full constructor or the
 * setters, and a field added to one class does not appear in the other.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * ZcTbTranHis entity.
 */
@SuppressWarnings("serial")
public class ZcTbTranHis implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	/**
	 * Field order and types match ZcTbTran, and the full constructor takes its parameters in this
	 * same order, so a row can be copied by passing the getters of a ZcTbTran in sequence.
	 */
	private String tranFlow;
	private Integer accId;
	private String tc;
	private Integer tt;
	private Date thisTime;
	private Double lastBal;
	private Double cash;
	private Double bal;
	private Double totalBal;
	private Integer orderId;
	private String remark;
	private Double profit;
	private Double interest;
	private Double margin;
	private Double floatcash;
	private Double marginforuse;
	private Integer operater;

	// Constructors

	/** default constructor */
	public ZcTbTranHis() {
	}

	/** full constructor */
	public ZcTbTranHis(String tranFlow, Integer accId, String tc, Integer tt,
			Date thisTime, Double lastBal, Double cash, Double bal,
			Double totalBal, Integer orderId, String remark, Double profit,
			Double interest, Double margin, Double floatcash,
			Double marginforuse, Integer operater) {
		// The full constructor never sets id, so a fresh instance has a null id until setId
		// assigns one.
		this.tranFlow = tranFlow;
		this.accId = accId;
		this.tc = tc;
		this.tt = tt;
		this.thisTime = thisTime;
		this.lastBal = lastBal;
		this.cash = cash;
		this.bal = bal;
		this.totalBal = totalBal;
		this.orderId = orderId;
		this.remark = remark;
		this.profit = profit;
		this.interest = interest;
		this.margin = margin;
		this.floatcash = floatcash;
		this.marginforuse = marginforuse;
		this.operater = operater;
	}

	// Property accessors

	public Integer getId() {
		// Wrapper return types mean any accessor can yield null, for example on a bean made with
		// the default constructor.
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTranFlow() {
		return this.tranFlow;
	}

	public void setTranFlow(String tranFlow) {
		this.tranFlow = tranFlow;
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

	public Date getThisTime() {
		return this.thisTime;
	}

	/**
	 * The given Date is kept by reference, not copied.
	 */
	public void setThisTime(Date thisTime) {
		this.thisTime = thisTime;
	}

	public Double getLastBal() {
		return this.lastBal;
	}

	public void setLastBal(Double lastBal) {
		this.lastBal = lastBal;
	}

	public Double getCash() {
		return this.cash;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public Double getBal() {
		return this.bal;
	}

	public void setBal(Double bal) {
		this.bal = bal;
	}

	public Double getTotalBal() {
		return this.totalBal;
	}

	public void setTotalBal(Double totalBal) {
		this.totalBal = totalBal;
	}

	public Integer getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Double getProfit() {
		return this.profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Double getInterest() {
		return this.interest;
	}

	public void setInterest(Double interest) {
		this.interest = interest;
	}

	public Double getMargin() {
		return this.margin;
	}

	public void setMargin(Double margin) {
		this.margin = margin;
	}

	public Double getFloatcash() {
		return this.floatcash;
	}

	public void setFloatcash(Double floatcash) {
		this.floatcash = floatcash;
	}

	public Double getMarginforuse() {
		return this.marginforuse;
	}

	public void setMarginforuse(Double marginforuse) {
		this.marginforuse = marginforuse;
	}

	public Integer getOperater() {
		return this.operater;
	}

	public void setOperater(Integer operater) {
		this.operater = operater;
	}

}
