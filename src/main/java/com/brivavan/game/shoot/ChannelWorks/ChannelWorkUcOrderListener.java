/*
 * Starts a UC channel payment once the server has created an order. The server's JSON reply
 * supplies the trade ID, and with the recharge bean and current user and server it fills the
 * request map for the platform handler's requestChannelPay. The channel's answer goes to
 * ChannelWorkUcPayListener with the same trade number.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.net.httpClient.NetCommand;

import java.util.HashMap;

class ChannelWorkUcOrderListener implements NetCommand.NetCommandListner {
	private final Defination.RechargeBean ri;

	ChannelWorkUcOrderListener(Defination.RechargeBean ri) {
		this.ri = ri;
	}

	@Override
	public void onNetCmdResult(boolean success, Object data) {
		if (success) {
			JsonValue dataValue = (JsonValue) data;
			// The trade number joins the server's tradeId and the recharge ID with '#'. For
			// example, tradeId 9001 and ID 3 give 9001#3.
			String tradeNo = dataValue.getString("tradeId") + "#" + ri.ID;
			String partner = dataValue.getString("partner");
			String privkey = dataValue.getString("private_key");

			HashMap<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("orderid", tradeNo);
			dataMap.put("id", ri.ID);
			dataMap.put("money", ri.price);
			dataMap.put("productName", "钻石");
			dataMap.put("body", "钻石");
			dataMap.put("playerName", NetCommand.myCommonUser.user_nick);
			dataMap.put("serverName ", NetCommand.commonUserClient.getCurrentServerItem().name);
			dataMap.put("userid", NetCommand.myCommonUser.user_id);

			ShootGameMain.instance.handler.requestChannelPay(
					dataMap,
					new ChannelWorkUcPayListener(this, tradeNo, ri));
		}
	}
}
