/*
 * Hosts the libGDX shooting game as an Android activity and answers the game's platform requests
 * through IShootGameHandler. onCreate checks external storage, then builds ShootGameMain and keeps
 * it in the static iAndroid. It then starts the analytics, Google, Tapjoy and FIR SDKs. After
 * that, lifecycle, back-key, connect and diamond calls are forwarded to iAndroid. Channel payments
 * turn a product id into a package name and hand it to GoogleMain through a Handler. Channel
 * settings are read from the ChannelInfo asset. The forwarding methods depend on onCreate having
 * passed its storage checks, because only then are instance and iAndroid both set.
 */
package com.brivavan.game.shoot;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.game.shoot.google.GoogleMain;
import com.brivavan.game.shoot.input.Input;
import com.brivavan.game.shoot.util.SDUtil;
import com.brivavan.shoot.ChannelWorks.IAndroid;
import com.brivavan.shoot.ChannelWorks.IChannel;
import com.brivavan.shoot.Inter.IShootGameHandler;
import com.brivavan.shoot.logic.biz.PayCallBack;
import com.brivavan.shoot.until.GameStaticsCommand;
import com.brivavan.tapjoy.TapJoyHandlerAndroid;
import com.brivavan.tapjoy.TapjoyMain;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import dalvik.system.DexClassLoader;

import im.fir.sdk.FIR;

