/*
 * Builds HTTP POST requests to a game server that is picked by id from a server list, and resolves
 * that server's host name to an IP address in the background. When the class loads, it fills the
 * list from a bundled config file, and readServerListFromJSON can later replace it. The
 * constructor stores the server id and starts a thread that resolves the domain into the static
 * serverIP, which every instance shares. getServerUrl joins protocal, serverIP, the server's path
 * and a service name. A request then calls connect, writes through getDataOutputStream and reads
 * the fully buffered reply from getDataInputStream.
 */
package com.brivavan.user;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.user.client.fps.CommonUserClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

public class NetClient {

	/**
	 * Server ids; getServerUrl compares TEST with Constants.COMMON_SERVER_ID to choose a fixed URL
	 * instead of the resolved one.
	 */
	public static final int FPS_CN = 0;
	public static final int FPS_US = 1;
	public static final int INTERSTELLAR_CN = 2;
	public static final int INTERSTELLAR_US = 3;
	
	public static final int FPS_TEST = 4;

	public static final int FPS_NEW = 5;
	
	public static final int TEST = 6;
	
 	public static  String protocal = "http://";
 	/**
 	 * Address used in every URL until a constructor's resolver thread overwrites it; it is static,
 	 * so all instances see the last value written.
 	 */
 	public static String serverIP = "203.0.113.10";

	// 服务接口编号

	public static final int CHECKIN_CMD_TYPE_CHECKIN = 0;
	public static final int CHECKIN_CMD_TYPE_GETAWARD = 1;
	public static final int CHECKIN_CMD_TYPE_RETROACTIVE = 2;

	/**
	 * Service indexes: getServerUrl uses the index to pick the last path segment of the request
	 * URL.
	 */
	public static final int FightRankResult = 0; // 用来将换位结果上传服务器
	public static final int GetArchive = 1;
	public static final int Login = 2;
	public static final int Register = 3;
	public static final int UpdateUserInfo = 4;
	public static final int UploadArchive = 5;

	public static final int GetLadderList = 6; // 获取换位用户列表，返回一个用于换位的用户信息列表
	public static final int GetScoreList = 7; // 积分榜按照类别获取用户列表
	public static final int ScoreRankResult = 8; // 积分榜上传结果
	public static final int GetTopScoreList = 9; // 获取积分榜用户列表（从顶端）
	public static final int GetUserListBetweenScoreRank = 10; // 获取任意排名区间的用户列表
	public static final int AddBroadcast = 11;              //增加一条滚动广播
	public static final int GetBroadcast = 12;              //获取滚动广播

	public static final int ChangeAccountAndPassword = 13;
	public static final int CheckIn = 14;
	public static final int AutoRegister = 15;
	public static final int GetPlayerListToFight = 16;
	public static final int GetMails = 17;
	public static final int SendMail = 18;
	public static final int Beat = 19;
	public static final int GameLogic = 20;
	public static final int GetDailyMission = 21;
	public static final int UpdateMailStatus = 22;
	public static final int UpdateUserAvailableTime = 23;
	public static final int GetAchievement = 24;
	public static final int GetLevel = 25;
	public static final int BuyEquip = 26;
	public static final int Strengthen = 27;              //强化
	public static final int GetEquip = 28;                //获取装备
	public static final int LevelEnd = 29;                //关卡结束
	public static final int CheckInA = 30;                //签到新协议
	public static final int GetMatch = 31;                 //请求匹配
	public static final int MatchEnd = 32;                 //匹配结算
	public static final int SetUserInfo = 33;				  //设置用户信息
	public static final int RMBPay = 34;				  //充值接口
	public static final int GetActivity = 35;				  //活动
	public static final int GetInterfaceNew = 36;			  //获取新消息
	public static final int UserCDKEy = 37;				   //兑换码
	public static final int GetNotice = 38;                   //公告
	public static final int CommonDo = 39;                   //公共网关


	public static final String[] serviceName = {
		"换位榜上传结果",                 //0
		"获取存档",                       //1
		"登录",                           //2
		"注册",					        //3
		"更新用户信息（金币、钻石、经验）", //4
		"上传存档",                       //5
		"获取换位榜用户列表（从任意名次）", //6
		"获取积分榜用户列表（从任意胜场）", //7
		"积分榜上传结果",                 //8
		"获取积分榜用户列表（从顶端）",    //9
		"获取积分榜用户列表（任意位置）",  //10
		"增加一条滚动广播",               //11
		"获取服务器当前广播",             //12
		"更改用户名和密码（自动账号用）",  //13
		"月签到",                         //14
		"自动注册",                       //15
		"获取排位对手（9个）",            //16
		"获取我的邮件（获取后本地缓存）",  //17
		"发送邮件",                       //18
		"心跳（至少10分钟一次防掉线）",    //19
		"游戏逻辑部分（未实现）",          //20
		"获取每日任务（暂定，再议）",      //21
		"更新邮件状态（已读、删除）",      //22
		"封号工具",					    //23
		"获取成就",                        //24
		"单机任务解锁和评价",         	//25
		"购买武器角色礼包",              //26
		"强化",                          //27
		"请求装备信息和使用装备",         //28
		"关卡结束",							//29
		"签到新协议",                         //30
		"匹配请求协议",                       //31
		"匹配结算",                          //32
		"充值协议",                          //33
		"活动协议",                         //34
		"获取新消息协议（主界面）",                 //35
		"兑换码",//36
		"公告",//37
		"公共网关"//38
	};

