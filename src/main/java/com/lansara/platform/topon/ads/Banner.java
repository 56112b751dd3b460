/*
 * Shows an AnyThink banner over the main activity. It adds a full-window transparent FrameLayout
 * to the decor view and places the ATBannerView inside it by gravity. initParams resolves the
 * placement id, width percentage and position from ad params. loadAd sizes the banner, routes SDK
 * callbacks to the base class's onUnityAd notifications, and replaces any earlier banner on the UI
 * thread. The two fixed view ids let loadAd and hideAd find and destroy a previous banner, so each
 * new load leaves a single frame in the window.
 */
package com.lansara.platform.topon.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Banner extends BaseAdPlatform {

    private final static String TAG = Banner.class.getSimpleName();

    /**
     * Position name. If it is random, loadAd overwrites it with the name it picked.
     */
    private String position;
    /**
     * Banner width as a percentage of the long screen side; it is used only in landscape.
     */
    private int widthSet;

    @Override
    protected boolean initParams() {
        // Fails only when both sources are empty. An explicit ad_id takes precedence, and
        // otherwise the first entry of the list is used.
        if (StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        } else if (StringUtils.isEmpty(adId) && adIds.length > 0) {
            adId = adIds[0];
        }

        widthSet = getAdParam("width", 60);
        // A configured 0 is treated like the default, so the landscape width never collapses to
        // zero.
        if (widthSet == 0) {
            widthSet = 60;
        }

        position = getAdParam("position", EnumAdPosition.bottom.name());

        return true;
    }

    @Override
    public void loadAd() {
        if (!isAdCanShow()) {
            Log.e(TAG, "AD set can not show.");
            return;
        }

        // The views are built here on the calling thread but are attached to the window only
        // inside runOnUiThread below.
        final ViewGroup windowLayout = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();

        final FrameLayout bannerContainer = new FrameLayout(ScApp.getMainActivity());
        bannerContainer.setId(R.id.topon_banner_ad_frame_id);
        bannerContainer.setBackground(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout.LayoutParams layoutParams;
        int[] screenWH = Utils.getScreenWH(ScApp.getMainActivity());
        int w, h;
        if (ScApp.isLandscape()) {
            // Example: on a 1080x1920 screen with widthSet 60, w = 1920*60/100 = 1152 and h =
            // (int)(1152/6.4) = 180. The multiply runs before the integer divide, so the
            // percentage is not truncated to 0.
            w = Math.max(screenWH[0], screenWH[1]) * widthSet / 100;
            h = (int) (w / 6.4f);
            layoutParams = new FrameLayout.LayoutParams(w, h);
        } else {
            // In portrait the banner matches its parent's width, and the short side in pixels is
            // sent as adaptive_width.
            w = Math.min(screenWH[0], screenWH[1]);
            // Example: a short side of 1080 gives h = (int)(1080/6.4) = 168.
            h = (int) (w / 6.4f);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
        }

        if (EnumAdPosition.random.name().equals(position)) {
            Random random = new Random();
            // nextInt(n-1)+1 yields indices 1 to n-1, so the first constant is never picked.
            // Storing the result in position means later loads reuse it instead of picking again.
            int index = random.nextInt(EnumAdPosition.values().length - 1) + 1;
            position = EnumAdPosition.values()[index].name();
        }

        if (EnumAdPosition.center.name().equals(position)) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else if (EnumAdPosition.top.name().equals(position)) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            // Any other value, including unknown names, places the banner at the bottom.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        // The container fills the whole window, so the gravity set on adView decides where the
        // banner sits.
        bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final ATBannerView adView = new ATBannerView(ScApp.getMainActivity());
        adView.setId(R.id.topon_banner_adview_id);
        adView.setLayoutParams(layoutParams);
        adView.setPlacementId(adId);
        // adaptive_width carries the pixel width computed above: the scaled long side in
        // landscape, or the short side in portrait.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("adaptive_type", 0);
        localMap.put("adaptive_orientation", 0);
        localMap.put("adaptive_width", w);
        adView.setLocalExtra(localMap);
        // Only load, failure, click and close reach the base class. Show and auto-refresh events
        // are just logged, and a failed load reports 1004.
        adView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean isDeeplink, ATAdInfo adInfo, boolean status) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + status);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

            }

            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded");
                onUnityAdLoaded();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed: " + adError.getFullErrorInfo());
                onUnityAdError(1004);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onBannerClicked:" + atAdInfo.toString());
                onUnityAdClick();
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Log.i(TAG, "onBannerShow:" + atAdInfo.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                Log.i(TAG, "onBannerClose:" + atAdInfo.toString());
                onUnityAdDismissed();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onBannerAutoRefreshed:" + atAdInfo.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }
        });

        // Runs on the UI thread because it changes the view hierarchy. The old banner is destroyed
        // before its frame is removed, and the new frame is attached before adView.loadAd is
        // called.
        ScApp.getMainActivity().runOnUiThread(() -> {
            View preFrame = windowLayout.findViewById(R.id.topon_banner_ad_frame_id);
            if (preFrame != null) {
                ATBannerView preBannerView = preFrame.findViewById(R.id.topon_banner_adview_id);
                if (preBannerView != null) {
                    Log.d(TAG, "loadAd find old adView, do adView.destroy");
                    preBannerView.destroy();
                }
                windowLayout.removeView(preFrame);
            }

            bannerContainer.addView(adView);
            windowLayout.addView(bannerContainer);
            adView.loadAd();
        });
    }

    /**
     * No preloading is done; banners are created and loaded fresh on each loadAd.
     */
    @Override
    public void handlePreload(String platform, int adType, BaseAd.OnPreloadSuccess preloadSuccess) {
    }

    @Override
    public void hideAd() {
        // Looks up the decor view inside the runnable, so the calling thread does not matter. If
        // no banner frame exists, nothing happens.
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideAd start");
                final ViewGroup windowLayout = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View preFrame = windowLayout.findViewById(R.id.topon_banner_ad_frame_id);
                if (preFrame != null) {
                    ATBannerView preBannerView = preFrame.findViewById(R.id.topon_banner_adview_id);
                    if (preBannerView != null) {
                        Log.d(TAG, "hideAd adView.destroy");
                        preBannerView.destroy();
                    }
                    Log.d(TAG, "hideAd windowLayout.removeView(preFrame)");
                    windowLayout.removeView(preFrame);
                }
            }
        });
    }
}
