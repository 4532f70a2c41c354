/*
 * Sends a completed Google Play purchase to the server for checking. On code 0 it reads the signed
 * purchase data, its signature and the sku from the channel's result map. It passes them with the
 * trade number to CommonNetCommand.checkAliPayNo. Unlike the 360, 4399, Dl and UC listeners, it
 * queues nothing in ChannelWork's pending lists.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.shoot.ChannelWorks.IChannel;

import java.util.HashMap;

class ChannelWorkGooglePayListener implements IChannel.ChannelResultListner {
   final NetCommand.NetCommandListner outer;
   private final String tradeNo;
   private final Defination.RechargeBean ri;


   ChannelWorkGooglePayListener(NetCommand.NetCommandListner outer, String tradeNo, Defination.RechargeBean ri) {
      this.outer = outer;
      this.tradeNo = tradeNo;
      this.ri = ri;
   }

   public void onResult(int resultCode, HashMap<String, Object> dataMap) {
      if(resultCode == 0) {
         // Each value is cast straight to String. A missing key yields null, which is passed on
         // unchanged.
         String googleSignedData = (String)dataMap.get("signedData");
         String googleSignature = (String)dataMap.get("signature");
         String sku = (String)dataMap.get("sku");
         CommonNetCommand.checkAliPayNo(this.tradeNo, googleSignedData, googleSignature, sku, new NetCommand.NetCommandListner() {

            @Override
            public void onNetCmdResult(boolean success, Object dataObj) {
            }
         });
      }

   }
}
