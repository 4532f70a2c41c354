/*
 * Runs end-to-end PVP jobs against the whole game on the desktop. The game's player logs in and
 * reaches the main menu once per class; each job then matches it with a Peer, a second player the
 * test registers over HTTP and drives with TCP messages and UDP datagrams on local ports. Jobs run
 * in name order and share one GameHarness and the game's static state. Each job ends back on the
 * match screen so the next can pick a mode, and the @After hook returns there when a job fails
 * inside a game. Game state is read and changed on the render thread through the harness, while
 * the peer's traffic is checked by waiting on its queue or socket.
 */
package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.ChatLogic;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.dialog.DlgChat;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.net.protocol.ServerChatSwitchDown;
import com.brivavan.net.protocol.ServerChatSwitchUp;
import com.brivavan.net.protocol.ServerChatWorldDown;
import com.brivavan.net.protocol.ServerChatWorldUp;
import com.brivavan.net.protocol.ServerDemolitionMode;
import com.brivavan.net.protocol.ServerPVPEndDown;
import com.brivavan.net.protocol.ServerTransportMode;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.logic.character.YouHero;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIPVP;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.coder.DCMessage;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.coder.MessageDecoder;
import com.brivavan.net.coder.MessageEncoder;
import com.brivavan.net.coder.ProtocolTool;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerPVPEndUp;
import com.brivavan.net.protocol.ServerPVPGoDown;
import com.brivavan.net.protocol.ServerPVPGoUp;
import com.brivavan.net.protocol.ServerPVPMatchDown;
import com.brivavan.net.protocol.ServerPVPMatchUp;
import com.brivavan.net.protocol.ServerPVPReadyUp;
import com.brivavan.net.udp.protocol.HitData;
import com.brivavan.net.udp.protocol.PVPEnd;
import com.brivavan.net.udp.protocol.PlayerPos;
import com.brivavan.net.udp.protocol.RoomData;
import com.brivavan.net.udp.vo.PlayerVo;
import com.brivavan.user.EncrypAES;
import com.brivavan.ui.DCUI;
import com.brivavan.ui.DCWidget;
import com.brivavan.user.entity.CommonUser;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.compression.ZlibCodecFactory;
import io.netty.handler.codec.compression.ZlibWrapper;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Online PVP from the desktop start: the program's player logs in, opens the match screen and plays
 * against a second player, a test peer speaking the same protocol with the client's own classes (its
 * TCP pipeline and net.protocol messages, the net.udp.protocol datagrams, the encrypted HTTP calls).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PvpJobsTest {
    /**
     * T_ROLE is the equip id each peer takes as its role. GRENADE is the item id bought and
     * equipped on both sides.
     */
    static final int T_ROLE = 104, GRENADE = 52;
    static GameHarness h;
    static EventLoopGroup group;
    /**
     * peers counts the Peers created so each gets its own account name.
     */
    static int tcpPort, udpPort, peers;

    @BeforeClass
    public static void start() throws Exception {
        // A single event-loop thread serves every peer's TCP channel; stop() shuts it down.
        group = new NioEventLoopGroup(1);
        h = GameHarness.start();
        // Integer.getInteger returns null when a property is missing, and unboxing that into the
        // int field then throws NullPointerException.
        tcpPort = Integer.getInteger("standin.tcpPort");
        udpPort = Integer.getInteger("standin.udpPort");
        h.toMainMenu("pvp", true);
        // grenades in the loadout, or the match button first offers to buy some
        int owned = GameBiz.getItemAmount(GRENADE);
        h.onRenderThread(() -> {
            // The purchase and the equip run on the render thread. The equip runs only in the
            // purchase's callback, so the grenades are owned before they are equipped.
            GameBiz.doPurchase(GRENADE, 5, 1, () -> GameBiz.equipGrenade(GRENADE));
            return null;
        });
        // The target is counted from the amount read before buying, so the account may already
        // hold grenades.
        h.waitFor("grenades", () -> GameBiz.getItemAmount(GRENADE) == owned + 5 && GameBiz.getGrenadeId() == GRENADE, 10000);
        // Matching needs the link to the match server, so no job starts before
        // ProtocleFactory.isconn is set.
        h.waitFor("the match server", () -> ProtocleFactory.isconn, 10000);
    }

    /** A job that failed midway leaves its game: the next starts from the match screen. */
    @After
    public void leaveTheGame() throws Exception {
        // The hook only acts when the game subsystem is current; a job that already returned, or
        // failed before its game started, leaves nothing to undo.
        if (ShootGame.instance.currSubSys == ShootGame.shootGame) {
            backToMatchScreen();
        }
    }

    @AfterClass
    public static void stop() {
        group.shutdownGracefully();
        h.stop();
    }

    @Test(timeout = 120000)
    public void job1DeathmatchBothSeeMovesAShotWoundsTheKnifeEndsItAndTheResultReachesTheRankings() throws Exception {
        Peer b = new Peer(T_ROLE);
        // matchAndPlay returns once the game is running; b must be the B1 hero, checked by user
        // id.
        int room = matchAndPlay(b, UIPVP.PVP_MODE_DM);
        ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
        YouHero bHero = (YouHero) c.b1;
        assertEquals(b.id, bHero.UserID);
        int me = NetCommand.myCommonUser.user_id;

        // the program's player walks by its keys (right, or left where a wall stands): its hero
        // moves on its screen, and b sees it
        float x0 = c.a1.pos.x;
        h.key(Keys.D, 30);
        h.frames(10);
        // Under 20 units of movement after ten frames is taken as a wall ahead, so the player
        // walks left instead.
        if (Math.abs(c.a1.pos.x - x0) < 20) {
            h.key(Keys.A, 60);
        }
        h.waitFor("the own hero moved", () -> Math.abs(c.a1.pos.x - x0) > 20, 10000);
        PlayerPos seen = new PlayerPos();
        // Reads b's position datagrams (protocol 1002) until one lists the program's player more
        // than 20 units from x0, which shows its moves were relayed. udpNext throws after the
        // socket's 10 s timeout.
        do {
            seen.deserialize(b.udpNext(1002));
        } while (!seen.playerList.containsKey(me) || Math.abs(seen.playerList.get(me).x - x0) < 20);

        // b comes up in front of it, within a gun's reach: the program's player sees b there
        float far = c.a1.pos.x + (c.a1.charDirectionRight ? 150 : -150), y = c.a1.pos.y;
        b.udp(pos(b, room, far, y));
        h.waitFor("b moved", () -> Math.abs(bHero.pos.x - far) < 1, 10000);

        // b respawned with its last life, as its own client reports it
        RoomData relife = new RoomData();
        relife.roomId = room;
        relife.userId = b.id;
        PlayerVo last = new PlayerVo();
        last.userId = b.id;
        // The three zero values fill the state list of b's player record. The game is then waited
        // on until playerB1_life is below zero.
        last.state.add(0);
        last.state.add(0);
        last.state.add(0);
        relife.playerList.put(b.id, last);
        b.udp(relife);
        h.waitFor("b's last life", () -> GameRule.playerB1_life < 0, 10000);
        // The position is sent again after the respawn report. The wait needs both b back at far
        // and its protection gone, since protection would hold off the shot.
        b.udp(pos(b, room, far, y));
        h.waitFor("the end of b's spawn protection", () -> !com.brivavan.game.shoot.logic.Buff.hasGod(bHero)
                && Math.abs(bHero.pos.x - far) < 1, 10000);

        // the program's player fires: the server relays the shot to b, whose client reports its
        // wound; b's health drops on the program's screen
        int hp = bHero.getHP();
        // J fires. The test waits for the shot datagram (1004) to reach b before answering with a
        // 50-damage hit report carrying the program's current weapon id.
        h.key(Keys.J, 10);
        b.udpNext(1004);
        b.udp(hit(b, room, 50, c.a1.getCurrentWeapon().id));
        h.waitFor("b's health lowered", () -> bHero.getHP() < hp, 10000);

        // b comes up beside it
        float x = c.a1.pos.x + (c.a1.charDirectionRight ? 20 : -20);
        b.udp(pos(b, room, x, y));
        h.waitFor("b beside it", () -> Math.abs(bHero.pos.x - x) < 1, 10000);

        // the program's player strikes (fire beside an enemy is the knife); b's client sees the
        // strike and reports its knife wound: b is down, the program's player wins
        h.key(Keys.J, 10);
        RoomData strike = new RoomData();
        // Bit 3 of the first state value marks the strike; RoomData datagrams (1000) are read
        // until the program's player shows it set. For example, with state 8, 8 >> 3 & 1 is 1;
        // with state 7 it is 0.
        do {
            strike.deserialize(b.udpNext(1000));
        } while (!strike.playerList.containsKey(me) || (strike.playerList.get(me).state.get(0) >> 3 & 1) == 0);
        // A damage of 100000 with weapon -1 is b's report of the knife wound that takes it down.
        b.udp(hit(b, room, 100000, -1));
        waitForResult();
        assertTrue(bHero.isCharDead());
        assertTrue(GameRule.game_win_lose);
        PVPEnd end = new PVPEnd();
        // The program's client announces the end by datagram 1001, naming its own user as the
        // winner.
        end.deserialize(b.udpNext(1001));
        assertEquals(me, end.userId);
        // b reports its end with state 0, and MatchEnd records its loss (isWin 0). errcode 0 means
        // the call was accepted.
        b.send(endUp(b, room, 0));
        assertEquals(0, b.call("MatchEnd", "\"isWin\":0,\"star\":0,\"roomId\":" + room).getInt("errcode"));

        // the rankings count the win and the loss
        assertEquals(1, rank(NetCommand.myCommonUser.session, me)[1]);
        assertEquals(1, rank(b.session, b.id)[2]);
        backToMatchScreen();
        b.close();
    }

    @Test(timeout = 180000)
    public void job2CtfThePlayerTakesTheFlagAndBringsItHomeByKeysAsTheServerSendsItBack() throws Exception {
        Peer b = new Peer(T_ROLE);
        int room = matchAndPlay(b, UIPVP.PVP_MODE_CTF);
        ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
        SceneData scene = ShootGameSys.instance.scene;
        // Each round steers to flag point A until a1 holds the flag, and b must get transport
        // state 1. It then steers home to B1 until the capture count reaches i, and b must get
        // state 3.
        for (int i = 1; i <= Constants.CTF_COUNT; i++) {
            steer(c.a1, scene.flgPointA, () -> GameRule.flag_Player == c.a1);
            assertEquals(1, b.next(ServerTransportMode.class).state);
            // captures copies i because a lambda may only capture effectively final locals.
            final int captures = i;
            steer(c.a1, scene.flgPointB1, () -> GameRule.flag_captureCountA == captures);
            assertEquals(3, b.next(ServerTransportMode.class).state);
        }
        waitForResult();
        assertTrue(GameRule.game_win_lose);
        b.send(endUp(b, room, 1));
        backToMatchScreen();
        b.close();
    }

    @Test(timeout = 180000)
    public void job2bBombBPlantsAndTheCounterTerroristDefusesEachBombByKeys() throws Exception {
        Peer b = new Peer(T_ROLE);
        int room = matchAndPlay(b, UIPVP.PVP_MODE_BOMB);
        ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
        for (int i = 0; i < Constants.BOMB_MODE_CT_C4DEFUSECOUNT_TOWIN; i++) {
            // Spots are cycled by index modulo their count. For example, with 3 spots the fourth
            // bomb goes back to spot 0.
            GameRule.C4PointObject spot = GameRule.c4points.get(i % GameRule.c4points.size);
            // b plants in two steps, planting then counting down. Each state must come back to b
            // before the next one is sent.
            for (int state : new int[] { GameRule.C4PointObject.C4_PLANTING, GameRule.C4PointObject.C4_COUNTING_DOWN }) {
                ServerDemolitionMode c4 = new ServerDemolitionMode();
                c4.roomId = room;
                c4.userId = b.id;
                c4.index = spot.index;
                c4.state = state;
                b.send(c4);
                assertEquals(state, b.next(ServerDemolitionMode.class).state);
            }
            // each state the game sends waits at the server while the game's frames run and repeat
            // it, as over the network in a window
            synchronized (h.server) {
                // on the floor with its middle over the point, as a player stops to defuse
                steer(c.a1, spot.pos, () -> c.a1.isCharOnFloor() && spot.pos.contains(c.a1.getcCollisionWithPos().centerX(), spot.pos.centerY()));
                // Ten more frames keep a1 still over the spot while the server is held.
                h.frames(10);
            }
            // Outside the lock the server can deliver the game's state. The test thread spins for
            // up to 10 s until the spot reads DEFUSING.
            long end = System.currentTimeMillis() + 10000;
            while (spot.status != GameRule.C4PointObject.C4_DEFUSING) {
                assertTrue("the defusing", System.currentTimeMillis() < end);
                Thread.yield();
            }
            synchronized (h.server) {
                // The server is held again until the spot's player reports isCurrEnd, plus ten
                // frames.
                h.waitFor("the defuse", () -> spot.player.isCurrEnd, 10000);
                h.frames(10);
            }
            // b must see DEFUSING and then DEFUSED. next skips other message types, not other
            // states, so the order is checked.
            assertEquals(GameRule.C4PointObject.C4_DEFUSING, b.next(ServerDemolitionMode.class).state);
            assertEquals(GameRule.C4PointObject.C4_DEFUSED, b.next(ServerDemolitionMode.class).state);
            h.frames(10);
            // After ten more frames the count must equal the number of bombs handled so far.
            assertEquals(i + 1, GameRule.c4_defused_count);
        }
        waitForResult();
        assertTrue(GameRule.game_win_lose);
        b.send(endUp(b, room, 1));
        backToMatchScreen();
        b.close();
    }

    @Test(timeout = 120000)
    public void job3TheOtherWinsWhenOnePlayerDisconnectsOrSurrenders() throws Exception {
        Peer b = new Peer(T_ROLE);
        matchAndPlay(b, UIPVP.PVP_MODE_DM);
        // Closing b's connections is the disconnect; the game must still reach its result and
        // count a win.
        b.close();
        waitForResult();
        assertTrue(GameRule.game_win_lose);
        backToMatchScreen();

        Peer d = new Peer(T_ROLE);
        int room = matchAndPlay(d, UIPVP.PVP_MODE_DM);
        // The second round surrenders through the pause menu's exit. The server relays this to d
        // as end state 3 for this room, and the program's player loses.
        h.click(ShootGameSys.instance.inGameUI.ui_btnPause);
        h.click((AbsUI) GameHarness.field(ShootGameSys.instance.inGameUI, "ui_pause_btn_exit"));
        ServerPVPEndDown end = d.next(ServerPVPEndDown.class);
        assertEquals(3, end.state);
        assertEquals(room, end.roomId);
        waitForResult();
        assertFalse(GameRule.game_win_lose);
        backToMatchScreen();
        d.close();
    }

    @Test(timeout = 120000)
    public void job4WithoutOpponentTheBotMatchRunsAndEndsWithMatchEnd() throws Exception {
        // With no peer waiting, the same button leads to a bot match: PVP mode but not a networked
        // PVP, with an AIPlayer as B1.
        h.click((AbsUI) GameHarness.field(UIPVP.instance, "btnMPStartSingle"));
        h.waitFor("the bot match", () -> ShootGame.instance.currSubSys == ShootGame.shootGame
                && ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING, 60000);
        ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
        assertTrue(c.isPVPMode && !c.isPVP);
        assertTrue(c.b1 instanceof AIPlayer);
        long coin = GameBiz.getCoin();
        // a grenade thrown by its key is used up on the server too
        int grenades = GameBiz.getItemAmount(GRENADE);
        h.key(Constants.PC_KEY_GRENADE, 3);
        // The game's own count of thrown grenades must reach 1.
        h.waitFor("the grenade thrown", () -> c.a1.playerStatics.grenadeCount.getValue() == 1, 10000);
        // the bot is shot down with no life left (spawn protection holds off the first shots)
        while (!c.b1.isCharDead()) {
            h.onRenderThread(() -> {
                GameRule.playerB1_life = 0;
                c.b1.takeDamage(100000, c.a1, c.a1.getCurrentWeapon().id);
                return null;
            });
            Thread.sleep(300);
        }
        waitForResult();
        assertTrue(GameRule.game_win_lose);
        assertTrue(GameRule.money_gained > 0);
        // Coins gained in the match must be added to the balance read before it.
        assertEquals(coin + GameRule.money_gained, GameBiz.getCoin());
        // the server's answer to buying one more counts it with the one thrown gone
        JsonValue bought = (JsonValue) NetCommand.commonUserClient.BuyEquip(NetCommand.myCommonUser.session,
                NetCommand.myCommonUser.user_id, GRENADE, 1, 1).arg;
        assertEquals(grenades, bought.get("equip").get("3").get(String.valueOf(GRENADE)).getInt("count"));
        backToMatchScreen();
    }

    @Test(timeout = 120000)
    public void job5WorldChatReachesEveryPlayerAndRefusesEmptyOrFilteredText() throws Exception {
        Peer b = new Peer(T_ROLE);
        ServerChatSwitchUp open = new ServerChatSwitchUp();
        // b switches its chat on and waits for the acknowledgement before the program's player
        // opens the chat.
        open.userId = b.id;
        b.send(open);
        b.next(ServerChatSwitchDown.class);
        // The chat button sits on the main menu, so the match screen is left first.
        if (ShootMenuSys.instance.state == ShootMenuSys.ST_PVP) {
            h.click((AbsUI) GameHarness.field(UIPVP.instance, "btnBack"));
        }
        h.atMainMenu();
        // a greeting that comes late over the menu is closed, then the chat opened again
        for (int i = 0; !(UIDialog.dialogShowing && UIDialog.DLG_CHAT.equals(UIDialog.currentDialogId)); i++) {
            assertTrue("no chat", i < 3);
            if (UIDialog.dialogShowing) {
                h.greeted();
            }
            h.click(UIMainMenu.instance.btnChat1);
            h.waitFor("a dialog", () -> UIDialog.dialogShowing, 10000);
        }
        DlgChat chat = (DlgChat) UIDialog.getDialog(UIDialog.DLG_CHAT);
        // The chat must stand still before its buttons are tapped by position.
        h.waitFor("the chat slid in", () -> !chat.isAction, 10000);

        say(chat, "hello all");
        // b receives the program's own message relayed as world chat.
        assertEquals("hello all", b.next(ServerChatWorldDown.class).chatMessage);
        h.waitFor("the own message listed", () -> listed("hello all"), 10000);

        ServerChatWorldUp up = new ServerChatWorldUp();
        up.userId = b.id;
        up.userName = "b";
        up.chatMessage = "hello back";
        b.send(up);
        // b's message shows in the program's list, and b also gets its own message back.
        h.waitFor("b's message listed", () -> listed("hello back"), 10000);
        assertEquals("hello back", b.next(ServerChatWorldDown.class).chatMessage);

        @SuppressWarnings("unchecked")
        String filtered = ((java.util.List<String>) GameHarness.field(new UserUtil(), "filterList")).get(0);
        // The empty text and the text holding a filtered word must both be refused by the client.
        say(chat, "");
        say(chat, "a " + filtered);
        say(chat, "the last one");
        // neither the empty nor the filtered text went out: the next message b gets is the last one
        assertEquals("the last one", b.next(ServerChatWorldDown.class).chatMessage);
        b.close();
        press(chat, 1); // close
        h.waitFor("the chat closed", () -> !UIDialog.dialogShowing, 10000);
    }

    static boolean listed(String text) {
        // Scanning a copy keeps additions the game makes meanwhile from upsetting the loop.
        for (ChatLogic.ChatObj o : new java.util.ArrayList<ChatLogic.ChatObj>(ChatLogic.chatList)) {
            if (text.equals(o.content)) {
                return true;
            }
        }
        return false;
    }

    /** Types the text into the chat's field and clicks its send button. */
    static void say(DlgChat chat, String text) throws Exception {
        h.onRenderThread(() -> {
            ((TextField) GameHarness.field(chat, "edit")).setStringData(text);
            return null;
        });
        press(chat, 2);
    }

    /** Clicks a button of the chat (DCUI widget id) where it lies on screen. */
    static void press(DlgChat chat, int id) throws Exception {
        // The widget is looked up on the render thread and tapped at its screen centre.
        DCWidget w = h.onRenderThread(() -> ((DCUI) GameHarness.field(chat, "dcui")).IDs.get(id));
        h.tap(w.S_CenterX, w.S_CenterY);
    }

    /**
     * The program's player goes by its keys until done: D or A towards the area, K to jump up to
     * it or over what stops it, S to drop down to it.
     */
    static void steer(Player p, CollisionArea area, java.util.function.BooleanSupplier done) throws Exception {
        // The loop fails its assertion after 60 s.
        long end = System.currentTimeMillis() + 60000;
        // x holds the previous pass's centre, or -1 on the first pass.
        float x = -1;
        while (!h.onRenderThread(() -> done.getAsBoolean())) {
            assertTrue("the area reached by keys", System.currentTimeMillis() < end);
            float[] box = h.onRenderThread(() -> {
                CollisionArea a = p.getcCollisionWithPos();
                // These are the centre x and the y + height edge of the player's collision area.
                return new float[] { a.centerX(), a.y + a.height };
            });
            // For example, an area centre of 500 and a player centre of 380 give dx = 120, so D is
            // held.
            float dx = area.centerX() - box[0], dy = area.y + area.height - box[1];
            // Within a quarter of the area's width no walk key is held. For example, an 80-wide
            // area leaves 20 either side of its centre.
            int walk = Math.abs(dx) < area.width / 4 ? -1 : dx > 0 ? Keys.D : Keys.A;
            if (walk >= 0) {
                h.onRenderThread(() -> GameHarness.input().keyDown(walk));
            }
            // Jumps or drops when the edges differ by more than 10, or when a walk left x
            // unchanged since the last pass. K is pressed when dy is under 10, S otherwise, so a
            // blocked walk with dy under 10 jumps.
            if (Math.abs(dy) > 10 || walk >= 0 && box[0] == x) {
                h.key(dy < 10 ? Keys.K : Keys.S, 4);
            }
            x = box[0];
            // The walk key stays down for four frames and is then released, so each pass decides
            // the direction again.
            h.frames(4);
            if (walk >= 0) {
                h.onRenderThread(() -> GameHarness.input().keyUp(walk));
            }
        }
    }

    static void waitForResult() throws Exception {
        // Both the result status and GameBiz.waitForResult must hold, for up to 30 s.
        h.waitFor("the result screen", () -> ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_RESULT
                && GameBiz.waitForResult, 30000);
    }

    /** The result screen's way out, to the match screen. */
    static void backToMatchScreen() throws Exception {
        h.onRenderThread(() -> {
            ShootGameSys.instance.inGameUI.goMenu();
            return null;
        });
        // The wait needs both the cover subsystem and the PVP menu state.
        h.waitFor("the match screen", () -> ShootGame.instance.currSubSys == ShootGame.cover
                && ShootMenuSys.instance.state == ShootMenuSys.ST_PVP, 10000);
    }

    /**
     * b waits for a match of the mode; the program's player asks for one on the match screen. Both
     * load, b reports ready and both go: returns the room once the program's game runs.
     */
    static int matchAndPlay(Peer b, int mode) throws Exception {
        ServerPVPMatchUp up = new ServerPVPMatchUp();
        up.userId = String.valueOf(b.id);
        up.type = mode;
        // b's request is sent first so that it is already waiting when the program asks.
        b.send(up);
        // Jobs that ended on the match screen skip the main menu's match button.
        if (ShootMenuSys.instance.state != ShootMenuSys.ST_PVP) {
            h.click(UIMainMenu.instance.btnMMMatch);
            h.waitFor("the match screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_PVP, 10000);
        }
        // the mode's panel, as a player picks it
        CollisionArea panel = ((CollisionArea[]) GameHarness.field(UIPVP.instance, "rca"))[
                mode == UIPVP.PVP_MODE_DM ? 15 : mode == UIPVP.PVP_MODE_CTF ? 14 : 16];
        // Entries 15, 14 and 16 of the screen's area array are picked for DM, CTF and any other
        // mode. The tap lands at the panel's centre x, 20 units from its y edge.
        h.tap(panel.centerX(), panel.y + 20);
        assertEquals(mode, UIPVP.pvpMode);
        h.click((AbsUI) GameHarness.field(UIPVP.instance, "btnMPStartSingle"));
        // If no match answer came within 10 s, next returns null and the next line throws
        // NullPointerException.
        ServerPVPMatchDown match = b.next(ServerPVPMatchDown.class);
        assertTrue(match.roomid > 0);
        ServerPVPReadyUp ready = new ServerPVPReadyUp();
        ready.userId = String.valueOf(b.id);
        ready.roomId = match.roomid;
        ready.state = 100;
        b.send(ready);
        // The program's side loads and then sits in PVPWAIT until b sends go.
        h.waitFor("the swipe over the map", () -> ShootGame.instance.currSubSys == ShootGame.shootGame
                && ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_PVPWAIT, 60000);
        assertEquals(match.roomid, ShootGameSys.instance.gameConfig.roomId);
        ServerPVPGoUp go = new ServerPVPGoUp();
        go.userId = String.valueOf(b.id);
        go.roomId = match.roomid;
        b.send(go);
        b.udp(pos(b, match.roomid, 0, 0));
        // b's go answer must carry state 1 before the game is expected to run.
        assertEquals(1, b.next(ServerPVPGoDown.class).state);
        h.waitFor("the game", () -> ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING, 20000);
        return match.roomid;
    }

    /** A second player: a character on the same server with a T role and grenades, a TCP connection and a UDP socket. */
    static class Peer {
        final int id;
        final String session;
        /**
         * The channel's handler fills this queue on the event loop, and next drains it on the test
         * thread.
         */
        final BlockingQueue<DCMessage> in = new LinkedBlockingQueue<DCMessage>();
        final Channel channel;
        final DatagramSocket udp = new DatagramSocket();

        Peer(int role) throws Exception {
            // The name comes from the class-wide counter: peer1, then peer2, and so on.
            String name = "peer" + (++peers);
            // Command 4 to CommonDo with the account and password must answer errcode 0 before
            // registering.
            JsonValue key = new JsonReader().parse(new String(post("/FPSUserServer/CommonDo",
                    commonDo(4, "{\"account\":\"" + name + "\",\"password\":\"pw\"}")), StandardCharsets.UTF_8));
            assertEquals(0, key.getInt("errcode"));
            // Register takes two UTF strings for the name and password, the name again, then two
            // ints. Its answer is a status int of 0 followed by the CommonUser record that gives
            // the id and session.
            ByteArrayOutputStream bou = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bou);
            dos.writeUTF(name);
            dos.writeUTF("pw");
            dos.writeUTF(name);
            dos.writeInt(0);
            dos.writeInt(0);
            DataInputStream din = new DataInputStream(
                    new ByteArrayInputStream(post(path("Register"), bou.toByteArray())));
            assertEquals(0, din.readInt());
            CommonUser user = new CommonUser();
            user.read(din);
            id = user.user_id;
            session = user.session;
            // On the server, the role is taken (equipType 2) and five grenades are bought and
            // equipped (equipType 1), each call checked for errcode 0.
            assertEquals(0, call("GetEquip", "\"type\":2,\"equipId\":" + role + ",\"equipType\":2").getInt("errcode"));
            assertEquals(0, call("BuyEquip", "\"equipId\":" + GRENADE + ",\"equipType\":1,\"count\":5").getInt("errcode"));
            assertEquals(0, call("GetEquip", "\"type\":2,\"equipId\":" + GRENADE + ",\"equipType\":1").getInt("errcode"));
            channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            // Inbound bytes are unzipped, then decoded into DCMessage and queued.
                            // Outbound messages are encoded by MessageEncoder, then zipped.
                            ch.pipeline().addLast(ZlibCodecFactory.newZlibEncoder(ZlibWrapper.GZIP));
                            ch.pipeline().addLast(ZlibCodecFactory.newZlibDecoder(ZlibWrapper.GZIP));
                            ch.pipeline().addLast(new MessageDecoder());
                            ch.pipeline().addLast(new MessageEncoder());
                            ch.pipeline().addLast(new SimpleChannelInboundHandler<DCMessage>() {
                                @Override
                                protected void channelRead0(ChannelHandlerContext ctx, DCMessage msg) {
                                    in.add(msg);
                                }
                            });
                        }
                    }).connect("127.0.0.1", tcpPort).sync().channel();
            // receive in udpNext then throws SocketTimeoutException after 10 s.
            udp.setSoTimeout(10000);
        }

        /** A JSON service of this character (session and userId added). */
        JsonValue call(String service, String fields) throws IOException {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The fields are spliced after session and userId, so they must be JSON members
            // without braces.
            baos.write(("{\"session\":\"" + session + "\",\"userId\":" + id + "," + fields + "}")
                    .getBytes(StandardCharsets.UTF_8));
            // The body is compressed and encrypted, and the answer decrypted and decompressed,
            // with the client's EncrypAES.
            byte[] answer = post(path(service), EncrypAES.compressNEncrypt(baos));
            return new JsonReader().parse(EncrypAES.decompressNDecrypt(new DataInputStream(new ByteArrayInputStream(answer))));
        }

        void send(DCProtocol p) {
            DCMessage m = ProtocolTool.getMessage(p);
            m.setTokenKey(String.valueOf(id));
            // Waiting for each write keeps a job's messages in the order sent.
            channel.writeAndFlush(m).syncUninterruptibly();
        }

        /** The next message of this type (others are skipped), or null after 10 s. */
        @SuppressWarnings("unchecked")
        <T extends DCProtocol> T next(Class<T> type) throws InterruptedException {
            DCMessage m;
            // Each poll waits up to 10 s, so the total wait is unbounded while other messages keep
            // arriving. Skipped messages are gone for later calls.
            while ((m = in.poll(10, TimeUnit.SECONDS)) != null) {
                if (m.getProtocolClassName().equals(type.getName())) {
                    return (T) ProtocolTool.getProtocol(m);
                }
            }
            return null;
        }

        void udp(DCProtocol p) throws Exception {
            ByteArrayOutputStream bou = new ByteArrayOutputStream();
            // The datagram is exactly the protocol's serialize output.
            p.serialize(new DataOutputStream(bou));
            byte[] b = bou.toByteArray();
            udp.send(new DatagramPacket(b, b.length, new InetSocketAddress("127.0.0.1", udpPort)));
        }

        /** The body of the next datagram of this protocol id. */
        DataInputStream udpNext(int protocolId) throws IOException {
            for (;;) {
                // Each datagram is read into 2048 bytes, so a longer one is cut off.
                DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                udp.receive(p);
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
                // The first int is the protocol id, and datagrams with another id are dropped. The
                // returned stream sits just after the id, ready for deserialize.
                if (dis.readInt() == protocolId) {
                    return dis;
                }
            }
        }

        void close() {
            channel.close().syncUninterruptibly();
            udp.close();
        }
    }

    /** A service of the game server the program's player is on. */
    static String path(String service) {
        // The server id comes from the program's own client, so peers use the server the program's
        // player is on.
        return "/FPSUserServer/" + NetCommand.commonUserClient.getCurrentServerItem().id + "/" + service;
    }

    static byte[] commonDo(int cmd, String json) throws IOException {
        ByteArrayOutputStream bou = new ByteArrayOutputStream();
        // A four-byte big-endian command followed by the raw UTF-8 JSON.
        new DataOutputStream(bou).writeInt(cmd);
        bou.write(json.getBytes(StandardCharsets.UTF_8));
        return bou.toByteArray();
    }

    static byte[] post(String path, byte[] body) throws IOException {
        // The URL uses the port of the harness's HTTP server on localhost.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + h.server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // An HTTP error status makes getInputStream throw IOException.
        return c.getInputStream().readAllBytes();
    }

    static ServerPVPEndUp endUp(Peer p, int room, int state) {
        ServerPVPEndUp up = new ServerPVPEndUp();
        up.userId = String.valueOf(p.id);
        up.roomId = room;
        up.state = state;
        return up;
    }

    static PlayerPos pos(Peer p, int room, float x, float y) {
        // A single PlayerVo for p, wrapped with the room and sender by setData.
        PlayerVo v = new PlayerVo();
        v.userId = p.id;
        v.x = x;
        v.y = y;
        HashMap<Integer, PlayerVo> list = new HashMap<Integer, PlayerVo>();
        list.put(p.id, v);
        PlayerPos pp = new PlayerPos();
        pp.setData(room, p.id, list);
        return pp;
    }

    /** p reports being hit for damage by a weapon (-1 the knife). */
    static HitData hit(Peer p, int room, float damage, int weapon) {
        PlayerVo v = new PlayerVo();
        v.userId = p.id;
        // hitState carries the weapon id and hitValue the damage.
        v.hitState = weapon;
        v.hitValue = damage;
        HashMap<Integer, PlayerVo> list = new HashMap<Integer, PlayerVo>();
        list.put(p.id, v);
        HitData hd = new HitData();
        hd.setData(room, p.id, list);
        return hd;
    }

    /** GetTopScoreList (all time) for a character: {rank, wins, losses}. */
    static int[] rank(String session, int userId) throws IOException {
        ByteArrayOutputStream bou = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bou);
        // The request is the session, then the ints 0, 0 and 100, then the user id.
        dos.writeUTF(session);
        dos.writeInt(0);
        dos.writeInt(0);
        dos.writeInt(100);
        dos.writeInt(userId);
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(post(path("GetTopScoreList"), bou.toByteArray())));
        assertEquals(0, din.readInt());
        // The answer is status 0 and a count of CommonUser records, which are read and dropped,
        // then three ints for the character asked about.
        for (int n = din.readInt(); n > 0; n--) {
            new CommonUser().read(din);
        }
        // Array initializers evaluate left to right, so rank, wins and losses come out in wire
        // order.
        return new int[] { din.readInt(), din.readInt(), din.readInt() };
    }
}
