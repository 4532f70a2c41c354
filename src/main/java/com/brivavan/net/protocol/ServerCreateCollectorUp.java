/*
 * Collector creation request with main 1 and sub 9: room id then user id, two ints making eight
 * bytes, read back in the same order.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerCreateCollectorUp extends DCProtocol {

    public int roomId;
    public int userId;

    public ServerCreateCollectorUp(){
        setMain(1);
        setSub(9);
    }

    @Override
    public void serialize(DataOutputStream dos) throws Exception {

        dos.writeInt(this.roomId);
        dos.writeInt(this.userId);
    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {

        this.roomId = dis.readInt();
        this.userId = dis.readInt();
    }
}
