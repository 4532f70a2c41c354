/*
 * Handles the server's answer to a QQ payment check. On success it refreshes the current screen
 * and the recharge dialog, shows the success tip and reports price, diamonds and ID to statistics.
 * It touches no pending lists, because the QQ flow never queues any.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgRecharge;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.net.httpClient.NetCommand;

class ChannelWorkQQRechargeListener implements NetCommand.NetCommandListner {

   private final Defination.RechargeBean ri;

   ChannelWorkQQRechargeListener(ChannelWorkQQPayListener outer, Defination.RechargeBean ri) {
      this.ri = ri;
   }

	@Override
   public void onNetCmdResult(boolean success, Object dataObj) {
      if(success) {
         ShootMenuSys.instance.refreshCurrentUI();
         GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
         ((DlgRecharge)UIDialog.getDialog("DLG_RECHARGE")).refresh();
         GameStaticsUtil.pay(ri.price, ri.diamond, ri.ID);
      }

   }
}
