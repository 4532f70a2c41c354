/*
 * Incoming chat-list message with main 1 and sub 14: an int count followed by that many entries,
 * each read as byte type, int user id, byte avatar, two modified-UTF strings and a long time, and
 * appended to chatList.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class ServerChatSwitchDown extends DCProtocol {

    public ArrayList<ServerChatWorldDown> chatList;

    public ServerChatSwitchDown() {
        setMain(1);
        setSub(14);
        chatList = new ArrayList<>();
    }

    @Override
    public void serialize(DataOutputStream dos) throws Exception {

    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {
        // A count of zero or less reads nothing more; entries add to any already in chatList.
        int chatNum = dis.readInt();
        for(int i = 0;i < chatNum;i ++){
            ServerChatWorldDown chatData = new ServerChatWorldDown();
            chatData.type = dis.readByte();
            chatData.userId = dis.readInt();
            chatData.userAvatar = dis.readByte();
            chatData.userName = dis.readUTF();
            chatData.chatMessage = dis.readUTF();
            chatData.time = dis.readLong();
            chatList.add(chatData);
        }

    }

}
