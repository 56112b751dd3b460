package com.lansara.platform.topon.ads.enums;

public class EnumToponAd {

    /**
     * The native ad's "closable" setting.
     */
    public enum EnumToponNativeClosable {
        not_show
    }
}
