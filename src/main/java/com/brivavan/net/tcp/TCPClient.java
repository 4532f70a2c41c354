/*
 * Static client front end: Connect opens one connection and blocks until it ends, the handler
 * stores the channel context here, Send encodes protocols and writes through it, and incoming
 * messages, connect success and failures are handed to ProtocleFactory.
 */
package com.brivavan.net.tcp;

import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.coder.DCMessage;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.coder.ProtocolTool;
import com.brivavan.net.httpClient.NetCommand;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.ArrayList;

public class TCPClient {
	public static ChannelHandlerContext content;
	static ArrayList<DCProtocol> protocols = new ArrayList<DCProtocol>();

	public static void Connect() throws Exception {
		// Configure the client.
		System.err.println("ProtocleFactory.IP, ProtocleFactory.PORT" + ProtocleFactory.IP + " " + ProtocleFactory.PORT);
		EventLoopGroup group = new NioEventLoopGroup();
		try {
			Bootstrap b = new Bootstrap();
			b.group(group).channel(NioSocketChannel.class).handler(new FactorialClientInitializer());
			// Both sync calls block, the second until the link closes, so Connect returns only
			// after disconnection or failure.
			ChannelFuture f = b.connect(ProtocleFactory.IP, ProtocleFactory.PORT).sync();
			f.channel().closeFuture().sync();
			// A closed link, too, is reported to ProtocleFactory, which then reconnects.
			ProtocleFactory.Exception();
		} catch (Exception e) {
			// A failed connect also lands here.
			ProtocleFactory.Exception();
		} finally {
			// Releases the event-loop threads however the connection ended.
			group.shutdownGracefully();
		}
	}

	/**
	 * 客户端发送数据
	 * 
	 * @param p
	 */
	public static void Send(DCProtocol p) {
		DCMessage data = ProtocolTool.getMessage(p);
		// Each message carries the current user's ID as its token key.
		data.setTokenKey(String.valueOf(NetCommand.myCommonUser.user_id));
		// content is null until channelActive runs, so Send works only once connected; write
		// queues the message and flush pushes it out.
		content.write(data);
		content.flush();
	}

	/**
	 * 客户端收到消息，执行协议
	 * 
	 * @param message
	 */
	public static void Receive(DCMessage message) {
		ProtocleFactory.ClickExecutive(message);
	}

	public static void ClickConnSuccess() {
		ProtocleFactory.ClickConnSuccess();
	}

	public static void Exception() {
		ProtocleFactory.Exception();
	}
}
