/*
 * Splits each incoming UDP datagram into a leading 4-byte int id and a copy of the bytes after it,
 * then hands both to ProtocleFactory.UDPReceived; ClientUDP places this handler after DataEncoder
 * in its pipeline.
 */
package com.brivavan.net.udp;

import com.brivavan.net.ProtocleFactory;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

public class ClientHandler extends SimpleChannelInboundHandler<DatagramPacket>{

	

	protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket msg)
			throws Exception {
		// Example: a 13-byte datagram gives main from its first 4 bytes and a 9-byte bufferB; a
		// datagram shorter than 4 bytes makes readInt throw.
		ByteBuf buf = msg.content();
		int main = buf.readInt();
		int byteLen = buf.readableBytes();
		byte[] bufferB = new byte[byteLen];
		for(int i=0;i<byteLen;i++){
			bufferB[i] = buf.readByte();
		}
		ProtocleFactory.UDPReceived(main, bufferB);
		
	}

	/**
	 * Runs the same steps as channelRead0.
	 */
	protected void messageReceived(ChannelHandlerContext ctx,
			DatagramPacket msg) throws Exception {
		ByteBuf buf = msg.content();
		int main = buf.readInt();
		int byteLen = buf.readableBytes();
		byte[] bufferB = new byte[byteLen];
		for(int i=0;i<byteLen;i++){
			bufferB[i] = buf.readByte();
		}
		ProtocleFactory.UDPReceived(main, bufferB);
		
	}

	
	



	
}
