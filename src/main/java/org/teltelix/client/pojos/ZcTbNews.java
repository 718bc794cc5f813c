/*
 * News item passed between the GWT client and the server: BeanModelTag lets GXT wrap it as a bean
 * model for grids and stores, and Serializable lets it travel over RPC. Every field is boxed, so
 * null means unset, and a null id makes the server insert rather than update.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 新闻
 */
@SuppressWarnings("serial")
public class ZcTbNews implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	private String headline;
	private String label;
	private String content;
	private String author;
	/**
	 * getTopNewsList sorts on this, newest first, and breaks ties by id.
	 */
	private Date startTime;
	/**
	 * saveNews sets this to 0 when it is null before saving.
	 */
	private Integer click;
	private String state;

	// Constructors

	/** default constructor */
	public ZcTbNews() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getHeadline() {
		return this.headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Date getStartTime() {
		return this.startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getClick() {
		return this.click;
	}

	public void setClick(Integer click) {
		this.click = click;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
