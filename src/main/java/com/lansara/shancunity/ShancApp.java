package com.lansara.shancunity;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Application of a Unity game: the splash starts Unity's player activity.
 */
public class ShancApp extends ScApp {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseAd.setMainActivityCls(UnityPlayerActivity.class);
    }
}
