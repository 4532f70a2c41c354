package com.brivavan.user;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encoding of the JSON services: gzip, then AES (CBC, PKCS5 padding) with the MD5 of
 * defaultKey as key; the random IV goes before the cipher text. The server sends defaultKey on
 * account login and registration.
 */
public class EncrypAES {

	public static String defaultKey = "";

	private static final SecureRandom random = new SecureRandom();

	public static byte[] compressNEncrypt(ByteArrayOutputStream baos) throws IOException {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(zipped);
		baos.writeTo(gz);
		gz.close();
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(zipped.toByteArray());
			byte[] result = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(data, 0, result, iv.length, data.length);
			return result;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Reads the rest of the stream; null for an empty body, IOException for data that doesn't decode. */
	public static String decompressNDecrypt(DataInputStream din) throws IOException {
		ByteArrayOutputStream bou = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int read;
		while ((read = din.read(b)) != -1) {
			bou.write(b, 0, read);
		}
		byte[] all = bou.toByteArray();
		if (all.length == 0) {
			return null;
		}
		if (all.length < 32) {
			throw new IOException("encrypted body too short");
		}
		byte[] iv = new byte[16];
		System.arraycopy(all, 0, iv, 0, 16);
		byte[] zipped;
		try {
			zipped = cipher(Cipher.DECRYPT_MODE, iv).doFinal(all, 16, all.length - 16);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(zipped));
		bou.reset();
		while ((read = gz.read(b)) != -1) {
			bou.write(b, 0, read);
		}
		return bou.toString("UTF-8");
	}

	private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
		byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(defaultKey).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}
}
