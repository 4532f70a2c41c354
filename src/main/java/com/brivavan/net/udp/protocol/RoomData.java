/*
 * Encodes and decodes message 1000, which describes the players in a room, each with a list of int
 * states. The constructor starts with an empty map so serialize works without setup; deserialize
 * replaces it with a new map keyed by userId, reading ptlSign, room, a count, each player's x, y
 * and states, then the optional udpNum.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.udp.vo.PlayerVo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RoomData extends DCProtocol{
	private int protocolId = 1000;
	public int roomId;
	public int userId;
	public HashMap<Integer,PlayerVo> playerList;
	public long ptlSign;
	
	public RoomData(){
		setMain(protocolId);
		playerList = new HashMap<Integer,PlayerVo>();
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		dos.writeInt(playerList.size());
		Iterator<Map.Entry<Integer, PlayerVo>> iter = playerList.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Integer, PlayerVo> entry = iter.next();
			int key = entry.getKey();
			PlayerVo playerVo = entry.getValue();
			dos.writeInt(playerVo.userId);
			dos.writeFloat(playerVo.x);
			dos.writeFloat(playerVo.y);
			// Each record is 16 bytes plus 4 per state: a player with states [1, 2] takes 24
			// bytes.
			dos.writeInt(playerVo.state.size());
			for(int i=0;i<playerVo.state.size();i++){
				dos.writeInt(playerVo.state.get(i));
			}
		}
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		playerList = new HashMap<Integer,PlayerVo>();
		ptlSign = dis.readLong();
		roomId = dis.readInt();
		int playerNum = dis.readInt();
		for(int i=0;i<playerNum;i++){
			PlayerVo player = new PlayerVo();
			player.userId = dis.readInt();
			player.x = dis.readFloat();
			player.y = dis.readFloat();
			int stateLen = dis.readInt();
			for(int j=0;j<stateLen;j++){
				// Appends to the state list of the fresh PlayerVo; a stateLen of zero or below
				// reads nothing.
				player.state.add(dis.readInt());
			}
			playerList.put(player.userId, player);
		}
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
