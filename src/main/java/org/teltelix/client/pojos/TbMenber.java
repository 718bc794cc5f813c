/*
 * Serializable bean, marked for GXT, that holds an id and a name, both null until set.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * 会员
 */
@SuppressWarnings("serial")
public class TbMenber implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private String name;

	// Constructors

	/** default constructor */
	public TbMenber() {
	}

	// Property accessors

	public Integer getId() {
		// Returns null when no id was set, and unboxing that null to int throws
		// NullPointerException.
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
