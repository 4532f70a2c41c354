package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class C4 extends DCProtocol{
	private int protocolId = 1013;
	public int roomId;
	public int userId;
	public int index;
	public int state;
	public long ptlSign;
	
	public C4(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		// index and state are sent as single bytes, and readByte sign-extends them; for example,
		// 200 reads back as -56.
		dos.writeByte(index);
		dos.writeByte(state);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
		index = dis.readByte();
		state = dis.readByte();
		// The udpNum short is read only when NetConfig.UDPPacketHandle is set, so both ends must
		// agree on it.
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
