/*
 * Message with main 1 and sub 3 carrying a single int state, four bytes on the wire, which is 0
 * until set or read.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 服务器PVP匹配成功
 */
public class ServerPVPGoDown extends DCProtocol {

	public int state = 0;

	public ServerPVPGoDown() {
		setMain(1);
		setSub(3);
	}

	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(this.state);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		this.state = dis.readInt();
	}

}
