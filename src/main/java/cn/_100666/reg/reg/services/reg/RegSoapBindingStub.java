/*
 * Turns a deliverRegInfo call into a SOAP 1.1 request that carries one ZcTbRegmsg, and maps the
 * reply back to a ZcTbRegmsg. The operation description is built once in the static block and
 * shared by every instance. Each invocation gets a fresh Call from createCall, which copies the
 * endpoint, timeout and port name cached on the stub. RegServiceServiceLocator.getreg builds it
 * with an endpoint URL and sets the port name, and deliverRegInfo refuses to send while no
 * endpoint is cached.
 */
package cn._100666.reg.reg.services.reg;

import cn.orderx.webservice.ZcTbRegmsg;

/**
 * Axis 1 RPC/encoded client stub for the licence server's "reg" port (deliverRegInfo).
 */
public class RegSoapBindingStub extends org.apache.axis.client.Stub implements RegService {
    static final String NS = "http://sms-gateway.example/reg/services/reg";
    /**
     * XML type name of the bean, used as the parameter type, the return type and the key of the
     * bean mapping in createCall, so all three change together when this changes.
     */
    static final javax.xml.namespace.QName REGMSG = new javax.xml.namespace.QName("http://webservice.orderx.cn", "ZcTbRegmsg");

    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[1];
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deliverRegInfo");
        // A single unqualified IN part named regmsg; the two false flags keep it out of the SOAP
        // header of both the request and the reply.
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "regmsg"), org.apache.axis.description.ParameterDesc.IN, REGMSG, ZcTbRegmsg.class, false, false));
        oper.setReturnType(REGMSG);
        oper.setReturnClass(ZcTbRegmsg.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "deliverRegInfoReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;
    }

    public RegSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // While this stays null, deliverRegInfo throws NoEndPointException before any Call is
        // built.
        super.cachedEndpoint = endpointURL;
    }

    public RegSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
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
            _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
            // Maps ZcTbRegmsg to REGMSG through the Axis bean serializer and deserializer, which
            // work through the class's getters, setters and no-arg constructor; the final false
            // does not force this mapping over one already registered.
            _call.registerTypeMapping(ZcTbRegmsg.class, REGMSG,
                    org.apache.axis.encoding.ser.BeanSerializerFactory.class, org.apache.axis.encoding.ser.BeanDeserializerFactory.class, false);
            return _call;
        }
        catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public ZcTbRegmsg deliverRegInfo(ZcTbRegmsg regmsg) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName(NS, "deliverRegInfo"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {regmsg});
        // A RemoteException handed back as the value instead of being thrown is rethrown here, so
        // callers see both kinds of failure the same way.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
        // A null reply returns null; any other value that is not a ZcTbRegmsg fails this cast with
        // ClassCastException.
        return (ZcTbRegmsg) _resp;
    }
}
