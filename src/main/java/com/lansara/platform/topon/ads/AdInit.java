/*
 * Starts the AnyThink ATSDK from an Application context, reading the app id and key from ScApp's
 * platform info. Setup runs in a fixed order. First it gives secondary processes their own WebView
 * directory. Then it sets debug logging and runs integration checks. Next comes an asynchronous
 * EU-traffic check that may open the GDPR consent screen. Finally it sets the channel and calls
 * ATSDK.init. Non-release builds also log test device info.
 */
package com.lansara.platform.topon.ads;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.core.api.NetTrafficeCallback;
import com.lansara.core.ScApp;
import com.lansara.core.ads.inter.BaseAdInit;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.StringUtils;

public class AdInit implements BaseAdInit {
    private static final String TAG = AdInit.class.getSimpleName();

    @Override
    public void init(Context context) {
        // Any other Context kind, such as an Activity, makes init a silent no-op and nothing is
        // logged.
        if (context instanceof Application) {
            String appId = JSONUtils.getString(ScApp.getPlatformInfo(), "topon_app_id", "");
            String appKey = JSONUtils.getString(ScApp.getPlatformInfo(), "topon_app_key", "");
            // Both values default to empty when missing from the platform info, so either key
            // being absent skips all SDK setup and falls through to the error log below.
            if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appKey)) {
                // Secondary processes need their own WebView data directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = Application.getProcessName();
                    String packageName = context.getPackageName();
                    // On the main process the name equals the package name and the default
                    // directory is kept. Android requires the suffix to be set before the process
                    // creates any WebView, which is why this runs before the SDK starts.
                    if (!packageName.equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                }

                // Network logging is on for every non-release build.
                ATSDK.setNetworkLogDebug(!ScApp.isRelease());
                ATSDK.integrationChecking(context.getApplicationContext());
                // The result arrives asynchronously and may come after ATSDK.init below has
                // returned. An error only logs, so no consent prompt is shown in that case.
                ATSDK.checkIsEuTraffic(context, new NetTrafficeCallback() {
                    @Override
                    public void onResultCallback(boolean b) {
                        if (b) {
                            int level = ATSDK.getGDPRDataLevel(context);
                            // The consent screen opens only for EU traffic that reports this exact
                            // data level.
                            if (level == 2) {
                                ATSDK.showGdprAuth(context);
                            }
                        }
                        Log.i(TAG, "checkIsEuTraffic onResultCallback:" + b);
                    }

                    @Override
                    public void onErrorCallback(String s) {
                        Log.i(TAG, "onErrorCallback:" + s);
                    }
                });

                ATSDK.setChannel(ScApp.PLATFORM);
                // setChannel runs first so the channel is already in place when the SDK starts.
                ATSDK.init(context, appId, appKey);

                if (!ScApp.isRelease()) {
                    ATSDK.testModeDeviceInfo(context, new DeviceInfoCallback() {
                        @Override
                        public void deviceInfo(String deviceInfo) {
                            Log.i(TAG, "deviceInfo: " + deviceInfo);
                        }
                    });
                }
            } else {
                Log.e(TAG, "topon_app_id or topon_app_key is not set!!!");
            }
        }
    }
}
