/*
 * Queues a UC payment that the channel reports as finished, so a later pay check can match it by
 * trade number.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.shoot.ChannelWorks.IChannel;

import java.util.HashMap;

class ChannelWorkUcPayListener implements IChannel.ChannelResultListner {

   private final String tradeNo;
   private final Defination.RechargeBean ri;

   ChannelWorkUcPayListener(ChannelWorkUcOrderListener outer, String tradeNo, Defination.RechargeBean ri) {
      this.tradeNo = tradeNo;
      this.ri = ri;
   }

	@Override
   public void onResult(int resultCode, HashMap<String, Object> dataMap) {
      if(resultCode == 0) {
         // String.valueOf returns a non-null trade number unchanged and turns null into the text
         // null.
         String tradeNo = String.valueOf(this.tradeNo);
         // The trade is appended in step with rechargeList, as in the other queuing listeners.
         ChannelWork.paylists.add(tradeNo);
         ChannelWork.rechargeList.add(ri);
         ChannelWork.paycount = 200 + 100;
      }

   }
}
