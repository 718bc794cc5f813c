/*
 * Product record shared as a GXT bean model and over RPC, with a list price, five discount fields
 * and a pointSales value. The order service reloads a product by id before using it, so only the
 * id of a client-sent instance counts there. The detail price comes from
 * getProductDiscoutByCustomerType, given the reloaded product and a customer type.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * 商品
 */
@SuppressWarnings("serial")
public class ZcTbProduct implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private Integer typeId;
	private String barcode;
	/**
	 * Copied into a new order detail's productName when the product is first added to an order;
	 * later renames do not touch existing lines.
	 */
	private String name;
	private String brand;
	private String model;
	private String unit;
	private String code;
	private String norms;
	/**
	 * All price-like fields are boxed Doubles, so any of them may be null; the shop cart stores a
	 * zero amount when the chosen price is null.
	 */
	private Double price;
	/**
	 * discount1 to discount5 are independent values; nothing here orders or checks them.
	 */
	private Double discount1;
	private Double discount2;
	private Double discount3;
	private Double discount4;
	private Double discount5;
	private Double pointSales;
	private String state;

	// Constructors

	/** default constructor */
	public ZcTbProduct() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTypeId() {
		return this.typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public String getBarcode() {
		return this.barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return this.brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getUnit() {
		return this.unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNorms() {
		return this.norms;
	}

	public void setNorms(String norms) {
		this.norms = norms;
	}

	public Double getPrice() {
		return this.price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getDiscount1() {
		return this.discount1;
	}

	public void setDiscount1(Double discount1) {
		this.discount1 = discount1;
	}

	public Double getDiscount2() {
		return this.discount2;
	}

	public void setDiscount2(Double discount2) {
		this.discount2 = discount2;
	}

	public Double getDiscount3() {
		return this.discount3;
	}

	public void setDiscount3(Double discount3) {
		this.discount3 = discount3;
	}

	public Double getDiscount4() {
		return this.discount4;
	}

	public void setDiscount4(Double discount4) {
		this.discount4 = discount4;
	}

	public Double getDiscount5() {
		return this.discount5;
	}

	public void setDiscount5(Double discount5) {
		this.discount5 = discount5;
	}

	public Double getPointSales() {
		return this.pointSales;
	}

	public void setPointSales(Double pointSales) {
		this.pointSales = pointSales;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
