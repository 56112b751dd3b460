/*
 * Shows one full-width native ad from the ad SDK as an overlay on the main activity's window.
 * initParams works out the overlay and ad sizes from the screen. handlePreload requests an ad for
 * each ad id and hands the loaded NativeAd to the base class cache. loadAd takes a cached ad,
 * wires its event and close listeners, and on the UI thread replaces any earlier overlay with a
 * new one, either the SDK's template view or a layout filled by bindSelfRenderView. The overlay is
 * found again by its view id, so loadAd and hideAd share it without holding a reference.
 */
package com.lansara.platform.topon.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.lansara.platform.topon.ads.enums.EnumToponAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Native extends BaseAdPlatform {
    private static final String TAG = Native.class.getSimpleName();

    /**
     * Placement name read from the ad params. When it holds the random value, loadAd overwrites it
     * with a concrete pick, so that pick is kept for later loads.
     */
    private String position;
    private String closable;
    /**
     * Pixel size of the ad slot inside the full-screen frame. initParams sets it, and it is used
     * as the layout size of the ad view.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Slot size minus the padding on both sides. It is sent to the SDK as the requested ad size
     * and also sets the media height.
     */
    private int adViewWidth,adViewHeight;

    private ImageView mCloseView;
    /**
     * Ad currently shown, kept so the next loadAd can destroy it before replacing it.
     */
    private NativeAd mNativeAd;

    /**
     * Returns false, so nothing loads, only when both the single id and the id list are empty.
     * Otherwise it fills the size fields from the current screen.
     */
    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(adId) && adIds.length ==0 ) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }

        position = getAdParam("position", EnumAdPosition.bottom.name());
        closable = getAdParam("closable", EnumToponAd.EnumToponNativeClosable.not_show.name());
        int padding = Utils.dip2px(ScApp.getMainActivity(),10);
        int[] wh = Utils.getScreenWH(ScApp.getMainActivity());
        // The slot width is the shorter screen side in both orientations. Portrait gives a square
        // slot: on a 1080 x 2400 screen both sides are 1080.
        containerWidth = Math.min(wh[0],wh[1]);
        if (ScApp.isLandscape()){
            // In landscape the height is cut by a strip derived from the longer side. With a 2400
            // x 1080 screen and a 30 px padding: s = 1440, width = (int)(1440 / 6.4) = 225, and
            // the height is 1080 - 225 - 60 = 795.
            int s = Math.max(wh[0],wh[1])*6/10;
            int width = (int)(s/6.4f);
            containerHeight = Math.min(wh[0],wh[1])-width-padding*2;
        }else {
            containerHeight = Math.min(wh[0],wh[1]);
        }

        // With the landscape numbers above the ad view is 1020 x 735 px.
        adViewWidth = containerWidth-padding*2;
        adViewHeight = containerHeight-padding*2;

        return true;
    }

    /**
     * Fires one asynchronous request whose result arrives through the listener. Only a load that
     * yields a non-null ad reaches the cache, stored under its id and sequence number.
     */
    @Override
    public void handlePreload(String ad_id,int seq,BaseAd.OnPreloadSuccess onPreloadSuccess) {
        // 实例化 Native 广告位
        ATNative atNative = new ATNative(ScApp.getMainActivity(), ad_id, null);
        // 加载监听
        atNative.setAdListener(new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");

                // 获取为空说明当前无广告填充
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd != null) {
                    onPreloadSuccess.cache(ad_id,seq,nativeAd);
                } else {
                    Log.e(TAG, "getNativeAd null.");
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failed load is only logged; the preload callback is not called.
                Log.i(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
            }

        });
        // 广告尺寸，单位为 pix
        Map<String, Object> localExtra = new HashMap<>();
        // These pixel values are computed once in initParams, so a rotation after that does not
        // change the requested size.
        localExtra.put("key_width", adViewWidth);
        localExtra.put("key_height", adViewHeight);

        atNative.setLocalExtra(localExtra);
        // 加载 Native 广告
        atNative.makeAdRequest();
        //加载成功后回调 onNativeAdLoaded
        //加载失败后回调 onNativeAdLoadFail

    }

    /**
     * Needs a preloaded ad: it reads the cache, fails with error 2 when the cache is empty, and
     * otherwise swaps in the new ad. Views are created on the calling thread, while removing the
     * old overlay and attaching the new one runs on the UI thread.
     */
    @Override
    public void loadAd() {
        if (!isAdCanShow()) {
            Log.e(TAG, "AD set can not show.");
            return;
        }

        //从缓存取广告
        NativeAd nativeAd=(NativeAd) getCacheAd();

        if (nativeAd == null) {
            Log.e(TAG, "atNative.getNativeAd is null");
            onUnityAdError(2);
            return;
        }
        Log.i(TAG, "模板渲染=" + nativeAd.isNativeExpress());
        // 销毁上一个广告
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        mNativeAd = nativeAd;

        //设置广告交互监听回调
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
            }


            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
                Log.i(TAG, "native ad onAdImpressed:\n" + adInfo.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
                Log.i(TAG, "native ad onAdClicked:\n" + adInfo.toString());
                // Only clicks are forwarded; impressions and video events are just logged.
                onUnityAdClick();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoEnd");

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                Log.i(TAG, "native ad onAdVideoProgress:" + progress);
            }
        });
        //监听关闭按钮事件
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                Log.i(TAG, "native ad onAdCloseButtonClick");
                // The close button removes the overlay from the window before the dismissal is
                // reported.
                hideAd();
                onUnityAdDismissed();
            }
        });

        // 绘制播放内容
        ATNativeAdView atNativeAdView = new ATNativeAdView(ScApp.getMainActivity());
        atNativeAdView.setId(R.id.topon_native_ad_view);

        // The overlay goes into the window's decor view, so it covers the whole activity and not
        // just its content area.
        ViewGroup contentViewGroup = (ViewGroup)ScApp.getMainActivity().getWindow().getDecorView();
        FrameLayout adFrameLayout = new FrameLayout(ScApp.getMainActivity());
        adFrameLayout.setId(R.id.topon_native_ad_frame_id);
        adFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(containerWidth, containerHeight);
        // Picks a random constant other than the first declared one, because nextInt(length - 1) +
        // 1 gives an index from 1 to length - 1. Storing the pick in position means this branch
        // runs at most once per instance.
        if (EnumAdPosition.random.name().equals(position)) {
            Random rand = new Random();
            position = EnumAdPosition.values()[rand.nextInt(EnumAdPosition.values().length-1)+1].name();
        }

        // Any value other than center or top, including an unknown one, places the slot at the
        // bottom centre.
        if (EnumAdPosition.center.name().equals(position)) {
            lp.gravity = Gravity.CENTER;
        } else if (EnumAdPosition.top.name().equals(position)) {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        ScApp.getMainActivity().runOnUiThread(()->{
            //清除旧的弹窗广告
            View oldAdFrame = contentViewGroup.findViewById(R.id.topon_native_ad_frame_id);
            if(oldAdFrame!=null){
                ATNativeAdView nativeView1 = oldAdFrame.findViewById(R.id.topon_native_ad_view);
                if(nativeView1!=null){
                    Log.d(TAG, "loadAd find old nativeView, do nativeView1.destroy");
                    nativeView1.removeAllViews();
                    nativeView1.destory();
                }
                contentViewGroup.removeView(oldAdFrame);
            }

            //媒体高度按宽度比例计算,无法计算时用WRAP_CONTENT
            int adMediaHeight = adViewWidth * 600 / 1024 <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adViewWidth * 600 / 1024;
            // With adViewWidth 1020 the media height is 1020*600/1024 = 597 px. A width of 0 or
            // less gives WRAP_CONTENT.
            try{

                ATNativePrepareInfo nativePrepareInfo = null;
                // Template ads get no custom view and no prepare info; null is passed for both.
                if (mNativeAd.isNativeExpress()) {
                    //模板渲染，只用把atNativeAdView添加到自己布局中去就可以了。
                    mNativeAd.renderAdContainer(atNativeAdView, null);
                } else {
                    //自渲染：加载自定义布局并绑定素材
                    nativePrepareInfo = new ATNativePrepareInfo();

                    View selfRenderView = LayoutInflater.from(ScApp.getMainActivity()).inflate(R.layout.native_ad_item, null);
                    // Binding happens before renderAdContainer, so the SDK receives a layout
                    // already filled with the material.
                    bindSelfRenderView(ScApp.getMainActivity(), mNativeAd.getAdMaterial(), selfRenderView, nativePrepareInfo, adMediaHeight);


                    mNativeAd.renderAdContainer(atNativeAdView, selfRenderView);
                }

                //prepare调用之前，请确保atNativeAdView的结构已经组建好
                mNativeAd.prepare(atNativeAdView, nativePrepareInfo);
                //将样式添加到容器中
                adFrameLayout.addView(atNativeAdView, lp);
                // The frame is attached only after the ad view is inside it. If any step throws,
                // nothing is attached and error 3 is reported.
                contentViewGroup.addView(adFrameLayout);
            } catch (Exception e){
                Log.e(TAG, "add native view err:" + e);
                onUnityAdError(3);
            }
        });
    }

    /**
     * Fills the inflated layout from the ad material and records each filled view both in the
     * prepare info and in the list of views that react to clicks. Views supplied by the material
     * are preferred over views built here from URLs.
     */
    public void bindSelfRenderView(Context context, ATNativeMaterial nativeMaterial, View selfRenderView, ATNativePrepareInfo nativePrepareInfo, int adMediaHeight) {

        //在render广告信息的时候,开发者可以根据自己的需求进行对应的自渲染，可随意组合以下的素材展示样式

        TextView title = selfRenderView.findViewById(R.id.native_ad_title);
        TextView desc = selfRenderView.findViewById(R.id.native_ad_desc);
        TextView ctaView = selfRenderView.findViewById(R.id.native_ad_install_btn);
        TextView adFrom = selfRenderView.findViewById(R.id.native_ad_from);
        FrameLayout iconView = selfRenderView.findViewById(R.id.native_ad_image);
        FrameLayout mediaView = selfRenderView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView atNativeAdChoiseIconView = selfRenderView.findViewById(R.id.native_ad_logo);
        View closeBtn = selfRenderView.findViewById(R.id.native_ad_close);

        // Title, description, call-to-action, icon and media all go into this list; the close
        // button and ad-choice logo do not.
        List<View> clicableViews = new ArrayList<View>();

        String titleStr = nativeMaterial.getTitle();
        String descStr = nativeMaterial.getDescriptionText();
        View adIconView = nativeMaterial.getAdIconView();
        String iconUrl = nativeMaterial.getIconImageUrl();
        String called = nativeMaterial.getCallToActionText();
        View mainImageView = nativeMaterial.getAdMediaView(mediaView);
        String adChoiceIconUrl = nativeMaterial.getAdChoiceIconUrl();
        String fromStr = nativeMaterial.getAdFrom();
        View logoView = nativeMaterial.getAdLogoView();

        title.setText(titleStr);
        nativePrepareInfo.setTitleView(title);
        clicableViews.add(title);
        desc.setText(descStr);
        nativePrepareInfo.setDescView(desc);
        clicableViews.add(desc);
        // An empty call-to-action text hides the button, but it is still registered as a click
        // view.
        if (!TextUtils.isEmpty(called)) {
            ctaView.setText(called);
        } else {
            ctaView.setVisibility(View.GONE);
        }
        nativePrepareInfo.setCtaView(ctaView);
        clicableViews.add(ctaView);
        //optional （可选渲染）
        final ATNativeImageView icon = new ATNativeImageView(context);
        // Without an SDK icon view, an image view is built from the icon URL instead.
        if (adIconView == null) {
            iconView.addView(icon);
            icon.setImage(iconUrl);
            nativePrepareInfo.setIconView(icon);
            clicableViews.add(icon);
        } else {
            iconView.addView(adIconView);
            nativePrepareInfo.setIconView(adIconView);
            clicableViews.add(adIconView);
        }

        //若存在素材MediaView,则直接赋值，否则使用获取到的Url自行创建ImageView或Video对象并赋值
        ViewGroup.LayoutParams layoutParams;
        if (mainImageView != null) {
            // A view can have only one parent, so the SDK media view is detached first; adding it
            // while it is still attached would throw.
            if (mainImageView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mainImageView.getParent();
                parent.removeView(mainImageView);
            }

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adMediaHeight);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            mainImageView.setLayoutParams(layoutParams);
            mediaView.addView(mainImageView, layoutParams);

            clicableViews.add(mainImageView);
        } else if (!TextUtils.isEmpty(nativeMaterial.getVideoUrl())) {
            View view = initializePlayer(context, nativeMaterial.getVideoUrl());
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adMediaHeight);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            mediaView.addView(view, layoutParams);

            clicableViews.add(view);
        } else {
            ATNativeImageView mainImage = new ATNativeImageView(context);
            mainImage.setImage(nativeMaterial.getMainImageUrl());
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adMediaHeight);
            mainImage.setLayoutParams(layoutParams);
            mediaView.addView(mainImage, layoutParams);
            nativePrepareInfo.setMainImageView(mainImage);

            clicableViews.add(mainImage);
        }

        /**添加adFrom view**/
        if (!TextUtils.isEmpty(fromStr)) {
            adFrom.setText(fromStr);
        } else {
            adFrom.setVisibility(View.GONE);
        }
        // The ad-from view is registered even when it is hidden for an empty text.
        nativePrepareInfo.setAdFromView(adFrom);

        /**添加AdChoiceLogo view**/
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            //如果adChoiceIconUrl不为空,则需要使用SDK提供的ATNativeImageView
            atNativeAdChoiseIconView.setImage(adChoiceIconUrl);
            atNativeAdChoiseIconView.setVisibility(View.VISIBLE);
            // An ad-choice URL takes priority. The logo view is used only when the URL is empty
            // and the layout has a logo container.
            nativePrepareInfo.setAdLogoView(atNativeAdChoiseIconView);
        } else if (logoView != null) {
            //如果adChoiceIcon为空,且logoView不为空,可以直接添加logoView到视图上
            FrameLayout privacyInfomationIconLayout = selfRenderView.findViewById(R.id.native_ad_logo_container);
            if (privacyInfomationIconLayout != null) {
                privacyInfomationIconLayout.setVisibility(View.VISIBLE);
                privacyInfomationIconLayout.addView(logoView);
                nativePrepareInfo.setAdLogoView(logoView);
            }
        }

        // 40 x 10 dp at the bottom-end corner; at density 2.75 that is 110 x 28 px.
        FrameLayout.LayoutParams choicelayoutParams = new FrameLayout.LayoutParams(dip2px(context, 40), dip2px(context, 10));
        choicelayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        nativePrepareInfo.setChoiceViewLayoutParams(choicelayoutParams);

        nativePrepareInfo.setCloseView(closeBtn);

        // The list is set after every branch above has added its view.
        nativePrepareInfo.setClickViewList(clicableViews);

        //设置可以发生二跳的view
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            // Only the call-to-action view is given to the extended prepare info as a creative
            // click view.
            List<View> creativeClickViewList = new ArrayList<View>();

            creativeClickViewList.add(ctaView);

            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickViewList);
        }

    }


    /**
     * Playback starts at once, before the view is attached.
     */
    private View initializePlayer(Context context, String videoUrl) {
        VideoView videoView = new VideoView(context);

        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
        videoView.start();

        return videoView;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    //关闭原生广告
    @Override
    public void hideAd(){
        // Runs on the UI thread and does nothing when no overlay is present. It removes the view
        // tree but leaves the held ad in place, and the next loadAd destroys it.
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideAd start");
                ViewGroup contentViewGroup = (ViewGroup)ScApp.getMainActivity().getWindow().getDecorView();

                //清除旧的弹窗广告
                View oldAdFrame = contentViewGroup.findViewById(R.id.topon_native_ad_frame_id);
                if(oldAdFrame!=null){
                    ATNativeAdView nativeView1 = oldAdFrame.findViewById(R.id.topon_native_ad_view);
                    if(nativeView1!=null){
                        Log.d(TAG, "loadAd find old nativeView, do nativeView1.destroy");
                        nativeView1.removeAllViews();
                        nativeView1.destory();
                    }
                    contentViewGroup.removeView(oldAdFrame);
                }
            }
        });
    }

}
