/*
 * Encodes and decodes message 1003, which carries hit results for a set of players. setData stores
 * the caller's map itself; serialize writes id, room, user, a count and one 28-byte record per
 * player, while deserialize reads ptlSign, room, the count and the records into a new HashMap
 * keyed by userId.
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

public class HitData extends DCProtocol{
	private int protocolId = 1003;
	public int roomId;
	public int userId;
	public Map<Integer,PlayerVo> playerList;
	public long ptlSign;
	
	public HitData(){
		setMain(protocolId);
	}
	
	public void setData(int room_id,int user_id,HashMap<Integer,PlayerVo> players){
		roomId = room_id;
		userId = user_id;
		playerList = players;
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		// playerList must be set first by setData or deserialize, or this throws
		// NullPointerException; two players give 16 + 56 = 72 bytes.
		dos.writeInt(playerList.size());
		Iterator<Map.Entry<Integer, PlayerVo>> iter = playerList.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Integer, PlayerVo> entry = iter.next();
			int key = entry.getKey();
			PlayerVo playerVo = entry.getValue();
			dos.writeInt(playerVo.userId);
			dos.writeFloat(playerVo.x);
			dos.writeFloat(playerVo.y);
			dos.writeInt(playerVo.hitState);
			dos.writeFloat(playerVo.hitValue);
			dos.writeInt(playerVo.hp);
			dos.writeInt(playerVo.armor);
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
			player.hitState = dis.readInt();
			player.hitValue = dis.readFloat();
			player.hp = dis.readInt();
			player.armor = dis.readInt();
			// Records with the same userId overwrite each other, so the map can hold fewer entries
			// than playerNum; a count of zero or below gives an empty map.
			playerList.put(player.userId, player);
		}
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
