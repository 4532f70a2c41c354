/*
 * Returns the MD5 string that Md5Util computes for the file, or an empty string when reading
 * throws an IOException.
 */
package com.brivavan.game.shoot.update.util;

import java.io.File;
import java.io.IOException;

public class UdpateUtil {
	public static String getMd5(File file){
		String md5 = "";
		try {
			md5 = Md5Util.getFileMD5String(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return md5;
	}
}
