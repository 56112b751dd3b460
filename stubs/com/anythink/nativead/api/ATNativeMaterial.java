/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    String getAdFrom();

    String getIconImageUrl();

    String getMainImageUrl();

    String getVideoUrl();

    String getAdChoiceIconUrl();

    View getAdIconView();

    View getAdLogoView();

    View getAdMediaView(Object... args);
}
