/*
 * Launcher activity that builds the sc_default_splash ad through ScApp.createAd, initialises it
 * with itself as host, and loads it. Each lifecycle step, after the super call, is passed on to
 * that ad.
 */
package com.lansara.core;

import android.app.Activity;
import android.os.Bundle;

import com.lansara.core.ads.BaseAdSplash;

/**
 * The launcher: shows the sc_default_splash ad, which starts the main activity.
 */
public class SplashActivity extends Activity {
    private BaseAdSplash splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash config's platform_ads type must name a BaseAdSplash subclass for this cast to
        // succeed.
        splash = (BaseAdSplash) ScApp.createAd(ScApp.SPLASH_CONFIG_ID);
        splash.init(this, ScApp.SPLASH_CONFIG_ID, null);
        splash.loadAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        splash.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        splash.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splash.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splash.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        splash.onResume();
    }
}
