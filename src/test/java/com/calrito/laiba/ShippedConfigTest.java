/*
 * Checks, with the config as shipped, what the app does at start and for each ad format the game
 * asks for. Each test drives ScApp or the splash activity, calls idle, then checks logged lines,
 * views in the window and the events list. The idle is needed because the stub ad SDK delivers its
 * callbacks by posting to the main looper. A load there fills only once ATSDK.init has run for
 * this app and the placement id is not empty.
 */
package com.calrito.laiba;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lansara.core.ScApp;
import com.lansara.platform.topon.ads.R;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app does for the game with the config as shipped.
 */
public class ShippedConfigTest extends GameTestBase {

    @Test
    public void appStartSetsUpThePlatformAndUMeng() {
        idle(0);
        assertTrue(ScApp.isRelease());
        assertTrue(ScApp.isLandscape());
        assertEquals("google", ScApp.PLATFORM);
        assertEquals("YOUR_TOPON_APP_ID", ScApp.getPlatformInfo().optString("topon_app_id"));
        assertTrue(logged("ATSDK", "init appId=YOUR_TOPON_APP_ID"));
        // The EU result is posted, so it is logged only after the idle above. It is false because
        // the locale's country is not in the stub's EU list, and no consent request is expected
        // after it.
        assertTrue(logged("AdInit", "checkIsEuTraffic onResultCallback:false"));
        assertFalse(logged("ATSDK", "showGdprAuth"));
        assertFalse(logged("AdInit", "deviceInfo"));
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertFalse(logged("UMConfigure", "umeng-asms"));
    }

    @Test
    public void splashShowsItsAdStartsTheGameAndFinishesOnDismiss() {
        splash = Robolectric.buildActivity(com.lansara.core.SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        // The one child is the splash creative that the stub adds on show, and the game activity
        // is already started before the splash finishes.
        assertEquals(1, container.getChildCount());
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.isFinishing());
        // 3000 matches ATSplashAd.SHOW_MILLIS, so the posted dismiss runs and the splash finishes.
        idle(3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerShowsAtItsPositionReplacesItselfAndHides() {
        startGame();
        ScApp.showAd("BANNER_01", game);
        idle(0);
        ScApp.showAd("BANNER_01", game);
        idle(0);
        assertEquals(Arrays.asList("loaded", "loaded"), events);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int frames = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            frames += decor.getChildAt(i).getId() == R.id.topon_banner_ad_frame_id ? 1 : 0;
        }
        // Two shows gave two loads but only one banner frame, so a second show replaces the first
        // rather than stacking it.
        assertEquals(1, frames);
        View banner = decorView(R.id.topon_banner_adview_id);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals("click", events.get(2));

        ScApp.hideAd("BANNER_01");
        idle(0);
        assertNull(decorView(R.id.topon_banner_ad_frame_id));
    }

    @Test
    public void nativeAsShippedHasNoIdAndCanNotShow() {
        startGame();
        ScApp.showAd("NATIVE_01", game);
        idle(0);
        // The shipped config has no native id, so nothing loads, no frame is added and no event is
        // reported.
        assertTrue(logged("Native", "ad_id and ad_ids is empty, can not load ad."));
        assertTrue(logged("Native", "AD set can not show."));
        assertNull(decorView(R.id.topon_native_ad_frame_id));
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void interstitialShowsAndIsDismissed() {
        startGame();
        ScApp.showAd("INTERSTITIAL_01", game);
        idle(0);
        // The stub reports show and close in one posted task, and only the close is expected as an
        // event.
        assertEquals(Collections.singletonList("dismissed"), events);
    }

    @Test
    public void rewardCompletesThenIsDismissed() {
        startGame();
        ScApp.showAd("REWARD_01", game);
        idle(0);
        // Start, end, reward and close come in one posted task, and complete and dismissed are the
        // events expected from them.
        assertEquals(Arrays.asList("complete", "dismissed"), events);
    }
}
