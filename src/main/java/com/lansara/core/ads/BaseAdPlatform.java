package com.lansara.core.ads;

import com.lansara.core.ads.inter.UnityAdCallback;

/**
 * An ad that the game shows and hides by its config id.
 */
public abstract class BaseAdPlatform extends BaseAd {

    public void show(UnityAdCallback adCallback) {
        this.adCallback = adCallback;
        loadAd();
    }

    public void hideAd() {
    }
}
