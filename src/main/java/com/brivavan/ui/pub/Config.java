/*
 * Global, mutable static switches for the UI layer: a default screen size, rendering and blending
 * toggles, the packaging mode, version numbers, the server address, touch pad fade values and
 * debug overlays. None of the fields is final, so any code can change them at run time.
 * SetPackageType is the one method here that keeps the derived flags useExternal and useUpdate in
 * step with packageType.
 */
package com.brivavan.ui.pub;

public class Config {

    public static float DefaultW = 1280, DefaultH = 720;

    // 演示版本默认请false true;
    public static boolean UseBatchSingle = true;
    // 演示版本默认请false true;
    public static boolean UseNinePicStretch = true;
    // 控制ui直接使用原始分辨率进行绘制游戏 导致行距，字体大小在编辑器有所不同
    public static boolean UseUIRenderData = true;
    // 是否使用FrameBuffer来对缓冲背景图
    public static boolean UseUIFrameBuffer = false;
    // 是否使用混合
    public static boolean UseBlending = true;
    // 打包到win，使用Smallest，打包到apk使用FullWithUpdate
    public static PackageType packageType = PackageType.FullWithUpdate;
    /**
     * This is computed once, from the initial packageType, when the class loads. A later direct
     * assignment to packageType does not recompute it; SetPackageType does.
     */
    public static boolean useExternal = (packageType == PackageType.FullWithUpdate || packageType == PackageType.Smallest);
    // 是否使用服务器进行版本更新
    public static boolean useUpdate = false;
    // 是否使用视频，游戏地图默认无需使用。演示需要
    public static boolean showVideo = false;
    // 是否已弱网，开发模式
    public static boolean forTest = false;
    // 主入版本号，用正式包记录版本号记得改下，相对固定
    public static int MainVersion = 204;
    // 资源必要版本号 用于动态更新资源包用
    public static int SrcVerionNecessary = 213;
    // 是否保留用户记录,新资源包下来后
    public static boolean KeepUserdb = false;
    public static int SDCardSrcVersion = 212;
    // 更新适合团队下，里面开发的资源特比多，莫移
    public static boolean UseNewUpdateCode = true;
    // 全屏输入
    public static boolean UseFullScreenInputMethod = false;
    // 更新文件前缀
    public static String DownUrlPrefix = "";
    // 服务器工作地址
    public static String LoginIP = "203.0.113.12";
    // 错误日志上报
    public static String ErrorUrl = "http://" + LoginIP + ":9990/Msg/msgServlet.do";
    // 是否在线
    public static boolean isnet = true;

    // 控制touchPad
    public static boolean TouchFirstShow = false;
    public static float TouchPadDelay = 0.5f;
    public static float TouchPadFinalAlpha = 0.15f;
    public static float TouchPadAlphaDuration = 0.5f;

    /**
     * These flags only choose which debug readouts (frame rate, draw calls, memory) are switched
     * on.
     */
    public static boolean showFPS = true;
    public static boolean showDrawCalls = false;
    public static boolean showMemory = true;

    // 使用shaperender渲染器
    public static boolean useShapeRender = false;
    // 当前是在ui编辑环境，记得改下，相对固定
    public static boolean forUIEditor = false;
    // 控制美工功能
    public static boolean forArt = false;
    // 使用sprite进行绘制
    public static boolean useSpriteForDraw = false;
    // 绘制的当前组件id
    public static boolean showDrawingUIID = false;
    // 粒子通过atlas
    public static boolean createParticleByAtlas = true;
    // 显示所有资源,主要用于调试内存
    public static boolean showMemoryPics = true;

    /**
     * In SetPackageType, Smallest and FullWithUpdate are the types that set useExternal. Every
     * type except FullForDev sets useUpdate.
     */
    public enum PackageType {
        Smallest, // 只有部分图片，全都外部读取
        FullWithUpdate, // 普通全部内带包，但有更新逻辑
        FullWithoutUpdate, // 由工具打好的全部包，不带更新
        FullForDev // 用于开发
    }

    /**
     * 方便在代码外设置包类型
     */
    public static void SetPackageType(PackageType type){
        // The derived flags are recomputed after the assignment, so they read the new type. The
        // field initialisers leave useUpdate false for the default FullWithUpdate, but calling
        // SetPackageType(FullWithUpdate) makes it true.
        packageType = type;
        useExternal = (packageType == PackageType.FullWithUpdate || packageType == PackageType.Smallest);
        useUpdate = (packageType != PackageType.FullForDev);
    }
}
