/*
 * One line of an order, shared as a GXT bean model and over RPC; the shop cart keeps one line per
 * product. Its qty and amount feed the order totals computed by refreshOrder.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单明细
 */
@SuppressWarnings("serial")
public class ZcTbOrderDetail implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	/**
	 * Together with accId, copied from the parent order by addOrUpdateOrderDetail(order, detail)
	 * before saving.
	 */
	private Integer orderId;
	private Integer accId;
	private Integer productId;
	private String productName;
	private Integer qty;
	private Double price;
	/**
	 * The shop cart sets this to price times qty, so price 10 and qty 3 give 30, and reprices the
	 * whole line each time a unit is added.
	 */
	private Double amount;
	/**
	 * Starts as the order's state and is overwritten in bulk by executeUpdateOrderDetailList.
	 */
	private String state;
	private Date sendTime;

	// Constructors

	/** default constructor */
	public ZcTbOrderDetail() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getAccId() {
		return this.accId;
	}

	public void setAccId(Integer accId) {
		this.accId = accId;
	}

	public Integer getProductId() {
		return this.productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Integer getQty() {
		return this.qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

	public Double getPrice() {
		return this.price;
	}

	public void setPrice(Double price) {
		this.price = price;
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
}
