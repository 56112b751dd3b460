/*
 * Shows AnyThink auto-loading interstitials. handlePreload registers the configured placement ids
 * with ATInterstitialAutoAd, and loadAd shows the first one that is ready. Click, close and
 * video-error events feed the base class's onUnityAd callbacks. A show timestamp shared by all
 * instances throttles how often loadAd may display an ad.
 */
package com.lansara.platform.topon.ads;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Interstitial extends BaseAdPlatform {

    private final static String TAG = Interstitial.class.getSimpleName();

    /**
     * Static, so the throttle spans all Interstitial instances. It is set when an ad is actually
     * shown, not when loadAd is called; its initial 0 lets the first call pass.
     */
    public static long lastShowTime = 0;
    /**
     * Minimum gap between shows in milliseconds; 0 or a negative value disables the throttle.
     */
    private int interval;

    @Override
    protected boolean initParams() {
        // Unlike Banner, adId is not filled from the list; both are kept and tried separately.
        if (StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }

        // The param is given in seconds, so for example 30 becomes 30000 ms.
        interval = getAdParam("interval", 0) * 1000;
        return true;
    }

    @Override
    public void handlePreload(String platform, int adType, BaseAd.OnPreloadSuccess preloadSuccess) {
        ATInterstitialAutoLoadListener listener = new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String placementId) {
                Log.d(TAG, "onInterstitialAutoLoaded: " + placementId);
            }

            @Override
            public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
                Log.e(TAG, "onInterstitialAutoLoadFail: " + placementId + "; adError: code=" + adError.getCode() + ", FullErrorInfo=" + adError.getFullErrorInfo());
            }
        };
        // Wrapped in an ArrayList because Arrays.asList is fixed-size and add would throw. The
        // list ids come first and adId last.
        List<String> ids = new ArrayList<>(Arrays.asList(adIds));
        if (!StringUtils.isEmpty(adId)) {
            ids.add(adId);
        }
        // init is skipped when there are no ids at all.
        if (ids.size() > 0) {
            ATInterstitialAutoAd.init(ScApp.getMainActivity(), ids.toArray(new String[]{}), listener);
        }
    }

    @Override
    public void loadAd() {
        if (!isAdCanShow()) {
            Log.e(TAG, "AD set can not show.");
            return;
        }

        // Example: with interval 30000 and the last show at time t, a call at t + 10000 ms gives
        // 10000 < 30000. It returns without showing and without reporting an error.
        if (interval > 0 && System.currentTimeMillis() - lastShowTime < interval) {
            Log.w(TAG, "Last show time is less than " + interval + "ms.");
            return;
        }

        ATInterstitialAutoEventListener interstitialAutoEventListener = new ATInterstitialAutoEventListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                onUnityAdClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdShow" + entity.getAdNetworkType());
                lastShowTime = System.currentTimeMillis();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                onUnityAdDismissed();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError: " + adError.getFullErrorInfo());
                onUnityAdError(1004);
            }
        };

        // Does not request ads itself. It only shows an ad already made ready by the auto-load
        // started in handlePreload, trying the list ids in order and then adId.
        if (adIds.length > 0) {
            for (String id : adIds) {
                if (ATInterstitialAutoAd.isAdReady(id)) {
                    ATInterstitialAutoAd.show(ScApp.getMainActivity(), id, interstitialAutoEventListener);
                    return;
                }
            }
        }
        if (!StringUtils.isEmpty(adId) && ATInterstitialAutoAd.isAdReady(adId)) {
            ATInterstitialAutoAd.show(ScApp.getMainActivity(), adId, interstitialAutoEventListener);
            return;
        }
        // When no placement is ready, it reports 10000 to the base class and logs.
        onUnityAdError(10000);
        Log.e(TAG, "no adId is ready!!!!!!!!");
    }
}
