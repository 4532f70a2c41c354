/*
 * Message with main 1 and sub 12 that one class both writes and reads: int room id, int user id,
 * then state and index as single bytes, ten bytes in all.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerDemolitionMode extends DCProtocol {

    public int roomId;
    public int userId;
    public int state;
    public int index;

    public ServerDemolitionMode(){
        setMain(1);
        setSub(12);
    }

    @Override
    public void serialize(DataOutputStream dos) throws Exception {
        dos.writeInt(this.roomId);
        dos.writeInt(this.userId);
        // Only the low eight bits of state and index travel and return sign-extended, so 255 reads
        // back as -1.
        dos.writeByte(this.state);
        dos.writeByte(this.index);
    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {
        this.roomId = dis.readInt();
        this.userId = dis.readInt();
        this.state = dis.readByte();
        this.index = dis.readByte();
    }
}
