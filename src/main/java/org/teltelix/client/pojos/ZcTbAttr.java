/*
 * Stores one key and value pair with a state, a remark and an account id as a serializable bean
 * that GXT can wrap through BeanModelTag. Its getters and setters only store and return values.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * 系统参数与收藏夹
 */
@SuppressWarnings("serial")
public class ZcTbAttr implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private String state;
	private String attrKey;
	private String attrValue;
	private String remark;
	/**
	 * accId is a String here, while ZcTbBbs and ZcTbMaster hold accId as an Integer, so comparing
	 * across these beans needs a conversion.
	 */
	private String accId;

	// Constructors

	/** default constructor */
	public ZcTbAttr() {
	}

	/**
	 * id and accId stay null until their setters are called.
	 */
	public ZcTbAttr(String state, String attrKey, String attrValue, String remark) {
		this.state = state;
		this.attrKey = attrKey;
		this.attrValue = attrValue;
		this.remark = remark;
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAttrKey() {
		return this.attrKey;
	}

	public void setAttrKey(String attrKey) {
		this.attrKey = attrKey;
	}

	public String getAttrValue() {
		return this.attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAccId() {
		return this.accId;
	}

	public void setAccId(String accId) {
		this.accId = accId;
	}
}
