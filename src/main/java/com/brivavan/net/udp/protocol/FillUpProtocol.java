/*
 * Encodes and decodes message 1020, sending a user id and serialId; deserialize reads only the
 * user id and, when NetConfig.UDPPacketHandle is set, a short into udpNum.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FillUpProtocol extends DCProtocol{
	private int protocolId = 1020;
	public int userId;
	public int serialId;

	public FillUpProtocol(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(userId);
		// writeShort keeps the low 16 bits, so a serialId of 70000 is sent as 4464.
		dos.writeShort(serialId);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		userId = dis.readInt();
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}

	}

}
