/*
 * Part of the stand-in game server (not the real server): the UDP relay of online PVP. A datagram is
 * i32 protocol id, then the "up" body (roomId, userId, ...); the relay learns each player's address
 * from their own datagrams and sends the "down" layout (net.udp.protocol) to the other players of
 * the room, and a PlayerPos to its sender too: the client places its own hero only where the
 * server's PlayerPos puts it (MyHero reads its position from the PlayerPos under its own id).
 */
package standin.server;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;

public class PvpUdpRelay {

	final PvpServices pvp;
	EventLoopGroup group;
	Channel channel;

	PvpUdpRelay(PvpServices pvp) {
		this.pvp = pvp;
	}

	void start(String host, int port) {
		group = new NioEventLoopGroup(1);
		channel = new Bootstrap().group(group).channel(NioDatagramChannel.class)
				.handler(new SimpleChannelInboundHandler<DatagramPacket>() {
					@Override
					protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet) {
						synchronized (pvp.server) {
							relay(packet);
						}
					}
				}).bind(host, port).syncUninterruptibly().channel();
	}

	void stop() {
		if (channel != null) {
			channel.close().syncUninterruptibly();
		}
		group.shutdownGracefully();
	}

	void relay(DatagramPacket packet) {
		ByteBuf in = packet.content();
		if (in.readableBytes() < 12 || pvp.tcp == null) {
			return;
		}
		int id = in.readInt(), roomId = in.readInt(), userId = in.readInt();
		PvpTcpServer.Room room = pvp.tcp.rooms.get(roomId);
		PvpTcpServer.Member me = room == null ? null : room.member(userId);
		if (me == null) {
			return;
		}
		me.udp = packet.sender();
		ByteBuf rest = in.slice();
		ByteBuf down = Unpooled.buffer();
		down.writeInt(id);
		switch (id) {
		case 1000: // RoomData, HitData: ptlSign, roomId, the player list
		case 1003:
			down.writeLong(System.currentTimeMillis()).writeInt(roomId).writeBytes(rest);
			break;
		case 1002: // PlayerPos: ptlSign, roomId, the player list, then the sender
			down.writeLong(System.currentTimeMillis()).writeInt(roomId).writeBytes(rest).writeInt(userId);
			break;
		case 1001: // PVPEnd, ShootData, UseGrenades, SwitchGun, pvpDied: as sent
		case 1004:
		case 1005:
		case 1006:
		case 1008:
			down.writeInt(roomId).writeInt(userId).writeBytes(rest);
			break;
		default:
			down.release();
			return;
		}
		for (PvpTcpServer.Member m : room.members) {
			if ((m != me || id == 1002) && m.udp != null) {
				channel.writeAndFlush(new DatagramPacket(down.retainedDuplicate(), m.udp));
			}
		}
		down.release();
	}
}
