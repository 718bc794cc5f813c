/*
 * Serializable bean with an id, a user id and a content string, marked with BeanModelTag so GXT
 * can wrap it as a BeanModel built from its getters.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * 系统消息
 */
@SuppressWarnings("serial")
public class SystemMsg implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	/**
	 * An Integer rather than an int, so null stands for unset.
	 */
	private Integer userId;
	private String content;

	// Constructors

	/** default constructor */
	public SystemMsg() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return this.userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
