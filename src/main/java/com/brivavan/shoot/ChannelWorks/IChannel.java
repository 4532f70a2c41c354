/*
 * Declares a channel integration: init, login, logout, pay and other requests each take a
 * parameter map and report back through a ChannelResultListner result code plus map.
 */
package com.brivavan.shoot.ChannelWorks;

import java.util.HashMap;

public interface IChannel {
	/**
	 * Key in the otherReq parameter map that selects the request type.
	 */
	public static final String PARAM_KEY_OTHE_REQ_TYPE = "reqType";
	
	void init(HashMap<String,Object> params,ChannelResultListner listner);
	void login(HashMap<String,Object> params,ChannelResultListner listner);
	void logout(HashMap<String,Object> params,ChannelResultListner listner);
	void pay(HashMap<String,Object> params,ChannelResultListner listner);
	void otherReq(HashMap<String,Object> params,ChannelResultListner listner);
	
	public interface ChannelResultListner{
		void onResult(int resultType,HashMap<String,Object> returnParams);
	}
	
}
