/*
 * Encodes and decodes message 1011: the outgoing form carries room, user, a collIndex byte and
 * weaponId, while the incoming form starts with an 8-byte ptlSign and adds an index byte before
 * collIndex.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class CollectItemDown extends DCProtocol{
	private int protocolId = 1011;
	public int roomId;
	public int userId;
	public int weaponId;
	public int index,collIndex;
	public short serial;
	public long ptlSign;
	
	public CollectItemDown(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		dos.writeByte(collIndex);
		dos.writeInt(weaponId);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		ptlSign = dis.readLong();
		roomId = dis.readInt();
		userId = dis.readInt();
		index = dis.readByte();
		collIndex = dis.readByte();
		weaponId = dis.readInt();
		// When NetConfig.UDPPacketHandle is set, a trailing 2-byte short is read into the
		// inherited udpNum.
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
