/*
 * Sets up a Netty UDP client: bind builds an NIO datagram channel with broadcast enabled, whose
 * pipeline runs DataEncoder (given the target address) and then ClientHandler. The bound channel
 * is kept in channel for callers to write to, and stop shuts down the event loop group.
 */
package com.brivavan.net.udp;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioDatagramChannel;

import java.net.InetSocketAddress;

public class ClientUDP {
	
	EventLoopGroup group = new NioEventLoopGroup();
	
	Bootstrap bootstrap = new Bootstrap();
	public Channel channel;

	public void bind(final InetSocketAddress address) {
		bootstrap.group(group);
		bootstrap.channel(NioDatagramChannel.class);
		bootstrap.option(ChannelOption.SO_BROADCAST, Boolean.valueOf(true));
		bootstrap.handler(new ChannelInitializer<Channel>() {
			@Override
			protected void initChannel(Channel ch) throws Exception {
				ChannelPipeline pipe = ch.pipeline();
				pipe.addLast(new DataEncoder(address));
				pipe.addLast(new ClientHandler());
				
			}
		});
		// Port 0 lets the OS pick a free local port; syncUninterruptibly blocks until the bind
		// finishes, so channel is set before bind returns.
		ChannelFuture f = bootstrap.bind(0).syncUninterruptibly();
		channel = f.channel();
	}

	public void stop() {
		group.shutdownGracefully();
	}

	public Channel getChannel() {
		return channel;
	}
}
