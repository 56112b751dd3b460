/*
 * Robolectric test that boots the app as a launcher tap would and then plays the game's part. It
 * builds the launcher activity from the package's launch intent, then builds whatever activity
 * that one started, and idles the main looper so startup work settles. Each call from calls() then
 * goes to ScApp.showAd or ScApp.hideAd, with the looper idled after each so callbacks print before
 * the next call. Last, it lists the decor view's children. Nothing is asserted: all results go to
 * standard out.
 */
package com.calrito.laiba;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.inter.UnityAdCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does and plays the Unity game's part: the calls given in -Dcalls
 * (show:CONFIG_ID or hide:CONFIG_ID, comma separated), or, with none, a show of each ad of the
 * config. Prints the app's log, each callback the game gets, and what the decor view holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logs written while the application was created are already collected, so they are
        // printed here before streaming starts; setting the stream first would lose them from the
        // output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log priorities run from VERBOSE = 2 to ASSERT = 7, so type - 2 gives an index from 0
            // to 5 into the six-letter string, one letter per level.
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        // The splash does not hand over control itself here. The intent it passed to startActivity
        // is read back from its shadow, and the next activity is built from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(launcherClass(next), next).setup().get();
        // Preloading of the ads starts when the main activity is created, so the looper must run
        // before any show call.
        runLooper();

        for (String call : calls()) {
            // The limit of 2 keeps any later colons in the config id: "show:a:b" gives {"show",
            // "a:b"}. A call without a colon has no parts[1] and throws.
            String[] parts = call.split(":", 2);
            System.out.println("[game] " + call);
            // Only the exact word "hide" hides. Any other verb, such as "foo:X", shows X.
            if ("hide".equals(parts[0])) {
                ScApp.hideAd(parts[1]);
            } else {
                ScApp.showAd(parts[1], new GameCallback(parts[1]));
            }
            // Six seconds are idled after each call, so delayed work from one call runs before the
            // next call is made.
            runLooper();
        }
        System.out.println("[splash] finished: " + splash.isFinishing());
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // Children without an id are labelled "content". The others go by their resource entry
            // name, such as topon_native_ad_frame_id.
            String name = child.getId() == View.NO_ID ? "content" : app.getResources().getResourceEntryName(child.getId());
            System.out.println("[decor] " + name + describeAd(child));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launcherClass(Intent intent) throws ClassNotFoundException {
        // The launch component's class name is loaded by reflection. The cast is unchecked, so a
        // class that is not an Activity fails later, in buildActivity.
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void runLooper() {
        // Six seconds is longer than the splash's local timeout, which AdRulesTest puts between
        // 4.9 and 5.1 seconds, so a splash that never gets an answer still finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static List<String> calls() throws Exception {
        List<String> calls = new ArrayList<>();
        String given = System.getProperty("calls", "");
        // A missing or blank -Dcalls gives the default list. Otherwise the value is split on
        // commas and each piece is trimmed, so " show:A , hide:A" gives two calls.
        if (!given.trim().isEmpty()) {
            for (String call : given.split(",")) {
                calls.add(call.trim());
            }
            return calls;
        }
        JSONObject adConfig = new JSONObject(BuildConfig.SC_PLATFORM_CONFIG_JSON).getJSONObject("sc_ad_config");
        for (Iterator<String> keys = adConfig.keys(); keys.hasNext(); ) {
            String configId = keys.next();
            // The same filter as ScApp.preloadAds. The "platform" key holds a string, not an
            // object, so it is skipped, and sc_default_splash is left to the splash activity.
            if (adConfig.optJSONObject(configId) != null && !ScApp.SPLASH_CONFIG_ID.equals(configId)) {
                calls.add("show:" + configId);
            }
        }
        return calls;
    }

    /**
     * The ad frame's ad view: its size and gravity.
     */
    private static String describeAd(View frame) {
        // Returns "" for plain views, for the id-less content view and for an empty frame. Only
        // the frame's first child is described.
        if (!(frame instanceof ViewGroup) || frame.getId() == View.NO_ID || ((ViewGroup) frame).getChildCount() == 0) {
            return "";
        }
        View ad = ((ViewGroup) frame).getChildAt(0);
        // The first child must have FrameLayout params and be a ViewGroup, or the casts throw.
        // Gravity prints in hex: CENTER_HORIZONTAL | TOP is 0x1 | 0x30, printed as 0x31.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
        return " -> " + ad.getClass().getSimpleName() + " " + lp.width + "x" + lp.height
                + ", gravity 0x" + Integer.toHexString(lp.gravity) + ", children " + ((ViewGroup) ad).getChildCount();
    }

    /**
     * Each show gets its own callback, so every printed event carries the config id that it
     * belongs to.
     */
    private static class GameCallback implements UnityAdCallback {
        private final String configId;

        GameCallback(String configId) {
            this.configId = configId;
        }

        private void print(String event) {
            System.out.println("[game] " + configId + " " + event);
        }

        @Override
        public void onAdLoaded() {
            print("onAdLoaded");
        }

        @Override
        public void onAdError(int code) {
            print("onAdError " + code);
        }

        @Override
        public void onAdClick() {
            print("onAdClick");
        }

        @Override
        public void onAdDismissed() {
            print("onAdDismissed");
        }

        @Override
        public void onAdSkip() {
            print("onAdSkip");
        }

        @Override
        public void onAdComplete() {
            print("onAdComplete");
        }
    }
}
