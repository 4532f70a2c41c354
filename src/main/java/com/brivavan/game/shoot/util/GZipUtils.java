/*
 * Inflates a whole gzip byte array into memory 1 KB at a time; a bad header or truncated data
 * surfaces as an IOException.
 */
package com.brivavan.game.shoot.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZipUtils {

	public static byte[] decompress(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		try {
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
