package com.brivavan.engine.animation.normal;

/** Called by Playerr when an action has played its last loop. */
public interface PlayerCallback {
	void callback();
}
