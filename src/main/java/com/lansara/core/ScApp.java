/*
 * Application that holds the app-wide ad state in static fields: build type, orientation, the
 * parsed platform config and the preloaded ads. initPlatform parses the config JSON into
 * sc_ad_config, platform_ads and platform_info, then starts the platform's AdInit by reflection. A
 * lifecycle callback notices when the main activity is created and preloads every non-splash ad
 * into a map keyed by config id. The game's showAd and hideAd look ads up in that map.
 * initPlatform must therefore run before the main activity is created, or the map stays empty.
 */
package com.lansara.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.inter.BaseAdInit;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's core: build type, orientation, the platform config, UMeng, the main activity, and the
 * game's show and hide calls.
 */
public class ScApp extends Application {
    private static final String TAG = "ScApp";
    public static final String SPLASH_CONFIG_ID = "sc_default_splash";

    /**
     * 渠道，如 google
     */
    public static String PLATFORM = "";
    /**
     * Empty until setBuildType is called, so isRelease is false and UMeng logging stays on.
     */
    private static String buildType = "";
    private static boolean landscape;
    /**
     * Starts empty rather than null, so lookups and preloadAds before initPlatform find nothing
     * instead of throwing.
     */
    private static JSONObject adConfig = new JSONObject();
    private static JSONObject platformAds = new JSONObject();
    private static JSONObject platformInfo = new JSONObject();
    private static Activity mainActivity;
    /**
     * Map from config id to its preloaded ad. It is cleared and refilled each time a main activity
     * is created, and only the splash ad lives outside it.
     */
    private static final Map<String, BaseAdPlatform> ads = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // 跟踪主Activity，创建时预加载广告
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Several activities may pass through here, but only one matching
                // BaseAd.mainActivityCls triggers the preload. A second main activity rebuilds
                // every ad.
                if (isMainActivity(activity)) {
                    mainActivity = activity;
                    preloadAds();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only if it still points at this instance. A newer main
                // activity created before the old one is destroyed keeps its reference.
                if (activity == mainActivity) {
                    mainActivity = null;
                }
            }
        });
    }

    private static boolean isMainActivity(Activity activity) {
        // Stays false until a subclass sets the class, as ShancApp does after super.onCreate.
        // isInstance also accepts subclasses of that class.
        return BaseAd.mainActivityCls != null && BaseAd.mainActivityCls.isInstance(activity);
    }

    public static void setBuildType(String type) {
        buildType = type;
    }

    public static boolean isRelease() {
        return "release".equals(buildType);
    }

    public static void setLandscape(boolean isLandscape) {
        landscape = isLandscape;
    }

    public static boolean isLandscape() {
        return landscape;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static JSONObject getPlatformInfo() {
        return platformInfo;
    }

    /**
     * The sc_ad_config entry of configId, or null.
     */
    public static JSONObject getAdConfig(String configId) {
        return adConfig.optJSONObject(configId);
    }

    /**
     * The platform_ads entry that an sc_ad_config entry names.
     */
    public static JSONObject getPlatformAd(JSONObject config) {
        // optJSONObject returns null for an unknown name, and optString gives "" when platform_ad
        // is absent. A null config, however, throws NullPointerException here.
        return platformAds.optJSONObject(config.optString("platform_ad"));
    }

    /**
     * Parses the platform config and starts the ad platform that sc_ad_config.platform names.
     */
    public void initPlatform(String platform, String configJson) {
        PLATFORM = platform;
        try {
            JSONObject config = new JSONObject(configJson);
            adConfig = config.getJSONObject("sc_ad_config");
            platformAds = config.getJSONObject("platform_ads");
            // platform_info is optional and is replaced by an empty object, so getPlatformInfo
            // never returns null. sc_ad_config and platform_ads are required: getJSONObject throws
            // when either is missing.
            platformInfo = config.optJSONObject("platform_info");
            if (platformInfo == null) {
                platformInfo = new JSONObject();
            }
            // The platform name builds the init class name: "topon" gives
            // com.lansara.platform.topon.ads.AdInit, which must have a public no-argument
            // constructor.
            String cls = "com.lansara.platform." + adConfig.getString("platform") + ".ads.AdInit";
            BaseAdInit adInit = (BaseAdInit) Class.forName(cls).getDeclaredConstructor().newInstance();
            adInit.init(this);
        } catch (Exception e) {
            // Parse errors and reflection errors are only logged, so the app keeps running without
            // a started platform.
            Log.e(TAG, "initPlatform error: " + e);
        }
    }

    public void initUMeng(String appKey, String messageSecret, String manifestPackageName) {
        Log.i(TAG, "initUMeng channel=" + PLATFORM + ", package=" + manifestPackageName);
        // Logging is on for every build type except "release", including the empty default.
        UMConfigure.setLogEnabled(!isRelease());
        // preInit comes before init. PLATFORM is sent as the channel, so initPlatform should run
        // first, or the channel is "".
        UMConfigure.preInit(this, appKey, PLATFORM);
        UMConfigure.init(this, appKey, PLATFORM, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
    }

    /**
     * Makes the ad of configId as the class that its platform_ads type names, or null.
     */
    public static BaseAd createAd(String configId) {
        try {
            // An unknown configId gives a null config, so getPlatformAd throws. That exception,
            // like a missing type or class, ends in the catch and gives null.
            JSONObject platformAd = getPlatformAd(getAdConfig(configId));
            // Example: platform "topon" with type "Banner" gives
            // com.lansara.platform.topon.ads.Banner.
            String cls = "com.lansara.platform." + adConfig.getString("platform") + ".ads." + platformAd.getString("type");
            return (BaseAd) Class.forName(cls).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "createAd " + configId + " error: " + e);
            return null;
        }
    }

    /**
     * Makes, initialises and preloads each ad of sc_ad_config but the splash.
     */
    private static void preloadAds() {
        // Clearing first drops ads from an earlier main activity, so show calls reach only the
        // freshly built ones.
        ads.clear();
        for (Iterator<String> keys = adConfig.keys(); keys.hasNext(); ) {
            String configId = keys.next();
            if (adConfig.optJSONObject(configId) != null && !SPLASH_CONFIG_ID.equals(configId)) {
                BaseAdPlatform ad = (BaseAdPlatform) createAd(configId);
                if (ad != null) {
                    // The callback is null here; show sets the game's callback later. init must
                    // come before preload, because preload checks the adCanShow flag that init
                    // sets.
                    ad.init(configId, null);
                    ads.put(configId, ad);
                    ad.preload();
                }
            }
        }
    }

    /**
     * The game's call: shows the ad of configId, which reports to adCallback.
     */
    public static void showAd(String configId, UnityAdCallback adCallback) {
        BaseAdPlatform ad = ads.get(configId);
        // An id that was never preloaded is only logged. The game's callback gets no event at all,
        // not even an error.
        if (ad == null) {
            Log.e(TAG, "showAd: no ad " + configId);
            return;
        }
        ad.show(adCallback);
    }

    /**
     * The game's call: hides the ad of configId.
     */
    public static void hideAd(String configId) {
        BaseAdPlatform ad = ads.get(configId);
        // Hiding an unknown id does nothing and logs nothing.
        if (ad != null) {
            ad.hideAd();
        }
    }
}
