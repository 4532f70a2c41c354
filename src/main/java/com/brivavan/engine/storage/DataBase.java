package com.brivavan.engine.storage;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saved state written field by field, big-endian as DataInputStream reads it back.
 */
public class DataBase {
	protected DataOutputStream dos;

	public DataBase(OutputStream out) {
		dos = new DataOutputStream(out);
	}

	public void putShort(int value) {
		try {
			dos.writeShort(value);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void putBool(boolean value) {
		try {
			dos.writeBoolean(value);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
