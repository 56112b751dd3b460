/*
 * Tests of one ad type at a time under ShancApp. Each test builds a small config with
 * GameTestBase.initPlatform, usually starts the game, then makes the game's calls. It checks the
 * callback events, the views in the decor, the logs and the toasts. Most tests idle the looper
 * before asserting, but the ones that expect an immediate error do not, so they pin that those
 * events arrive during the showAd call itself. Two tests drive an ad or renderer directly instead
 * of going through ScApp.
 */
package com.calrito.laiba;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.splashad.api.ATSplashAd;
import com.lansara.core.ScApp;
import com.lansara.core.SplashActivity;
import com.lansara.core.ads.BaseAdSplash;
import com.lansara.platform.topon.ads.Interstitial;
import com.lansara.platform.topon.ads.NativeCustomRender;
import com.lansara.platform.topon.ads.R;
import com.lansara.shancunity.ShancApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths that the ads rest on, each with its own config through
 * ScApp.initPlatform.
 */
@Config(application = ShancApp.class)
public class AdRulesTest extends GameTestBase {

    @Test
    public void withoutAppIdNoSdkStartsSoSplashFinishesAndBannerFails() {
        // An empty app id makes the platform skip SDK start. The test still expects the splash to
        // finish and the banner's show to end in error 1004.
        initPlatform("", "Banner", "b1", "");
        assertTrue(logged("AdInit", "topon_app_id or topon_app_key is not set!!!"));
        assertFalse(logged("ATSDK", "init"));
        startGame();
        assertTrue(splash.isFinishing());
        ScApp.showAd("AD", game);
        idle(0);
        assertEquals(Collections.singletonList("error 1004"), events);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void euTrafficAsksForConsentAndDebugBuildsLogTheDevice() {
        // The build type is set before initPlatform, since the test expects the device-info log
        // only from a non-release build. de-rDE gives a German locale for the consent check.
        ScApp.setBuildType("debug");
        initPlatform("app", "Banner", "b1", "");
        idle(0);
        assertTrue(logged("ATSDK", "showGdprAuth"));
        assertTrue(logged("AdInit", "deviceInfo: "));
    }

    @Test
    public void nativeShowsSelfRenderedAtItsPositionAndCloses() {
        // The extra keys start with a comma because they are appended inside the AD entry, after
        // its platform_ad key. position top is expected to give CENTER_HORIZONTAL | TOP gravity.
        initPlatform("app", "Native", "n1", ",'position':'top'");
        startGame();
        ScApp.showAd("AD", game);
        idle(0);
        View adView = decorView(R.id.topon_native_ad_view);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals("Native ad", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        // The install button reports click and the close button reports dismissed, and afterwards
        // the whole frame is gone from the decor.
        adView.findViewById(R.id.native_ad_install_btn).performClick();
        adView.findViewById(R.id.native_ad_close).performClick();
        idle(0);
        assertNull(decorView(R.id.topon_native_ad_frame_id));
        assertEquals(Arrays.asList("click", "dismissed"), events);
    }

    @Test
    public void nativeWithAnEmptyCacheSendsError2() {
        initPlatform("app", "Native", "n1", "");
        startGame();
        ScApp.showAd("AD", game);
        // The first show takes the one cached ad. The second, made before the looper has run,
        // finds the cache empty and gets error 2 at once. After idling, the refilled cache lets a
        // third show succeed.
        ScApp.showAd("AD", game);
        assertEquals(Collections.singletonList("error 2"), events);
        idle(0);
        ScApp.showAd("AD", game);
        idle(0);
        assertNotNull(decorView(R.id.topon_native_ad_view));
    }

    @Test
    public void nativeBakRendersWithItsOwnCloseButton() {
        initPlatform("app", "NativeBak", "nb1", "");
        startGame();
        ScApp.showAd("AD", game);
        idle(0);
        ViewGroup adView = (ViewGroup) decorView(R.id.topon_native_ad_view);
        assertEquals("Placement nb1", ((TextView) adView.findViewById(R.id.native_ad_desc)).getText().toString());
        // The test expects this ad's close button to be the view's last child, and clicking it
        // removes the view at once, without idling.
        adView.getChildAt(adView.getChildCount() - 1).performClick();
        assertNull(decorView(R.id.topon_native_ad_view));
        assertEquals(Collections.singletonList("dismissed"), events);
    }

    @Test
    public void nativeCustomRenderShowsAnExpressAdWithNoMediaView() {
        NativeCustomRender render = new NativeCustomRender(RuntimeEnvironment.getApplication());
        View view = render.createView(RuntimeEnvironment.getApplication(), 0);
        // An express native ad is expected to hide the title and add nothing to the image area.
        render.renderAdView(view, new CustomNativeAd("e1") {
            @Override
            public boolean isNativeExpress() {
                return true;
            }
        });
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_title).getVisibility());
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.native_ad_content_image_area)).getChildCount());
    }

    @Test
    public void interstitialWithNoneReadySends10000() {
        // The empty app id leaves no ad ready, so error 10000 is expected during the call itself,
        // before any idling.
        initPlatform("", "Interstitial", "i1", "");
        startGame();
        ScApp.showAd("AD", game);
        assertEquals(Collections.singletonList("error 10000"), events);
    }

    @Test
    public void interstitialIsNotShownAgainWithinItsInterval() {
        // The static last show time is reset, so a show from an earlier test cannot block the
        // first show here.
        Interstitial.lastShowTime = 0;
        // An interval of 30 is expected to be taken as seconds: the log message gives 30000 ms.
        initPlatform("app", "Interstitial", "i1", ",'interval':30");
        startGame();
        ScApp.showAd("AD", game);
        idle(0);
        ScApp.showAd("AD", game);
        idle(0);
        assertEquals(Collections.singletonList("dismissed"), events);
        assertTrue(logged("Interstitial", "Last show time is less than 30000ms."));
    }

    @Test
    public void rewardWithNoneReadyToastsAndSends10000() {
        initPlatform("", "Reward", "r1", "");
        startGame();
        ScApp.showAd("AD", game);
        assertEquals(Collections.singletonList("error 10000"), events);
        assertEquals(main.getString(R.string.tip_reward_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardThatFailsToPlayToastsAndSends10004() {
        initPlatform("app", "Reward", "r1", "");
        startGame();
        // The main activity is finished before the show, so the reward fails to play and the test
        // expects error 10004 along with the error toast.
        main.finish();
        ScApp.showAd("AD", game);
        idle(0);
        assertEquals(Collections.singletonList("error 10004"), events);
        assertEquals(main.getString(R.string.tip_reward_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * An ad network that never answers a splash load.
     */
    @Implements(ATSplashAd.class)
    public static class ShadowSilentSplashAd {
        /**
         * A no-op, so no load result ever reaches the splash and only its own timeout can end it.
         */
        @Implementation
        protected void loadAd() {
        }
    }

    @Test
    public void splashShowsTheAdOfTheConfigIdItIsGiven() {
        // AD is configured as a Splash ad here, showing that the splash reads the config id it is
        // given and not only sc_default_splash.
        initPlatform("app", "Splash", "a1", "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdSplash ad = (BaseAdSplash) ScApp.createAd("AD");
        ad.init(activity, "AD", null);
        ad.loadAd();
        idle(0);
        ViewGroup container = activity.findViewById(R.id.splash_ad_container);
        assertEquals("Splash ad · a1", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    @Config(shadows = ShadowSilentSplashAd.class, instrumentedPackages = "com.anythink.splashad.api")
    public void splashFinishesOnItsLocalTimeout() {
        initPlatform("app", "Banner", "b1", "");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        // Still open at 4.9 s and finishing by 5.1 s, so the splash's local timeout lies between
        // the two.
        idle(4900);
        assertFalse(splash.isFinishing());
        idle(200);
        assertTrue(splash.isFinishing());
    }
}
