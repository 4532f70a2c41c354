/*
 * Room snapshot tagged main 1, sub 8: a timestamp, the room ID, then each player's ID, position
 * and state list. serialize stamps the current clock first, and deserialize keeps that leading
 * long as ptlSign and rebuilds the player map keyed by player ID. userId is not part of the body.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.udp.vo.PlayerVo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 下行房间数据
 */
public class ServerRoomDataDown extends DCProtocol{
	public short roomId;
	public int userId;
	public Map<Integer, PlayerVo> playerList;
	public long ptlSign;//协议签名
	public ServerRoomDataDown() {
		this.setMain((short)1);
		this.setSub((short)8);
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		
		// Written first so the reader's first readLong lands in ptlSign.
		dos.writeLong(System.currentTimeMillis());//发送时的系统时间
		
		dos.writeShort(roomId);
		// playerList must be set before serializing, and this count must match the entries written
		// below, since the reader loops exactly this many times.
		dos.writeInt(playerList.size());
		Iterator<Map.Entry<Integer, PlayerVo>> iter = playerList.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Integer, PlayerVo> entry = iter.next();
			@SuppressWarnings("unused")
			int k = entry.getKey();
			PlayerVo playerVo = entry.getValue();
			
			dos.writeInt(playerVo.userId);
			dos.writeFloat(playerVo.x);
			dos.writeFloat(playerVo.y);
			// A null state list goes out as length 0, the same as an empty one.
			if(playerVo.state!=null){
				dos.writeInt(playerVo.state.size());
				for(int i=0;i<playerVo.state.size();i++){
					dos.writeInt(playerVo.state.get(i));
				}
			}else{
				dos.writeInt(0);
			}
		}
	}
	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		playerList = null;
		playerList = new HashMap<Integer, PlayerVo>();
		
		ptlSign = dis.readLong();
		
		roomId = dis.readShort();
		int playerNum = dis.readInt();
		for(int i=0;i<playerNum;i++){
			PlayerVo player = new PlayerVo();
			player.userId = dis.readInt();
			player.x = dis.readFloat();
			player.y = dis.readFloat();
			int stateLen = dis.readInt();
			// With a length of zero no list is assigned, so the player keeps PlayerVo's own
			// default for state.
			if(stateLen>0){
				ArrayList<Integer> state = new ArrayList<Integer>();
				for(int j=0;j<stateLen;j++){
					state.add(dis.readInt());
				}
				player.state = new ArrayList<Integer>();
				player.state = state;
			}
			// Players sharing an ID overwrite one another, so the map can end up with fewer
			// entries than playerNum.
			playerList.put(player.userId, player);
		}
	}

}
