/*
 * Round-trips a UTF-8 JSON body through compressNEncrypt and decompressNDecrypt, then checks that
 * a damaged body is refused.
 */
package com.brivavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

/** The JSON services' bodies: what one side encrypts with the shared key the other reads back. */
public class EncrypAESTest {

	private static DataInputStream in(byte[] b) {
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	@Test
	public void bodyComesBackWholeAndCorruptBodyThrowsIOException() throws IOException {
		// defaultKey is static, so this key stays set for any later test in the same JVM.
		EncrypAES.defaultKey = "k3y";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String json = "{\"session\":\"s-1\",\"userId\":7,\"nick\":\"玩家\"}";
		baos.write(json.getBytes("UTF-8"));
		byte[] body = EncrypAES.compressNEncrypt(baos);
		assertEquals(json, EncrypAES.decompressNDecrypt(in(body)));

		// A bit flipped five bytes before the end must be reported as an IOException; any other
		// exception escapes and fails the test.
		body[body.length - 5] ^= 0x40;
		try {
			EncrypAES.decompressNDecrypt(in(body));
			fail("a corrupt body must throw IOException");
		} catch (IOException expected) {
		}
	}
}
