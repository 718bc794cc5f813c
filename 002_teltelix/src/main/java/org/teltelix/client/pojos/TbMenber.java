package org.teltelix.client.pojos;
public class TbMenber implements java.io.Serializable {}
