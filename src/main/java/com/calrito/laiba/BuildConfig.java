package com.calrito.laiba;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calrito.laiba";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20003;
  public static final String VERSION_NAME = "2.3";
  public static final String SC_PLATFORM = "google";
  public static final boolean isLandscape = true; // true 横屏、false 竖屏
  public static final String SC_PLATFORM_CONFIG_JSON = "{\"sc_ad_config\":{\"platform\":\"topon\",\"sc_default_splash\":{\"platform_ad\":\"splash\"},\"BANNER_01\":{\"loop\":true,\"platform_ad\":\"banner_01\",\"position\":\"top\",\"refresh\":0,\"delay\":10,\"removable\":true},\"NATIVE_01\":{\"loop\":false,\"platform_ad\":\"native_01\",\"position\":\"bottom\",\"refresh\":30,\"delay\":20,\"removable\":true},\"INTERSTITIAL_01\":{\"loop\":false,\"platform_ad\":\"interstitial_01\"},\"REWARD_01\":{\"loop\":false,\"platform_ad\":\"reward_01\"}},\"platform_ads\":{\"banner_01\":{\"type\":\"Banner\",\"ad_id\":\"YOUR_BANNER_AD_ID\"},\"native_01\":{\"type\":\"Native\",\"ad_id\":\"\"},\"interstitial_01\":{\"type\":\"Interstitial\",\"ad_id\":\"YOUR_INTERSTITIAL_AD_ID\"},\"reward_01\":{\"type\":\"Reward\",\"ad_id\":\"YOUR_REWARD_AD_ID\"},\"splash\":{\"type\":\"Splash\",\"ad_id\":\"YOUR_SPLASH_AD_ID\"}},\"platform_info\":{\"topon_app_id\":\"YOUR_TOPON_APP_ID\",\"topon_app_key\":\"YOUR_TOPON_APP_KEY\",\"google_ad_mob_id\":\"YOUR_ADMOB_APP_ID\"}}";
  public static final String SC_UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
  public static final String SC_UMENG_MESSAGE_SECRET = "";
  public static final String SC_UMENG_MANIFEST_PACKAGE_NAME = "com.calrito.laiba";
}
