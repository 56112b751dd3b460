/*
 * Shared Robolectric setup for the ad tests. initPlatform feeds ScApp a config built from a
 * single-quoted JSON template. startGame then builds SplashActivity from the launch intent, and
 * UnityPlayerActivity from the intent the splash started, so the main activity's creation preloads
 * the ads. game records each callback as a short string in events, in arrival order, for tests to
 * compare. Helpers idle the main looper, find views in the main activity's decor, and search logs.
 */
package com.calrito.laiba;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lansara.core.ScApp;
import com.lansara.core.SplashActivity;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does and plays the game's part: its calls and its callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * One list per test instance, holding entries such as "error 1004", "click" or "dismissed".
     */
    protected final List<String> events = new ArrayList<>();
    protected final UnityAdCallback game = new UnityAdCallback() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdError(int code) {
            events.add("error " + code);
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdSkip() {
            events.add("skip");
        }

        @Override
        public void onAdComplete() {
            events.add("complete");
        }
    };
    protected Activity splash;
    protected Activity main;

    /**
     * Launches the launcher activity and the main activity that it starts.
     */
    protected void startGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity classes are fixed here, unlike in StartApp, which reads them from the
        // intents.
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        // idle(0) runs the tasks already due without moving the clock forward, so timed work such
        // as the splash timeout stays pending.
        idle(0);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the platform with a config of the splash and one ad, AD, of type with adId and the
     * given extra keys.
     */
    protected static void initPlatform(String appId, String type, String adId, String keys) {
        // Single quotes are swapped for double quotes after building, so the keys, type and ids
        // must not contain a quote of their own. Example: keys ",'interval':30" gives
        // "AD":{"platform_ad":"ad","interval":30}.
        String json = ("{'sc_ad_config':{'platform':'topon','sc_default_splash':{'platform_ad':'splash'},"
                + "'AD':{'platform_ad':'ad'" + keys + "}},'platform_ads':{'splash':{'type':'Splash','ad_id':'s1'},"
                + "'ad':{'type':'" + type + "','ad_id':'" + adId + "'}},"
                + "'platform_info':{'topon_app_id':'" + appId + "','topon_app_key':'key'}}").replace('\'', '"');
        ((ScApp) RuntimeEnvironment.getApplication()).initPlatform("google", json);
    }

    protected View decorView(int id) {
        // Returns null when no view in the decor has that id, which tests use to check that an ad
        // was removed.
        return main.getWindow().getDecorView().findViewById(id);
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches a substring of the message, so "init" also matches any longer message that
            // contains it.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
