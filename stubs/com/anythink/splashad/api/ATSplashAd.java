/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * A shown splash is a plain text view, dismissed after a countdown of SHOW_MILLIS.
 */
public class ATSplashAd {
    public static final int SHOW_MILLIS = 3000;

    private final Context context;
    private final String placementId;
    private final ATSplashExListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    /**
     * fetchAdTimeout and defaultAdSourceConfig are ignored here, while the real SDK bounds the
     * fetch by the timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        ATSDK.post(() -> {
            AdError error = ATSDK.loadError(context, placementId);
            if (error != null) {
                listener.onNoAdError(error);
                return;
            }
            ready = true;
            listener.onAdLoaded(true);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo adInfo = new ATAdInfo(placementId, "splash");
        TextView creative = new TextView(activity);
        creative.setText("Splash ad · " + placementId);
        creative.setGravity(Gravity.CENTER);
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(0xFF6A1B9A);
        creative.setOnClickListener(v -> listener.onAdClick(adInfo));
        container.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(adInfo);
        // Dismiss comes after a fixed 3000 ms here with no skip, while the real splash can also be
        // dismissed by the user skipping it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo()), SHOW_MILLIS);
    }
}
