/*
 * JAX-RPC service interface giving the sms port's address and SmsService proxies, either at that
 * address or at a given URL.
 */
package cn._100666.reg.reg.services.sms;

public interface SmsServiceService extends javax.xml.rpc.Service {
    public String getsmsAddress();

    public SmsService getsms() throws javax.xml.rpc.ServiceException;

    public SmsService getsms(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
