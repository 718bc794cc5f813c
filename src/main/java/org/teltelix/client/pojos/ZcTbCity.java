/*
 * Serializable bean, marked for GXT, with an id, a province id and a name.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * 省市
 */
@SuppressWarnings("serial")
public class ZcTbCity implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	/**
	 * provinceId is held as a String, not an Integer like id, and nothing here checks its format.
	 */
	private String provinceId;
	private String name;

	// Constructors

	/** default constructor */
	public ZcTbCity() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProvinceId() {
		return this.provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
