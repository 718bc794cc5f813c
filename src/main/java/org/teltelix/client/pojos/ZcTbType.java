/*
 * Keeps a type node's values in the string-keyed property map inherited from GXT's BaseModelData
 * rather than in fields, so GXT trees and stores can read them by key. The same keyed values reach
 * the server through getProvinceTreeData and getChildrenNewsType. Each typed getter casts what is
 * stored under its key, and each setter writes under that same key.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ZcTbType extends BaseModelData implements Serializable {

	public ZcTbType() {
		super();
	}

	public ZcTbType(Integer id, Integer typeFid, String name) {
		super();
		this.setId(id);
		this.setTypeFid(typeFid);
		this.setName(name);
	}

	public ZcTbType(String category) {
		super();
		this.setCategory(category);
	}

	/**
	 * This constructor sets everything but id, leaving the id key absent so getId returns null.
	 */
	public ZcTbType(Integer typeFid, Integer accId, String category,
			String name, Date sendTime) {
		super();
		this.setTypeFid(typeFid);
		this.setAccId(accId);
		this.setCategory(category);
		this.setName(name);
		this.setSendTime(sendTime);
	}

	public Integer getId() {
		return (Integer) this.get("id");
	}

	public void setId(Integer id) {
		this.set("id", id);
	}

	public Integer getTypeFid() {
		return (Integer) this.get("typeFid");
	}

	public void setTypeFid(Integer typeFid) {
		this.set("typeFid", typeFid);
	}

	public Integer getAccId() {
		return (Integer) this.get("accId");
	}

	public void setAccId(Integer accId) {
		this.set("accId", accId);
	}

	public String getCategory() {
		return (String) this.get("category");
	}

	public void setCategory(String category) {
		this.set("category", category);
	}

	public String getName() {
		return (String) this.get("name");
	}

	public void setName(String name) {
		this.set("name", name);
	}

	public Date getSendTime() {
		return (Date) this.get("sendTime");
	}

	public void setSendTime(Date sendTime) {
		this.set("sendTime", sendTime);
	}

	/**
	 * The stored Boolean is unboxed, so calling this before setIsHaveChildren has stored a value
	 * throws NullPointerException.
	 */
	public boolean getIsHaveChildren() {		
		return (Boolean) this.get("isHaveChildren");
	}

	public void setIsHaveChildren(boolean isHaveChildren) {
		this.set("isHaveChildren", isHaveChildren);
	}
	
	public String getChildrensStr(){
		return (String) this.get("childrensStr");
	}
	
	public void setChildrensStr(String childrensStr){
		this.set("childrensStr", childrensStr);
	}

}
