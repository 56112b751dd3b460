/*
 * Renders a native ad into one reusable layout inflated from native_ad_item. createView gives the
 * SDK the same view each time, first detaching it from any earlier parent. renderAdView then
 * clears that view's text, icon, logo and media slots and fills them in one of two ways: express
 * ads get only the network's own view, and other ads get title, description, call-to-action, icon,
 * choice logo and media. Views meant to take clicks are collected in mClickView during each render
 * and read back through getClickView, so that list only reflects the latest render. A close view
 * set through setCloseView before rendering is handed to the ad and made visible in both modes.
 */
package com.lansara.platform.topon.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeCustomRender implements ATNativeAdRenderer<CustomNativeAd> {
    /**
     * Views collected by the latest renderAdView call; the list is cleared at the start of each
     * render, so callers must read it after rendering.
     */
    List<View> mClickView = new ArrayList<>();
    Context mContext;
    int mNetworkType;
    /**
     * The single inflated ad layout, created on the first createView call and reused for every
     * later ad.
     */
    View mDevelopView;
    /**
     * Optional close button from setCloseView; while it is null the ad receives a null close view
     * and no visibility change is made.
     */
    View mCloseView;

    public NativeCustomRender(Context context) {
        this.mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        // Inflating with a null root leaves the view without a parent, so the SDK can attach it
        // anywhere; layout params declared on the XML root are not applied.
        if(mDevelopView == null){
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = networkType;

        // Android allows a view only one parent, so a view still attached from an earlier ad is
        // detached before being returned; adding it elsewhere would otherwise throw.
        if(mDevelopView.getParent() != null){
            ((ViewGroup)mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        // Start each render with an empty click list so views from the previous ad are not
        // reported.
        mClickView.clear();
        TextView titleTv = view.findViewById(R.id.native_ad_title);
        TextView descTv = view.findViewById(R.id.native_ad_desc);
        TextView ctaTv = view.findViewById(R.id.native_ad_install_btn);
        TextView adFromTv = view.findViewById(R.id.native_ad_from);
        final FrameLayout mediaView = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout iconView = view.findViewById(R.id.native_ad_image);
        final ATNativeImageView logoImageView = view.findViewById(R.id.native_ad_logo);

        // The close view is passed to the ad through its extra info on every render, even when it
        // is null.
        ad.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder().setCloseView(mCloseView).build());

        // Every slot is reset because the same layout is reused across ads; a stale title or image
        // would otherwise show under the new ad.
        titleTv.setText("");
        descTv.setText("");
        ctaTv.setText("");
        adFromTv.setText("");
        titleTv.setText("");

        mediaView.removeAllViews();
        iconView.removeAllViews();

        logoImageView.setImageDrawable(null);

        // Requested before the branch, using the media area's current width, which is 0 if the
        // area has not been laid out yet.
        final View videoView = ad.getAdMediaView(mediaView, mediaView.getWidth());
        // Express ads supply their own complete view, so the self-drawn fields are hidden and only
        // the media area is filled.
        if(ad.isNativeExpress()) {
            titleTv.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);
            ctaTv.setVisibility(View.GONE);
            logoImageView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            if(mCloseView != null) {
                mCloseView.setVisibility(View.VISIBLE);
            }

            // A network may give no media view; the media area then stays empty.
            if (videoView != null) {
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                // Express content takes the full width but keeps its own height.
                mediaView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
            descTv.setVisibility(View.VISIBLE);
            ctaTv.setVisibility(View.VISIBLE);
            logoImageView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            if(mCloseView != null) {
                mCloseView.setVisibility(View.VISIBLE);
            }

            // A network-supplied icon view is used as is; otherwise the icon URL is loaded into a
            // new image view, and only that image view joins the click list.
            View adIconView = ad.getAdIconView();
            ATNativeImageView imageView = new ATNativeImageView(mContext);
            if (adIconView == null) {
                iconView.addView(imageView);
                imageView.setImage(ad.getIconImageUrl());
                mClickView.add(imageView);
            } else {
                iconView.addView(adIconView);
            }

            // The choice logo is loaded only when a URL exists; otherwise it stays blank from the
            // reset above.
            if(!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                logoImageView.setImage(ad.getAdChoiceIconUrl());
            }

            // A media view fills the media area; without one, the main image URL is loaded into a
            // new image view that fills the area and is added to the click list.
            if (videoView != null) {
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                mediaView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ATNativeImageView imageNativeView = new ATNativeImageView(mContext);
                imageNativeView.setImage(ad.getMainImageUrl());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageNativeView.setLayoutParams(lp);
                mediaView.addView(imageNativeView, lp);
                mClickView.add(imageNativeView);
            }
            titleTv.setText(ad.getTitle());
            descTv.setText(ad.getDescriptionText());
            ctaTv.setText(ad.getCallToActionText());

            // The source label is shown only for a non-empty value and hidden otherwise.
            if(!TextUtils.isEmpty(ad.getAdFrom())) {
                adFromTv.setText(ad.getAdFrom() != null ? ad.getAdFrom() : "");
                adFromTv.setVisibility(View.VISIBLE);
            } else {
                adFromTv.setVisibility(View.GONE);
            }

            // Text fields are always clickable in self-rendered mode; in express mode the click
            // list stays empty.
            mClickView.add(titleTv);
            mClickView.add(descTv);
            mClickView.add(ctaTv);
        }
    }

    /**
     * Returns the list itself rather than a copy, so the next renderAdView call empties what
     * callers hold.
     */
    public List<View> getClickView() {
        return mClickView;
    }

    /**
     * Takes effect from the next renderAdView call, which passes it to the ad and sets its
     * visibility.
     */
    public void setCloseView(ImageView imageView) {
        this.mCloseView = imageView;
    }

}
