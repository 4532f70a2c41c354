package com.brivavan.net.protocol.vo;

/**
 * Not the same class as com.brivavan.net.udp.vo.PlayerVo, which the room-data messages serialize.
 */
public class PlayerVo {
	public int uid;// ID
	public String name;
	public int role;
	public int lv;
	public int equipZhu;
	public int equipFu;
	public int GrenadeId;
	public int GrenadeNum;
}
