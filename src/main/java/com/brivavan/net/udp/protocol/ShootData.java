/*
 * Encodes and decodes message 1004 with only room and user ids; serialize writes id, room and
 * user, and deserialize reads room, user and, when NetConfig.UDPPacketHandle is set, a trailing
 * short into udpNum.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ShootData extends DCProtocol{
	private int protocolId = 1004;
	public int roomId;
	public int userId;
	public short serial;
	
	public ShootData(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
