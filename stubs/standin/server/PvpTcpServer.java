/*
 * Part of the stand-in game server (not the real server): the TCP side of online PVP and the world
 * chat, with the client's own pipeline (gzip, Java-serialized DCMessage, the net.protocol classes).
 * Matchmaking pairs players of the same mode on opposite sides (role.bin teamId of the equipped
 * role) into a room with a map of level.bin; it relays loading progress, starts the game once every
 * player is in, decides bonus boxes, sends flag messages and each change of a bomb point's state
 * back to the whole room and ends the room for the others on surrender or disconnect. Chat: the
 * last messages, stamped with the server time, go to every player who has the chat open.
 */
package standin.server;

import com.brivavan.net.coder.DCMessage;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.coder.MessageDecoder;
import com.brivavan.net.coder.MessageEncoder;
import com.brivavan.net.coder.ProtocolTool;
import com.brivavan.net.protocol.ServerChatSwitchDown;
import com.brivavan.net.protocol.ServerChatSwitchUp;
import com.brivavan.net.protocol.ServerChatWorldDown;
import com.brivavan.net.protocol.ServerChatWorldUp;
import com.brivavan.net.protocol.ServerCreateCollectorDown;
import com.brivavan.net.protocol.ServerCreateCollectorUp;
import com.brivavan.net.protocol.ServerDemolitionMode;
import com.brivavan.net.protocol.ServerEatCollectorDown;
import com.brivavan.net.protocol.ServerEatCollectorUp;
import com.brivavan.net.protocol.ServerPVPEndDown;
import com.brivavan.net.protocol.ServerPVPEndUp;
import com.brivavan.net.protocol.ServerPVPGoDown;
import com.brivavan.net.protocol.ServerPVPGoUp;
import com.brivavan.net.protocol.ServerPVPMatchDown;
import com.brivavan.net.protocol.ServerPVPMatchUp;
import com.brivavan.net.protocol.ServerPVPReadyDown;
import com.brivavan.net.protocol.ServerPVPReadyUp;
import com.brivavan.net.protocol.ServerRoomDataDown;
import com.brivavan.net.protocol.ServerRoomDataUp;
import com.brivavan.net.protocol.ServerTransportMode;
import com.brivavan.net.protocol.vo.PlayerVo;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.compression.ZlibCodecFactory;
import io.netty.handler.codec.compression.ZlibWrapper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PvpTcpServer {

	static final int HISTORY = 20;
	/** Box types of ServerCreateCollectorDown: 0 ammo, 1 medic, 2 boost, 3 armor, 4 weapon. */
	static final int BOX_TYPES = 5;
	/** Box requests of a room closer together than this are answered once. */
	static final long BOX_GAP_MS = 1000;

	static class Member {
		int userId;
		Channel channel;
		boolean go;
		InetSocketAddress udp;
	}

	static class Room {
		int id, mapId, boxPoints;
		final List<Member> members = new ArrayList<Member>();
		long lastBox;
		/** Boxes 1 (A) and 2 (B): {collIndex, taken, itemType}, null while none stands. */
		final int[][] boxes = new int[3][];
		/** The last bomb state passed on, per bomb point; a point not in it is not planted (0). */
		final Map<Integer, Integer> bombs = new HashMap<Integer, Integer>();

		Member member(int userId) {
			for (Member m : members) {
				if (m.userId == userId) {
					return m;
				}
			}
			return null;
		}
	}

	final PvpServices pvp;
	final GameServer server;
	final Map<Channel, Integer> users = new HashMap<Channel, Integer>();
	final List<Channel> chat = new ArrayList<Channel>();
	final LinkedList<byte[]> history = new LinkedList<byte[]>();
	/** Players waiting for an opponent, per mode (1 deathmatch, 2 CTF, 3 bomb). */
	final Map<Integer, List<Member>> queues = new HashMap<Integer, List<Member>>();
	final Map<Integer, Room> rooms = new HashMap<Integer, Room>();
	/** The room a player is playing in. */
	final Map<Integer, Room> playing = new HashMap<Integer, Room>();
	int nextRoomId = 1;
	EventLoopGroup boss, workers;
	Channel listener;

	PvpTcpServer(PvpServices pvp) {
		this.pvp = pvp;
		this.server = pvp.server;
	}

	void start(String host, int port) {
		boss = new NioEventLoopGroup(1);
		workers = new NioEventLoopGroup();
		listener = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
				.childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) {
						ch.pipeline().addLast(ZlibCodecFactory.newZlibEncoder(ZlibWrapper.GZIP));
						ch.pipeline().addLast(ZlibCodecFactory.newZlibDecoder(ZlibWrapper.GZIP));
						ch.pipeline().addLast(new MessageDecoder());
						ch.pipeline().addLast(new MessageEncoder());
						ch.pipeline().addLast(new SimpleChannelInboundHandler<DCMessage>() {
							@Override
							protected void channelRead0(ChannelHandlerContext ctx, DCMessage msg) throws Exception {
								synchronized (server) {
									receive(ctx.channel(), msg);
								}
							}

							@Override
							public void channelInactive(ChannelHandlerContext ctx) {
								synchronized (server) {
									left(ctx.channel());
								}
							}

							@Override
							public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
								cause.printStackTrace();
								ctx.close();
							}
						});
					}
				}).bind(host, port).syncUninterruptibly().channel();
	}

	void stop() {
		if (listener != null) {
			listener.close().syncUninterruptibly();
		}
		boss.shutdownGracefully();
		workers.shutdownGracefully();
	}

	void receive(Channel ch, DCMessage msg) throws Exception {
		if (msg.getTokenKey() != null && msg.getTokenKey().matches("-?\\d+")) {
			users.put(ch, Integer.parseInt(msg.getTokenKey()));
		}
		DCProtocol p = ProtocolTool.getProtocol(msg);
		if (p instanceof ServerChatWorldUp) {
			ServerChatWorldUp up = (ServerChatWorldUp) p;
			byte[] entry = chatEntry(up);
			history.add(entry);
			if (history.size() > HISTORY) {
				history.removeFirst();
			}
			for (Channel c : chat) {
				send(c, ServerChatWorldDown.class, entry);
			}
		} else if (p instanceof ServerChatSwitchUp) {
			chat.remove(ch);
			if (((ServerChatSwitchUp) p).type == 0) {
				chat.add(ch);
				ByteArrayOutputStream bou = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bou);
				dos.writeInt(history.size());
				for (byte[] e : history) {
					dos.write(e);
				}
				send(ch, ServerChatSwitchDown.class, bou.toByteArray());
			}
		} else if (p instanceof ServerPVPMatchUp) {
			match(ch, Integer.parseInt(((ServerPVPMatchUp) p).userId), ((ServerPVPMatchUp) p).type);
		} else if (p instanceof ServerPVPReadyUp) {
			ServerPVPReadyUp up = (ServerPVPReadyUp) p;
			Room room = rooms.get(up.roomId);
			if (room != null && room.member(Integer.parseInt(up.userId)) != null) {
				ServerPVPReadyDown down = new ServerPVPReadyDown();
				down.userId = up.userId;
				down.state = up.state;
				others(room, Integer.parseInt(up.userId), down);
			}
		} else if (p instanceof ServerPVPGoUp) {
			go(((ServerPVPGoUp) p).roomId, Integer.parseInt(((ServerPVPGoUp) p).userId));
		} else if (p instanceof ServerPVPEndUp) {
			end((ServerPVPEndUp) p);
		} else if (p instanceof ServerRoomDataUp) {
			ServerRoomDataUp up = (ServerRoomDataUp) p;
			Room room = rooms.get((int) up.roomId);
			if (room != null && room.member(up.userId) != null) {
				ServerRoomDataDown down = new ServerRoomDataDown();
				down.roomId = up.roomId;
				down.playerList = up.playerList;
				others(room, up.userId, down);
			}
		} else if (p instanceof ServerCreateCollectorUp) {
			boxes((ServerCreateCollectorUp) p);
		} else if (p instanceof ServerEatCollectorUp) {
			eat((ServerEatCollectorUp) p);
		} else if (p instanceof ServerTransportMode || p instanceof ServerDemolitionMode) {
			// flag and bomb: applied by every client, the sender included, only when they come back;
			// a client repeats a bomb state on every frame until then, so a point's state goes on once
			ServerDemolitionMode c4 = p instanceof ServerDemolitionMode ? (ServerDemolitionMode) p : null;
			int roomId = c4 == null ? ((ServerTransportMode) p).roomId : c4.roomId;
			int userId = c4 == null ? ((ServerTransportMode) p).userId : c4.userId;
			Room room = rooms.get(roomId);
			if (room != null && room.member(userId) != null
					&& (c4 == null || room.bombs.getOrDefault(c4.index, 0) != c4.state)) {
				if (c4 != null) {
					room.bombs.put(c4.index, c4.state);
				}
				for (Member m : room.members) {
					send(m.channel, p);
				}
			}
		}
	}

	/** Queues the player for mode type, or opens a room with a waiting player of the other side. */
	void match(Channel ch, int userId, int type) throws IOException {
		GameServer.Player p = player(userId);
		if (p == null) {
			return;
		}
		unqueue(userId);
		playing.remove(userId);
		int team = pvp.team(p.equiped[3]);
		List<Member> queue = queues.get(type);
		if (queue == null) {
			queues.put(type, queue = new ArrayList<Member>());
		}
		for (Member other : queue) {
			GameServer.Player q = player(other.userId);
			if (q != null && pvp.team(q.equiped[3]) != team) {
				queue.remove(other);
				Member me = new Member();
				me.userId = userId;
				me.channel = ch;
				Room room = new Room();
				room.id = nextRoomId++;
				int[] map = pvp.map();
				room.mapId = map[0];
				room.boxPoints = map[1];
				room.members.add(other);
				room.members.add(me);
				rooms.put(room.id, room);
				ServerPVPMatchDown down = new ServerPVPMatchDown();
				down.roomid = room.id;
				down.mapId = (short) room.mapId;
				for (Member m : room.members) {
					playing.put(m.userId, room);
					down.playerList.add(vo(player(m.userId)));
				}
				for (Member m : room.members) {
					send(m.channel, down);
				}
				return;
			}
		}
		Member me = new Member();
		me.userId = userId;
		me.channel = ch;
		queue.add(me);
	}

	/** GoDown 1 to the room once every player has sent GoUp. */
	void go(int roomId, int userId) {
		Room room = rooms.get(roomId);
		Member me = room == null ? null : room.member(userId);
		if (me == null) {
			return;
		}
		me.go = true;
		for (Member m : room.members) {
			if (!m.go) {
				return;
			}
		}
		ServerPVPGoDown down = new ServerPVPGoDown();
		down.state = 1;
		for (Member m : room.members) {
			send(m.channel, down);
		}
	}

	/**
	 * EndUp: 2 with room 0 stops a search (and is ignored for a player in a room: the loading dialog
	 * sends it when it closes); 0 or 1 is the player's own result; 3 is a surrender (with room 0: a
	 * stalled loading), which the others win.
	 */
	void end(ServerPVPEndUp up) {
		int userId = Integer.parseInt(up.userId);
		unqueue(userId);
		Room room = playing.get(userId);
		if (up.state == 2 || room == null || up.roomId != 0 && up.roomId != room.id) {
			return;
		}
		if (up.state == 3) {
			quit(room, userId);
		} else {
			playing.remove(userId);
		}
	}

	/** The player leaves a room that is still played: the others get EndDown 3 (they win). */
	void quit(Room room, int userId) {
		playing.remove(userId);
		for (Member m : room.members) {
			if (m.userId != userId && playing.get(m.userId) == room) {
				ServerPVPEndDown down = new ServerPVPEndDown();
				down.userId = String.valueOf(userId);
				down.roomId = room.id;
				down.state = 3;
				send(m.channel, down);
			}
		}
	}

	void left(Channel ch) {
		chat.remove(ch);
		Integer userId = users.remove(ch);
		if (userId == null) {
			return;
		}
		unqueue(userId);
		Room room = playing.get(userId);
		if (room != null && room.member(userId).channel == ch) {
			quit(room, userId);
		}
	}

	/** Two boxes at distinct bonus points of the map, or -1 (none) where the map has too few. */
	void boxes(ServerCreateCollectorUp up) {
		Room room = rooms.get(up.roomId);
		long now = System.currentTimeMillis();
		if (room == null || room.member(up.userId) == null || now - room.lastBox < BOX_GAP_MS) {
			return;
		}
		room.lastBox = now;
		ServerCreateCollectorDown down = new ServerCreateCollectorDown();
		down.roomId = room.id;
		down.collIndex1 = down.collIndex2 = down.itemType1 = down.itemType2 = -1;
		if (room.boxPoints > 0) {
			down.collIndex1 = (byte) pvp.random.nextInt(room.boxPoints);
			down.itemType1 = (byte) pvp.random.nextInt(BOX_TYPES);
			room.boxes[1] = new int[] { down.collIndex1, 0, down.itemType1 };
		}
		if (room.boxPoints > 1) {
			down.collIndex2 = (byte) ((down.collIndex1 + 1 + pvp.random.nextInt(room.boxPoints - 1)) % room.boxPoints);
			down.itemType2 = (byte) pvp.random.nextInt(BOX_TYPES);
			room.boxes[2] = new int[] { down.collIndex2, 0, down.itemType2 };
		}
		for (Member m : room.members) {
			send(m.channel, down);
		}
	}

	/** The first player to claim a standing box gets it (with a weapon for a weapon box). */
	void eat(ServerEatCollectorUp up) {
		Room room = rooms.get(up.roomId);
		if (room == null || room.member(up.userId) == null || up.index < 1 || up.index > 2
				|| room.boxes[up.index] == null || room.boxes[up.index][1] != 0) {
			return;
		}
		room.boxes[up.index][1] = 1;
		ServerEatCollectorDown down = new ServerEatCollectorDown();
		down.roomId = room.id;
		down.userId = up.userId;
		down.index = (byte) up.index;
		down.collIndex = (byte) room.boxes[up.index][0];
		down.weaponId = pvp.primaries.get(pvp.random.nextInt(pvp.primaries.size()));
		for (Member m : room.members) {
			send(m.channel, down);
		}
		// the other screens give the box to the eater's figure only from the UDP CollectItemDown
		// (1011), whose collIndex is the bonus type: so a medic or armor box counts there too
		ByteBuf udp = Unpooled.buffer().writeInt(1011).writeLong(System.currentTimeMillis()).writeInt(room.id).writeInt(up.userId)
				.writeByte(up.index).writeByte(room.boxes[up.index][2]).writeInt(down.weaponId);
		for (Member m : room.members) {
			if (m.userId != up.userId && m.udp != null && pvp.udp != null) {
				pvp.udp.channel.writeAndFlush(new DatagramPacket(udp.retainedDuplicate(), m.udp));
			}
		}
		udp.release();
	}

	void unqueue(int userId) {
		for (List<Member> queue : queues.values()) {
			for (Member m : new ArrayList<Member>(queue)) {
				if (m.userId == userId) {
					queue.remove(m);
				}
			}
		}
	}

	void others(Room room, int userId, DCProtocol p) {
		for (Member m : room.members) {
			if (m.userId != userId) {
				send(m.channel, p);
			}
		}
	}

	GameServer.Player player(int userId) {
		for (GameServer.Account a : server.accounts.values()) {
			for (GameServer.Player p : a.players.values()) {
				if (p.id == userId) {
					return p;
				}
			}
		}
		return null;
	}

	/** A player as MatchDown lists them. */
	PlayerVo vo(GameServer.Player p) {
		PlayerVo vo = new PlayerVo();
		vo.uid = p.id;
		vo.name = p.nick;
		vo.lv = p.lv;
		vo.equipZhu = p.equiped[0];
		vo.equipFu = p.equiped[1];
		vo.GrenadeId = pvp.grenade(p);
		Integer n = p.items(3).get(vo.GrenadeId);
		vo.GrenadeNum = n == null ? 0 : n;
		vo.role = p.equiped[3];
		return vo;
	}

	/** A chat message as ServerChatWorldDown reads it: the sender's fields and the server time. */
	static byte[] chatEntry(ServerChatWorldUp up) throws IOException {
		ByteArrayOutputStream bou = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bou);
		dos.writeByte(up.type);
		dos.writeInt(up.userId);
		dos.writeByte(up.userAvatar);
		dos.writeUTF(up.userName);
		dos.writeUTF(up.chatMessage);
		dos.writeLong(System.currentTimeMillis());
		return bou.toByteArray();
	}

	static void send(Channel ch, DCProtocol p) {
		if (ch != null && ch.isActive()) {
			ch.writeAndFlush(ProtocolTool.getMessage(p));
		}
	}

	/** A message whose bytes the server writes itself (the chat downs' own serialize leaves fields out). */
	static void send(Channel ch, Class<? extends DCProtocol> type, byte[] data) {
		if (ch != null && ch.isActive()) {
			DCMessage m = new DCMessage(type.getName());
			m.setData(data);
			ch.writeAndFlush(m);
		}
	}
}
