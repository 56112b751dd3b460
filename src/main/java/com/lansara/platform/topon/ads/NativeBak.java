/*
 * Shows a native ad from the ad SDK as an overlay on the main activity's window, drawn by a custom
 * renderer with an added close image. initParams sets the sizes, and handlePreload caches the
 * loaded ATNative request object rather than the ad. loadAd pulls the ad out of that object, sets
 * its listeners and, on the UI thread, replaces any earlier overlay found by view id. The close
 * image is built once and reused by every load, and hideAd removes the overlay by the same id.
 */
package com.lansara.platform.topon.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.lansara.platform.topon.ads.enums.EnumToponAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NativeBak extends BaseAdPlatform {
    private static final String TAG = NativeBak.class.getSimpleName();

    private String position;
    private String closable;
    private int containerWidth;
    private int containerHeight;
    private int adViewWidth,adViewHeight;

    private ImageView mCloseView;
    private NativeAd mNativeAd;

    /**
     * Returns false only when both id sources are empty. Otherwise the slot is as wide as the
     * shorter screen side: square in portrait and shortened in landscape.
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
        containerWidth = Math.min(wh[0],wh[1]);
        if (ScApp.isLandscape()){
            // With a 2400 x 1080 px screen and 30 px padding: s = 1440 and the strip is 225, so
            // the slot is 1080 x 795 and the ad view 1020 x 735.
            int s = Math.max(wh[0],wh[1])*6/10;
            int width = (int)(s/6.4f);
            containerHeight = Math.min(wh[0],wh[1])-width-padding*2;
        }else {
            containerHeight = Math.min(wh[0],wh[1]);
        }

        adViewWidth = containerWidth-padding*2;
        adViewHeight = containerHeight-padding*2;

        return true;
    }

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
                    // The request object is cached, not the ad, so loadAd must call getNativeAd on
                    // it again.
                    onPreloadSuccess.cache(ad_id,seq,atNative);
                } else {
                    Log.e(TAG, "getNativeAd null.");
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failure is only logged; nothing is cached and the callback is not called.
                Log.i(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
            }

        });
        // 广告尺寸，单位为 pix
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", adViewWidth);
        localExtra.put("key_height", adViewHeight);

        atNative.setLocalExtra(localExtra);
        // 加载 Native 广告
        atNative.makeAdRequest();
        //加载成功后回调 onNativeAdLoaded
        //加载失败后回调 onNativeAdLoadFail

    }

    @Override
    public void loadAd() {
        if (!isAdCanShow()) {
            Log.e(TAG, "AD set can not show.");
            return;
        }

        //从缓存取广告
        ATNative atNative=(ATNative) getCacheAd();
        // Two error codes are used: 1 when nothing is cached, 2 when the cached request holds no
        // ad.
        if (atNative == null) {
            Log.e(TAG, "getCacheAd is null");
            onUnityAdError(1);
            return;
        }
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd == null) {
            Log.e(TAG, "atNative.getNativeAd is null");
            onUnityAdError(2);
            return;
        }
        // Any ad already in this field is replaced without being destroyed.
        mNativeAd = nativeAd;
        Log.i(TAG, "模板渲染=" + nativeAd.isNativeExpress());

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
                // Only the ad view is detached and emptied. Its full-screen frame stays in the
                // decor view until the next loadAd or hideAd removes it.
                if(view.getParent()!=null){
                    ((ViewGroup)view.getParent()).removeView(view);
                    view.removeAllViews();
                }
                onUnityAdDismissed();
            }
        });
        // Must run before the renderer is set up, since the renderer receives mCloseView.
        initCloseView();
        // 自定义渲染器，带关闭按钮
        NativeCustomRender render = new NativeCustomRender(ScApp.getMainActivity());
        render.setCloseView(mCloseView);

        // 实例化 ATNativeAdView，后续渲染使用
        ATNativeAdView atNativeAdView = new ATNativeAdView(ScApp.getMainActivity());
        atNativeAdView.setId(R.id.topon_native_ad_view);

        ViewGroup contentViewGroup = (ViewGroup)ScApp.getMainActivity().getWindow().getDecorView();
        FrameLayout adFrameLayout = new FrameLayout(ScApp.getMainActivity());
        adFrameLayout.setId(R.id.topon_native_ad_frame_id);
        adFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(containerWidth, containerHeight);
        // nextInt(length - 1) + 1 picks any constant except the first declared one. Storing the
        // pick makes it last for this instance.
        if (EnumAdPosition.random.name().equals(position)) {
            Random rand = new Random();
            position = EnumAdPosition.values()[rand.nextInt(EnumAdPosition.values().length-1)+1].name();
        }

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
                // Emptying the old ad view also detaches the shared close image. That has to
                // happen before the image is added to the new ad view below, since a view can have
                // only one parent.
                ATNativeAdView nativeView1 = oldAdFrame.findViewById(R.id.topon_native_ad_view);
                if(nativeView1!=null){
                    Log.d(TAG, "loadAd find old nativeView, do nativeView1.destroy");
                    nativeView1.removeAllViews();
                    nativeView1.destory();
                }
                contentViewGroup.removeView(oldAdFrame);
            }
            try{
                //自定义渲染
                mNativeAd.renderAdView(atNativeAdView, render);
                // 将关闭按钮添加到原生广告
                atNativeAdView.addView(mCloseView);
                // Added after rendering, the close image is the last child and so is drawn above
                // the ad.
                atNativeAdView.setVisibility(View.VISIBLE);
                // prepare takes the renderer's click views and no extra info. A throw anywhere in
                // this block is reported as error 3, and the frame is not attached.
                mNativeAd.prepare(atNativeAdView, render.getClickView(), null);


                adFrameLayout.addView(atNativeAdView, lp);
                contentViewGroup.addView(adFrameLayout);
            } catch (Exception e){
                Log.e(TAG, "add native view err:" + e);
                onUnityAdError(3);
            }
        });
    }

    private void initCloseView() {
        // 添加关闭按钮
        if (mCloseView == null) {
            // Built only on the first call; later loads reuse the same image and its layout.
            mCloseView = new ImageView(ScApp.getMainActivity());
            mCloseView.setImageResource(R.drawable.topon_ad_close);

            // 请注意图标在 drawable 文件夹下面
            int padding = Utils.dip2px(ScApp.getMainActivity(), 2);
            mCloseView.setPadding(padding, padding, padding, padding);
            // 16 dp square with 2 dp padding, placed 2 dp from the top-end corner of the ad view.
            int closeSize = Utils.dip2px(ScApp.getMainActivity(), 16);

            FrameLayout.LayoutParams closeViewLayout = new FrameLayout.LayoutParams(closeSize, closeSize);
            int mg = Utils.dip2px(ScApp.getMainActivity(), 2);
            closeViewLayout.topMargin = mg;
            closeViewLayout.rightMargin = mg;
            closeViewLayout.gravity = Gravity.TOP | Gravity.END;
            mCloseView.setLayoutParams(closeViewLayout);

        }
    }

    //关闭原生广告
    @Override
    public void hideAd(){
        // Runs on the UI thread and does nothing when no overlay exists. It empties and destroys
        // the ad view and removes the frame, but leaves mNativeAd as it is.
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
