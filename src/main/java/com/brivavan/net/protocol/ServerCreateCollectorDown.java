/*
 * Collector creation message with main 1 and sub 9: an int room id then two pairs of bytes, each
 * index before type, eight bytes in all; userId is not on the wire.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerCreateCollectorDown extends DCProtocol {

    public int roomId;
    public int userId;

    public byte itemType1;
    public byte collIndex1;

    public byte itemType2;
    public byte collIndex2;

    public ServerCreateCollectorDown(){
        setMain(1);
        setSub(9);
    }


    @Override
    public void serialize(DataOutputStream dos) throws Exception {

        dos.writeInt(this.roomId);

        // Each pair goes index first, the reverse of the field order, and deserialize must keep
        // that order.
        dos.writeByte(this.collIndex1);
        dos.writeByte(this.itemType1);

        dos.writeByte(this.collIndex2);
        dos.writeByte(this.itemType2);
    }

    @Override
    public void deserialize(DataInputStream dis) throws Exception {

        this.roomId = dis.readInt();

        this.collIndex1 = dis.readByte();
        this.itemType1 = dis.readByte();

        this.collIndex2 = dis.readByte();
        this.itemType2 = dis.readByte();
    }
}
