/*
 * Serves rewarded video ads through the SDK's auto-load API and reports outcomes back through the
 * base class callbacks. handlePreload registers every configured placement for automatic loading:
 * the entries of adIds plus a non-empty adId. loadAd later shows the first ready placement, trying
 * adIds in order before adId. The isAdComplete flag is reset on each loadAd and set when the
 * reward is granted; it decides whether closing the ad counts as finished or skipped.
 */
package com.lansara.platform.topon.ads;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Reward extends BaseAdPlatform {
    private static final String TAG = "Reward";

    /**
     * True once onReward has fired for the current show; read when the ad closes.
     */
    private boolean isAdComplete = false;

    @Override
    protected boolean initParams() {
        // Loading needs at least one id: either a non-empty adId or a non-empty adIds array.
        if(StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }

        return true;
    }

    @Override
    public void handlePreload(String adKey, int idx, BaseAd.OnPreloadSuccess callback) {
        // Auto-load results are only logged here; the preload callback argument is not used.
        ATRewardVideoAutoLoadListener atRewardVideoAutoLoadListener = new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String s) {
                Log.d(TAG, "onRewardVideoAutoLoaded: " + s);
            }

            @Override
            public void onRewardVideoAutoLoadFail(String s, AdError adError) {
                Log.e(TAG, "onRewardVideoAutoLoadFail: " + s + "; adError: code=" + adError.getCode() + ", FullErrorInfo=" + adError.getFullErrorInfo());
            }
        };

        // Copied into an ArrayList because Arrays.asList returns a fixed-size list that would
        // reject add.
        List<String> array = new ArrayList<>(Arrays.asList(adIds));
        if(!StringUtils.isEmpty(adId)) {
            array.add(adId);
        }

        // Example: with adIds empty and adId empty the list is empty and auto-load is not started.
        if (array.size() > 0) {
            ATRewardVideoAutoAd.init(ScApp.getMainActivity(), array.toArray(new String[0]), atRewardVideoAutoLoadListener);
        }
    }

    @Override
    public void loadAd() {
        // Reset so a reward from an earlier show cannot make this show count as complete.
        isAdComplete = false;

        ATRewardVideoAutoEventListener rewardVideoListener = new ATRewardVideoAutoEventListener() {
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed: adError=" + adError.getFullErrorInfo());
                Utils.showToast(ScApp.getMainActivity(), ScApp.getMainActivity().getString(R.string.tip_reward_error));

                // A play failure reports error code 10004, distinct from the 10000 used when
                // nothing is ready.
                onUnityAdError(10004);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                // Closing after onReward reports a dismissal; closing before it reports a skip.
                if(isAdComplete){
                    onUnityAdDismissed();
                }else{
                    onUnityAdSkip();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                onUnityAdClick();
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                 // The flag is set before notifying, so the later close callback sees that the
                 // reward was granted.
                 isAdComplete = true;
                 onUnityAdComplete();
            }
        };

        // Priority is adIds in array order, then adId; the first ready id is shown and the method
        // returns at once.
        if (adIds.length > 0) {
            for(String id : adIds)
            {
                if(ATRewardVideoAutoAd.isAdReady(id)) {
                    ATRewardVideoAutoAd.show(ScApp.getMainActivity(), id,rewardVideoListener);
                    return;
                }
            }
        }

        if(!StringUtils.isEmpty(adId) && ATRewardVideoAutoAd.isAdReady(adId)) {
            ATRewardVideoAutoAd.show(ScApp.getMainActivity(), adId, rewardVideoListener);
            return;
        }

        // Reached only when no id is ready: the user sees a toast and the caller receives error
        // 10000.
        Utils.showToast(ScApp.getMainActivity(), ScApp.getMainActivity().getString(R.string.tip_reward_error));
        onUnityAdError(10000);
        Log.e(TAG,"no adId is ready!!!!!!!!");
    }
}
