/*
 * Sends three SOAP 1.1 operations to a remote service through Apache Axis and casts each reply to
 * the Java type of that operation. The static block fills _operations with one description per
 * operation from _oper. Each public method passes an index into that array to _invoke, which needs
 * a cached endpoint and builds a fresh Call from createCall for every request. The other three
 * public methods throw RemoteException without sending anything.
 */
package cn._100666.reg.reg.services.sms;

import cn.orderx.webservice.ZcTbSms;

/**
 * Axis 1 RPC/encoded client stub for the gateway's "sms" port; only the operations the
 * application calls (getInfo, doSynchroSmsInfo, doDeleteSmsInfo) are wired.
 */
public class SmsSoapBindingStub extends org.apache.axis.client.Stub implements SmsService {
    static final String NS = "http://sms-gateway.example/reg/services/sms";
    /**
     * XSD_STRING and SOAP_ARRAY are the standard XML Schema string and SOAP-encoding array type
     * names; SMS names the bean type that createCall maps to ZcTbSms.
     */
    static final javax.xml.namespace.QName XSD_STRING = new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string");
    static final javax.xml.namespace.QName SMS = new javax.xml.namespace.QName("http://webservice.orderx.cn", "ZcTbSms");
    static final javax.xml.namespace.QName SOAP_ARRAY = new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");

    /**
     * Index 0 is getInfo, 1 is doSynchroSmsInfo and 2 is doDeleteSmsInfo, and the public methods
     * below rely on this order.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[3];
        _operations[0] = _oper("getInfo", new String[] {"siteId", "rand"}, XSD_STRING, String.class);
        _operations[1] = _oper("doSynchroSmsInfo", new String[] {"data"}, SOAP_ARRAY, Object[].class);
        _operations[2] = _oper("doDeleteSmsInfo", new String[] {"sidsStr"}, XSD_STRING, String.class);
    }

    /**
     * Gives every parameter the same XML and Java type as the return value, which fits the three
     * operations here: getInfo takes and returns strings, and doSynchroSmsInfo takes and returns
     * an array. The reply element is the name plus Return, so for getInfo it is getInfoReturn.
     */
    private static org.apache.axis.description.OperationDesc _oper(String name, String[] params, javax.xml.namespace.QName type, Class cls) {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName(name);
        for (int i = 0; i < params.length; i++) {
            oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", params[i]), org.apache.axis.description.ParameterDesc.IN, type, cls, false, false));
        }
        oper.setReturnType(type);
        oper.setReturnClass(cls);
        oper.setReturnQName(new javax.xml.namespace.QName("", name + "Return"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        return oper;
    }

    public SmsSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    public SmsSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // the bean mapping is registered on every call, as the type mappings live in the call
            _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
            _call.registerTypeMapping(ZcTbSms.class, SMS,
                    org.apache.axis.encoding.ser.BeanSerializerFactory.class, org.apache.axis.encoding.ser.BeanDeserializerFactory.class, false);
            return _call;
        }
        catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends operation op with args in parameter order. The operation QName uses NS and the
     * description's own name, so an index and its name cannot drift apart. A RemoteException
     * returned instead of thrown is rethrown; otherwise the raw value goes back for the caller to
     * cast.
     */
    private Object _invoke(int op, Object[] args) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[op]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName(NS, _operations[op].getName()));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(args);
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
        return _resp;
    }

    public String getInfo(String siteId, String rand) throws java.rmi.RemoteException {
        // Sends siteId first and then rand; a reply that is not a String fails the cast with
        // ClassCastException.
        return (String) _invoke(0, new Object[] {siteId, rand});
    }

    public Object[] doSynchroSmsInfo(Object[] data) throws java.rmi.RemoteException {
        // The whole array travels as one SOAP-encoded argument, and any ZcTbSms elements in it go
        // through the bean mapping registered in createCall.
        return (Object[]) _invoke(1, new Object[] {data});
    }

    public String doDeleteSmsInfo(String sidsStr) throws java.rmi.RemoteException {
        return (String) _invoke(2, new Object[] {sidsStr});
    }

    // not called by the application, so not wired to the gateway
    public int doUpdateSmsInfo(int type, String func, String params) throws java.rmi.RemoteException {
        // Throws before any network call, so callers get the same RemoteException type as a failed
        // remote call.
        throw new java.rmi.RemoteException("doUpdateSmsInfo is not supported by this client");
    }

    public ZcTbSms getZcTbSmsInfoBySid(int sid) throws java.rmi.RemoteException {
        throw new java.rmi.RemoteException("getZcTbSmsInfoBySid is not supported by this client");
    }

    public Object[] getValidSendSms() throws java.rmi.RemoteException {
        throw new java.rmi.RemoteException("getValidSendSms is not supported by this client");
    }
}
