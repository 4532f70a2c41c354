/*
 * Outgoing chat-switch request with main 1 and sub 14: an int user id then one type byte, five
 * bytes in all, read back in the same order.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerChatSwitchUp extends DCProtocol {

    public int userId;
    public byte type;

    public ServerChatSwitchUp(){
        setMain(1);
        setSub(14);
    }

    @Override
    public void serialize(DataOutputStream dos) throws Exception {
        dos.writeInt(userId);
        dos.writeByte(type);
    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {
        this.userId = dis.readInt();
        this.type = dis.readByte();
    }
}