import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class ShootGameAndroid  extends AndroidApplication implements IShootGameHandler{
	public static int ChannelId ;
	/**
	 * Set at the start of onCreate, before the storage checks.
	 */
	public static ShootGameAndroid instance ;
	/**
	 * The game-side object that receives forwarded calls; it is assigned in onCreate before
	 * initializeForView so that setInit runs before the view exists.
	 */
	public static IAndroid iAndroid;
	 /**
	  * Passed with debug to iAndroid.setInit.
	  */
	 boolean onMobi = true ;
	 boolean debug = false ;
	/**
	 * Built once at class load from the external storage root; getView looks for dexName in this
	 * directory.
	 */
	private static String filePath = Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.brivavan.game.shoot/7/shoot/";
	public static String dexName = "test_dex.apk";
	public static String dexNameEx = "test_dex2.apk";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs right after super.attachBaseContext so the secondary dex files can be loaded before
        // onCreate touches any class in them.
        MultiDex.install(this);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// On a failed storage check the activity shows a long toast, calls finish and returns
		// before iAndroid or any SDK is set up.
		if(!SDUtil.isExistSDCard()){
			Toast.makeText(this,  "SD卡不存在不能继续游戏", Toast.LENGTH_LONG).show();
			finish();
			return ;
		}
		// The free size reported by SDUtil is compared against 100.
		if(SDUtil.getSDFreeSize()<100){
			Toast.makeText(this,  "内存卡容量不足100MB，请先清理一下", Toast.LENGTH_LONG).show();
			finish();
			return ;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	//保持常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		 // The same object serves as the libGDX listener and as the IAndroid target.
		 StageApplicationAdapter shootGameMain = new ShootGameMain(this);
		 iAndroid = (IAndroid) shootGameMain;
		iAndroid.setInit(onMobi, debug);
			View v = initializeForView(shootGameMain,cfg);
			setContentView(v);
		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(this);
		Input.init();
		// Later methods reach these through GoogleMain.instance, TapJoyHandlerAndroid.instance and
		// TapjoyMain.instance.
		new GoogleMain(this);
		new TapJoyHandlerAndroid(this);
		new TapjoyMain(this);
		FIR.init(this);

	}
	/**
	 * Builds the game view from a class in an external dex file instead of the built-in
	 * ShootGameMain. The dex file is optimised into the app's private "dex" directory, and
	 * ShootGameMain is loaded through its (IShootGameHandler) constructor. If any step throws, obj
	 * stays null and initializeForView receives null.
	 */
	private View getView(AndroidApplicationConfiguration cfg) {
		ApplicationListener obj = null;
		String dexPath = filePath + dexName;
		File dexFile = new File(dexPath);
		// dex解压释放后的目录
		File dexOutputDir = getContext().getDir("dex", 0);
		// 加载classes.dex
		DexClassLoader loader = new DexClassLoader(dexFile.getAbsolutePath(),
				dexOutputDir.getAbsolutePath(), null, getClassLoader());
		try {
			// 加载类
			Class<?> localClass = loader
					.loadClass("com.brivavan.game.shoot.ShootGameMain");
			// 得到的构造方法
			Constructor<?> localConstructor = localClass
					.getConstructor(new Class[] { IShootGameHandler.class });
			// 创建对象
			 obj = (ApplicationListener) localConstructor.newInstance(new Object[] { this });
			 iAndroid = (IAndroid) obj;
			 iAndroid.setInit(onMobi, debug);
		} catch (Exception e) {
			e.printStackTrace();
		}
		View view =initializeForView(obj,cfg);
		return view;
	}

	public ViewGroup getLayout() {
		return (ViewGroup) findViewById(android.R.id.content);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
		MobclickAgent.onPause(this);
		// The game is paused after both analytics agents have been told.
		iAndroid.onPause();
		System.out.println("onPause()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Textures are reloaded each time the activity becomes visible again.
		TextureManager.reloadTexture();
		System.out.println("onStart()");
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
		MobclickAgent.onResume(this);
		TapJoyHandlerAndroid.instance.checkTapJoy();
		
		System.out.println("onResume()");
	}
	
	@Override
	public String getMachineId(){
        TelephonyManager tm = (TelephonyManager) getBaseContext()
        .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(getContentResolver(),
              Settings.Secure.ANDROID_ID);

        // The Android id hash fills the high 64 bits. The device hash is shifted into the top 32
        // of the low half, and the serial hash is masked to 32 bits so its sign does not spread.
        // For example, a serial hash of -1 contributes only 0x00000000FFFFFFFF.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        String uniqueId = deviceUuid.toString();
        Log.d("debug", "uuid=" + uniqueId);
		return uniqueId;
		
	}
	@Override
	public void onBackPressed() {
		System.out.println("onPause()");
		iAndroid.onBackPressed();
	}

	@Override
	public String getVersionCode() {
		String vName = "";
		try {
			PackageManager pm = getApplicationContext().getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
			// Gives "V1.2" for versionName "1.2". A null versionName makes concat throw, and the
			// catch then yields "".
			vName = "V".concat(pinfo.versionName);
			if(vName != null && vName.length() > 0) {
				return vName;
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return "";
	}

	@Override
	public void saveRegistInfo() {
	}
	

	
	@Override
	public void getInputText(com.badlogic.gdx.Input.TextInputListener l, String title,
			String defaultContent) {
		Input.showInput(l,defaultContent);
	}
	
	@Override
	public String getUserPhoneInfo() {
		// Returns null if the lookup throws or the number is unavailable.
		String phone = null;
		try{
		 TelephonyManager mTelephonyMgr = (TelephonyManager)
		this.getSystemService(Context.TELEPHONY_SERVICE);
		 phone= mTelephonyMgr.getLine1Number();
		}catch(Exception e){}
		 return phone;
		
	}


	@Override
	public void sendUmengGameStaticsCommand(GameStaticsCommand cmd) {
			UmengGameStatics.doGameCommand(cmd);
	}


	@Override
	public void requestAliPay(String tradeNo, String partnerId, String privateKey, String itemName, String itemDes, float itemPrice,
			PayCallBack pcb) {
	}

	@Override
	public void joinQQGroup(String key) {
		Util.joinQQGroup(this, key);
	}

    @Override
    public void requestChannelPay(HashMap<String, Object> payInfo, IChannel.ChannelResultListner l) {
        String productId = String.valueOf(payInfo.get("id"));
        // A missing "money" key becomes the string "null", and Float.valueOf throws on it.
        float price = Float.valueOf(String.valueOf(payInfo.get("money")));
        String productName = String.valueOf(payInfo.get("productName"));
        String productDes = String.valueOf(payInfo.get("body"));
        String serverName = String.valueOf(payInfo.get("serverName "));
        String playerName = String.valueOf(payInfo.get("playerName"));
        String transNo = String.valueOf(payInfo.get("transNo"));
	    String packName = "com.brivavan.shoot.item";
	    // Product "1" maps to pkg0. Other ids map to item(id-2), e.g. "3" gives
	    // com.brivavan.shoot.item1. A non-numeric id throws here.
	    if(productId.equals("1")){
			packName = "com.brivavan.shoot.pkg0";
		}else{
			packName = packName+(Integer.parseInt(productId)-2);
		}
        System.err.print("packName:"+packName);
        // The result listener is registered against transNo before the purchase is started.
        GoogleMain.instance.setData(transNo,l);
		Message m=new Message();
		m.obj=packName;
		// The purchase itself is started inside the handler.
		handler.sendMessage(m);




    }
	/**
	 * Created during activity construction with no looper argument, so handleMessage runs on the
	 * looper of the thread that constructed the activity.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);
			String packName = (String) m.obj;
			GoogleMain.instance.sendSMS(packName);
		}
	};

    @Override
    public void requestChannelLogin(HashMap<String, Object> payInfo, IChannel.ChannelResultListner l) {
        System.out.println("requestChannelLogin:OrginalVersion not implemented");
    }

    @Override
    public void requestChannelLogout(HashMap<String, Object> payInfo, IChannel.ChannelResultListner l) {
        System.out.println("requestChannelLogout:OrginalVersion not implemented");
    }

    @Override
    public HashMap<String, Object> getChannelInfo() {
	    DataInputStream dis = null;
	    try {
		    HashMap<String, Object> map = new HashMap<String, Object>();
		    dis = new DataInputStream(getResources().getAssets().open("ChannelInfo"));
		    String str = null;
		    while((str=dis.readLine())!=null){
			    if(str.startsWith("//"))continue;
			    String[] strs = str.split("=");
			    map.put(strs[0], strs[1]);
		    }
		    return map;
	    } catch (Exception e) {
		    e.printStackTrace();
	    } finally {
		    if (dis != null) {
			    try {
				    dis.close();
			    } catch (Exception e) {
				    e.printStackTrace();
			    }
		    }
	    }
	    return null;
    }

    @Override
    public void requestChannelOtherCmd(HashMap<String, Object> data, IChannel.ChannelResultListner l) {
        System.out.println("requestChannelOtherCmd:OrginalVersion not implemented");
    }

    @Override
	public void ShowTieBa() {

	}


	@Override
	public int getNetworkType() {
        ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // -1 means no active network; otherwise the value is a ConnectivityManager type constant.
        if (mNetworkInfo == null) {
            return -1;
        }
        return mNetworkInfo.getType();
	}


	@Override
	public void initSDK() {

	}

	@Override
	public void Connect() {
		iAndroid.Connnet();
	}

	@Override
	public void Reconnect() {
		iAndroid.ReConnnet();
	}


	@Override
	public boolean isExistSDCard() {
		return false;
	}

	@Override
	public boolean isExistSDSize(int size) {
		return false;
	}


	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}


	@Override
	public void ShowTopJoy() {
		// Posted to the UI thread so the ad is shown there no matter which thread calls this.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				TapjoyMain.instance.showInterstitialAd();
			}
		});
	}


	@Override
	public void ShowTapJoyOfferWall() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				TapJoyHandlerAndroid.instance.enterTapJoyOffers();
			}
		});
		
	}


	public void AddDiamond(int crystalNum) {
		iAndroid.addDiamond(crystalNum);
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GoogleMain gets the result first; the default handling runs only when it reports the
        // result as not handled.
        if (!GoogleMain.instance.handleActivityResult(requestCode, resultCode, data))  
                super.onActivityResult(requestCode, resultCode, data);  
        System.out.println("onActivityResult()");
}

	@Override
	public void ReStart() {
		// The libGDX app is exited, then the package's launch activity is started again with
		// CLEAR_TOP.
		Gdx.app.exit();
        Intent i =  getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

	@Override
	public int getSystemLanguage() {
		Locale l = this.getResources().getConfiguration().locale;
		int lan = 1;
		//1是英文 2 中文
		if(l.equals(Locale.TAIWAN) || l.equals(Locale.TRADITIONAL_CHINESE) || l.equals(Locale.SIMPLIFIED_CHINESE) || l.equals(Locale.CHINESE)){
			lan = 2;
		}
		System.err.println("language:"+lan+" locale"+l);
		return lan;
	}

}
