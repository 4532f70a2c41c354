/*
 * Mutable holder for one player's networked state: position, hit data, a list of state integers,
 * and the socket address and Netty channel context used to reach that player.
 */
package com.brivavan.net.udp.vo;

import io.netty.channel.ChannelHandlerContext;

import java.net.InetSocketAddress;
import java.util.ArrayList;

public class PlayerVo {
    public int userId;
    public float x;
    public float y;
    public float hitValue;
    public int hitState;
    public ArrayList<Integer> state = new ArrayList<>();
    public InetSocketAddress address;

    public ChannelHandlerContext ctx;
    public int hp;
    public int armor;

    @Override
    public String toString() {
        // Reports only the id and position, leaving out hit, health and connection data.
        return "PlayerVo [userId=" + userId + ", x=" + x + ", y=" + y + "]";
    }

}
