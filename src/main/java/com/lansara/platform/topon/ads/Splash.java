/*
 * Shows a splash ad inside the splash activity and finishes that activity when the ad is
 * dismissed, finds no fill, times out in the SDK, or a local fallback timer fires. init stores the
 * activity, falls back to a default config id when none is given, and sets the splash layout.
 * initParams requires adId and reads an optional default_config value. loadAd sizes the container
 * for the current orientation and passes that size to the SDK. It then shows an ad that is already
 * ready or requests one with the timer armed, and finally starts the registered main activity. The
 * SDK reports back through this object's ATSplashExListener methods.
 */
package com.lansara.platform.topon.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdSplash;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class Splash extends BaseAdSplash implements ATSplashExListener {
    private static final String TAG = "Splash";

    /**
     * Message id used only to post and cancel the fallback finish timer.
     */
    private static final int MSG_AD_TIMEOUT = 0x03e9;
    /**
     * Milliseconds; used both as the SDK's fetch timeout and as the delay of the fallback finish
     * message.
     */
    private static final int TIME_OUT = 5000;
    ATSplashAd splashAd;
    FrameLayout container;
    private String defaultConfig;
    /**
     * Fallback for a load that never reports back: when the message fires, the splash activity is
     * finished only if its window still has focus, so a screen already covered by another window
     * is left in place.
     */
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (splashActivity.hasWindowFocus()) {
                splashActivity.finish();
            }

            return false;
        }
    });

    @Override
    public void init(Activity splashActivity, String configId, UnityAdCallback adCallback){
        // Assigned first so the activity is already set when the base init runs.
        this.splashActivity = splashActivity;

        // An empty config id falls back to ScApp.SPLASH_CONFIG_ID.
        if(StringUtils.isEmpty(configId)){
            configId = ScApp.SPLASH_CONFIG_ID;
        }
        super.init(configId, adCallback);

        // This layout provides the splash_ad_container view that loadAd looks up.
        splashActivity.setContentView(R.layout.splash_ad_show);
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        // Cancels the fallback timer so a stopped splash is not finished by it.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    @Override
    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    protected boolean initParams(){
        if(StringUtils.isEmpty(adId)) {
            Log.e(TAG, "AD ID is empty, can not load ad.");
            return false;
        }

        // Stored for loadAd, which passes it to the ATSplashAd constructor.
        defaultConfig = getAdParam("default_config", "");
        return true;
    }

    @Override
    public void handlePreload(String adKey, int idx, BaseAd.OnPreloadSuccess callback) {
        //don't need
        Log.i(TAG, "nothing to do.");
    }

    @Override
    public void loadAd() {
        container = splashActivity.findViewById(R.id.splash_ad_container);

        ViewGroup.LayoutParams params = container.getLayoutParams();

        int orientation = splashActivity.getResources().getConfiguration().orientation;
        // The orientation is locked to the sensor variant of the current one, and an undefined
        // orientation is treated as portrait. Example: a 2400x1080 landscape screen gives a
        // 2160x1080 container (90% of the width); a 1080x2400 portrait screen gives 1080x2040 (85%
        // of the height).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Double.valueOf(...).intValue() truncates, so for example 2399 * 0.9 = 2159.1 becomes
            // 2159.
            params.width = Double.valueOf(splashActivity.getResources().getDisplayMetrics().widthPixels * 0.9).intValue();
            params.height = splashActivity.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            splashActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = splashActivity.getResources().getDisplayMetrics().widthPixels;
            params.height = Double.valueOf(splashActivity.getResources().getDisplayMetrics().heightPixels * 0.85).intValue();
        } else {
            splashActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = splashActivity.getResources().getDisplayMetrics().widthPixels;
            params.height = Double.valueOf(splashActivity.getResources().getDisplayMetrics().heightPixels * 0.85).intValue();
        }

        // TIME_OUT also becomes the SDK's own fetch timeout, and every SDK callback comes to this
        // object.
        splashAd = new ATSplashAd(splashActivity, adId, this, TIME_OUT, defaultConfig);
        Map<String, Object> localMap = new HashMap<String, Object>();
        // The computed container size is also sent to the SDK as local extras under key_width and
        // key_height.
        localMap.put("key_width", params.width);
        localMap.put("key_height", params.height);
        splashAd.setLocalExtra(localMap);

        // A cached ad is shown at once without arming the fallback timer; otherwise an ad is
        // requested and any pending timer is replaced by a fresh one.
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(splashActivity, container);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, TIME_OUT);
        }

        // The main activity is started right after the show or load call, without waiting for the
        // ad; if no class was registered, only an error is logged.
        if (BaseAd.mainActivityCls == null) {
            Log.e("BaseAdSplash", "必须在 Application 中 调用 setMainActivityCls(MainActivity.class); 设置主Activity");
        } else {
            splashActivity.startActivity(new Intent(splashActivity, BaseAd.mainActivityCls));
        }
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo) {
    }

    @Override
    public void onAdLoaded(boolean b) {
        Log.i(TAG, "onAdLoaded: " + b);
        // The ad is shown only when the flag is true; a false flag is just logged.
        if (b) {
            splashAd.show(splashActivity, container);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Log.e(TAG, "onAdLoadTimeout");
        // A load timeout, a no-ad error and a dismissal all end by finishing the splash activity.
        splashActivity.finish();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.e(TAG, "onNoAdError: " + adError.getFullErrorInfo());
        splashActivity.finish();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdShow: " + atAdInfo.toString());
        // Once the ad is visible the fallback timer is cancelled, so it cannot close the activity
        // while the ad is on screen.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdClick: " + atAdInfo.toString());
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        Log.i(TAG, "onAdDismiss: " + atAdInfo.toString());
        splashActivity.finish();
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
        Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
    }
}
