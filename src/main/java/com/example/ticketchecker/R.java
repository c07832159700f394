package com.example.ticketchecker;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_person_24 = 2131165306;
        public static int btn_bg = 2131165307;
        public static int btn_cancel = 2131165308;
        public static int btn_green_bg = 2131165313;
        public static int edt_bg = 2131165342;
        public static int ic_dashboard_black_24dp = 2131165354;
        public static int ic_home_black_24dp = 2131165355;
        public static int ic_launcher_background = 2131165357;
        public static int ic_launcher_foreground = 2131165358;
        public static int ic_notifications_black_24dp = 2131165366;
        public static int logo = 2131165369;
        public static int logo_removebg = 2131165370;
        public static int splash_logo = 2131165443;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int dark_gray = 2131034171;
        public static int gray = 2131034218;
        public static int green = 2131034219;
        public static int light_gray = 2131034222;
        public static int orange = 2131034879;
        public static int purple_200 = 2131034888;
        public static int purple_500 = 2131034889;
        public static int purple_700 = 2131034890;
        public static int red = 2131034891;
        public static int teal_200 = 2131034904;
        public static int teal_700 = 2131034905;
        public static int white = 2131034908;

        private color() {
        }
    }

    public static final class id {
        public static int action_navigation_home_to_navigation_dashboard = 2131230788;
        public static int btn_cancel = 2131230825;
        public static int btn_entry = 2131230826;
        public static int btn_login = 2131230827;
        public static int container = 2131230855;
        public static int et_password = 2131230912;
        public static int et_username = 2131230913;
        public static int ll_scannerView = 2131230981;
        public static int main = 2131230985;
        public static int manualInputContainer = 2131230986;
        public static int manualInputField = 2131230987;
        public static int mobile_navigation = 2131231016;
        public static int nav_host_fragment_activity_main = 2131231049;
        public static int nav_view = 2131231051;
        public static int navigation_dashboard = 2131231058;
        public static int navigation_home = 2131231060;
        public static int navigation_notifications = 2131231061;
        public static int noDataTextView = 2131231065;
        public static int overlay_square = 2131231093;
        public static int previewView = 2131231111;
        public static int progressBar = 2131231112;
        public static int scanner_frame = 2131231131;
        public static int scanner_message = 2131231132;
        public static int scrollView = 2131231137;
        public static int splash_image = 2131231171;
        public static int splash_logo = 2131231172;
        public static int submitManualButton = 2131231192;
        public static int submitTicketButton = 2131231193;
        public static int text_notifications = 2131231220;
        public static int ticketDetailsLayout = 2131231227;
        public static int ticketDetailsTable = 2131231228;
        public static int ticketNumberEditText = 2131231229;
        public static int toolbar = 2131231235;
        public static int txt_entered = 2131231250;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_splash = 2131427358;
        public static int custom_barcode_scanner = 2131427359;
        public static int fragment_dashboard = 2131427376;
        public static int fragment_home = 2131427377;
        public static int fragment_notifications = 2131427378;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131689472;

        private navigation() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int title_dashboard = 2131820732;
        public static int title_home = 2131820733;
        public static int title_profile = 2131820734;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_TicketChecker = 2131886708;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
