/*
 * Static hub for the PVP client's TCP and UDP traffic. init parses host and port for both channels
 * from the current server item and must run before Connect or UDPConn. Connect binds UDP and then
 * opens TCP on a background thread. Send writes over TCP while isconn is true and otherwise asks
 * the handler to reconnect. ClickExecutive routes incoming TCP messages by main and sub number.
 * UDPReceived decodes datagrams by main id into shared protocol objects, and AddProtocol can
 * reorder them by sequence number before handing them to ShootGameSys.
 */
package com.brivavan.net;

import com.badlogic.gdx.Gdx;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.biz.ChatLogic;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIPVP;
import com.brivavan.game.shoot.ui.dialog.DlgPVPing;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.net.coder.DCMessage;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.coder.ProtocolTool;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerGetPingUp;
import com.brivavan.net.protocol.ServerPingDown;
import com.brivavan.net.protocol.ServerPingUp;
import com.brivavan.net.tcp.TCPClient;
import com.brivavan.net.udp.ClientUDP;
import com.brivavan.net.udp.protocol.C4;
import com.brivavan.net.udp.protocol.CollectFlag;
import com.brivavan.net.udp.protocol.CollectItemDown;
import com.brivavan.net.udp.protocol.CreateItemDown;
import com.brivavan.net.udp.protocol.FillUpProtocol;
import com.brivavan.net.udp.protocol.HitData;
import com.brivavan.net.udp.protocol.PVPEnd;
import com.brivavan.net.udp.protocol.PlayerPos;
import com.brivavan.net.udp.protocol.RoomData;
import com.brivavan.net.udp.protocol.ShootData;
import com.brivavan.net.udp.protocol.SwitchGun;
import com.brivavan.net.udp.protocol.UseGrenades;
import com.brivavan.net.udp.vo.PlayerVo;

