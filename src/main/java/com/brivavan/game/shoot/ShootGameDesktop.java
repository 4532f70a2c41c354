/*
 * Desktop platform handler: main opens an 800x480 LWJGL window around ShootGameMain and stores
 * that same object as iandroid, so Connect and Reconnect reach its network calls. Most other
 * platform services are answered locally with fixed values, console output or empty bodies.
 * getMachineId builds a device id from the hardware address of the local host's network interface.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.brivavan.game.shoot.update.UpdateVersion;
import com.brivavan.shoot.ChannelWorks.IAndroid;
import com.brivavan.shoot.ChannelWorks.IChannel;
import com.brivavan.shoot.Inter.IShootGameHandler;
import com.brivavan.shoot.logic.biz.PayCallBack;
import com.brivavan.shoot.until.GameStaticsCommand;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;

public class ShootGameDesktop implements IShootGameHandler {

	public static void main(String[] args) {
		final ShootGameDesktop handler = new ShootGameDesktop();
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.width = 800;
		cfg.height = 480;
		cfg.samples = 16;
		cfg.title = "Shoot";
		ShootGameMain main = new ShootGameMain(handler);
		// Must be set before Connect or Reconnect runs, since both dereference this static field.
		iandroid = (IAndroid) main;
		ShootGame.debug = true;
		new LwjglApplication(main, "火线", 800, 480);
	}

	public String getMachineId() {
		String localMac = null;
		try {
			InetAddress ia = InetAddress.getLocalHost();

			NetworkInterface network = NetworkInterface.getByInetAddress(ia);

			// No interface for the local host address, or no hardware address on it, yields a
			// random UUID instead.
			byte[] mac = network == null ? null : network.getHardwareAddress();
			if (mac == null) {
				return UUID.randomUUID().toString();
			}

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < mac.length; i++) {
				if (i != 0) {
					sb.append("-");
				}
				// 将十六进制byte转化为字符串
				String s = Integer.toHexString(mac[i] & 0xff);
				// Single digits get a leading zero because 0 + s concatenates as a string, so
				// bytes 0x0A and 0xFF give "0A-FF" after upper-casing.
				sb.append(s.length() == 1 ? 0 + s : s);
			}

			localMac = sb.toString().toUpperCase();

		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		// Still null after either caught exception, so the id is then random and differs on every
		// call.
		if (localMac == null) {
			localMac = UUID.randomUUID().toString();
		}
		return localMac;
	}

	@Override
	public String getVersionCode() {
		return "1.005I";
	}

	@Override
	public void saveRegistInfo() {
	}

	public static IAndroid iandroid;

	@Override
	public void getInputText(Input.TextInputListener l, String title,
			String defaultContent) {
		// Passes an empty hint to libGDX's text input dialog; the listener receives the entered
		// text or a cancel.
		Gdx.input.getTextInput(l, title, defaultContent, "");
	}

	@Override
	public String getUserPhoneInfo() {
		return "13000000000";
	}

	@Override
	public void sendUmengGameStaticsCommand(GameStaticsCommand cmd) {
		// Only prints each event type with its parameters to standard error; types not listed are
		// ignored.
		switch (cmd.ctype) {
		case 7:
			System.err.println("友盟登出");
			break;
		case 1:
			System.err.println("友盟战斗开始：关卡id：" + cmd.param1);
			break;
		case 3:
			System.err.println("友盟战斗胜利:关卡id：" + cmd.param1);
			break;
		case 2:
			System.err.println("友盟战斗失败：关卡id：" + cmd.param1);
			break;
		case 6:
			System.err.println("友盟登录等级：" + cmd.param1 + " 账号：" + cmd.param3);
			break;
		case 5:
			System.err.println("友盟购买： 购买物品的ID" + cmd.param3 + "购买物品数量 "
					+ cmd.param2 + "购买物品的单价(虚拟币)" + cmd.param1);
			break;
		case 4:
			System.err.println("友盟支付：本次消费的金额 " + cmd.param1 + " 钻石数量:"
					+ cmd.param2 + "  数量:" + cmd.param3);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestAliPay(String tradeNo, String partnerId,
			String privateKey, String itemName, String itemDes, float itemPrice,
			PayCallBack pcb) {
		ShootGame.log("AliPay" + tradeNo + "_" + partnerId + "_" + privateKey
				+ "_" + itemDes);
		// Always reports a failed payment with code -200, synchronously, so callers never see a
		// success on desktop.
		pcb.onPayResult(false, -200);
	}

	@Override
	public void joinQQGroup(String key) {
		System.out.println("JOIN QQ GROUP Key==" + key);
	}

	@Override
	public void requestChannelPay(HashMap<String, Object> payInfo,
			IChannel.ChannelResultListner l) {
		String.valueOf(payInfo.get("transNo"));
	}

	@Override
	public void requestChannelLogin(HashMap<String, Object> payInfo,
			IChannel.ChannelResultListner l) {
		System.out.println("requestChannelLogin:PC not implemented");
	}

	@Override
	public void requestChannelLogout(HashMap<String, Object> payInfo,
			IChannel.ChannelResultListner l) {
		System.out.println("requestChannelLogout:PC not implemented");
	}

	@Override
	public HashMap<String, Object> getChannelInfo() {
		System.out.println("getChannelInfo:PC not implemented");
		return null;
	}

	@Override
	public void ShowTieBa() {
	}

	@Override
	public void initSDK() {
	}

	@Override
	public void Connect() {
		// Forwards to ShootGameMain when launched through main, which calls
		// ProtocleFactory.Connect.
		iandroid.Connnet();
	}

	@Override
	public void Reconnect() {
		iandroid.ReConnnet();
	}

	public boolean isExistSDCard() {
		return false;
	}

	@Override
	public void ShowTopJoy() {
	}

	@Override
	public void requestChannelOtherCmd(HashMap<String, Object> data,
			IChannel.ChannelResultListner l) {
		System.out.println("requestChannelOtherCmd:PC not implemented");
	}

	@Override
	public void ShowTapJoyOfferWall() {
	}

	public boolean isExistSDSize(int sizeMb) {
		return false;
	}

	@Override
	public int getNetworkType() {
		return -1;
	}

	@Override
	public void ReStart() {
		System.err.println("重启");
		// Delegates the restart to UpdateVersion's static instance, which must already exist.
		UpdateVersion.instance.GoGame();
	}

	@Override
	public int getSystemLanguage() {
		return 2;
	}
}
