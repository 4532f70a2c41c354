/*
 * Room update tagged main 1, sub 8 whose body is the room ID, the sender's user ID, then a count
 * and each player's ID, x, y and state list. The constructor starts the map empty, so an unfilled
 * message serializes with a count of zero.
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
 * 上行房间数据
 */
public class ServerRoomDataUp extends DCProtocol{
	public short roomId;
	public int userId;
	public Map<Integer, PlayerVo> playerList;
	
	public ServerRoomDataUp() {
		this.setMain((short)1);
		this.setSub((short)8);
		this.playerList = new HashMap<Integer, PlayerVo>();
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeShort(roomId);
		dos.writeInt(userId);
		// The reader loops this many times, so each entry must write the same fields in the same
		// order.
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
			// A missing state list is sent as length 0.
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
		roomId = dis.readShort();
		userId = dis.readInt();
		playerList = null;
		// Replaced on every read, so players from an earlier message do not linger.
		playerList = new HashMap<Integer, PlayerVo>();
		int playerLen = dis.readInt();
		for(int i=0;i<playerLen;i++){
			PlayerVo playerVo = new PlayerVo();
			playerVo.userId = dis.readInt();
			playerVo.x = dis.readFloat();
			playerVo.y = dis.readFloat();
			int playerStateLen = dis.readInt();
			// A zero length assigns no list, leaving state at PlayerVo's default.
			if(playerStateLen>0){
				playerVo.state=null;
				playerVo.state=new ArrayList<Integer>();
				for(int j=0;j<playerStateLen;j++){
					playerVo.state.add(dis.readInt());
				}
			}
				
			// Duplicate IDs overwrite, keeping the last one read.
			playerList.put(playerVo.userId, playerVo);
		}
	}

}
