/*
 * Collector pickup message with main 1 and sub 10: int room id, int user id, byte index, byte
 * collector index and int weapon id, fourteen bytes read back in that order.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerEatCollectorDown extends DCProtocol {

    public int roomId;
    public int userId;
    public byte index;
    public byte collIndex;
    public int weaponId;

    public ServerEatCollectorDown(){
        setMain(1);
        setSub(10);
    }

    @Override
    public void serialize(DataOutputStream dos) throws Exception {

        dos.writeInt(this.roomId);

        dos.writeInt(this.userId);

        // index and collIndex are bytes, so each holds -128..127 on both sides.
        dos.writeByte(this.index);

        dos.writeByte(this.collIndex);

        dos.writeInt(weaponId);
    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {

        this.roomId = dis.readInt();

        this.userId = dis.readInt();

        this.index = dis.readByte();

        this.collIndex = dis.readByte();

        this.weaponId = dis.readInt();
    }
}
