/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.nativead.api.ATNativeMaterial;

/**
 * The material of a placement: a title, a text and a call to action, and no urls or views.
 */
public class CustomNativeAd implements ATNativeMaterial {
    private final String placementId;
    private ExtraInfo extraInfo;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * The material is fixed text in this stub, while in the real SDK it comes from the ad
     * network's response.
     */
    @Override
    public String getTitle() {
        return "Native ad";
    }

    @Override
    public String getDescriptionText() {
        return "Placement " + placementId;
    }

    @Override
    public String getCallToActionText() {
        return "Open";
    }

    @Override
    public String getAdFrom() {
        return null;
    }

    @Override
    public String getIconImageUrl() {
        return null;
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public View getAdMediaView(Object... args) {
        return null;
    }

    public static class ExtraInfo {
        private final View closeView;

        ExtraInfo(View closeView) {
            this.closeView = closeView;
        }

        public View getCloseView() {
            return closeView;
        }

        public static class Builder {
            private View closeView;

            public Builder setCloseView(View closeView) {
                this.closeView = closeView;
                return this;
            }

            public ExtraInfo build() {
                return new ExtraInfo(closeView);
            }
        }
    }
}
