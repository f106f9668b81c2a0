package com.garnoren.common.constants;

/**
 * Description: 与App相关的共享常量字段
 */
public class AppConstants {
    // 存储卡上的根目录名称
    public static final String rootDir = "/sampleapp/";

    // App图片文件保存于此
    public static final String imageDir = rootDir + "images/";

    // App缓存文件保存于此
    public static final String cacheDir = rootDir + "cache/";

    // App日志文件保存于此
    public static final String clogDir = rootDir + "clog/";

    // App临时文件保存于此
    public static final String tempDir = rootDir + "temp/";

    // APP编号
    public static final String appCode = "jzol";

    // 微信AppId
    public final static String wxAppId = "YOUR_WECHAT_APP_ID";

    // 屏幕宽度默认值
    public static int screenWidth = 720;

    // 屏幕高度默认值
    public static int screenHeight = 1080;

    // 通用缓存文件的大小，单位为字节
    public static int maxCacheBytes = 1024 * 1024 * 10;
}
