/*
 * Queues a 360-channel payment that the channel SDK reports as finished, so a later pay check can
 * confirm it by trade number.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.brivavan.game.shoot.logic.Defination;

import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.shoot.ChannelWorks.IChannel;

import java.util.HashMap;

class ChannelWork360PayListener implements IChannel.ChannelResultListner {
   final NetCommand.NetCommandListner outer;
   private final Defination.RechargeBean ri;
   private final String tradeNo;


   ChannelWork360PayListener(NetCommand.NetCommandListner outer, Defination.RechargeBean ri, String tradeNo) {
      this.outer = outer;
      this.ri = ri;
      this.tradeNo = tradeNo;
   }

   public void onResult(int resultCode, HashMap<String, Object> dataMap) {
      // Only code 0 queues anything. The trade number and bean are appended in step, so index i of
      // paylists and rechargeList always names one purchase, as the pay check relies on.
      if(resultCode == 0) {
         ChannelWork.paylists.add(this.tradeNo);
         ChannelWork.rechargeList.add(this.ri);
         // Each queuing listener sets its own value for this counter.
         ChannelWork.paycount = 200;
      }

   }
}
