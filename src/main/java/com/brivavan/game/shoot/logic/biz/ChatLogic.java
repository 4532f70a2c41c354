/*
 * Keeps the world chat history in a shared list and turns network messages into entries in it.
 * ClickExecutive sends incoming protocol messages with main 1 and sub 13 (one message) or sub 14
 * (a batch) to AddChat, which stores the entry and refreshes the chat dialog when it is showing.
 * SendChatWorld, OpenChat and CloseChat all read NetCommand.myCommonUser, so a user must be logged
 * in before they are called. OpenChat clears the list first, so the batch that follows rebuilds it
 * without duplicates.
 */
package com.brivavan.game.shoot.logic.biz;

import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.dialog.DlgChat;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.coder.DCMessage;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.coder.ProtocolTool;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerChatSwitchDown;
import com.brivavan.net.protocol.ServerChatSwitchUp;
import com.brivavan.net.protocol.ServerChatWorldDown;
import com.brivavan.net.protocol.ServerChatWorldUp;

import java.util.ArrayList;

public class ChatLogic {

	public static ArrayList<ChatObj> chatList = new ArrayList<ChatObj>();

	public static class ChatObj {
		public int userId;
		public String userName;
		public int iconId;
		public int type;
		public long time;
		public String strTime;
		public String content;
	}

	public static void SendChatWorld(String content) {
		ServerChatWorldUp scu = new ServerChatWorldUp();
		scu.userId = NetCommand.myCommonUser.user_id;
		scu.userName = NetCommand.myCommonUser.user_nick;
		scu.userAvatar = (int) Profile.myprofile.icon;
		scu.type = 0;
		scu.chatMessage = content;
		ProtocleFactory.Send(scu);
	}

	public static void ClickExecutive(DCMessage dm) {
		DCProtocol dcProtocol = ProtocolTool.getProtocol(dm);
		int main = dcProtocol.getMain();
		int sub = dcProtocol.getSub();
		// Any main or sub value other than the two handled cases is ignored without a message.
		switch (main) {
		// chat
		case 1:
			switch (sub) {
			// single world chat message
			case 13: {
				ServerChatWorldDown scd = (ServerChatWorldDown) dcProtocol;
				AddChat(scd.userId, scd.userName, scd.chatMessage, scd.userAvatar, scd.type, scd.time);
				break;
			}
			// chat history sent when the chat is opened
			case 14: {
				ServerChatSwitchDown ssd = (ServerChatSwitchDown) dcProtocol;
				for (int i = 0; i < ssd.chatList.size(); i++) {
					ServerChatWorldDown scd = ssd.chatList.get(i);
					AddChat(scd.userId, scd.userName, scd.chatMessage, scd.userAvatar, scd.type, scd.time);
				}
				break;
			}
			}
			break;
		}
	}

	/**
	 * Returns without storing anything while there is no current user. A message from the user's
	 * own id dismisses the ShootMenuSys progress indicator. time is taken as epoch milliseconds
	 * and formatted as HH:mm:ss in the default time zone.
	 */
	public static void AddChat(int userid, String username, String content, int iconid, int type, long time) {
		ChatObj co = new ChatObj();
		co.userId = userid;
		if (NetCommand.myCommonUser == null) {
			return;
		}
		if (userid == NetCommand.myCommonUser.user_id) {
			ShootMenuSys.instance.dismissProgress();
		}
		co.userName = username;
		co.iconId = iconid;
		co.type = type;
		co.content = content;
		java.util.Date d = new java.util.Date(time);
		java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("HH:mm:ss");
		co.strTime = df.format(d);
		chatList.add(co);
		if (UIDialog.currentDialogId == "DLG_CHAT") {
			((DlgChat) UIDialog.getDialog("DLG_CHAT")).relist();
		}
	}

	public static void CloseChat() {
		ServerChatSwitchUp scu = new ServerChatSwitchUp();
		scu.type = 1;
		scu.userId = NetCommand.myCommonUser.user_id;
		ProtocleFactory.Send(scu, false);
	}

	public static void OpenChat() {
		// Cleared before the open request so the history batch that arrives in reply does not
		// repeat entries already held.
		chatList.clear();
		ServerChatSwitchUp scu = new ServerChatSwitchUp();
		scu.type = 0;
		scu.userId = NetCommand.myCommonUser.user_id;
		ProtocleFactory.Send(scu, false);
	}

}
