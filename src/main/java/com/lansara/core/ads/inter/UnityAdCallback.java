package com.lansara.core.ads.inter;

/**
 * What the game (Unity's C#) hands in with each show; the ad reports its events to it.
 */
public interface UnityAdCallback {
    void onAdLoaded();

    void onAdError(int code);

    void onAdClick();

    void onAdDismissed();

    void onAdSkip();

    void onAdComplete();
}
