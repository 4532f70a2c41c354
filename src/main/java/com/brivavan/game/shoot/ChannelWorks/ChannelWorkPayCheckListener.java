/*
 * Receives the server's answer to a pay check and hands it, with its trade number, to the libGDX
 * render thread through postRunnable. The returned data object is not used.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.badlogic.gdx.Gdx;
import com.brivavan.net.httpClient.NetCommand;

class ChannelWorkPayCheckListener implements NetCommand.NetCommandListner {
	private final String tradeNo;

	ChannelWorkPayCheckListener(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	@Override
	public void onNetCmdResult(boolean success, Object dataObj) {
		Gdx.app.postRunnable(new ChannelWorkPayCheckRunnable(this, success, tradeNo));
	}
}
