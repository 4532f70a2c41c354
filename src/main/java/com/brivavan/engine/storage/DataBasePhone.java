package com.brivavan.engine.storage;

import java.io.OutputStream;

/**
 * The DataBase of the phone build; same layout.
 */
public class DataBasePhone extends DataBase {
	public DataBasePhone(OutputStream out) {
		super(out);
	}
}
