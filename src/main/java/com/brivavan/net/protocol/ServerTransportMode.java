/*
 * Player position message tagged main 1, sub 11 carrying room, user, x, y and state; its body is
 * 4+4+4+4+1 = 17 bytes.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerTransportMode extends DCProtocol{
	public int roomId; // 房间编号
	public int userId; // 用户ID
	public float x; // X坐标
	public float y; // Y坐标
	public int state; // 用户状态
	public ServerTransportMode() {
		this.setMain((short)1);
		this.setSub((short)11);
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(roomId);
		dos.writeInt(userId);
		dos.writeFloat(x);
		dos.writeFloat(y);
		// Only the low byte of state is written and readByte sign-extends it, so only states from
		// -128 to 127 survive; 200 would read back as -56.
		dos.writeByte(state);
	}
	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
		x = dis.readFloat();
		y = dis.readFloat();
		state = dis.readByte();
	}

}
