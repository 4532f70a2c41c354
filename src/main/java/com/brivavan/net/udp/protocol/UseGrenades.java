/*
 * Encodes and decodes message 1005 with a point x/y and a speedX/speedY pair. serialize writes id,
 * room, user and the four floats, 28 bytes in all; deserialize reads the same fields in the same
 * order after the id, then the optional udpNum.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class UseGrenades extends DCProtocol{
	private int protocolId = 1005;
	public int roomId;
	public int userId;
	public float x,y;
	public float speedX,speedY;
	public short serial;
	
	public UseGrenades(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		dos.writeFloat(x);
		dos.writeFloat(y);
		dos.writeFloat(speedX);
		dos.writeFloat(speedY);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
		x = dis.readFloat();
		y = dis.readFloat();
		speedX = dis.readFloat();
		speedY = dis.readFloat();
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
