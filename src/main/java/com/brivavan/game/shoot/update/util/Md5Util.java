/*
 * Computes MD5 digests of a byte array or a whole file and renders them as lower-case hex, two
 * digits per byte.
 */
package com.brivavan.game.shoot.update.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Lower-case hex MD5 digests, as the update manifest (version.txt) lists them. */
public class Md5Util {

	private static MessageDigest digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] d) {
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			// High nibble first; the masks drop sign extension, so 0x0A gives "0a" and -1 gives
			// "ff", keeping the result 32 characters.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	public static String getMD5String(byte[] bytes) {
		return hex(digest().digest(bytes));
	}

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest md = digest();
		InputStream in = new FileInputStream(file);
		try {
			byte[] b = new byte[8192];
			int n;
			// Reads 8 KB at a time so the file is never held whole; the stream closes even if a
			// read fails.
			while ((n = in.read(b)) != -1) {
				md.update(b, 0, n);
			}
		} finally {
			in.close();
		}
		return hex(md.digest());
	}
}
