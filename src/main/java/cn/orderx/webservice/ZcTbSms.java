/*
 * Holds the values of one message passed through the sms stub as a serializable JavaBean. Its
 * mapping is registered in the stub's createCall, so Axis reads it through the getters and
 * rebuilds it through the no-arg constructor and the setters.
 */
package cn.orderx.webservice;

import java.util.Calendar;

/**
 * 短信网关交换的短信对象（SOAP bean）
 */
public class ZcTbSms implements java.io.Serializable {

    /**
     * smsid and cnt are int and bal is double, so unset values read back as 0 and 0.0 and are
     * never null.
     */
    private int smsid;
    private String receiver;
    private String content;
    /**
     * sendTime is a mutable Calendar stored and returned by reference, so a caller that changes it
     * after setSendTime also changes this bean.
     */
    private Calendar sendTime;
    private String state;
    private String acc;
    private String pass;
    private String sender;
    private int cnt;
    private double bal;

    public ZcTbSms() {
    }

    public int getSmsid() {
        return smsid;
    }

    public void setSmsid(int smsid) {
        this.smsid = smsid;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Calendar getSendTime() {
        return sendTime;
    }

    public void setSendTime(Calendar sendTime) {
        this.sendTime = sendTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public double getBal() {
        return bal;
    }

    public void setBal(double bal) {
        this.bal = bal;
    }
}
