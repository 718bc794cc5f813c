/*
 * Carries the values of one deliverRegInfo exchange as a serializable JavaBean. The Axis stub
 * reads an outgoing instance through the getters and builds the reply through the no-arg
 * constructor and the setters. It holds only values: no method checks, converts or derives
 * anything, and every getter returns its field as stored.
 */
package cn.orderx.webservice;

import java.util.Date;

/**
 * 注册服务器交换的注册信息（SOAP bean）
 */
public class ZcTbRegmsg implements java.io.Serializable {

    /**
     * id, like cnt1 to cnt4, is a primitive int that defaults to 0, so an unset value cannot be
     * told apart from a real 0.
     */
    private int id;
    /**
     * The String and Date fields stay null until they are set, and their getters then return null,
     * not an empty value.
     */
    private String reg1;
    private String reg2;
    private String reg3;
    private String reg4;
    /**
     * reg5 and reg6 hold java.util.Date objects by reference, so a caller that changes the Date
     * after setting it also changes this bean; ZcTbSms uses Calendar instead.
     */
    private Date reg5;
    private Date reg6;
    private String reg7;
    private String reg8;
    private String reg9;
    private String reg10;
    private String reg11;
    private String reg12;
    /**
     * head1, head2 and the con fields are plain strings, and no format is enforced on them here.
     */
    private String head1;
    private String head2;
    private String con1;
    private String con2;
    private String con3;
    private String con4;
    private String con5;
    private String con6;
    private String con7;
    private String con8;
    private String con9;
    /**
     * Each getter and setter pair forms one bean property for the Axis serializer, so renaming,
     * adding or removing a pair changes the XML this bean maps to.
     */
    private String con12;
    private int cnt1;
    private int cnt2;
    private int cnt3;
    private int cnt4;

    /**
     * The Axis bean deserializer needs this constructor because it creates the object first and
     * then fills it through the setters.
     */
    public ZcTbRegmsg() {
    }

    /**
     * Getters and setters pass values straight through, with no range, null or format check.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReg1() {
        return reg1;
    }

    public void setReg1(String reg1) {
        this.reg1 = reg1;
    }

    public String getReg2() {
        return reg2;
    }

    public void setReg2(String reg2) {
        this.reg2 = reg2;
    }

    public String getReg3() {
        return reg3;
    }

    public void setReg3(String reg3) {
        this.reg3 = reg3;
    }

    public String getReg4() {
        return reg4;
    }

    public void setReg4(String reg4) {
        this.reg4 = reg4;
    }

    public Date getReg5() {
        return reg5;
    }

    public void setReg5(Date reg5) {
        this.reg5 = reg5;
    }

    public Date getReg6() {
        return reg6;
    }

    public void setReg6(Date reg6) {
        this.reg6 = reg6;
    }

    public String getReg7() {
        return reg7;
    }

    public void setReg7(String reg7) {
        this.reg7 = reg7;
    }

    public String getReg8() {
        return reg8;
    }

    public void setReg8(String reg8) {
        this.reg8 = reg8;
    }

    public String getReg9() {
        return reg9;
    }

    public void setReg9(String reg9) {
        this.reg9 = reg9;
    }

    public String getReg10() {
        return reg10;
    }

    public void setReg10(String reg10) {
        this.reg10 = reg10;
    }

    public String getReg11() {
        return reg11;
    }

    public void setReg11(String reg11) {
        this.reg11 = reg11;
    }

    public String getReg12() {
        return reg12;
    }

    public void setReg12(String reg12) {
        this.reg12 = reg12;
    }

    public String getHead1() {
        return head1;
    }

    public void setHead1(String head1) {
        this.head1 = head1;
    }

    public String getHead2() {
        return head2;
    }

    public void setHead2(String head2) {
        this.head2 = head2;
    }

    public String getCon1() {
        return con1;
    }

    public void setCon1(String con1) {
        this.con1 = con1;
    }

    public String getCon2() {
        return con2;
    }

    public void setCon2(String con2) {
        this.con2 = con2;
    }

    public String getCon3() {
        return con3;
    }

    public void setCon3(String con3) {
        this.con3 = con3;
    }

    public String getCon4() {
        return con4;
    }

    public void setCon4(String con4) {
        this.con4 = con4;
    }

    public String getCon5() {
        return con5;
    }

    public void setCon5(String con5) {
        this.con5 = con5;
    }

    public String getCon6() {
        return con6;
    }

    public void setCon6(String con6) {
        this.con6 = con6;
    }

    public String getCon7() {
        return con7;
    }

    public void setCon7(String con7) {
        this.con7 = con7;
    }

    public String getCon8() {
        return con8;
    }

    public void setCon8(String con8) {
        this.con8 = con8;
    }

    public String getCon9() {
        return con9;
    }

    public void setCon9(String con9) {
        this.con9 = con9;
    }

    public String getCon12() {
        return con12;
    }

    public void setCon12(String con12) {
        this.con12 = con12;
    }

    public int getCnt1() {
        return cnt1;
    }

    public void setCnt1(int cnt1) {
        this.cnt1 = cnt1;
    }

    public int getCnt2() {
        return cnt2;
    }

    public void setCnt2(int cnt2) {
        this.cnt2 = cnt2;
    }

    public int getCnt3() {
        return cnt3;
    }

    public void setCnt3(int cnt3) {
        this.cnt3 = cnt3;
    }

    public int getCnt4() {
        return cnt4;
    }

    public void setCnt4(int cnt4) {
        this.cnt4 = cnt4;
    }
}
