package com.lansara.platform.topon.ads;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int app_logo = 2131296517;
        public static final int logo_area = 2131296640;
        public static final int native_ad_close = 2131296797;
        public static final int native_ad_content_image_area = 2131296798;
        public static final int native_ad_desc = 2131296800;
        public static final int native_ad_from = 2131296801;
        public static final int native_ad_image = 2131296802;
        public static final int native_ad_install_btn = 2131296803;
        public static final int native_ad_logo = 2131296804;
        public static final int native_ad_logo_container = 2131296805;
        public static final int native_ad_title = 2131296806;
        public static final int splash_ad_container = 2131296866;
        public static final int topon_banner_ad_frame_id = 2131296904;
        public static final int topon_banner_adview_id = 2131296905;
        public static final int topon_native_ad_frame_id = 2131296906;
        public static final int topon_native_ad_view = 2131296907;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int topon_ad_close = 2131165726;
    }

    public static final class layout {
        private layout() {
        }

        public static final int native_ad_item = 2131493014;
        public static final int splash_ad_show = 2131493033;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int app_icon = 2131623936;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820621;
        public static final int tip_reward_error = 2131820766;
    }
}
