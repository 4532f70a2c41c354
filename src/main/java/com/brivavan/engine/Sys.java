/*
 * Holds process-wide engine settings as static fields: language codes with their folder and file
 * suffixes, supported-language flags, timing and rendering switches, default fonts and resource
 * folder paths built from a root prefix. The path fields are plain strings computed once at class
 * load and rebuilt only by setRootSuffix and setSDKRootSuffix. Callers therefore set the language
 * and roots before other code reads these paths.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Font;

public class Sys {
	/**
	 * Language codes double as indexes into lanFolderSuffix, lanFileSuffix and lanSupport, so EN 0
	 * maps to the empty suffix and CN_ZH 1 maps to "_cnzh".
	 */
	public static final int				CN_ZH					= 1;
	public static final int				CN_TW					= 2;
	public static final int				EN						= 0;
	public static final int				JA						= 3;
	public static final int				KO						= 4;
	public static final int				DE						= 5;
	public static final int				RU						= 6;
	public static final int				FR						= 7;
	public static final int				ES						= 8;
	public static final int				IT						= 9;

	public static boolean				ENABLE_LOG				= false;
	public static boolean				RENDER_DEBUG			= false;
	/** A * 算法是 8向还是4向 r8=1 8向, r8=0 4向*/
	public static int					ASTAR_DIRECT			= 0;

	/** 每秒帧速:50毫秒 */
	public static int					FRAME_PER_MM			= 50;
	/** 精灵锯齿 */
	public static boolean				spriteAntiAlias			= false;
	/** 头像字体抗锯齿 */
	public static boolean				avatarAntiAlias			= false;
	public static Font					fontFree				= Font.getFont(0, 0, 32);
	public static Font					fontBoldFree			= Font.getFont(0, 1, 32);
	public static Font					fontItalicFree			= Font.getFont(0, 2, 32);
	public static int					cameraMoveStep			= 10;
	/**
	 * Current language; fontRoot reads it only when that path is built, so a later setLanguage
	 * needs a setRootSuffix call before fontRoot reflects it.
	 */
	public static int lan = EN;
	
	public static int defaultLanguage = EN;
	
	public static String[] lanFolderSuffix = { "", "_cnzh", "_cntw", "_ja", "_ko", "_de", "_ru", "_fr", "_es", "_it" }; // 語言目錄
	public static String[] lanFileSuffix = { "", "_CN", "_TW", "_JA", "_KO", "_DE", "_RU", "_FR", "_ES", "_IT" };  // 語言檔案

	/**
	 * Only English starts enabled; setSupportedLanguage switches others on, and nothing here
	 * switches any off.
	 */
	public static boolean[] lanSupport = {true, false, false, false, 
		false, false, false, false, false, false};

	public static final boolean				ENABLE_AVATAR			= false;
	public static final boolean				DEFAULT_ENABLE_FREE_ROTATE= false;	
	
	public static void setLanguage(int lan)
	{
		Sys.lan = lan;
	}
	/**
	 * Marks each given code as supported; a code outside 0 to 9 throws
	 * ArrayIndexOutOfBoundsException, and repeated codes are harmless.
	 */
	public static void setSupportedLanguage(int ...lan)
	{
		for (int i=0; i<lan.length;i++)
		{
			lanSupport[lan[i]] = true;
		}
	}
	/**
	 * Same index range as setSupportedLanguage.
	 */
	public static boolean isSupported(int lan)
	{
		return lanSupport[lan];
	}
	public static void setDefaultLanguage(int defaultLanguage) {
		Sys.defaultLanguage = defaultLanguage;
	}
	
	public static int getDefaultLanguage() {
		return Sys.defaultLanguage;
	}
	/**
	 * The path fields below are built from rootSuffix at class load, so with the defaults
	 * modelRoot is "td/rpg/model/".
	 */
	public static String	rootSuffix	= "td/rpg/";
	public static String	modelRoot	= rootSuffix + "model/";
	public static String	scriptRoot	= rootSuffix + "script/";
	public static String	avatarRoot	= rootSuffix + "timothy/";
	public static String	spriteRoot	= rootSuffix + "sprite/";
	public static String	mapRoot		= rootSuffix + "map/";
	public static String	defRoot		= rootSuffix + "def/";
	public static String	soundRoot	= rootSuffix + "sound/";
	public static String	spineRoot	= rootSuffix + "spine/";
	public static String	fontRoot	= rootSuffix + "font"+lanFolderSuffix[lan]+"/";
	public static String	imgRoot		= rootSuffix + "img/";
	public static String	physicsRoot	= rootSuffix + "physics/";
	public static String	particleRoot= rootSuffix + "particle/";
	public static String	sceneRoot	= rootSuffix + "scene/";
	public static String	addPngRoot	= rootSuffix + "add/";
	public static String	uiRoot		= rootSuffix + "ui/";
	public static String	xmlRoot		= rootSuffix + "xml/";
	public static String	setting		= rootSuffix + "settings/";

	public static String	rootSDKSuffix	= "td/rpg/";
	/**
	 * SDK paths start from rootSuffix, which equals rootSDKSuffix by default; only
	 * setSDKRootSuffix builds them from rootSDKSuffix.
	 */
	public static String	avatarSDKRoot	= rootSuffix + "timothy/";
	public static String	spriteSDKRoot	= rootSuffix + "sprite/";
	public static String	mapSDKRoot		= rootSuffix + "map/";
	public static String	defSDKRoot		= rootSuffix + "def/";
	public static String	soundSDKRoot	= rootSuffix + "sound/";

	// ======== 四方向,八方向邏輯===================
	public static final int				DIR4					= 0;												// 四方向邏輯
	public static final int				DIR8					= 1;												// 八方向邏輯

	/**
	 * Rebuilds every non-SDK path from the new prefix, including fontRoot with the current lan
	 * suffix; SDK paths are left unchanged.
	 */
	public static void setRootSuffix(String rootSuffix) {
		Sys.rootSuffix = rootSuffix;

		Sys.modelRoot = Sys.rootSuffix + "model/";
		Sys.scriptRoot = Sys.rootSuffix + "script/";
		Sys.spineRoot = Sys.rootSuffix + "spine/";
		Sys.fontRoot = Sys.rootSuffix + "font"+lanFolderSuffix[lan]+"/";
		Sys.imgRoot = Sys.rootSuffix + "img/";
		Sys.physicsRoot = Sys.rootSuffix + "physics/";
		Sys.particleRoot = Sys.rootSuffix + "particle/";
		Sys.sceneRoot = Sys.rootSuffix + "scene/";
		Sys.addPngRoot = Sys.rootSuffix + "add/";
		Sys.uiRoot = Sys.rootSuffix + "ui/";
		Sys.xmlRoot = Sys.rootSuffix + "xml/";
		Sys.setting = Sys.rootSuffix + "settings/";

		Sys.avatarRoot = Sys.rootSuffix + "timothy/";
		Sys.spriteRoot = Sys.rootSuffix + "sprite/";
		Sys.mapRoot = Sys.rootSuffix + "map/";
		Sys.defRoot = Sys.rootSuffix + "def/";
		Sys.soundRoot = Sys.rootSuffix + "sound/";
	}
	/**
	 * Inserts shootPath between the prefix and each folder, so ("a/", "b/") gives spriteSDKRoot
	 * "a/b/sprite/"; both arguments need their own trailing slash because none is added.
	 */
	public static void setSDKRootSuffix(String rootSuffixpath,String shootPath) {
		Sys.rootSDKSuffix = rootSuffixpath;

		Sys.avatarSDKRoot = Sys.rootSDKSuffix + shootPath + "timothy/";
		Sys.spriteSDKRoot = Sys.rootSDKSuffix + shootPath + "sprite/";
		Sys.mapSDKRoot = Sys.rootSDKSuffix + shootPath + "map/";
		Sys.defSDKRoot = Sys.rootSDKSuffix + shootPath + "def/";
		Sys.soundSDKRoot = Sys.rootSDKSuffix + shootPath + "sound/";
	}
}
