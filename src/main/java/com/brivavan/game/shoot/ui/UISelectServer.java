/*
 * Drives the server-selection screen. init builds three buttons and a label from frame 31 of a
 * language-specific animation and registers them in ShootMenuSys's shared UI array. It then either
 * shows the last-used server or starts a login flow. Clicks arrive through onEvent: OK and select
 * first run showLoginIfNeeded, and only when that starts no login does OK call enterServer or
 * select open the server list dialog. The isChannel flag set in init is consumed by logic, which
 * posts the channel login step to the render thread.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.game.shoot.util.ParticleUtil;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCTimer;
import com.brivavan.user.NetClient;

public class UISelectServer implements AbsUI.EventListener {
	public static UISelectServer instance;
	/**
	 * Id of the chosen server; onEvent only enters a server when this is above 0 and still
	 * resolves in NetClient.
	 */
	public int serverId = 0;
	public String serverName;
	private Playerr main;
	private CollisionArea[] colls;
	private Button btnSelect;
	private Button btnOk;
	private Label lab;
	private Button btnReLogin;

	private Texture bgTex;

	/**
	 * Read by the runnable posted from logic: when set, the deferred channel step switches channel
	 * instead of logging in.
	 */
	public static boolean doChannelSwitch = false;
	/**
	 * Set at the end of every init, so an init that follows an earlier one tries showLoginIfNeeded
	 * instead of going straight to the login dialog.
	 */
	public static boolean isFirstLogin = false;

	public void init() {
		// The language check picks the resource for main, and the same three-way choice picks the
		// background texture below.
		if (UIConsts.isTextCN())
			main = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
		else if (UIConsts.isTextEn())
			main = new Playerr(Constants.ResKeys.UI_MAIN, true, true);
		else if (UIConsts.isTextFt())
			main = new Playerr(Constants.ResKeys.UI_MAIN_FT, true, true);
		if (UIConsts.isTextCN()) {
			bgTex = ShootGame.getTexture(Sys.spriteRoot + "title_bg.png");
		} else if(UIConsts.isTextEn()){
			bgTex = ShootGame.getTexture(Sys.spriteRoot + "title_bgen.jpg");
		}else if(UIConsts.isTextFt()){
			bgTex = ShootGame.getTexture(Sys.spriteRoot + "title_bg_ft.png");
		}

		// Frame 31's collision areas give the widget rectangles by index: 0 OK, 1 select, 2 label,
		// 3 relogin.
		colls = main.getFrame(31).getReformedCollisionAreas();
		btnOk = new Button(main, colls[0], 32, 33);
		btnSelect = new Button(main, colls[1], 36, 36);
		btnReLogin = new Button(main, colls[3], 63, 64);
		lab = new Label(main, colls[2]);
		lab.setFontSize(16);
		btnOk.setEventListener(this);
		btnSelect.setEventListener(this);
		btnReLogin.setEventListener(this);

		// The widgets replace whatever the shared array held, because draw paints every entry of
		// that array.
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		arrUI.clear();
		arrUI.add(btnOk);
		arrUI.add(btnSelect);
		arrUI.add(lab);
		arrUI.add(btnReLogin);

		// A channel build that needs its own login and has no account session defers that login to
		// logic through isChannel.
		if (ChannelWork.isChannel() && ChannelWork.isChannelNeedLogin() && !CommonServerBiz.isAccountLogin()) {
			isChannel = true;
		} else {
			isChannel = false;

			int serverId = LocalConfig.getCurrentServerId();
			// The saved server is reused only when an account session exists and the id still
			// resolves in NetClient's list.
			if (CommonServerBiz.isAccountLogin() && (serverId > 0 && NetClient.getServer(serverId) != null)) {
				//上一次登陆的有效
				serverId = LocalConfig.getCurrentServerId();
				setServer(serverId);
			} else {
				//上一次登陆的无效
				if (UISelectServer.isFirstLogin) {
					if (showLoginIfNeeded()==false) {
						//如果不需要登陆
						this.serverId = NetClient.serverList.size();
						setSelectServer();
					}else{
						lab.setForeColor(-1349);
						lab.setStringData(UIConsts.getText().UI_SERVER_SELECT);
					}
				} else {
					lab.setForeColor(-1349);
					lab.setStringData(UIConsts.getText().UI_SERVER_SELECT);
					UIDialog.showDialog("DLG_LOGIN", true);
				}
			}
		}
		
		// Reset per-screen state: particles, timers, the protocol connection and the channel pay
		// list.
		ParticleUtil.init();
		DCTimer.times.clear();
		
		isFirstLogin = true;
		ProtocleFactory.Close();
		ChannelWork.paylists.clear();
	}
	
	/**
	 * Returns false and does nothing when an account is logged in. Otherwise it puts the login
	 * prompt on the label, starts the fitting login route and returns true. The routes are a QQ
	 * dialog or SDK login for channel builds, register or login depending on the saved auto user,
	 * or, when NetCommand is not initialised, a failure message whose answer calls reinitServer.
	 */
	private boolean showLoginIfNeeded(){
		boolean show = false;
		if (!CommonServerBiz.isAccountLogin()) {
			show = true;
			lab.setForeColor(-1349);
			lab.setStringData(UIConsts.getText().UIlogin1);

			if (NetCommand.inited) {
				if (ChannelWork.isChannel() && ChannelWork.isChannelNeedLogin()) {
					if (ChannelWork.isQQ()) {
						UIDialog.showDialog("DLG_LOGINQQ", true);
					} else {
						ChannelWork.doChannelLogin();
					}
				} else {
					String autoUser[] = UserUtil.getLocalAutoUser();
					// A missing saved user or an empty name sends the player to registration
					// instead of login.
					if (autoUser == null || autoUser[0].length() <= 0) {
						UIDialog.showDialog("DLG_REGIST", true);
					} else {
						UIDialog.showDialog("DLG_LOGIN", true);
					}
				}
			} else {
				DlgMessage d = (DlgMessage) UIDialog.getDialog("DLG_MESSAGE");
				d.setMessage(UIConsts.getText().CONNECTION_FAILED, true, new DlgMessage.DialogResultLister() {
					@Override
					public void onResult(DlgMessage dlg, boolean isYes) {
						reinitServer();
					}
				});
				UIDialog.showDialog("DLG_MESSAGE", false);
			}
		}
		return show;
	}
	
	public void setSelectServer() {
		int serverId = LocalConfig.getCurrentServerId();
		if (serverId > 0 && NetClient.getServer(serverId) != null) {
			serverId = LocalConfig.getCurrentServerId();
			setServer(serverId);
		} else {
			// With no valid saved server the list size is used as the id, so with five servers id
			// 5 is shown.
			this.serverId = NetClient.serverList.size();
			setServer(this.serverId);
		}
	}

	/**
	 * NetClient.getServer(id) must return a server because its name is read directly; for id 3 the
	 * label reads "3." followed by the name.
	 */
	public void setServer(int id) {
		this.serverId = id;
		serverName = NetClient.getServer(id).name;
		lab.setStringData(serverId + "." + serverName);

		lab.setForeColor(-325630721);
	}

	/**
	 * The background is stretched over the whole screen, then frame 31 and each widget are painted
	 * at font size 16, with the version code and particles last so they sit on top.
	 */
	public void draw(Graphics g) {
		g.setColor(1, 1, 1, 1);
		g.draw(bgTex, 0, 0, Constants.screenSize.x, Constants.screenSize.y, 0, 0, bgTex.getWidth(), bgTex.getHeight(), false, false);
		main.getFrame(31).paintFrame(g);
		g.setColor(1, 1, 1, 1);

		ShootGame.instance.font.setSize(16);
		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}
		UICommonParts.drawVersionCode(g);
		ParticleUtil.draw(g);
	}

	private boolean isChannel = false;
	/**
	 * Called every frame; when isChannel is set it posts the channel switch or login to the render
	 * thread, and the posted runnable clears the flag.
	 */
	public void logic() {
		if (isChannel) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					lab.setForeColor(-1349);
					lab.setStringData(UIConsts.getText().UIlogin1);
					if (doChannelSwitch) {
						ChannelWork.doChannelSwitch();
					} else {
						if (ChannelWork.isQQ()) {
							UIDialog.showDialog("DLG_LOGINQQ", true);
						} else {
							ChannelWork.doChannelLogin();
						}
					}
					isChannel = false;
				}
			});
		}
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnOk) {
				if (showLoginIfNeeded()==false) {
					// Entering needs a selected server that still exists; otherwise a tip asks the
					// player to choose one.
					if (this.serverId > 0 && NetClient.getServer(this.serverId) != null) {
						enterServer();
					} else {
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_SERVER_SELECT);
					}
				}
			} else if (source == btnSelect) {
				if (showLoginIfNeeded()==false) {
					UIDialog.showDialog("DLG_SERVERLIST", true);
				}
			} else if (source == btnReLogin) {
				// Logging out first means showLoginIfNeeded then finds no account and restarts the
				// login flow; after a channel switch this only happens for channel id 8.
				GameBiz.logout();
				if (ChannelWork.isNeedSwtich()) {
					ChannelWork.doChannelSwitch();
					if (ChannelWork.getChannelId() == 8) {
						showLoginIfNeeded();
					}
				} else {
					showLoginIfNeeded();
				}
			}
		} else if (e.id == Button.UIEVENT_BTN_PRESSED) {
		}
	}

	/**
	 * Saves the server as current, initialises the network for it and starts the game login. A
	 * background thread polls loginComplete every 100 ms, then posts to the render thread, where
	 * the statistics, menu state 2, the notice request and ShowTopJoy run only if isLogin reports
	 * success.
	 */
	private void enterServer() {
		LocalConfig.setCurrentServer(this.serverId, this.serverName);
		NetCommand.init(this.serverId);
		GameBiz.doLogin(CommonServerBiz.login_account, CommonServerBiz.login_password);
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (GameBiz.loginComplete == false) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (GameBiz.isLogin()) {
							GameStaticsUtil.loginIn(String.valueOf(NetCommand.myCommonUser.user_id), GameBiz.getCurrentLevel());
							ShootMenuSys.instance.setState(2);
							GameBiz.requestNotice();
							ShootGameMain.instance.handler.ShowTopJoy();
						}
					}
				});
			}
		}).start();
	}

	
	/**
	 * Back leaves through the channel SDK when it requires that; otherwise it asks for
	 * confirmation and exits the process on yes.
	 */
	public void KeyBack() {
		if (ChannelWork.isNeedSdkExit()) {
			ChannelWork.doSdkExit();
		} else {
			DlgMessage d = (DlgMessage) UIDialog.getDialog("DLG_MESSAGE");
			d.setMessage(UIConsts.TEXT_STRING.currentLang.ENSURE_QUIT_GAME, false, new DlgMessage.DialogResultLister() {

				@Override
				public void onResult(DlgMessage dlg, boolean isYes) {
					if (isYes) {
						System.exit(0);
					}
				}
			});
			UIDialog.showDialog("DLG_MESSAGE", true);
		}
	}
	
	/**
	 * Retries network setup on a worker thread between showProgress and dismissProgress: general
	 * init, then the common server, then an account login from the saved auto user unless a
	 * channel login is required. Each branch that skips the account login sets
	 * accountloginComplete directly, and only a failed general init posts showLoginIfNeeded back
	 * to the render thread.
	 */
	private void reinitServer(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShootMenuSys.instance.showProgress();
				if (NetCommand.init()) {
					if (NetCommand.init(Constants.COMMON_SERVER_ID)) {
						if (ChannelWork.isChannel()&&(ChannelWork.isChannelNeedLogin())) {
							CommonServerBiz.accountloginComplete = true;
						} else {
							final String autoUser[] = UserUtil.getLocalAutoUser();
							if (autoUser != null) {
								CommonServerBiz.doAccountLogin(true, autoUser[0], autoUser[1]);
							} else {
								//未获取到本地用户名或密码
								CommonServerBiz.accountloginComplete = true;
							}
						}
					} else {
						//初始化通用服务器失败
						CommonServerBiz.accountloginComplete = true;
					}
				}else{
					//初始化所有服务器失败
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							showLoginIfNeeded();
						}
					});
				}
				ShootMenuSys.instance.dismissProgress();
			}
		}).start();
	}
}
