/*
 * Base of every ad. init merges the ad's platform_ads entry and its sc_ad_config entry into one
 * parameter object and reads the ad ids. preload hands each id, with a sequence number, to the
 * subclass's handlePreload. Loaded ads come back through onPreloadSuccess into a cache ordered by
 * that number. getCacheAd takes the lowest-numbered ad and preloads that id again. The onUnityAd*
 * methods pass events on to the game's callback when one is set.
 */
package com.lansara.core.ads;

import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One ad of sc_ad_config. Its platform_ads entry gives ad_id and ad_ids; getAdParam reads the
 * keys of both entries, the sc_ad_config entry's first.
 */
public abstract class BaseAd {
    private static final String TAG = "BaseAd";

    /**
     * The game's main activity, started by the splash.
     */
    public static Class<?> mainActivityCls;

    protected String configId;
    protected String adId;
    /**
     * Starts as an empty array, so preload can loop over it even when init never ran.
     */
    protected String[] adIds = new String[0];
    protected UnityAdCallback adCallback;

    /**
     * The merged parameters. sc_ad_config keys override platform_ads keys of the same name.
     */
    private JSONObject adParams = new JSONObject();
    private boolean adCanShow;
    /**
     * Preloaded ads by their seq, so that earlier ids are taken first: {ad id, ad}.
     */
    private final TreeMap<Integer, Object[]> cacheAds = new TreeMap<>();
    private final OnPreloadSuccess onPreloadSuccess = new OnPreloadSuccess() {
        @Override
        public void cache(String adId, int seq, Object ad) {
            cacheAds.put(seq, new Object[]{adId, ad});
        }
    };

    public interface OnPreloadSuccess {
        void cache(String adId, int seq, Object ad);
    }

    public static void setMainActivityCls(Class<?> cls) {
        mainActivityCls = cls;
    }

    public void init(String configId, UnityAdCallback adCallback) {
        this.configId = configId;
        this.adCallback = adCallback;
        JSONObject config = ScApp.getAdConfig(configId);
        JSONObject platformAd = ScApp.getPlatformAd(config);
        try {
            // Parsing the string back gives a separate copy, so the puts below leave the shared
            // platform_ads entry unchanged.
            adParams = new JSONObject(platformAd.toString());
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Example: platform entry {type:Native, ad_id:n1} and config {platform_ad:ad,
                // position:top} merge to all four keys. position comes from the config.
                adParams.put(key, config.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "init " + configId + " error: " + e);
        }
        adId = platformAd.optString("ad_id");
        JSONArray ids = platformAd.optJSONArray("ad_ids");
        // A missing ad_ids array gives an empty array. Non-string elements are turned into their
        // string form by optString.
        adIds = new String[ids == null ? 0 : ids.length()];
        for (int i = 0; i < adIds.length; i++) {
            adIds[i] = ids.optString(i);
        }
        // Runs last, so initParams can read every merged key through getAdParam.
        adCanShow = initParams();
    }

    /**
     * Reads the ad's own settings; false when the ad can not be shown.
     */
    protected abstract boolean initParams();

    public boolean isAdCanShow() {
        return adCanShow;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getAdParam(String key, T defaultValue) {
        // An Integer default reads a number; optInt also parses numeric strings, so interval 30 or
        // "30" both give 30. Any other default is compared as a string, and the result is a
        // String.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(adParams.optInt(key, (Integer) defaultValue));
        }
        return (T) adParams.optString(key, String.valueOf(defaultValue));
    }

    public abstract void loadAd();

    public abstract void handlePreload(String adId, int seq, OnPreloadSuccess onPreloadSuccess);

    /**
     * Runs handlePreload for each id, ad_ids first and ad_id last.
     */
    public void preload() {
        if (!isAdCanShow()) {
            return;
        }
        // Ids keep their order: ad_ids ["x","y"] with ad_id "z" are preloaded as x with seq 0, y
        // with seq 1 and z with seq 2. An empty ad_id is left out.
        List<String> ids = new ArrayList<>();
        for (String id : adIds) {
            ids.add(id);
        }
        if (!StringUtils.isEmpty(adId)) {
            ids.add(adId);
        }
        for (int seq = 0; seq < ids.size(); seq++) {
            handlePreload(ids.get(seq), seq, onPreloadSuccess);
        }
    }

    /**
     * Takes the earliest cached ad out, or null, and preloads its id again for the next show.
     */
    protected Object getCacheAd() {
        Map.Entry<Integer, Object[]> entry = cacheAds.pollFirstEntry();
        if (entry == null) {
            return null;
        }
        // The same id is preloaded again under the same seq, so its reload keeps its place in the
        // order.
        handlePreload((String) entry.getValue()[0], entry.getKey(), onPreloadSuccess);
        return entry.getValue()[1];
    }

    protected void onUnityAdLoaded() {
        // The callback is null from ScApp.preloadAds until show sets it, so events before a show
        // are dropped.
        if (adCallback != null) {
            adCallback.onAdLoaded();
        }
    }

    protected void onUnityAdError(int code) {
        if (adCallback != null) {
            adCallback.onAdError(code);
        }
    }

    protected void onUnityAdClick() {
        if (adCallback != null) {
            adCallback.onAdClick();
        }
    }

    protected void onUnityAdDismissed() {
        if (adCallback != null) {
            adCallback.onAdDismissed();
        }
    }

    protected void onUnityAdSkip() {
        if (adCallback != null) {
            adCallback.onAdSkip();
        }
    }

    protected void onUnityAdComplete() {
        if (adCallback != null) {
            adCallback.onAdComplete();
        }
    }
}