	/**
	 * Endpoint names, one per service index, in the same order as the constants above.
	 */
	public static final String[] service = {
		"FightRankResult",  //0
		"GetArchive",       //1
		"Login",            //2
		"Register",         //3
		"UpdateUserInfo",   //4
		"UploadArchive",    //5
		"GetLadderList",    //6
		"GetScoreList",     //7
		"ScoreRankResult",  //8
		"GetTopScoreList",  //9
		"GetUserListBetweenScoreRank",  //10
		"AddBroadcast",     //11
		"GetBroadcast",     //12
		"ChangeAccountAndPassword",     //13
		"CheckIn", //月签到   //14
		"AutoRegister",     //15
		"GetPlayerListToFight",      //16
		"GetMails",    //17
		"SendMail",   //18
		"Beat",   //心跳     //19
		"GameLogic",    //20
		"GetDailyMission",    //21
		"UpdateMailStatus",    //22
		"UpdateUserAvailableTime",     //23     封号工具
		"GetArchieve",     //24  获取成就
		"GetLevel",       //25  单机任务解锁和评价
		"BuyEquip",        //26  购买武器角色礼包
		"Strengthen",       //27 强化
		"GetEquip",        //28 请求装备信息和使用装备
		"LevelEnd",        //29  关卡结束
		"CheckInA",         //30 签到
		"GetMatch",         //31 匹配
		"MatchEnd",         //32 匹配结算
		"SetUserInfo",          //33 更改账户信息
		"RMBPay",				//34 充值
		"GetActivity",			//35 活动
		"GetInterfaceNew",		//36 新消息
		"UserCDKEy",			//37 兑换码
		"GetNotice",            // 38 公告
		"CommonDo"              //39 公共网关
	};

	/**
	 * Set to true when _initServerIP finishes waiting, whether or not the address was resolved.
	 */
	public  boolean serverReturned = false;
	/**
	 * Written by the lookup thread and polled by the waiting thread, hence volatile; it is only
	 * set while still null, so the first address written stays.
	 */
	public volatile String connectedServer = null;
	public  static ArrayList<Server> serverList;
	/**
	 * A Server.id value, not a list position; it is looked up through getServer.
	 */
	private int currentServerId;
	
	static{
		// Fills serverList from the bundled config when the class is first loaded, so the list
		// exists before any instance is created.
		readServerConfigFromFile();
	}
	
