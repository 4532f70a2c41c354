/*
 * Ping message with main 1 and sub 7: the long time then the type as one byte, nine bytes read
 * back in the same order, so type keeps only -128..127.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerGetPingUp extends DCProtocol {

  public long time;
  public int type;

  public ServerGetPingUp() {
    setMain(1);
    setSub(7);
  }

  @Override
  public void serialize(DataOutputStream dos) throws Exception {
    dos.writeLong(time);
    dos.writeByte(type);
  }

  @Override
  public void deserialize(DataInputStream dis) throws Exception {
    time = dis.readLong();
    type = dis.readByte();
  }

}
