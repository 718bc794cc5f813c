/*
 * Serializable bean holding one customer record's account, contact, type and date fields, marked
 * with BeanModelTag so GXT can wrap it. Every accessor only stores or returns its field, and no
 * value is checked or derived.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户、经销商与员工
 */
@SuppressWarnings("serial")
public class ZcTbCustomer implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	/**
	 * accNo is a String kept apart from the Integer id.
	 */
	private String accNo;
	private String password;
	private String name;
	private String email;
	private String tel;
	private String address;
	private String country;
	private String state;
	/**
	 * userType and state are free strings, and no allowed values are enforced here.
	 */
	private String userType;
	/**
	 * admin and comId are Integers, so either may be null, and unboxing a null throws
	 * NullPointerException.
	 */
	private Integer admin;
	private Integer comId;
	private String newCar;
	/**
	 * endDate is a String while regTime is a Date, so the two cannot be compared directly, and
	 * endDate's format is not checked here.
	 */
	private String endDate;
	/**
	 * regTime is kept by reference, and the getter returns the caller's own Date object.
	 */
	private Date regTime;

	// Constructors

	/** default constructor */
	public ZcTbCustomer() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAccNo() {
		return this.accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return this.tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserType() {
		return this.userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public Integer getAdmin() {
		return this.admin;
	}

	public void setAdmin(Integer admin) {
		this.admin = admin;
	}

	public Integer getComId() {
		return this.comId;
	}

	public void setComId(Integer comId) {
		this.comId = comId;
	}

	public String getNewCar() {
		return this.newCar;
	}

	public void setNewCar(String newCar) {
		this.newCar = newCar;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Date getRegTime() {
		return this.regTime;
	}

	public void setRegTime(Date regTime) {
		this.regTime = regTime;
	}
}
