/*
 * Debug printing helpers; the two-argument form joins label and message with a colon.
 */
package com.brivavan.net;

/**
 * 调试信息
 */
public class L {
	
	public static final boolean isp = false;
	
	public static void Print(String str){
	}
	
	public static void Print(String label,String msg){
		Print(label+":"+msg);
	}

}
