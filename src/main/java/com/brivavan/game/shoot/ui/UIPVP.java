/*
 * Runs the player-versus-player lobby screen: it lays out the lobby widgets, animates the screen
 * in, and drives matchmaking until a match dialog opens. init must run first, because it loads the
 * animation, reads the layout areas from frame 0 and rebuilds ShootMenuSys's shared widget list
 * that the draw and pointer methods iterate. A start click asks the server whether PVP is open,
 * sends a match request and sets isSeachIng. Match replies arrive through ClickExecutive, are
 * queued, and are drained in logic, which opens the DLG_PVPING dialog. If no reply comes in time,
 * logicNum cancels the server search and falls back to PVPLogic.match, whose pickingComplete flag
 * logic then watches.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.dialog.DlgPVPing;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerPVPEndUp;
import com.brivavan.net.protocol.ServerPVPMatchDown;
import com.brivavan.net.protocol.ServerPVPMatchUp;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.ArrayList;

public class UIPVP {
    /**
     * Network callbacks write the search flag through this static reference, so it must point at
     * the live screen before a server reply arrives.
     */
    public static UIPVP instance;
    /**
     * The values 1, 2 and 3 are stored in pvpMode; HUDPointerPressed compares against these same
     * numbers as literals, and logic maps them to 11, 12 and 13 for the dialog.
     */
    public static final int PVP_MODE_DM = 1;
    public static final int PVP_MODE_CTF = 2;
    public static final int PVP_MODE_BOMB = 3;
    private Button btnBack;
    private Button btnMPScoreList;
    private Button btnMPStartSingle;
    private Button btnMPStartMatch;
    private Button btnPrepare;
    private Label lblExp;
    private Label lblDiamond;
    private Label lblMoney;
    private Button btnMoneyCharge;
    private Button btnDiamondCharge;
    public Playerr pPVP;
    private Texture bgTex;
    /**
     * While true, drawPVP renders into fb and moves it along the tween in dc; it is cleared once
     * that tween finishes.
     */
    public boolean isAction = false;
    private DCAction dc;
    private Button btnCancel;
    private DCFrameBuffer fb;
    private CollisionArea[] rca;
    private CollisionArea[] seachIngRca;
    /**
     * Disposal of fb is deferred to the frame after the slide ends, so the buffer is never
     * released during a frame that still draws it.
     */
    private boolean isDisposeFB = false;
    public boolean isSeachIng = false;
    public Playerr pPVPMatching;
    /**
     * pvpCount counts logic ticks while searching; pvpNumMax is the tick limit on most channels,
     * and googlepvpNumMax is a limit multiplied by 40 that channel 7 re-rolls to 3..5 per search.
     */
    private int pvpCount = 0;
    private int pvpNumMax = 800;
    private int googlepvpNumMax = 800;
    private Texture texProgressIcon;
    /**
     * Static, so the chosen mode survives leaving and re-entering the screen; init does not reset
     * it.
     */
    public static int pvpMode = PVP_MODE_DM;
    private RadioButton btnMode1V1;
    private RadioButton btnMode2V2;
    private RadioButton btnMode3V3;
    /**
     * One-shot gate for the timed fallback in logicNum; only init sets it back to true.
     */
    private boolean ispvpok = false;
    /**
     * Keeps logic from reopening the dialog on every tick after pickingComplete becomes true.
     */
    private boolean isBegin = false;
    /**
     * Queue filled by ClickExecutive and emptied in logic, so match replies are acted on during
     * the screen's own update.
     */
    private ArrayList<DCProtocol> listproto = new ArrayList<DCProtocol>();
    /**
     * Reused by logicNum for the end-search message it sends when the wait runs out.
     */
    ServerPVPEndUp spu2 = new ServerPVPEndUp();

    public void init() {
        // init can run again on a later visit, so the previous framebuffer is released before a
        // new one replaces it.
        if (fb != null) {
            fb.dispose();
        }
        isDisposeFB = false;
        isSeachIng = false;
        // Cleared so a completed pick from an earlier search cannot open the dialog as soon as
        // searching starts.
        PVPLogic.pickingComplete = false;
        // The full-screen buffer starts one screen height (480) off its final position; the tween
        // created next supplies the coordinates drawPVP copies onto it while isAction is true.
        fb = new DCFrameBuffer(0f, 0f, 800, 480, true);
        fb.setPosition(0f, -480f);
        dc = TweenApi.moveXY(0f, 0f, -480f, 0f, 0.6f, TweenEquations.easeOutExpo);
        texProgressIcon = ShootGame.getTexture(Sys.spriteSDKRoot + "progress_icon.png");

        // The animations are built only once and reused across init calls; the text language picks
        // the resource set.
        if (pPVP == null) {

            if (UIConsts.isTextCN()) {
                pPVP = new Playerr(Constants.ResKeys.UI_MP_CN, true, true);
                pPVPMatching = new Playerr(Constants.ResKeys.UI_MP_ING_CN, true, true);
            } else if (UIConsts.isTextEn()) {
                pPVP = new Playerr(Constants.ResKeys.UI_MP, true, true);
                pPVPMatching = new Playerr(Constants.ResKeys.UI_MP_ING, true, true);
            } else if (UIConsts.isTextFt()) {
                pPVP = new Playerr(Constants.ResKeys.UI_MP_FT, true, true);
                pPVPMatching = new Playerr(Constants.ResKeys.UI_MP_ING_FT, true, true);
            }
        }

        // One listener serves every widget and dispatches on the identity of the source.
        AbsUI.EventListener listener = new AbsUI.EventListener() {

            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
                if (e.id == Button.UIEVENT_BTN_CLICKED) {
                    // While searching, every click except Cancel is ignored.
                    if (isSeachIng && source != btnCancel) {
                        return;
                    }
                    if (source == btnBack) {
                        ShootMenuSys.instance.setState(2);
                    } else if (source == btnDiamondCharge) {
                        UIDialog.showDialog("DLG_RECHARGE", false);
                    } else if (source == btnMoneyCharge) {
                        UIDialog.showDialog("DLG_RECHARGE", true);
                    } else if (source == btnMPStartSingle) {
                        // With Chinese text the search starts only when GameBiz.checkGrenade()
                        // returns true; other languages go straight to the server request.
                        if (UIConsts.isTextCN()) {
                            if (!GameBiz.checkGrenade()) {
                            } else {
                                btnCancel.setVisible(true);
                                // On channel 7 a successful reply only marks the search as running
                                // with a random 3..5 limit, leaving the timed fallback to make the
                                // match. Otherwise pvpOpen == 0 means PVP is open: a match request
                                // is sent if the socket is connected, else a connect is started
                                // and isSeachIng stays false, so the player must press start
                                // again.
                                CommonNetCommand.requestPVPServer(new NetCommand.NetCommandListner() {

                                    @Override
                                    public void onNetCmdResult(boolean isOK, Object obj) {
                                        JsonValue o = (JsonValue) obj;
                                        if (isOK && ChannelWork.getChannelId() == 7) {// 渠道
                                            instance.isSeachIng = true;
                                            googlepvpNumMax = (int) (Math.random() * 3) + 3;
                                        } else if (isOK && o.has("pvpOpen") && o.getInt("pvpOpen") == 0) {
                                            if (btnMode1V1.isSelected()) {
                                            } else if (btnMode2V2.isSelected()) {
                                            } else if (btnMode3V3.isSelected()) {
                                            }
                                            try {
                                                if (ProtocleFactory.isconn) {
                                                    ServerPVPMatchUp spu = new ServerPVPMatchUp();
                                                    spu.type = pvpMode;
                                                    spu.userId = String
                                                            .valueOf(NetCommand.myCommonUser.user_id);
                                                    ProtocleFactory.Send(spu, false);
                                                    instance.isSeachIng = true;
                                                } else {
                                                    ShootGameMain.instance.handler.Connect();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PVPNOTOPEN);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Same request and reply handling as the Chinese-text path above,
                            // without the grenade check.
                            btnCancel.setVisible(true);
                            CommonNetCommand.requestPVPServer(new NetCommand.NetCommandListner() {

                                @Override
                                public void onNetCmdResult(boolean isOK, Object obj) {
                                    JsonValue o = (JsonValue) obj;
                                    if (isOK && ChannelWork.getChannelId() == 7) {// 渠道
                                        instance.isSeachIng = true;
                                        googlepvpNumMax = (int) (Math.random() * 3) + 3;
                                    } else if (isOK && o.has("pvpOpen") && o.getInt("pvpOpen") == 0) {
                                        if (btnMode1V1.isSelected()) {
                                        } else if (btnMode2V2.isSelected()) {
                                        } else if (btnMode3V3.isSelected()) {
                                        }
                                        try {
                                            if (ProtocleFactory.isconn) {
                                                ServerPVPMatchUp spu = new ServerPVPMatchUp();
                                                spu.type = pvpMode;
                                                spu.userId = String
                                                        .valueOf(NetCommand.myCommonUser.user_id);
                                                ProtocleFactory.Send(spu, false);
                                                instance.isSeachIng = true;
                                            } else {
                                                ShootGameMain.instance.handler.Connect();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PVPNOTOPEN);
                                    }
                                }
                            });
                        }
                    } else if (source == btnMPScoreList) {
                        ShootMenuSys.instance.goScoreList(true);
                    } else if (source == btnPrepare) {
                        goPrepare();
                    } else if (source == btnCancel) {
                        EndSeach();
                    }
                } else if (e.id == RadioButton.UI_EVENT_SELECTED) {
                    // Outside channel 7 only 1v1 is allowed: choosing 2v2 or 3v3 shows the
                    // not-open tip and reselects 1v1.
                    if (ChannelWork.getChannelId() != 7) {
                        if (source == btnMode2V2 || source == btnMode3V3) {
                            GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PVPNOTOPEN);
                            btnMode1V1.setSelected();
                        }
                    }
                }
            }

        };

        // The list is owned by ShootMenuSys and shared between screens, so clearing it drops the
        // previous screen's widgets from painting and hit-testing.
        Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
        arrUI.clear();

        // Frame 0's collision areas give the lobby layout; frame 77's give the searching overlay
        // that drawLoading paints.
        rca = pPVP.getFrame(0).getReformedCollisionAreas();
        seachIngRca = pPVP.getFrame(77).getReformedCollisionAreas();
        btnBack = new Button(pPVP, rca[0], 2, 3);
        btnBack.setEventListener(listener);

        btnMPStartSingle = new Button(pPVP, rca[19], 48, 49);
        btnMPStartSingle.setEventListener(listener);

        btnMPStartMatch = new Button(pPVP, rca[18], 48, 49);
        btnMPStartMatch.setEventListener(listener);
        // Created hidden and added to the list, so it is painted and hit-tested only through its
        // own visibility.
        btnMPStartMatch.setVisible(false);

        btnPrepare = new Button(pPVP, rca[17], 50, 72);
        btnPrepare.setEventListener(listener);

        btnMPScoreList = new Button(pPVP, rca[13], 46, 47);
        btnMPScoreList.setEventListener(listener);

        btnMoneyCharge = new Button(pPVP, rca[2], 18, 19);
        btnMoneyCharge.setEventListener(listener);
        btnDiamondCharge = new Button(pPVP, rca[3], 18, 19);
        btnDiamondCharge.setEventListener(listener);

        // Clones are passed, so rca[14]-rca[16] stay separate objects from the radio buttons'
        // areas, which drawPVP resets every frame, and keep serving as the mode tile anchors.
        btnMode1V1 = new RadioButton(pPVP, rca[14].clone(), 24, 22);
        btnMode2V2 = new RadioButton(pPVP, rca[15].clone(), 28, 26);
        btnMode3V3 = new RadioButton(pPVP, rca[16].clone(), 32, 30);

        // Cancel is kept out of arrUI; drawLoading paints it and the pointer handlers route input
        // to it only while searching.
        btnCancel = new Button(pPVP, seachIngRca[0], 79, 80);
        btnCancel.setVisible(false);
        btnCancel.setEventListener(listener);

        Array<RadioButton> rbg = new Array<RadioButton>();
        rbg.add(btnMode1V1);
        rbg.add(btnMode2V2);
        rbg.add(btnMode3V3);
        btnMode1V1.setRadioButtonGroup(rbg);
        btnMode2V2.setRadioButtonGroup(rbg);
        btnMode3V3.setRadioButtonGroup(rbg);
        btnMode1V1.setEventListener(listener);
        btnMode2V2.setEventListener(listener);
        btnMode3V3.setEventListener(listener);
        // Each init starts with 1v1 selected.
        btnMode1V1.setSelected();

        lblExp = new Label(pPVP, rca[4]);
        lblExp.setFontSize(18);
        lblExp.setForeColor(0xffffffff);
        lblDiamond = new Label(pPVP, rca[6]);
        lblDiamond.setFontSize(18);
        lblDiamond.setForeColor(0xffffffff);
        lblMoney = new Label(pPVP, rca[5]);
        lblMoney.setFontSize(18);
        lblMoney.setForeColor(0xffffffff);

        arrUI.add(btnBack);
        arrUI.add(btnMPScoreList);
        arrUI.add(btnPrepare);
        arrUI.add(btnMPStartSingle);
        arrUI.add(btnMPStartMatch);
        arrUI.add(btnMoneyCharge);
        arrUI.add(btnDiamondCharge);
        arrUI.add(lblExp);
        arrUI.add(lblMoney);
        arrUI.add(lblDiamond);
        arrUI.add(btnMode1V1);
        arrUI.add(btnMode2V2);
        arrUI.add(btnMode3V3);

        refreshUI();

        bgTex = ShootGame.getTexture(Sys.spriteSDKRoot + "mainbg.jpg");

        UIGuide.setGuide(7);

        // Resetting these makes each visit allow one fallback match and one dialog opening.
        pvpCount = 0;
        ispvpok = true;
        isBegin = false;
    }

    private void refreshUI() {
        UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
    }

    public void logic() {
        // The timeout counter and the local pick are checked only while a search is running.
        if (isSeachIng) {
            logicNum();
            // pickingComplete is cleared in init and checked here; isBegin ensures the dialog is
            // filled and shown once.
            if (PVPLogic.pickingComplete && !isBegin) {
                DlgPVPing dlg = (DlgPVPing) UIDialog.getDialog("DLG_PVPING");
                dlg.setPlayerInfo();
                DlgPVPing.pvptype = PVPLogic.currentPlayerMode;
                UIDialog.showDialog("DLG_PVPING", true);
                isBegin = true;
            }
        }
        // Every queued entry is treated as a match reply, since ClickExecutive queues only main 1,
        // sub 1; removing at i and then decrementing i keeps the loop on the next entry.
        for (int i = 0; i < listproto.size(); i++) {
            DCProtocol dcProtocol = listproto.get(i);
            ServerPVPMatchDown spd = (ServerPVPMatchDown) dcProtocol;
            // A room id of -1 means matching failed; only the tip is shown and the search flag is
            // left as it was.
            if (spd.roomid == -1) {
                GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PVPMathFail);
            } else {
                ShootMenuSys.instance.addLog("接受成功pvp协议");
                DlgPVPing dlg = (DlgPVPing) UIDialog.getDialog("DLG_PVPING");
                dlg.setRoom(spd.roomid);

                // The lobby mode is mapped for the dialog, for example CTF (2) becomes 12; an
                // unknown value would pass 0.
                int pvpmode = 0;
                if (pvpMode == PVP_MODE_DM) {
                    pvpmode = 11;
                } else if (pvpMode == PVP_MODE_CTF) {
                    pvpmode = 12;
                } else if (pvpMode == PVP_MODE_BOMB) {
                    pvpmode = 13;
                }
                // The team size comes from the selected radio button and defaults to 1 if none is
                // selected.
                int pvpmodeNum = 1;
                if (btnMode1V1.isSelected()) {
                    pvpmodeNum = 1;
                } else if (btnMode2V2.isSelected()) {
                    pvpmodeNum = 2;
                } else if (btnMode3V3.isSelected()) {
                    pvpmodeNum = 3;
                }
                dlg.setPlayerInfo(spd.mapId, spd.playerList, pvpmode, pvpmodeNum);
                UIDialog.showDialog("DLG_PVPING", true);
                isSeachIng = false;
            }
            // The progress display is dismissed for each reply, whether it succeeded or failed.
            ShootMenuSys.instance.dismissProgress();
            listproto.remove(i--);
        }
    }

    public void drawPVP(Graphics g) {
        g.setColor(1f, 1f, 1f, 1f);
        // During the slide-in the background is drawn straight to the screen and everything else
        // is captured into fb.
        if (isAction) {
            g.draw(bgTex, 0f, 0f);
            fb.begin(g);
        }
        // Set by the previous frame once the tween finished, so the buffer is released only after
        // its last draw.
        if (isDisposeFB) {
            fb.dispose();
            fb = null;
            isDisposeFB = false;
        }
        pPVP.getFrame(0).paint(g);
        UICommonParts.drawUpperInfo(g, rca[1], rca[4]);
        // Each mode tile switches frames when selected: DM at rca[15] uses 35 instead of 34, CTF
        // at rca[14] 74 instead of 73, BOMB at rca[16] 76 instead of 75; the selected CTF or BOMB
        // tile is also tinted, and the colour is reset to white after each.
        pPVP.getFrame(pvpMode == PVP_MODE_DM ? 35 : 34).paint(
                g, rca[15].centerX(), rca[15].centerY(), false);
        if (pvpMode == PVP_MODE_CTF) {
            g.setColor(7895160);
        }
        pPVP.getFrame(pvpMode == PVP_MODE_CTF ? 74 : 73)
                .paint(g, rca[14].centerX(), rca[14].centerY(), false);
        g.setColor(1f, 1f, 1f, 1f);
        if (pvpMode == PVP_MODE_BOMB) {
            g.setColor(7895160);
        }
        pPVP.getFrame(pvpMode == PVP_MODE_BOMB ? 76 : 75)
                .paint(g, rca[16].centerX(), rca[16].centerY(), false);
        g.setColor(1f, 1f, 1f, 1f);
        // Frame 35's collision areas are offsets from a tile's centre: cas[0] places the label
        // frames 36-38 and cas[2]-cas[4] place the team-size buttons.
        CollisionArea[] cas = pPVP.getFrame(35).collides;
        pPVP.getFrame(pvpMode == PVP_MODE_DM ? 36 : 36)
                .paint(g, rca[15].centerX() + cas[0].centerX(),
                        rca[15].centerY() + cas[0].centerY(), false);
        pPVP.getFrame(pvpMode == PVP_MODE_CTF ? 37 : 37)
                .paint(g, rca[14].centerX() + cas[0].centerX(),
                        rca[14].centerY() + cas[0].centerY(), false);
        pPVP.getFrame(pvpMode == PVP_MODE_BOMB ? 38 : 38)
                .paint(g, rca[16].centerX() + cas[0].centerX(),
                        rca[16].centerY() + cas[0].centerY(), false);
        // The radio buttons move onto the selected mode's tile, so their hit areas follow the
        // mode; with DM, 1v1 sits at rca[15]'s centre plus cas[2].x and cas[2].y.
        switch (pvpMode) {
            case PVP_MODE_DM:
                btnMode1V1.setArea(rca[15].centerX() + cas[2].x, rca[15].centerY() + cas[2].y,
                        cas[2].width, cas[2].height);
                btnMode2V2.setArea(rca[15].centerX() + cas[3].x, rca[15].centerY() + cas[3].y,
                        cas[3].width, cas[3].height);
                btnMode3V3.setArea(rca[15].centerX() + cas[4].x, rca[15].centerY() + cas[4].y,
                        cas[4].width, cas[4].height);
                break;
            case PVP_MODE_CTF:
                btnMode1V1.setArea(rca[14].centerX() + cas[2].x, rca[14].centerY() + cas[2].y,
                        cas[2].width, cas[2].height);
                btnMode2V2.setArea(rca[14].centerX() + cas[3].x, rca[14].centerY() + cas[3].y,
                        cas[3].width, cas[3].height);
                btnMode3V3.setArea(rca[14].centerX() + cas[4].x, rca[14].centerY() + cas[4].y,
                        cas[4].width, cas[4].height);
                break;
            case PVP_MODE_BOMB:
                btnMode1V1.setArea(rca[16].centerX() + cas[2].x, rca[16].centerY() + cas[2].y,
                        cas[2].width, cas[2].height);
                btnMode2V2.setArea(rca[16].centerX() + cas[3].x, rca[16].centerY() + cas[3].y,
                        cas[3].width, cas[3].height);
                btnMode3V3.setArea(rca[16].centerX() + cas[4].x, rca[16].centerY() + cas[4].y,
                        cas[4].width, cas[4].height);
                break;
        }
        for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
            ShootMenuSys.instance.arrUI.get(i).paint(g);
        }
        FairyFont f = ShootGame.instance.font;
        f.setSize(18);
        g.setColor(0xfbf0a1);
        // The win rate stays 0 when no games were played, avoiding division by zero; 3 wins and 1
        // loss give 0.75, shown as "75.00%".
        float wr = 0;
        if (NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum != 0) {
            wr = (float) NetCommand.myCommonUser.win_sum
                    / (NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum);
        }
        f.drawString(g, GameBiz.getNickName(), rca[7].centerX(), rca[7].centerY(), 3);
        f.drawString(g, "Lv" + GameBiz.getCurrentLevel(), rca[8].centerX(), rca[8].centerY(), 3);
        // All four stat lines use rca[9]'s width as their width argument.
        f.drawStringWithColor(g, UIConsts.TEXT_STRING.currentLang.PVPButtleNum //
                + String.valueOf(NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum), //
                rca[9].centerX(), rca[9].centerY(), 3, rca[9].width);
        f.drawStringWithColor(g, UIConsts.TEXT_STRING.currentLang.PVPWINNum//
                + String.valueOf(NetCommand.myCommonUser.win_sum), //
                rca[10].centerX(), rca[10].centerY(), 3, rca[9].width);
        f.drawStringWithColor(g, UIConsts.TEXT_STRING.currentLang.PVPLOSENum//
                + String.valueOf(NetCommand.myCommonUser.lose_sum), //
                rca[11].centerX(), rca[11].centerY(), 3, rca[9].width);
        f.drawStringWithColor(g, UIConsts.TEXT_STRING.currentLang.PVPWinsNum//
                + String.format("%.2f", wr * 100) + "%", //
                rca[12].centerX(), rca[12].centerY(), 3, rca[9].width);

        // The frame is drawn from the buffer, and its position is then updated from the tween for
        // the next frame.
        if (isAction) {
            fb.end(g);
            fb.draw(g);
            fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
        }
        if (dc.isFinished() && isAction) {
            isAction = false;
            isDisposeFB = true;
        }
        g.setColor(1f, 1f, 1f, 1f);
        // The searching overlay is drawn last so it covers the whole lobby.
        drawLoading(g);
    }

    private void goPrepare() {
        ShootMenuSys.instance.setState(10);
        UIPreparation.instance.setEntryMode(2);
    }

    public void HUDPointerPressed(float x, float y) {
        // While searching, presses reach only the Cancel button.
        if (isSeachIng && btnCancel.isVisible()) {
            btnCancel.HudPointPressed(x, y);
        }
        if (!isSeachIng) {
            Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
            for (int i = 0; i < arrUI.size; i++) {
                arrUI.get(i).HudPointPressed(x, y);
            }
            // Mode tiles are tested after the widgets, in the order DM, CTF, BOMB; the sound plays
            // only when the mode actually changes.
            if (rca[15].contains(x, y) && pvpMode != 1) {
                pvpMode = 1;
                AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
            } else if (rca[14].contains(x, y) && pvpMode != 2) {
                pvpMode = 2;
                AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
            } else if (rca[16].contains(x, y) && pvpMode != 3) {
                pvpMode = 3;
                AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
            }
        }

    }

    public void HUDPointerReleased(float x, float y) {
        // Releases follow the same routing as presses, and only presses change the mode.
        if (isSeachIng && btnCancel.isVisible()) {
            btnCancel.HudPointReleased(x, y);
        }
        if (!isSeachIng) {
            Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
            for (int i = 0; i < arrUI.size; i++) {
                arrUI.get(i).HudPointReleased(x, y);
            }
        }
    }

    /**
     * The back key cancels a running search; otherwise it leaves to menu state 2, as the Back
     * button does.
     */
    public void KeyBack() {
        if (isSeachIng) {
            EndSeach();
        } else {
            ShootMenuSys.instance.setState(2);
        }
    }

    /**
     * 结束匹配
     */
    private void EndSeach() {
        // Sends the same end-search message (room 0, state 2) that logicNum uses and resets the
        // tick count; ispvpok is not reset, so the timed fallback can still fire at most once per
        // init.
        btnCancel.setVisible(false);
        ServerPVPEndUp spu = new ServerPVPEndUp();
        spu.roomId = 0;
        spu.state = 2;
        spu.userId = String.valueOf(NetCommand.myCommonUser.user_id);
        ProtocleFactory.Send(spu, false);
        isSeachIng = false;
        pvpCount = 0;
    }

    /**
     * Only messages with main 1 and sub 1 are queued for logic; all others are ignored.
     */
    public void ClickExecutive(DCProtocol dcProtocol) {
        int main = dcProtocol.getMain();
        int sub = dcProtocol.getSub();
        switch (main) {
            case 1:
                switch (sub) {
                    case 1:
                        listproto.add(dcProtocol);
                        break;
                }
                break;
        }

    }

    /**
     * Counts ticks only when the current server's robotOpen is not 1. On channel 7 the limit is
     * googlepvpNumMax * 40, for example 5 * 40 = 200 ticks; elsewhere it is pvpNumMax, 800 ticks.
     * Past the limit it ends the server search once and starts PVPLogic.match with the current
     * mode and team size, while isSeachIng stays true so logic waits for pickingComplete.
     */
    private void logicNum() {
        if (NetCommand.commonUserClient.getCurrentServerItem().robotOpen != 1) {
            pvpCount++;
            if (ChannelWork.getChannelId() == 7) {
                if (pvpCount > googlepvpNumMax * 40 && ispvpok) {
                    ispvpok = false;
                    spu2.roomId = 0;
                    spu2.state = 2;
                    spu2.userId = String.valueOf(NetCommand.myCommonUser.user_id);
                    ProtocleFactory.Send(spu2, false);
                    int pvpmodeNum = 1;
                    if (btnMode1V1.isSelected()) {
                        pvpmodeNum = 1;
                    } else if (btnMode2V2.isSelected()) {
                        pvpmodeNum = 2;
                    } else if (btnMode3V3.isSelected()) {
                        pvpmodeNum = 3;
                    }
                    PVPLogic.match(pvpMode, pvpmodeNum);

                }
            } else {
                if (pvpCount > pvpNumMax && ispvpok) {
                    ispvpok = false;
                    spu2.roomId = 0;
                    spu2.state = 2;
                    spu2.userId = String.valueOf(NetCommand.myCommonUser.user_id);
                    ProtocleFactory.Send(spu2, false);
                    int pvpmodeNum = 1;
                    if (btnMode1V1.isSelected()) {
                        pvpmodeNum = 1;
                    } else if (btnMode2V2.isSelected()) {
                        pvpmodeNum = 2;
                    } else if (btnMode3V3.isSelected()) {
                        pvpmodeNum = 3;
                    }
                    PVPLogic.match(pvpMode, pvpmodeNum);
                }
            }
        }
    }

    /**
     * Spinner rotation angle, lowered by 5 on each frame drawn while searching.
     */
    private int progressCount = 0;

    /**
     * While searching, dims the screen to 70% black, paints overlay frame 77 and the Cancel
     * button, and spins the progress icon.
     */
    private void drawLoading(Graphics g) {
        if (isSeachIng) {
            g.setColor(0f, 0f, 0f, 0.7f);
            g.fillRect(0f, 0f, 800f, 480f);
            g.setColor(1f, 1f, 1f, 1f);
            pPVP.getFrame(77).paint(g);
            if (btnCancel.isVisible()) {
                btnCancel.paint(g);
            }
            int tw = texProgressIcon.getWidth();
            int th = texProgressIcon.getHeight();

            // Centres the icon on seachIngRca[1]; for a 64-pixel icon on centre x 400, dx = 400 -
            // 32 = 368, and the tw/2, th/2 origin makes it rotate about its middle.
            int dx = (int) seachIngRca[1].centerX() - tw / 2;
            int dy = (int) seachIngRca[1].centerY() - th / 2;

            g.draw(texProgressIcon, dx, dy, tw / 2, th / 2, tw, th, 0.5f, 0.5f,
                    (progressCount -= 5), 0, 0, tw, th, false, false);
        }
    }
}
