/*
 * On app start, hands BuildConfig's build type and landscape flag to the ShancApp base, then
 * starts the ad platform and the UMeng SDK from BuildConfig values.
 */
package com.calrito.laiba;

import android.util.Log;

import com.lansara.shancunity.ShancApp;

public class MyApplication extends ShancApp {
    private final static String TAG = "MyApplication";

    @Override
    public void onCreate() {
        // Runs the base class's startup before any of the setters and init calls below.
        super.onCreate();
        Log.e(TAG, "------------- App BUILD_TYPE=" + BuildConfig.BUILD_TYPE + " ---------------");
        setBuildType(BuildConfig.BUILD_TYPE); // BuildConfig.BUILD_TYPEbuild包所属环境--release、debug
        setLandscape(BuildConfig.isLandscape); // 是否横屏

        initPlatform(BuildConfig.SC_PLATFORM, BuildConfig.SC_PLATFORM_CONFIG_JSON); // 初始化广告等平台
        initUMeng(BuildConfig.SC_UMENG_APP_KEY, BuildConfig.SC_UMENG_MESSAGE_SECRET, BuildConfig.SC_UMENG_MANIFEST_PACKAGE_NAME); // 初始化友盟
    }
}
