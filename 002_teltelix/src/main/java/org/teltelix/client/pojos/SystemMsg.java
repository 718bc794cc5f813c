package org.teltelix.client.pojos;
public class SystemMsg implements java.io.Serializable {}
