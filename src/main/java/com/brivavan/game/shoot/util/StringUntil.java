package com.brivavan.game.shoot.util;

/**
 * Masks the account and password saved for auto-login. The mask is its own inverse, so
 * decode(encode(s)) and decode(decode(s)) both give s back.
 */
public class StringUntil {

	private static final char MASK = 0x5A;

	public static String encode(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			c[i] ^= MASK;
		}
		return new String(c);
	}

	public static String decode(String s) {
		return encode(s);
	}
}
