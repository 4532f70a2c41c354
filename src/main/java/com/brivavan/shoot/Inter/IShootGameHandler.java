/*
 * Declares what the game core needs from its platform host: device and network queries, text
 * input, SDK setup, offer walls and ads, payments, channel login, logout and pay, and statistics.
 * Channel requests pass an IChannel parameter map and listener, so their results come back through
 * ChannelResultListner instead of a return value.
 */
package com.brivavan.shoot.Inter;

import com.badlogic.gdx.Input;
import com.brivavan.shoot.ChannelWorks.IChannel;
import com.brivavan.shoot.logic.biz.PayCallBack;
import com.brivavan.shoot.until.GameStaticsCommand;

import java.util.HashMap;

public interface IShootGameHandler {
	
	String getMachineId();
	boolean isExistSDCard();
	boolean isExistSDSize(int size);
	int getNetworkType();
	int getSystemLanguage();
	String getVersionCode();
	void getInputText(Input.TextInputListener listene,String title,String defaultValue);
	void initSDK();
	void saveRegistInfo();
	void ReStart();
	void ShowTapJoyOfferWall();
	void ShowTieBa();
	void ShowTopJoy();
	void Connect();
	void Reconnect();
	/**
	 * The payment outcome goes to the PayCallBack instead of being returned.
	 */
	void requestAliPay(String orderId,String subject, String body,String price,String notifyUrl,float d,PayCallBack args);
	public void joinQQGroup(String key);
	public HashMap<String, Object> getChannelInfo();
	/**
	 * The host forwards these to the channel, and the listener receives the result type and result
	 * map.
	 */
	public void	requestChannelLogin(HashMap<String, Object> params,IChannel.ChannelResultListner listner) ;
	public void requestChannelLogout(HashMap<String, Object> params,IChannel.ChannelResultListner listner);
	public void requestChannelPay(HashMap<String, Object> params,IChannel.ChannelResultListner listner);
	public void requestChannelOtherCmd(HashMap<String, Object> params,IChannel.ChannelResultListner listner);
	
	void sendUmengGameStaticsCommand(GameStaticsCommand command);
	
	String getUserPhoneInfo();
}
