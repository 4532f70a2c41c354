package com.brivavan.net.udp.protocol;

/**
 * The bomb (C4) state of UDP 1013: the same message as RoomSlotState, under the name the decoder
 * and ShootGameSys use.
 */
public class C4 extends RoomSlotState {
}
