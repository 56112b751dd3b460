package com.lansara.core.ads;

import android.app.Activity;

import com.lansara.core.ads.inter.UnityAdCallback;

/**
 * The splash ad, run by the splash activity, which hands it its lifecycle.
 */
public abstract class BaseAdSplash extends BaseAd {
    protected Activity splashActivity;

    public abstract void init(Activity splashActivity, String configId, UnityAdCallback adCallback);

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();
}
