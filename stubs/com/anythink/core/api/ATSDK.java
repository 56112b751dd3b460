/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Started by init for one Application; from then on, a load of a non-empty placement id fills.
 */
public class ATSDK {
    private static final String TAG = "ATSDK";
    private static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SK", "SI", "ES", "SE");
    private static Context startedApp;
    private static boolean networkLogDebug;
    private static String channel;

    public static void init(Context context, String appId, String appKey) {
        startedApp = context.getApplicationContext();
        Log.i(TAG, "init appId=" + appId + ", channel=" + channel + ", networkLogDebug=" + networkLogDebug);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking " + context.getPackageName());
    }

    public static void setChannel(String channelName) {
        channel = channelName;
    }

    /**
     * EU traffic when the device locale's country is an EU member.
     */
    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        boolean eu = EU_COUNTRIES.contains(context.getResources().getConfiguration().locale.getCountry());
        post(() -> callback.onResultCallback(eu));
    }

    /**
     * 2: unknown, as nothing sets a level.
     */
    public static int getGDPRDataLevel(Context context) {
        return 2;
    }

    public static void showGdprAuth(Context context) {
        Log.i(TAG, "showGdprAuth: asking the user for data consent");
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String info = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", android_id=" + androidId;
        post(() -> callback.deviceInfo(info));
    }

    /**
     * Stand-in only: why a load of placementId from context fails, or null when it fills.
     */
    public static AdError loadError(Context context, String placementId) {
        if (startedApp == null || startedApp != context.getApplicationContext()) {
            return new AdError("sdk_not_init", "ATSDK.init was not called for this app");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("placement_id_empty", "placement id is empty");
        }
        return null;
    }

    /**
     * Stand-in only: the SDK's callbacks come on the main looper.
     */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
