/*
 * Forwards a successful QQ channel payment to the server for checking. It reuses the channel's own
 * result map and passes the server's answer to ChannelWorkQQRechargeListener.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.shoot.ChannelWorks.IChannel;

import java.util.HashMap;

class ChannelWorkQQPayListener implements IChannel.ChannelResultListner {

   private final Defination.RechargeBean ri;

   ChannelWorkQQPayListener(Defination.RechargeBean ri) {
      this.ri = ri;
   }

	@Override
   public void onResult(int resultCode, HashMap<String, Object> dataMap) {
      if(resultCode == 0) {
         // The channel's map is changed in place. The price goes in as amt and the recharge ID as
         // gift, both as strings, before the whole map is sent.
         dataMap.put("amt", String.valueOf(ri.price));
         dataMap.put("gift", String.valueOf(ri.ID));
         CommonNetCommand.checkAliPayNo(dataMap, new ChannelWorkQQRechargeListener(this, ri));
      }

   }
}