	/**
	 * Opens a POST connection with output and input enabled; both flags must be set before
	 * connect(). The caller then writes the body and reads the reply.
	 */
	public HttpURLConnection connect(String urlStr) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection httpUrlConnection = (HttpURLConnection) url
				.openConnection();
		httpUrlConnection.setRequestMethod("POST");
		httpUrlConnection.setDoOutput(true);
		httpUrlConnection.setDoInput(true);
		httpUrlConnection.connect();
		return httpUrlConnection;
	}

	public  DataOutputStream getDataOutputStream(HttpURLConnection conn) throws IOException {
		OutputStream out = conn.getOutputStream();
		return new DataOutputStream(out);
	}
	/**
	 * Drains the whole reply in 1024-byte chunks until end of stream and returns an in-memory
	 * copy, so it can still be parsed after the connection is closed.
	 */
	public  DataInputStream getDataInputStream(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		DataInputStream din = new DataInputStream(in);
		int total = 0;
		int read = 0;
		ByteArrayOutputStream bou = new ByteArrayOutputStream();
		while (read != -1) {
			byte[] b = new byte[1024];
			read = din.read(b);
			if (read != -1) {
				bou.write(b, 0, read);
				total += read;
			}
		}
		return new DataInputStream(new ByteArrayInputStream(
				bou.toByteArray()));
	}

	/**
	 * The close overloads accept null and only print an IOException, so they can be called one
	 * after another in a finally block.
	 */
	public  void close(DataInputStream din) {
		if(din != null){
			try {
				din.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public  void close(DataOutputStream dou) {
		if(dou != null){
			try {
				dou.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public  void close(HttpURLConnection conn) {
		if(conn != null){
			conn.disconnect();
		}
	}
	
	/**
	 * Example: a serverPath of ":8080/App" and the name at CommonUserClient.service[service] give
	 * protocal+serverIP+":8080/App/<name>". The host comes from serverIP, not from serverDomain.
	 * currentServerId must match an entry in serverList.
	 */
	public  String getServerUrl(int service){
		String urlStr = null;
		if(Constants.COMMON_SERVER_ID==TEST){
			urlStr = "http://192.168.1.133:8080/FPSUserServer/"+CommonUserClient.service[service];
		}else{
			ShootGame.log("NET", protocal+serverIP+this.getCurrentServerItem().serverPath+"/"+CommonUserClient.service[service]);
			System.err.println("serverIP"+serverIP);
			urlStr = protocal+serverIP+this.getCurrentServerItem().serverPath+"/"+CommonUserClient.service[service];
		}
		 
		return urlStr;
	}
	
	/**
	 * Each JSON element must carry id, name, url, state, pvpUDPUrl, pvpTCPUrl and robotOpen; the
	 * old list is cleared first.
	 */
	public static void readServerListFromJSON(JsonValue data){
		if(serverList == null ){
			serverList = new ArrayList<Server>();
		}
		serverList.clear();
		int size = data.size;
		for(int i =0;i<size;i++){
			JsonValue s = data.get(i);
			Server si = new Server();
			si.id = s.getInt("id");
			si.name = s.getString("name");	
			String[] serverData = s.getString("url").replace(NetClient.protocal, "").split(":");
			si.serverDomain = serverData[0];//获取网址
			si.serverPath=":"+serverData[1];
			si.status = s.getByte("state");			
			si.pvpUDPUrl=s.getString("pvpUDPUrl");
			si.pvpTCPUrl=s.getString("pvpTCPUrl");
			si.robotOpen=s.getInt("robotOpen");
			serverList.add(si);
		}
	}
	
	/**
	 * Each line is split on ":", and fields 1 and 2 are used: "x:host:8080/App" gives domain
	 * "host" and path ":8080/App". Ids follow line order starting at 0, and the name is the id as
	 * text. An exception is printed, and servers already added stay in the list.
	 */
	public static  void readServerConfigFromFile(){
		DataInputStream dis = null;
		try{
		{
			 dis = new DataInputStream(Gdx.files.internal("shoot/server.config").read());
			
			String temp = null;		
			if(serverList == null ){
				serverList = new ArrayList<Server>();
			}
			serverList.clear();
			int i =0;
			while((temp=dis.readLine())!=null){
				Server si = new Server();
				String[] arr = temp.split(":");
				si.id = i++;
				si.name = si.id+"";	
				si.serverDomain = arr[1];
				si.serverPath = ":"+arr[2];
				si.status = 0;
				serverList.add(si);
			}
		}
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(dis != null){
				try {
					dis.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns at once, while the address is resolved on a background thread. Until that thread
	 * finishes, getServerUrl uses the previous static serverIP.
	 */
	public NetClient(int serverId){
		currentServerId = serverId;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				serverIP = _initServerIP(serverId);
			}
		}).start();
	}
	
	/**
	 * One server entry; pvpUDPUrl, pvpTCPUrl and robotOpen are set only by readServerListFromJSON,
	 * and entries loaded from the file get status 0.
	 */
	public static class Server{
		public int id;
		
		public String name;
		public String serverDomain;
		public String serverPath;
		public byte status;
		public String pvpUDPUrl;
		public String pvpTCPUrl;
		public int robotOpen;
		
		public Server(){
			
		}
		

		@Override
		public String toString() {
			return "ServerItem [id=" + id + ", name=" + name
					+ ", serverDomain=" + serverDomain + ", serverPath="
					+ serverPath + "]";
		}

	}
	
	public  Server getCurrentServerItem() {
		return getServer(currentServerId);
	}
	
	/**
	 * Linear search by id; returns null when no entry matches.
	 */
	public  static Server getServer(int id){
		for(int i=0;i<serverList.size();i++){
			if(serverList.get(i).id == id){
				return serverList.get(i);
			}
		}
		return null;
	}

	
	/**
	 * Runs on the constructor's thread. The DNS lookup blocks here, a second thread copies the
	 * first address into connectedServer, and then this method polls for it.
	 */
	public  String _initServerIP(final int serverId){
		try{
			// If the id is unknown, getServer returns null and the resulting exception is caught
			// below like a failed lookup, setting serverIP to null.
			final InetAddress[] address = InetAddress.getAllByName(getServer(serverId).serverDomain);
			new Thread(new Runnable() {
				@Override
				public void run() {
				try{
					if(connectedServer==null){
						connectedServer=address[0].getHostAddress();
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
				}
			}).start();
			
		}catch(Exception e){
			e.printStackTrace();
			serverIP=null;
		}
		
		String result=null;
		// Polls 50 times at 100 ms, waiting about 5 seconds at most. The lookup has already
		// completed, so the copy thread normally sets connectedServer before the first check.
		for (int i = 0; i < 50; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(connectedServer!=null){		
				//指定服务器成功返回
				serverReturned = true;
				result=connectedServer;
				return result;
			}
			
			
		}
		//否则沿用当前的serverIP
		serverReturned = true;
		// Fallback: the current serverIP, which is null when the lookup threw. The constructor
		// then stores this value back into serverIP.
		result=serverIP;
		return result;
		
	}
	
}
