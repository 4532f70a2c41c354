/*
 * Outgoing world chat message with main 1 and sub 13: byte type, int user id, byte avatar, then
 * the name and the text as length-prefixed modified UTF.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerChatWorldUp extends DCProtocol {

    public int type;
    public int userId;
    public int userAvatar;
    public String userName;
    public String chatMessage;

    public ServerChatWorldUp(){
        setMain(1);
        setSub(13);
    }

    @Override
    public void serialize(DataOutputStream dos) throws Exception {
        dos.writeByte(this.type);
        dos.writeInt(this.userId);
        dos.writeByte(this.userAvatar);
        // writeUTF throws on a null string and on text longer than 65535 encoded bytes, so both
        // fields must be set and bounded.
        dos.writeUTF(this.userName);
        dos.writeUTF(this.chatMessage);
    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {
        this.type = dis.readByte();
        this.userId = dis.readInt();
        this.userAvatar = dis.readByte();
        this.userName = dis.readUTF();
        this.chatMessage = dis.readUTF();
    }
}
