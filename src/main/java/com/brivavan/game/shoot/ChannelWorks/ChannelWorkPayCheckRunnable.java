/*
 * Applies a pay-check result on the render thread. On success it refreshes the current screen and
 * the recharge dialog and shows the success tip. It then reports the purchase to statistics and
 * drops the trade from ChannelWork's pending lists and RepeatNum. On failure nothing changes, so
 * the entry stays queued.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgRecharge;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.GameStaticsUtil;

class ChannelWorkPayCheckRunnable implements Runnable {
   final ChannelWorkPayCheckListener outer;
   private final boolean success;
   private final String tradeNo;


   ChannelWorkPayCheckRunnable(ChannelWorkPayCheckListener outer, boolean success, String tradeNo) {
      this.outer = outer;
      this.success = success;
      this.tradeNo = tradeNo;
   }

   public void run() {
      if(this.success) {
         ShootMenuSys.instance.refreshCurrentUI();
         GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
         ((DlgRecharge)UIDialog.getDialog("DLG_RECHARGE")).refresh();
         // the pending lists may have shifted since the check was sent
         int index = ChannelWork.paylists.indexOf(this.tradeNo);
         // For example, with paylists [A,B] and rechargeList [rA,rB], trade B gives index 1,
         // reports rB and leaves [A] and [rA]. Both removals use one index to keep the lists
         // aligned. An unknown trade gives -1 and skips this block.
         if (index >= 0) {
            Defination.RechargeBean ri = ChannelWork.rechargeList.get(index);
            GameStaticsUtil.pay(ri.price, ri.diamond, ri.ID);
            ChannelWork.paylists.remove(index);
            ChannelWork.rechargeList.remove(index);
         }
         ChannelWork.RepeatNum.remove(this.tradeNo);
      }

   }
}
