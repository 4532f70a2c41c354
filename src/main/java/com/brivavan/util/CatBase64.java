/*
 * Converts byte arrays to Base64 text and back through libGDX's Base64Coder.
 */
package com.brivavan.util;

import com.badlogic.gdx.utils.Base64Coder;

public class CatBase64 {

	public static String encode(byte[] data) {
		return new String(Base64Coder.encode(data));
	}

	public static byte[] decode(String s) {
		return Base64Coder.decode(s);
	}
}
