/*
 * Pairs a room ID with the list of players in that room.
 */
package com.brivavan.net.protocol.vo;

import java.util.ArrayList;

public class RoomVo {
	public int id;
	public ArrayList<PlayerVo> playerList;
	
	public RoomVo(int id,ArrayList<PlayerVo> list) {
		this.id = id;
		this.playerList = new ArrayList<PlayerVo>();
		// Stores the caller's list itself, so later changes by either side show in both.
		this.playerList = list;
	}
	
}
