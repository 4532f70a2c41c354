package com.brivavan.net.until;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Java serialization of the TCP messages: one ObjectOutputStream (with its header) per message. */
public class ObjectUntil {

	public static byte[] ObjectToByte(Object obj) {
		ByteArrayOutputStream bou = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(bou);
			oos.writeObject(obj);
			oos.close();
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return bou.toByteArray();
	}

	/** Reads one message from the stream and leaves it at the start of the next one. */
	public static Object ByteToObject(InputStream in) throws IOException, ClassNotFoundException {
		return new ObjectInputStream(in).readObject();
	}
}
