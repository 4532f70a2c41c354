package com.brivavan.user.client.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.Global;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.NetClient;
import com.brivavan.user.entity.CommonUser;
import org.junit.Test;
import standin.server.GameServer;

/**
 * Register an account, pick a server from the list, create the character and enter: the
 * client's own calls, joined as the select-server screen joins them, against the stand-in server.
 */
public class CommonUserClientTest {

	@Test(timeout = 60000)
	public void registerCreateTheCharacterAndEnterTheServer() throws Exception {
		Gdx.files = new HeadlessFiles();
		Global.setRootSuffix("shoot/");
		// no PVP here: its listeners take any free port
		System.setProperty("standin.tcpPort", "0");
		System.setProperty("standin.udpPort", "0");
		GameServer server = new GameServer("127.0.0.1", 0, null);
		server.start();
		try {
			// the account server of shoot/server.config, on the port this stand-in got
			NetClient.getServer(0).serverPath = ":" + server.port() + "/FPSUserServer";
			assertTrue(NetCommand.init(0));
			assertEquals(0, NetCommand.commonUserClient.CommonDo(4, new String[] { "alice", "secret" }).status);
			JsonValue list = (JsonValue) NetCommand.commonUserClient.CommonDo(2, null).arg;
			NetClient.readServerListFromJSON(list.get("serverList"));
			int serverId = NetClient.serverList.size();

			assertTrue(NetCommand.init(serverId));
			CommonUserClient game = NetCommand.commonUserClient;
			assertEquals(101, game.login("alice", "secret").status);
			assertEquals(0, game.register("alice", "secret", "Alice", 0).status);
			CommonUserClient.Response login = game.login("alice", "secret");
			assertEquals(0, login.status);
			CommonUser user = (CommonUser) login.arg;
			assertEquals("Alice", user.user_nick);

			Profile.initMyProfileFromUser(user);
			assertEquals(0, game.GetEquip(user.session, user.user_id, 1, -1, -1).status);
			assertTrue(GameBiz.weaponOwing(GameBiz.getPrimaryWeaponId()));
			assertTrue(GameBiz.weaponOwing(GameBiz.getSceondayWeaponId()));
			assertTrue(GameBiz.roleOwing(GameBiz.getCurentRoldId()));
		} finally {
			server.stop();
			System.clearProperty("standin.tcpPort");
			System.clearProperty("standin.udpPort");
		}
	}
}
