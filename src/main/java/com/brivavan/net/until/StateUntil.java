/*
 * Packs up to 32 boolean flags into one int, and indexes wrap modulo 32, so index 33 sets bit 1.
 */
package com.brivavan.net.until;

public class StateUntil {
    public int state = 0;

    public void setState(int i, boolean state) {
        if (state) {
            this.state |= 1 << (i % 32);
        } else {
            this.state &= ~(1 << (i % 32));
        }
    }

    public boolean getState(int i) {
        return (state >> (i % 32) & 1) == 1;
    }
}
