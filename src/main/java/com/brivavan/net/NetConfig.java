/*
 * Static network settings; init turns on debug mode only when Constants.isDebug equals 2.
 */
package com.brivavan.net;

import com.brivavan.game.shoot.Constants;

public class NetConfig {
	
	public static boolean isDebug = false;
	
	public static int SendMiddle = 5;
	
	//单包处理UDP
	public static boolean UDPPacketHandle = false;
	
	public static Boolean isAction = true;
	
	public static void init(){
		isDebug = Constants.isDebug==2;		
	}

}
