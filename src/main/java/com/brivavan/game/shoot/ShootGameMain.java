/*
 * Bridges the libGDX application lifecycle to ShootGame: create sets the channel, storage roots
 * and device size, then constructs the game. Each frame render runs game logic and then draws the
 * world in one begin/end block, and renderHUD draws the overlay in a second block. Touches go to
 * world or HUD pointer handlers, keys to the current subsystem, and back or pause events change
 * the battle status or pass to the menu. Server results that touch the UI are posted to the render
 * thread.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgRecharge;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.shoot.ChannelWorks.IAndroid;
import com.brivavan.shoot.Inter.IShootGameHandler;
import com.brivavan.ui.tween.TP;

public class ShootGameMain extends StageApplicationAdapter implements IAndroid {

	public ShootGame game;

	public static ShootGameMain instance;

	public IShootGameHandler handler;

	public ShootGameMain(IShootGameHandler handler) {
		instance = this;
		this.handler = handler;
	}

	/**
	 * Sets the shoot/ asset root, uses Constants.screenSize for both world and HUD resolution,
	 * sets 40 fps, and initialises the tween manager that ShootGame.render later updates.
	 */
	public void initGameSettings() {
		Global.setRootSuffix("shoot/");

		Global.setScreenResolution((int) Constants.screenSize.x,
				(int) Constants.screenSize.y);

		Global.setHUDResolution((int) Constants.screenSize.x,
				(int) Constants.screenSize.y);

		setFps(40);

		UserUtil.initFilter();
		Global.needBoldFont = true;

		TP.init();

		ShootGame.am.clear();
	}

	@Override
	public void create() {
		super.create();
		ChannelWork.init();
		Global.setSDKRootSuffix(Constants.BRIVAVAN_SHOOTGAME_DATAROOT,
				"shoot/");
		// 当前手机设备分辨率
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		game = new ShootGame();
	}

	public void render(Graphics g) {
		// Logic runs before drawing so each frame shows the state updated in this tick.
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();
	}

	public void renderHUD(Graphics g) {
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();
	}

	public void resume() {

	}

	public void pause() {

	}

	public boolean pTouchDown(float x, float y, int pointer) {
		game.pointerPressed(x, y, pointer);
		// Returns false, so the touch is reported as not handled here.
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		game.pointerDragged(x, y, pointer);
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		game.pointerReleased(x, y, pointer);
		return false;
	}

	public void pHUDToucDown(float x, float y, int pointer) {
		game.HUDPointerPressed(x, y, pointer);
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
		game.HUDPointerDragged(x, y, pointer);
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
		game.HUDPointerReleased(x, y, pointer);
	}

	public void pKeyTyped(char character) {
		// Assumes a current subsystem exists; onLoadFinish sets the menu, and a key before that
		// would throw.
		game.currSubSys.keyTyped(character);
	}

	public void pKeyDown(int keyCode) {
		game.currSubSys.keyDown(keyCode);
	}

	public void pKeyUp(int keyCode) {
		game.currSubSys.keyUp(keyCode);
	}

	@Override
	public void Connnet() {
		ProtocleFactory.Connect();
	}

	@Override
	public void ReConnnet() {
		ProtocleFactory.ReConnect();
	}


	public void ReStart() {
		handler.ReStart();
	}

	public void setInit(boolean onMob, boolean isdebug) {
		ShootGame.onMobi = onMob;
		ShootGame.debug = isdebug;
	}

	public void onPause() {
		// Does nothing before the game or its first subsystem exists; outside battle the menu is
		// left untouched.
		if (ShootGame.instance == null || ShootGame.instance.currSubSys == null) {
			return;
		}
		if (ShootGame.instance.currSubSys == ShootGame.shootGame) {
			ShootGameSys.instance
					.setGameStatus(1);

		}
	}

	public void onBackPressed() {
		// Back is ignored until the battle system has been constructed, even while the menu is
		// showing.
		if (ShootGameSys.instance == null) {
			return;
		}
		AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
		if (ShootGame.instance.currSubSys == ShootGame.shootGame) {
			int sta = ShootGameSys.instance.getGameStatus();
			switch (sta) {
			case 0:
				// Posted to the render thread so the status changes between frames rather than
				// during logic or drawing.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						ShootGameSys.instance
								.setGameStatus(1);
					}
				});
				break;
			case 1:
				break;
			}
		} else {
			ShootMenuSys.instance.KeyBack();
		}
	}

	public void addDiamond(final int crystalNum) {
		// Asks the server to credit the current user's id with the given amount; nothing here
		// refreshes the UI.
		CommonServerBiz.requestAddDiamond(NetCommand.myCommonUser.user_id,
				crystalNum);
	}

	// 支付宝充值确认
	public void checkAliPayNo(String TradeNo, String signedData,
			String signature, String sku) {
		CommonNetCommand.checkAliPayNo(TradeNo, signedData, signature, sku,
				new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isSucc, Object obj) {
						// The listener may run off the render thread, so UI work is posted; the
						// same refresh and success tip run for either value of isSucc.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								ShootMenuSys.instance.refreshCurrentUI();
								GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
								((DlgRecharge) UIDialog.getDialog("DLG_RECHARGE"))
										.refresh();
							}
						});
					}
				});
	}

}
