package cn._100666.reg.reg.services.reg;

/**
 * Builds RegService stubs for reg_address, which is read from the system property once, when the
 * locator is constructed. There is no setter, so the address cannot change afterwards.
 */
public class RegServiceServiceLocator extends org.apache.axis.client.Service {

    public RegServiceServiceLocator() {
    }

    // Use to get a proxy class for reg; the system property reg.address points it at another server
    private String reg_address = System.getProperty("reg.address", "http://sms-gateway.example/reg/services/reg");

    public String getregAddress() {
        return reg_address;
    }

    // The WSDD service name defaults to the port name.
    private String regWSDDServiceName = "reg";

    public String getregWSDDServiceName() {
        return regWSDDServiceName;
    }

    /**
     * A malformed reg_address surfaces as a ServiceException wrapping the MalformedURLException.
     */
    public cn._100666.reg.reg.services.reg.RegService getreg() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(reg_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getreg(endpoint);
    }

    /**
     * Unlike the sms locator, a failed stub build is rethrown as ServiceException instead of
     * returning null.
     */
    public cn._100666.reg.reg.services.reg.RegService getreg(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            cn._100666.reg.reg.services.reg.RegSoapBindingStub _stub = new cn._100666.reg.reg.services.reg.RegSoapBindingStub(portAddress, this);
            // The port name is copied into every Call the stub creates.
            _stub.setPortName(getregWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault ex) {
            throw new javax.xml.rpc.ServiceException(ex);
        }
    }
}
