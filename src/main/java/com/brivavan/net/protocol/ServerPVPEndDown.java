/*
 * Result message with main 1 and sub 4: UTF user id, int room id, int state. The id defaults to an
 * empty string, so an unset id writes as a two-byte empty string, giving ten bytes in all.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 服务器向客户端推送战斗结果
 */
public class ServerPVPEndDown extends DCProtocol {

	public String userId = "";
	public int roomId;
	public int state;

	public ServerPVPEndDown() {
		setMain(1);
		setSub(4);
	}

	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeUTF(this.userId);
		dos.writeInt(this.roomId);
		dos.writeInt(this.state);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		this.userId = dis.readUTF();
		this.roomId = dis.readInt();
		this.state = dis.readInt();
	}

}
