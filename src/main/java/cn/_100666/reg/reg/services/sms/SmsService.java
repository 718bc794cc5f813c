/*
 * Remote interface for an SMS web service. Every call may throw RemoteException, and bulk data
 * travels as untyped Object arrays, except the ZcTbSms record fetched by sid.
 */
package cn._100666.reg.reg.services.sms;

import cn.orderx.webservice.ZcTbSms;

public interface SmsService extends java.rmi.Remote {
    public String getInfo(String siteId, String rand) throws java.rmi.RemoteException;
    public int doUpdateSmsInfo(int type, String func, String params) throws java.rmi.RemoteException;
    public Object[] doSynchroSmsInfo(Object[] data) throws java.rmi.RemoteException;
    public ZcTbSms getZcTbSmsInfoBySid(int sid) throws java.rmi.RemoteException;
    public String doDeleteSmsInfo(String sidsStr) throws java.rmi.RemoteException;
    public Object[] getValidSendSms() throws java.rmi.RemoteException;
}
