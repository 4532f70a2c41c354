/*
 * Match result with main 1 and sub 1: an int room id and short map id head every body, and a room
 * id of -1 ends it there, six bytes in all; otherwise a player count and that many player records
 * follow.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.protocol.vo.PlayerVo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

/**
 * 服务器PVP匹配成功 开始投票准备
 */
public class ServerPVPMatchDown extends DCProtocol {

	public int roomid = -1;
	public short mapId = 1;
	public int errcode = 0;
	public ArrayList<PlayerVo> playerList;

	public ServerPVPMatchDown() {
		setMain(1);
		setSub(1);
		playerList = new ArrayList<PlayerVo>();
	}

	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(roomid);
		dos.writeShort(mapId);
		// serialize also stops after the header when the list is null or empty, writing no count.
		if (roomid == -1 || playerList == null || playerList.size() <= 0)
			return;
		int playerLen = playerList.size();
		dos.writeInt(playerLen);
		for (int i = 0; i < playerLen; i++) {
			PlayerVo playervo = new PlayerVo();
			playervo = playerList.get(i);
			// Each record is int uid, UTF name and six ints: 30 bytes plus the name's encoded
			// length, so "Ann" gives 33.
			dos.writeInt(playervo.uid);
			dos.writeUTF(playervo.name);
			dos.writeInt(playervo.lv);
			dos.writeInt(playervo.equipZhu);
			dos.writeInt(playervo.equipFu);
			dos.writeInt(playervo.GrenadeId);
			dos.writeInt(playervo.GrenadeNum);
			dos.writeInt(playervo.role);
		}
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		this.roomid = dis.readInt();
		this.mapId = dis.readShort();
		if (this.roomid == -1)
			return;
		int playerLen = dis.readInt() ;
		// A count of zero or less leaves playerList unchanged; otherwise records append to it.
		if (playerLen <= 0)
			return;
		for (int i = 0; i < playerLen; i++) {
			PlayerVo playervo = new PlayerVo();
			playervo.uid = dis.readInt();
			playervo.name = dis.readUTF();
			playervo.lv = dis.readInt();
			playervo.equipZhu = dis.readInt();
			playervo.equipFu = dis.readInt();
			playervo.GrenadeId = dis.readInt();
			playervo.GrenadeNum = dis.readInt();
			playervo.role = dis.readInt();
			playerList.add(playervo);
		}
	}

}
