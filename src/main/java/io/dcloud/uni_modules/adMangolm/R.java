package io.dcloud.uni_modules.adMangolm;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int mg_radius = 2130969523;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099708;
        public static int purple_200 = 2131100482;
        public static int purple_500 = 2131100483;
        public static int purple_700 = 2131100484;
        public static int teal_200 = 2131100522;
        public static int teal_700 = 2131100523;
        public static int white = 2131100557;

        private color() {
        }
    }

    public static final class string {
        public static int app_name = 2131886150;

        private string() {
        }
    }

    public static final class style {
        public static int TableScreenTheme = 2131952084;
        public static int Theme_AdClick_NoActionBar = 2131952221;
        public static int Theme_NewYSdkDemo = 2131952324;
        public static int mg_dialog = 2131952837;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082693;
        public static int network_security_config = 2132082712;

        private xml() {
        }
    }
}
