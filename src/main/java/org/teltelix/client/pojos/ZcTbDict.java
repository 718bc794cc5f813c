/*
 * Serializable bean, marked for GXT, with a symbol, value, name, dictFid and sort next to its id;
 * the accessors store and return values without checks.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * 数据字典
 */
@SuppressWarnings("serial")
public class ZcTbDict implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private String symbol;
	private String value;
	private String name;
	/**
	 * dictFid is held as a plain Integer value, with no reference to another ZcTbDict object.
	 */
	private Integer dictFid;
	/**
	 * sort is a nullable Integer, so code that orders by it must handle null, because unboxing
	 * null throws NullPointerException.
	 */
	private Integer sort;

	// Constructors

	/** default constructor */
	public ZcTbDict() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSymbol() {
		return this.symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getDictFid() {
		return this.dictFid;
	}

	public void setDictFid(Integer dictFid) {
		this.dictFid = dictFid;
	}

	public Integer getSort() {
		return this.sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
