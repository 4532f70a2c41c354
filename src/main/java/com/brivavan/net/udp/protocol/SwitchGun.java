/*
 * Encodes and decodes message 1006, which sends an equipId for a user in a room: 16 bytes out (id,
 * room, user, equipId), and deserialize reads room, user, equipId and the optional trailing udpNum
 * short.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SwitchGun extends DCProtocol{
	private int protocolId = 1006;
	public int roomId;
	public int userId;
	public short serial;
	public int equipId;

	public SwitchGun(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		dos.writeInt(equipId);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
		equipId = dis.readInt();
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
