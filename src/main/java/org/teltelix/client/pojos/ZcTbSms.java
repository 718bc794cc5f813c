/*
 * Text-message record shared as a GXT bean model and made Serializable for GWT RPC, holding plain
 * getters and setters with no logic.
 */
package org.teltelix.client.pojos;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.Date;

/**
 * 短信
 */
@SuppressWarnings("serial")
public class ZcTbSms implements BeanModelTag, Serializable {

	// Fields

	private Integer id;
	/**
	 * Every field is a String, Date or boxed number, so each starts as null after the default
	 * constructor and stays null until a setter assigns it.
	 */
	private String receiver;
	private String content;
	/**
	 * sendTime and recvTime are separate Date values; the setters store the given reference
	 * without copying it.
	 */
	private Date sendTime;
	private String state;
	private String acc;
	/**
	 * Stored and returned as plain text like every other field here, and serialized with the
	 * object whenever it crosses RPC.
	 */
	private String pass;
	private String sender;
	private Integer cnt;
	private Date recvTime;
	private Double bal;

	// Constructors

	/** default constructor */
	public ZcTbSms() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getReceiver() {
		return this.receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getSendTime() {
		return this.sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAcc() {
		return this.acc;
	}

	public void setAcc(String acc) {
		this.acc = acc;
	}

	public String getPass() {
		return this.pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getSender() {
		return this.sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public Integer getCnt() {
		return this.cnt;
	}

	public void setCnt(Integer cnt) {
		this.cnt = cnt;
	}

	public Date getRecvTime() {
		return this.recvTime;
	}

	public void setRecvTime(Date recvTime) {
		this.recvTime = recvTime;
	}

	public Double getBal() {
		return this.bal;
	}

	public void setBal(Double bal) {
		this.bal = bal;
	}
}
