/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAutoLoad;

/**
 * A show plays the video to its end: play start, play end, reward, closed. With no live activity
 * to play in, the play fails and the ad stays ready.
 */
public class ATRewardVideoAutoAd {
    private static final StandInAutoLoad placements = new StandInAutoLoad();

    public static void init(Activity activity, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        placements.init(activity, placementIds, new StandInAutoLoad.Listener() {
            @Override
            public void loaded(String placementId) {
                listener.onRewardVideoAutoLoaded(placementId);
            }

            @Override
            public void failed(String placementId, AdError error) {
                listener.onRewardVideoAutoLoadFail(placementId, error);
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return placements.isReady(placementId);
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo adInfo = new ATAdInfo(placementId, "reward_video");
        if (activity == null || activity.isFinishing()) {
            ATSDK.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("activity_finishing", "no live activity to play in"), adInfo));
            return;
        }
        placements.show(placementId, () -> {
            listener.onRewardedVideoAdPlayStart(adInfo);
            listener.onRewardedVideoAdPlayEnd(adInfo);
            listener.onReward(adInfo);
            listener.onRewardedVideoAdClosed(adInfo);
        });
    }
}
