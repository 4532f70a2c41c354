/*
 * Collector pickup request with main 1 and sub 10: int room id, int user id and the index as one
 * byte, nine bytes in all.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerEatCollectorUp extends DCProtocol {

    public int roomId;
    public int userId;
    public int index;

    public ServerEatCollectorUp(){
        setMain(1);
        setSub(10);
    }

    @Override
    public void serialize(DataOutputStream dos) throws Exception {
        dos.writeInt(this.roomId);
        dos.writeInt(this.userId);
        // index is an int field but only its low byte is sent, so 300 arrives as 44.
        dos.writeByte(index);
    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {
        this.roomId = dis.readInt();
        this.userId = dis.readInt();
        this.index = dis.readByte();
    }
}