import io.netty.channel.ChannelHandlerContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProtocleFactory {

	/**
	 * Filled by init from the part of pvpTCPUrl before its last colon; the UDP pair below is
	 * filled the same way.
	 */
	public static String IP = "";
	public static int PORT = 0;

	public static String UDPIP = "";
	public static int UDPPORT = 0;

	// 判断是否在连接
	public static boolean isconn = false;
	// 连接错误尝试连接的次数
	public static int ReconnNum = 0;

	/**
	 * Round-trip time in milliseconds, updated on each ping reply (main 1, sub 5).
	 */
	public static int ping = 0;

	public static boolean isFirstConn = true;
	
	static ServerPingUp serverPingUp = new ServerPingUp();
	
	private static int num = 0;
	
	/**
	 * One reply object is reused for every ping answer, so its fields are overwritten each time.
	 */
	static ServerGetPingUp serverGetPingUp = new ServerGetPingUp();
	
	private static ClientUDP udpClient;
	
	public static void init() {
		String url = NetCommand.commonUserClient.getCurrentServerItem().pvpTCPUrl;
		// The split uses the last colon, so "host:9000" gives IP "host" and PORT 9000; with no
		// colon, parseInt receives the whole url and throws NumberFormatException unless it is all
		// digits.
		int index = url.lastIndexOf(":");
		PORT = Integer.parseInt(url.substring(index + 1, url.length()));
		IP = url.substring(0, url.lastIndexOf(":"));
		// The debug override runs after parsing, so the server url must still parse even in debug
		// mode.
		if(NetConfig.isDebug){
			IP = Constants.ServerIp;
			PORT = Constants.PORT;
		}
		L.Print("TCPURL:"+url);
		
		url = NetCommand.commonUserClient.getCurrentServerItem().pvpUDPUrl;
		index = url.lastIndexOf(":");
		UDPPORT = Integer.parseInt(url.substring(index + 1, url.length()));
		UDPIP = url.substring(0, url.lastIndexOf(":"));
		if(NetConfig.isDebug){
			UDPIP = Constants.UDPServerIp;
			UDPPORT = Constants.UDPPORT;
		}
		
		L.Print("UDPURL+"+url);
		
		ReconnNum = 0;
	}

	public static void ClickConnSuccess() {
		isconn = true;
		// After the first successful connection, isFirstConn stays false until Close sets it back
		// to true.
		if (isFirstConn) {
			isFirstConn = false;
		}
		ChatLogic.OpenChat();
		L.Print("连接成功！");
		// A positive ReconnNum means Exception counted a dropped connection, so the progress
		// indicator shown during reconnect is dismissed before the counter resets.
		if (ReconnNum > 0) {
			ShootMenuSys.instance.dismissProgress();
		}
		ReconnNum = 0;
	}

	public static void logicPing() {
	}

	public static void ClickExecutive(final DCMessage dm) {
		DCProtocol dcProtocol = ProtocolTool.getProtocol(dm);
		int main = dcProtocol.getMain();
		int sub = dcProtocol.getSub();
		if (sub != 5 && sub != 8) {
			L.Print("Executive: main:"+main+" sub:"+sub);
		}
		if (main == 1 && sub == 5) {
			ServerPingDown spu = (ServerPingDown)dcProtocol;
			// Treats spu.time as a millisecond timestamp on this clock; a time of 1000 received at
			// 1080 gives ping 80.
			ping = (int)(System.currentTimeMillis()-spu.time);
			serverGetPingUp.time = spu.serverTime;
			serverGetPingUp.type = ShootGameMain.instance.handler.getNetworkType();
			// isLoading is false, so answering a ping never shows the progress indicator.
			Send(serverGetPingUp, false);
			return;
		}
		if(main == 1&& sub == 1){
			UIPVP.instance.ClickExecutive(dcProtocol);
			return;
		}
		// && binds tighter than ||, so this matches subs 4 to 10, 15 or 21; sub 5 never gets here
		// because the ping branch returns first.
		if (main == 1 && (sub >= 4 && sub <= 10 || sub == 15 || sub == 21)) {
			ShootGameSys.instance.ClickExecutive(dm);
			return;
		}
		// Other messages go to ChatLogic and ShootGameSys on the Gdx render thread. The PVP dialog
		// below handles them at once on the calling thread, usually before the posted runnable
		// runs.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				ChatLogic.ClickExecutive(dm);
				ShootGameSys.instance.ClickExecutive(dm);
			}
		});
		
		((DlgPVPing)UIDialog.getDialog("DLG_PVPING")).ClickExecutive(dcProtocol);
	}

	/**
	 * Starts the UDP and TCP connections on a new thread.
	 */
	public static void Connect() {
		// UDP and TCP share one try block, so an exception while binding UDP also skips the TCP
		// connect.
		new Thread(new Runnable() {
			public void run() {
				try {					
					UDPConn();
					TCPClient.Connect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * When not connected, the protocol is not sent or queued; only a reconnect is requested, and
	 * the progress indicator still appears if isLoading is set.
	 */
	public static void Send(DCProtocol protocol,boolean isLoading) {
		if (isconn) {
			TCPClient.Send(protocol);
		} else {
			ShootGameMain.instance.handler.Reconnect();
		}
		if(isLoading){
			ShootMenuSys.instance.showProgress();
		}
	}

	/**
	 * Sends the protocol to the server over TCP.
	 * If the connection to the server is down, it will reconnect.
	 */
	public static void Send(DCProtocol protocol) {
		if (isconn) {
			L.Print("发送协议："+protocol.getMain()+"子协议号："+protocol.getSub());
			TCPClient.Send(protocol);
			// Main 1 subs 2 and 100 are sent without the progress indicator; every other send
			// shows it.
			if(protocol.getMain()==1&&(protocol.getSub()==2||protocol.getSub()==100)){
				
			}else{
				ShootMenuSys.instance.showProgress();
			}
		} else {
			ShootGameMain.instance.handler.Reconnect();
			ShootMenuSys.instance.showProgress();
		}
	}

	/**
	 * Closes the TCP and UDP connections with the server.
	 */
	public static void Close() {
		// Setting the fields to null lets later null checks here treat both channels as closed.
		if (TCPClient.content != null) {
			TCPClient.content.close();
			TCPClient.content = null;
		}
		if(udpClient != null && udpClient.getChannel() != null){
			udpClient.getChannel().close();
			udpClient.channel = null;
		}
		isconn = false;
		isFirstConn = true;
	}

	public static void Exception() {
		// Only when the menu state is not 9 does a failure count toward ReconnNum, which
		// ClickConnSuccess later uses to dismiss progress.
		if(ShootMenuSys.instance.state != 9){
			isconn = false;
			ReconnNum++;
		}else{
			isconn = false;
		}
	}

	public static void UDPConn(){
		System.err.println("UDPIP"+UDPIP+"UDPPORT:"+UDPPORT);
		InetSocketAddress address = new InetSocketAddress(UDPIP, UDPPORT);
		// Each call builds a new ClientUDP and replaces the reference that UDPSend and Close use.
		udpClient = new ClientUDP();
		udpClient.bind(address);
	}

	//接收的协议解码处理
	private static RoomData roomData = new RoomData();
	/**
	 * There is one instance per message type, so each deserialize overwrites the fields of the
	 * previous packet of that type.
	 */
	private static PVPEnd pvpEnd = new PVPEnd();
	private static PlayerPos playerPos = new PlayerPos();
	private static HitData hitData = new HitData();
	private static ShootData shootData = new ShootData();
	public static SwitchGun sg = new SwitchGun();
	public static UseGrenades ug = new UseGrenades();
	private static CreateItemDown createItemDown = new CreateItemDown();
	public static CollectItemDown collid = new CollectItemDown();
	private static CollectFlag collectFlag = new CollectFlag();
	private static C4 c4Data = new C4();
	/**
	 * Unknown main ids fall to default and are ignored without reading the stream.
	 */
	private static void UDPDeserialize(int main,DataInputStream dis) throws Exception{
		switch (main) {
		case 1000:
			roomData.deserialize(dis);
			AddProtocol(roomData);
			break;
		case 1001:
			pvpEnd.deserialize(dis);
			AddProtocol(pvpEnd);
			break;
		case 1002:
			playerPos.deserialize(dis);
			AddProtocol(playerPos);
			break;
		case 1003:
			hitData.deserialize(dis);
			AddProtocol(hitData);
			break;
		case 1004:
			shootData.deserialize(dis);
			AddProtocol(shootData);
			break;
		case 1005:
			ug.deserialize(dis);
			AddProtocol(ug);
			break;
		case 1006:
			sg.deserialize(dis);
			AddProtocol(sg);
			break;
		case 1010:
			createItemDown.deserialize(dis);
			AddProtocol(createItemDown);
			break;
		case 1011:
			collid.deserialize(dis);
			AddProtocol(collid);
			break;
		case 1012:
			collectFlag.deserialize(dis);
			AddProtocol(collectFlag);
			break;
		case 1013:
			c4Data.deserialize(dis);
			AddProtocol(c4Data);
			break;
		default:
			break;
		}
	}
	

	public static void UDPReceived(int main, byte[] bytes) {
		// Frequent position (1002) and room (1000) packets are left out of the log.
		if(main != 1002 && main != 1000){			
			L.Print("udpReceived:"+main);
		}
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		try {
			UDPDeserialize(main, dis);
			// The streams are closed only when decoding succeeds; exceptions are printed and the
			// packet is discarded.
			bis.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void UDPSend(DCProtocol dp){
		// Outside PVP nothing is sent. The serialized bytes are handed to the channel as a byte
		// array, so the UDP pipeline must accept byte[].
		if(ShootGameSys.instance.gameConfig.isPVP){
			if(dp.getMain() != 1002){
				dp.getMain();
			}
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			try {
				dp.serialize(dos);
				udpClient.getChannel().writeAndFlush(bos.toByteArray());
				dos.close();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void UDPConnSuccess(ChannelHandlerContext ctx){
		System.err.println("客户端连接成功");
	}
	/**
	 * Maps a UDP sequence number to a buffered packet; a null value marks a number already
	 * requested through FillUpProtocol.
	 */
	private static HashMap<Integer, DCProtocol> UDPProtocolLists = new HashMap<>();
	public static int oldUDPNum = 0;
	static FillUpProtocol fillUpProtocol = new FillUpProtocol();
	
	//控制UDP单包处理
	private static void AddProtocol(DCProtocol proto){
		// With sequencing off, every packet goes straight to ShootGameSys in arrival order.
		if(NetConfig.UDPPacketHandle){
			// With oldUDPNum 5 and udpNum 8, only number 6 is requested and stored as a null
			// placeholder; 7 is not requested.
			if(oldUDPNum != proto.udpNum - 1){//有丢包，重新发送协议
				//重新发FillUpProtocol协议
				fillUpProtocol.serialId = oldUDPNum + 1;
				fillUpProtocol.userId = NetCommand.myCommonUser.user_id;
				UDPSend(fillUpProtocol);
				UDPProtocolLists.put(oldUDPNum+1, null);
			}
			
			// A packet whose number is already a key, such as a late 6, is buffered and returns
			// without dispatch or any change to oldUDPNum.
			if(UDPProtocolLists.containsKey((int)proto.udpNum)){
				UDPProtocolLists.put((int)proto.udpNum, proto);
				return;
			}
			
			Iterator iter = UDPProtocolLists.entrySet().iterator();  
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();  
				Object key = entry.getKey();  
				// Null placeholders hit continue before iter.remove, so they stay in the map until
				// their packet arrives.
				if(entry.getValue() == null)continue;
				DCProtocol dcproto = (DCProtocol) entry.getValue();
				int main = dcproto.getMain();
				if(main == 1000){
					RoomData rd = (RoomData)dcproto;
					Iterator iter1 = rd.playerList.entrySet().iterator();
					while (iter1.hasNext()) {
						Map.Entry entry1 = (Map.Entry) iter1.next();  
						int userid = (Integer) entry1.getKey();  
						PlayerVo val = (PlayerVo)entry1.getValue();
						// The same RoomData is dispatched once for each other player whose state
						// list has at least two entries.
						if(userid != NetCommand.myCommonUser.user_id && val.state.size() >= 2){							
							ShootGameSys.instance.ClickUDPExecutive(dcproto);
						}
					}
				}
				
				// Item and flag packets (1010 to 1013) are replayed; any other buffered type is
				// removed without dispatch.
				if(main == 1013 || main == 1012 || 
						main == 1011 || main == 1010){
					ShootGameSys.instance.ClickUDPExecutive(dcproto);
				}
				
				iter.remove();
			}  
			// Buffered packets are dispatched before the current one, and the current number
			// becomes the new baseline.
			oldUDPNum = proto.udpNum;
		}
		
		ShootGameSys.instance.ClickUDPExecutive(proto);
		
	}
	
	/**
	 * Reconnects only TCP on a new thread; the UDP channel is left as it is.
	 */
	public static void ReConnect() {
		new Thread(new Runnable() {
			public void run() {
				try {	
					TCPClient.Connect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
