/*
 * Serializable envelope that pairs one protocol's encoded bytes with the fully qualified class
 * name ProtocolTool.getProtocol needs to rebuild it, plus a token key string carried alongside.
 */
package com.brivavan.net.coder;

import java.io.Serializable;

public class DCMessage implements Serializable{

	/**
	 * Null until setData is called.
	 */
	private byte[] data;
	
	private String protocolClassName;
	
	private String tokenKey;
	
	public DCMessage(String protocolClassName){
		this.protocolClassName = protocolClassName;
	}
	
    public byte[] getData() {
        return data;
    }
    public void setData(byte[] data) {
        this.data = data;
    }
	public String getProtocolClassName() {
		return protocolClassName;
	}
	public void setProtocolClassName(String protocolClassName) {
		this.protocolClassName = protocolClassName;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
	
}
