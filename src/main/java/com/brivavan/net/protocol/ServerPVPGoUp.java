/*
 * Request with main 1 and sub 3: UTF user id then int room id; with the default empty id the body
 * is six bytes, two for the length and four for the room.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 服务器开始PVP匹配
 */
public class ServerPVPGoUp extends DCProtocol {

	public String userId = "";
	public int roomId;

	public ServerPVPGoUp() {
		setMain(1);
		setSub(3);
	}

	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeUTF(this.userId);
		dos.writeInt(this.roomId);

	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		this.userId = dis.readUTF();
		this.roomId = dis.readInt();
	}

}
