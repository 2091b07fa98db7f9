package com.zenrilix.support;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int ad_unit_id_interstitial = 2131755036;
        public static final int app_name = 2131755038;
        public static final int rate_description_part_one = 2131755207;
        public static final int rate_description_part_two = 2131755208;
        public static final int rate_later = 2131755209;
        public static final int rate_no = 2131755210;
        public static final int rate_now = 2131755211;
        public static final int rate_title = 2131755212;

        private string() {
        }
    }
}
