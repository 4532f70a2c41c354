/*
 * Encodes and decodes message 1002, which carries player positions. Outgoing, it writes id, room,
 * user, a count and a 12-byte userId/x/y record per map entry; incoming, it reads ptlSign, room,
 * the count and the records into a new HashMap keyed by userId, then the optional udpNum and
 * finally userId.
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

public class PlayerPos extends DCProtocol{
	private int protocolId = 1002;
	public int roomId;
	public int userId;
	public Map<Integer,PlayerVo> playerList;
	public long ptlSign;
	
	public PlayerPos(){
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
		// Needs playerList set by setData or deserialize; three players make 16 + 36 = 52 bytes.
		dos.writeInt(playerList.size());
		Iterator<Map.Entry<Integer, PlayerVo>> iter = playerList.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Integer, PlayerVo> entry = iter.next();
			int key = entry.getKey();
			PlayerVo playerVo = entry.getValue();
			dos.writeInt(playerVo.userId);
			dos.writeFloat(playerVo.x);
			dos.writeFloat(playerVo.y);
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
			playerList.put(player.userId, player);
		}
		// Order matters: udpNum, when enabled, comes before the trailing userId, so the flag must
		// match the sender's layout or userId is read from the wrong bytes.
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
		userId = dis.readInt();
	}

	@Override
	public String toString() {
		return "PlayerPos [protocolId=" + protocolId + ", roomId=" + roomId
				+ ", userId=" + userId + ", playerList=" + playerList
				+ ", ptlSign=" + ptlSign + "]";
	}

}
