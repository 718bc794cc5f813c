/*
 * Declares one remote call that takes a ZcTbRegmsg and returns a ZcTbRegmsg, failing with
 * RemoteException.
 */
package cn._100666.reg.reg.services.reg;

import cn.orderx.webservice.ZcTbRegmsg;

public interface RegService extends java.rmi.Remote {
    public ZcTbRegmsg deliverRegInfo(ZcTbRegmsg regmsg) throws java.rmi.RemoteException;
}
