package com.brivavan.net.until;

import com.brivavan.net.coder.DCMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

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

	/**
	 * Reads one message from the stream and leaves it at the start of the next one. Only a
	 * DCMessage and its byte array are resolved; a stream naming any other class is refused.
	 */
	public static Object ByteToObject(InputStream in) throws IOException, ClassNotFoundException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!desc.getName().equals(DCMessage.class.getName()) && !desc.getName().equals("[B")) {
					throw new InvalidClassException(desc.getName(), "not a message");
				}
				return super.resolveClass(desc);
			}
		}.readObject();
	}
}
