package cn._100666.reg.reg.services.sms;

public class SmsServiceServiceLocator extends org.apache.axis.client.Service implements cn._100666.reg.reg.services.sms.SmsServiceService {

    public SmsServiceServiceLocator() {
    }


    public SmsServiceServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public SmsServiceServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for sms; the system property sms.address points it at another gateway
    private String sms_address = System.getProperty("sms.address", "http://sms-gateway.example/reg/services/sms");
    
    public String getsmsAddress() {
        return sms_address;
    }

    // The WSDD service name defaults to the port name.
    private String smsWSDDServiceName = "sms";

    public String getsmsWSDDServiceName() {
        return smsWSDDServiceName;
    }

    public void setsmsWSDDServiceName(String name) {
        smsWSDDServiceName = name;
    }

    /**
     * A malformed sms_address surfaces as a ServiceException wrapping the MalformedURLException.
     */
    public cn._100666.reg.reg.services.sms.SmsService getsms() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(sms_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getsms(endpoint);
    }

    /**
     * Returns null rather than throwing when the stub cannot be built, so callers must check the
     * result.
     */
    public cn._100666.reg.reg.services.sms.SmsService getsms(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
    	try {
    		cn._100666.reg.reg.services.sms.SmsSoapBindingStub _stub = new cn._100666.reg.reg.services.sms.SmsSoapBindingStub(portAddress, this);
    		_stub.setPortName(getsmsWSDDServiceName());
    		return _stub;
    	}
    	catch (org.apache.axis.AxisFault ex) {
    		return null;
    	}
    }

    /**
     * Only affects stubs created afterwards; stubs already handed out keep the address they were
     * built with.
     */
    public void setsmsEndpointAddress(String address) {
        sms_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any subtype of SmsService gets the SOAP stub; every other interface falls through to
            // the exception below.
            if (cn._100666.reg.reg.services.sms.SmsService.class.isAssignableFrom(serviceEndpointInterface)) {
                cn._100666.reg.reg.services.sms.SmsSoapBindingStub _stub = new cn._100666.reg.reg.services.sms.SmsSoapBindingStub(new java.net.URL(sms_address), this);
                _stub.setPortName(getsmsWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name means lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("sms".equals(inputPortName)) {
            return getsms();
        }
        else  {
            // Other port names still need an SmsService-compatible interface, and the stub is
            // renamed to the requested port.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://sms-gateway.example/reg/services/sms", "SmsServiceService");
    }

    /**
     * Built lazily on first getPorts call; not synchronized, so concurrent first calls may each
     * build a set.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://sms-gateway.example/reg/services/sms", "sms"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// Only the local name "sms" is accepted; the namespace is ignored by the QName overload below.
if ("sms".equals(portName)) {
            setsmsEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // A null portName throws NullPointerException here rather than ServiceException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
