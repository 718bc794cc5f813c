package cn._100666.reg.reg.services.reg;

public class RegServiceServiceLocator extends org.apache.axis.client.Service {
    public RegService getreg() throws javax.xml.rpc.ServiceException { throw new javax.xml.rpc.ServiceException("TODO"); }
}
