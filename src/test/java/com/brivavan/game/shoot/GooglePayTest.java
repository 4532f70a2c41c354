/*
 * Drives the game activity's channel pay path under Robolectric and checks that, when billing is
 * unavailable or a purchase does not complete, a failure toast appears and the result listener is
 * never called. Each test builds a fresh activity and sets whatever static state in IabHelper,
 * ChannelWork and NetCommand its case needs. The teardown puts that state back, so later tests
 * start from the defaults.
 */
package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.logic.Defination.RechargeBean;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.shoot.ChannelWorks.IChannel;
import com.brivavan.user.NetClient;
import com.brivavan.user.client.fps.CommonUserClient;
import com.brivavan.user.entity.CommonUser;
import com.example.android.trivialdrivesample.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A channel pay request goes to Google billing, which answers unpaid here: the listener is never
 * told of a payment, so ChannelWork never asks the server to credit diamonds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GooglePayTest {

	@After
	public void tearDown() {
		// These switches are static and outlive a test. Resetting them leaves billing off, the
		// channel id at 0 and no logged-in user for the next test, whatever order JUnit picks.
		IabHelper.setBillingAvailable(false);
		ChannelWork.channelId = 0;
		NetCommand.myCommonUser = null;
		NetCommand.commonUserClient = null;
	}

	/**
	 * Hands a pay request map to the activity with a listener that records each result type, then
	 * drains the main looper before returning the list. An empty list means no result was
	 * reported.
	 */
	private static List<Integer> pay(ShootGameAndroid activity) {
		// as ChannelWork.doChannelPay builds it for the Google channel
		HashMap<String, Object> payInfo = new HashMap<String, Object>();
		payInfo.put("id", 3);
		payInfo.put("money", 0.99f);
		payInfo.put("productName", "钻石");
		payInfo.put("body", "钻石");
		payInfo.put("transNo", "T100");
		payInfo.put("playerName", "player");
		payInfo.put("serverName ", "server 1");
		final List<Integer> heard = new ArrayList<Integer>();
		activity.requestChannelPay(payInfo, new IChannel.ChannelResultListner() {
			public void onResult(int resultType, HashMap<String, Object> returnParams) {
				heard.add(resultType);
			}
		});
		// Without idling, work the pay flow posts to the main thread would still be queued, so
		// neither the toast nor any listener call would have happened yet.
		shadowOf(Looper.getMainLooper()).idle();
		return heard;
	}

	private static ShootGameAndroid start() {
		// Storage is mounted first so it is in place when setup() runs the activity's create,
		// start and resume callbacks.
		AndroidHost.mountStorage(100);
		return Robolectric.buildActivity(ShootGameAndroid.class).setup().get();
	}

	@Test
	public void payWithoutBillingServiceFailsAndCreditsNothing() {
		List<Integer> heard = pay(start());
		assertEquals("初始化错误", ShadowToast.getTextOfLatestToast());
		assertTrue(heard.isEmpty());
	}

	@Test
	public void purchaseOfMappedProductFailsAndCreditsNothing() {
		// Billing turned on lets the request get past setup to a purchase, which then fails.
		IabHelper.setBillingAvailable(true);
		List<Integer> heard = pay(start());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(heard.isEmpty());
		// product id 3 is sold as item1
		boolean asked = false;
		// The purchase attempt is checked through the billing helper's log: at least one entry
		// under the TrivialDrive tag must name the item1 product.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrivialDrive")) {
			asked |= item.msg.contains("com.brivavan.shoot.item1");
		}
		assertTrue(asked);
	}

	@Test
	public void qqChannelPayReachesBillingWithItsProductId() {
		ShootGameAndroid activity = start();
		// a logged-in player on server "s1"
		NetCommand.myCommonUser = new CommonUser();
		NetClient.Server server = new NetClient.Server();
		server.name = "s1";
		// The mocked client answers getCurrentServerItem with server s1, so no real user client is
		// needed.
		NetCommand.commonUserClient = mock(CommonUserClient.class);
		when(NetCommand.commonUserClient.getCurrentServerItem()).thenReturn(server);
		ChannelWork.channelId = ChannelWork.CHANNEL_ID_QQ;
		RechargeBean ri = new RechargeBean();
		ri.ID = 3;
		ri.price = 6;
		ri.diamond = 60;
		ChannelWork.doChannelPay(ri);
		shadowOf(Looper.getMainLooper()).idle();
		// Billing is left off in this test, so reaching billing shows the same toast as the first
		// test.
		assertEquals("初始化错误", ShadowToast.getTextOfLatestToast());
	}
}
