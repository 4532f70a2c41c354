/*
 * Builds each new client channel's pipeline: gzip at the bottom, the message codec above it, the
 * handler on top.
 */
package com.brivavan.net.tcp;

import com.brivavan.net.coder.MessageDecoder;
import com.brivavan.net.coder.MessageEncoder;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.compression.ZlibCodecFactory;
import io.netty.handler.codec.compression.ZlibWrapper;

public class FactorialClientInitializer extends ChannelInitializer<SocketChannel> {

	@Override
	public void initChannel(SocketChannel ch) {
		ChannelPipeline pipeline = ch.pipeline();
		
		pipeline.addLast(ZlibCodecFactory.newZlibEncoder(ZlibWrapper.GZIP));
        pipeline.addLast(ZlibCodecFactory.newZlibDecoder(ZlibWrapper.GZIP));
        
		// Inbound bytes are gunzipped before MessageDecoder sees them; outbound data flows from
		// tail to head, through MessageEncoder and then gzip.
		pipeline.addLast(new MessageDecoder());
		pipeline.addLast(new MessageEncoder());
		// A fresh handler per channel, since each holds its own queue.
		pipeline.addLast(new FactorialClientHandler());
	}
}
