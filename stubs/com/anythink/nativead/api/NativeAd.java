/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/**
 * A loaded native ad: prepare makes its click views report clicks and its close view the
 * dislike listener.
 */
public class NativeAd {
    private final Context context;
    private final CustomNativeAd ad;
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd(Context context, CustomNativeAd ad) {
        this.context = context;
        this.ad = ad;
        this.adInfo = new ATAdInfo(ad.getPlacementId(), "native");
    }

    public boolean isNativeExpress() {
        return ad.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return ad;
    }

    public void setNativeEventListener(ATNativeEventExListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (selfRenderView != null) {
            view.addView(selfRenderView);
        }
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(context, 0);
        renderer.renderAdView(adView, ad);
        view.addView(adView);
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        bind(view, prepareInfo.getClickViewList(), prepareInfo.getCloseView());
    }

    /**
     * choiceViewLayoutParams is ignored in this stub, while the real SDK uses it to place the ad
     * choice view.
     */
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams choiceViewLayoutParams) {
        bind(view, clickViews, ad.getExtraInfo() == null ? null : ad.getExtraInfo().getCloseView());
    }

    private void bind(ATNativeAdView view, List<View> clickViews, View closeView) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, adInfo));
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, adInfo));
        }
        // Impression is reported right on prepare here, while the real SDK reports it when the ad
        // view is shown on screen.
        if (eventListener != null) {
            eventListener.onAdImpressed(view, adInfo);
        }
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
