/*
 * Handles the reply to an account login request by loading the returned server list and setting
 * the account-login flags; a null reply logs the game out instead. The isAuto flag decides whether
 * the server-selection UI is refreshed.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.NetClient;

class AccountLoginListener implements NetCommand.NetCommandListner {
    private final boolean isAuto;
    final Object owner;

    AccountLoginListener(Object owner, boolean isAuto) {
        this.owner = owner;
        this.isAuto = isAuto;
    }

    @Override
    public void onNetCmdResult(boolean isOK, Object obj) {
        JsonValue j = (JsonValue) obj;

        if (j == null) {
            GameBiz.logout();
        } else {
            // A reply without serverList still sets both login flags below; only the server table
            // and the selection UI are left untouched.
            if (j.has("serverList")) {
                JsonValue serverList = j.get("serverList");
                NetClient.readServerListFromJSON(serverList);
                // Automatic logins load the server list but skip refreshing the server-selection
                // UI.
                if (isAuto == false)
                    UISelectServer.instance.setSelectServer();
            }
            CommonServerBiz.account_login = true;
            CommonServerBiz.accountloginComplete = true;
            if (ChannelWork.isUCSA()) {
                UISelectServer.instance.ucSAgoGame();
            }
        }
    }
}
