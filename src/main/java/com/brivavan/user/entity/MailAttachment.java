/*
 * Holds a list of mail goods and turns it into a text string and back. encode writes the bean
 * through a DataOutputStream into a byte buffer and passes the bytes to CatBase64. decode reverses
 * that path and reads the fields back in.
 */
package com.brivavan.user.entity;

import com.brivavan.engine.util.SerializableBean;
import com.brivavan.util.CatBase64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class MailAttachment extends SerializableBean {
	private static final long serialVersionUID = 1L;
	public ArrayList<MailGoods> goods = new ArrayList<MailGoods>();

	public String encode() {
		String result = "";
		ByteArrayOutputStream bou = null;
		DataOutputStream dou = null;
		try {
			bou = new ByteArrayOutputStream();
			dou = new DataOutputStream(bou);
			write(dou);
			// Closing the data stream flushes its buffered bytes into the byte buffer before
			// toByteArray copies them out.
			dou.close();
			bou.flush();
			result = CatBase64.encode(bou.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void decode(String attachment) {
		// An empty string means no attachment and leaves goods unchanged; a null argument throws
		// here.
		if(attachment.equals(""))return;
		byte[] bytes;
		ByteArrayInputStream bin;
		DataInputStream din;

		bytes = CatBase64.decode(attachment);
		bin = new ByteArrayInputStream(bytes);
		din = new DataInputStream(bin);
		read(din);
	}
}
