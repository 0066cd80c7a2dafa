package com.socdm.d.adgeneration;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int adg_native_ad_template_banner_cta = 0x7f080078;
        public static int adg_native_ad_template_rect_cta = 0x7f080079;

        private drawable() {
        }
    }

    public static final class layout {
        public static int adg_native_ad_template_banner_view = 0x7f0c001d;
        public static int adg_native_ad_template_rect_view = 0x7f0c001e;

        private layout() {
        }
    }

    public static final class id {
        public static int adg_native_ad_template_banner_view = 0x7f090069;
        public static int adg_native_ad_template_banner_view_cta_text = 0x7f09006a;
        public static int adg_native_ad_template_banner_view_media_container = 0x7f09006b;
        public static int adg_native_ad_template_banner_view_sponsored = 0x7f09006c;
        public static int adg_native_ad_template_banner_view_title = 0x7f09006d;
        public static int adg_native_ad_template_rect_view = 0x7f09006e;
        public static int adg_native_ad_template_rect_view_cta_text = 0x7f09006f;
        public static int adg_native_ad_template_rect_view_media_container = 0x7f090070;
        public static int adg_native_ad_template_rect_view_sponsored = 0x7f090071;
        public static int adg_native_ad_template_rect_view_title = 0x7f090072;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f120046;

        private string() {
        }
    }
}
