/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.interstitial.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAutoLoad;

/**
 * A show reports shown, then closed.
 */
public class ATInterstitialAutoAd {
    private static final StandInAutoLoad placements = new StandInAutoLoad();

    public static void init(Activity activity, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        placements.init(activity, placementIds, new StandInAutoLoad.Listener() {
            @Override
            public void loaded(String placementId) {
                listener.onInterstitialAutoLoaded(placementId);
            }

            @Override
            public void failed(String placementId, AdError error) {
                listener.onInterstitialAutoLoadFail(placementId, error);
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return placements.isReady(placementId);
    }

    /**
     * activity is ignored here, and close follows show at once; the real SDK shows the ad in
     * activity and closes it when the user does.
     */
    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        ATAdInfo adInfo = new ATAdInfo(placementId, "interstitial");
        placements.show(placementId, () -> {
            listener.onInterstitialAdShow(adInfo);
            listener.onInterstitialAdClose(adInfo);
        });
    }
}
