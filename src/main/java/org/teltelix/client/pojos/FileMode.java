/*
 * Holds a name, a size and a time as strings for a GXT BeanModel; they are set only through the
 * three-argument constructor because there are no setters.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * 数据库备份文件
 */
@SuppressWarnings("serial")
public class FileMode implements BeanModelTag, Serializable {

	private String name;
	private String size;
	private String time;

	/**
	 * Leaves all three fields null.
	 */
	public FileMode() {
	}

	public FileMode(String name, String size, String time) {
		this.name = name;
		this.size = size;
		this.time = time;
	}

	public String getName() {
		return this.name;
	}

	public String getSize() {
		return this.size;
	}

	public String getTime() {
		return this.time;
	}
}
