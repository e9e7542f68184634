package com.zenbetec.environmentswitcher;

public final class R {
    public static final class string {
        public static final int switch_environment = 2131755741;
        public static final int environment_switcher_app_name = 2131755340;
    }

    public static final class layout {
        public static final int environment_switcher_activity;
        public static final int environment_switcher_item_environment;
        public static final int environment_switcher_item_module;

        static {
            environment_switcher_activity = 2131493164;
            environment_switcher_item_environment = 2131493165;
            environment_switcher_item_module = 2131493166;
        }
    }

    public static final class id {
        public static final int bt_back;
        public static final int iv_mark;
        public static final int list_view;
        public static final int tv_name;
        public static final int tv_url;

        static {
            bt_back = 2131296391;
            iv_mark = 2131296829;
            list_view = 2131296881;
            tv_name = 2131297345;
            tv_url = 2131297373;
        }
    }

    public static final class drawable {
        public static final int environment_switcher_bg_selector = 2131231564;
        public static final int environment_switcher_divider = 2131231565;
        public static final int environment_switcher_ic_arrow = 2131231566;
        public static final int environment_switcher_ic_bookmark = 2131231567;
    }

    public static final class color {
        public static final int environment_switcher_gray = 2131099830;
    }

}
