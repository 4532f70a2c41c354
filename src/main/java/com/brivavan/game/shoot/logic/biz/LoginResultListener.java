/*
 * Handles the result of a username/password login. On success it closes the dialog, records and
 * saves the credentials, then requests the server list and handles that second reply much as the
 * account-login listener does. The progress indicator is dismissed whether or not the login
 * succeeded, and on failure nothing else changes.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.dialog.DlgLogin;
import com.brivavan.game.shoot.ui.dialog.DlgRegist;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.NetClient;

class LoginResultListener implements NetCommand.NetCommandListner {
    private final String username;
    private final String password;

    LoginResultListener(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public void onNetCmdResult(boolean isOK, Object obj) {
        // Only the success flag is checked; obj is not read here, and a failure goes straight to
        // dismissing progress.
        if (isOK) {
            UIDialog.dimissCurrentDialog();
            ShootMenuSys.instance.refreshCurrentUI();
            CommonServerBiz.account_login = true;

            CommonServerBiz.login_account = username;
            CommonServerBiz.login_password = password;

            DlgRegist.ClearUserName();
            DlgLogin.clearUserName();
            // The pair is saved through UserUtil as the local auto-login user, after the
            // registration and login dialogs have cleared their user names.
            UserUtil.saveLocalAutoUser(
                    username, password);
            CommonServerBiz.login_account = username;
            CommonServerBiz.login_password = password;

            // The server list is requested only after the credentials are recorded. Its reply
            // arrives later through the nested listener, so account_login is already true before
            // accountloginComplete is set.
            CommonNetCommand.getserver_list(
                    new NetCommand.NetCommandListner() {
                        @Override
                        public void onNetCmdResult(boolean isOK, Object obj) {
                            JsonValue j = (JsonValue) obj;
                            if (j == null) {
                                GameBiz.logout();
                            } else {
                                if (j.has("serverList")) {
                                    JsonValue serverList = j.get("serverList");
                                    NetClient.readServerListFromJSON(serverList);
                                    // Unlike the automatic path, this one refreshes the selection
                                    // UI whenever a list arrives.
                                    UISelectServer.instance.setSelectServer();
                                }

                                CommonServerBiz.account_login = true;
                                CommonServerBiz.accountloginComplete = true;
                            }
                            // This channel check sits outside the null test, so it also runs after
                            // a null reply has triggered logout.
                            if (ChannelWork.isUCSA()) {
                                UISelectServer.instance.ucSAgoGame();
                            }
                        }
                    }
            );
        }
        // Runs for both outcomes, so the progress indicator is closed once the login reply is
        // handled.
        ShootMenuSys.instance.dismissProgress();
    }
}
