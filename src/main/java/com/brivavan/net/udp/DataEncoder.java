package com.brivavan.net.udp;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.net.InetSocketAddress;
import java.util.List;

/** Sends each serialized protocol (its id already first) as one datagram to the server. */
public class DataEncoder extends MessageToMessageEncoder<byte[]> {

	private final InetSocketAddress address;

	public DataEncoder(InetSocketAddress address) {
		this.address = address;
	}

	@Override
	protected void encode(ChannelHandlerContext ctx, byte[] msg, List<Object> out) {
		out.add(new DatagramPacket(Unpooled.wrappedBuffer(msg), address));
	}
}
