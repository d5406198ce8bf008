package com.lanvotec.plugin.sns.facebook;

public final class R {
    public static final class array {
        public static final int lanvotec_facebook_shareable_targets = 0x7f080000;
    }
    public static final class string {
        public static final int lanvotec_sns_name_facebook = 0x7f060000;
        public static final int lanvotec_facebook_error_app_unavailable = 0x7f060001;
        public static final int lanvotec_facebook_error_not_install_app = 0x7f060002;
        public static final int lanvotec_facebook_error_install_app = 0x7f060003;
        public static final int lanvotec_facebook_error_network_unavailable = 0x7f060004;
        public static final int lanvotec_facebook_error_network_not_inline = 0x7f060005;
        public static final int lanvotec_facebook_error_network_set = 0x7f060006;
        public static final int lanvotec_facebook_error_description_miss_metadata = 0x7f060007;
        public static final int lanvotec_facebook_error_failureReason_miss_metadata = 0x7f060008;
        public static final int lanvotec_facebook_suggestion_miss_metadata = 0x7f060009;
        public static final int lanvotec_facebook_error_description_miss_activity = 0x7f06000a;
        public static final int lanvotec_facebook_error_failureReason_miss_activity = 0x7f06000b;
        public static final int lanvotec_facebook_suggestion_miss_activity = 0x7f06000c;
        public static final int lanvotec_facebook_failureReason_miss_accesstoken = 0x7f06000d;
        public static final int lanvotec_facebook_failureReason_miss_userid = 0x7f06000e;
        public static final int lanvotec_facebook_failureReason_miss_user = 0x7f06000f;
        public static final int lanvotec_facebook_prop_category = 0x7f060010;
        public static final int lanvotec_facebook_prop_region = 0x7f060011;
        public static final int lanvotec_facebook_prop_name = 0x7f060012;
        public static final int lanvotec_facebook_prop_sharetype_image = 0x7f060013;
        public static final int lanvotec_facebook_prop_sharetype_imagepath = 0x7f060014;
        public static final int lanvotec_facebook_prop_version = 0x7f060015;
        public static final int lanvotec_facebook_prop_disable_features = 0x7f060016;
    }
    public static final class drawable {
        public static final int lanvotec_sns_icon_facebook_m = 0x7f0200ff;
    }
    public static final class integer {
        public static final int lanvotec_facebook_prop_priority = 0x7f070000;
    }
}
