package cn._100666.reg.reg.services.sms;

import cn.orderx.webservice.ZcTbSms;

public class SmsSoapBindingStub extends org.apache.axis.client.Stub implements SmsService {
    public SmsSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }
    public String getInfo(String siteId, String rand) throws java.rmi.RemoteException { throw new java.rmi.RemoteException("TODO"); }
    public int doUpdateSmsInfo(int type, String func, String params) throws java.rmi.RemoteException { throw new java.rmi.RemoteException("TODO"); }
    public Object[] doSynchroSmsInfo(Object[] data) throws java.rmi.RemoteException { throw new java.rmi.RemoteException("TODO"); }
    public ZcTbSms getZcTbSmsInfoBySid(int sid) throws java.rmi.RemoteException { throw new java.rmi.RemoteException("TODO"); }
    public String doDeleteSmsInfo(String sidsStr) throws java.rmi.RemoteException { throw new java.rmi.RemoteException("TODO"); }
    public Object[] getValidSendSms() throws java.rmi.RemoteException { throw new java.rmi.RemoteException("TODO"); }
}
