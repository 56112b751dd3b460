/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
