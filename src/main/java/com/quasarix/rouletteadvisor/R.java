package com.quasarix.rouletteadvisor;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int dark_green = 2131034156;
        public static int dark_yellow = 2131034157;
        public static int purple_200 = 2131034190;
        public static int purple_500 = 2131034191;
        public static int purple_700 = 2131034192;
        public static int teal_200 = 2131034205;
        public static int teal_700 = 2131034206;
        public static int white = 2131034211;

        private color() {
        }
    }

    public static final class drawable {
        public static int a19to36 = 2131165185;
        public static int a19to361 = 2131165186;
        public static int a1to18 = 2131165187;
        public static int a1to181 = 2131165188;
        public static int black = 2131165268;
        public static int black1 = 2131165269;
        public static int black_diamond = 2131165270;
        public static int border_background = 2131165271;
        public static int button_with_border = 2131165280;
        public static int c1c2 = 2131165281;
        public static int c1c21 = 2131165282;
        public static int c1c3 = 2131165283;
        public static int c1c31 = 2131165284;
        public static int c2c3 = 2131165285;
        public static int c2c31 = 2131165286;
        public static int d1d2 = 2131165287;
        public static int d1d21 = 2131165288;
        public static int d1d3 = 2131165289;
        public static int d1d31 = 2131165290;
        public static int d2d3 = 2131165291;
        public static int d2d31 = 2131165292;
        public static int ekran = 2131165293;
        public static int even = 2131165294;
        public static int even1 = 2131165295;
        public static int gradient_button_background = 2131165296;
        public static int green_background_with_border = 2131165297;
        public static int highlighted_background = 2131165298;
        public static int ic_info = 2131165305;
        public static int ic_launcher_background = 2131165306;
        public static int ic_launcher_foreground = 2131165307;
        public static int ikona1_background = 2131165308;
        public static int info_24dp_5f6368_fill0_wght400_grad0_opsz24 = 2131165309;
        public static int logo = 2131165310;
        public static int nazwa = 2131165311;
        public static int odd = 2131165325;
        public static int odd1 = 2131165326;
        public static int red = 2131165327;
        public static int red1 = 2131165328;
        public static int red_background_with_border = 2131165329;
        public static int red_diamond = 2131165330;
        public static int text_with_border = 2131165332;
        public static int tlo = 2131165333;
        public static int tlo1 = 2131165334;
        public static int tlo2 = 2131165335;
        public static int tlo2_center_crop = 2131165336;

        private drawable() {
        }
    }

    public static final class id {
        public static int bet_display_text = 2131230807;
        public static int bet_instruction_text = 2131230808;
        public static int button0 = 2131230815;
        public static int button1 = 2131230816;
        public static int button10 = 2131230817;
        public static int button11 = 2131230818;
        public static int button12 = 2131230819;
        public static int button13 = 2131230820;
        public static int button14 = 2131230821;
        public static int button15 = 2131230822;
        public static int button16 = 2131230823;
        public static int button17 = 2131230824;
        public static int button18 = 2131230825;
        public static int button19 = 2131230826;
        public static int button2 = 2131230827;
        public static int button20 = 2131230828;
        public static int button21 = 2131230829;
        public static int button22 = 2131230830;
        public static int button23 = 2131230831;
        public static int button24 = 2131230832;
        public static int button25 = 2131230833;
        public static int button26 = 2131230834;
        public static int button27 = 2131230835;
        public static int button28 = 2131230836;
        public static int button29 = 2131230837;
        public static int button3 = 2131230838;
        public static int button30 = 2131230839;
        public static int button31 = 2131230840;
        public static int button32 = 2131230841;
        public static int button33 = 2131230842;
        public static int button34 = 2131230843;
        public static int button35 = 2131230844;
        public static int button36 = 2131230845;
        public static int button4 = 2131230846;
        public static int button5 = 2131230847;
        public static int button6 = 2131230848;
        public static int button7 = 2131230849;
        public static int button8 = 2131230850;
        public static int button9 = 2131230851;
        public static int button_antimartingale = 2131230853;
        public static int button_buy_code = 2131230854;
        public static int button_dialog = 2131230855;
        public static int button_fibonacci = 2131230856;
        public static int button_get_code = 2131230857;
        public static int button_how_to_get_code = 2131230858;
        public static int button_info = 2131230859;
        public static int button_martingale = 2131230860;
        public static int button_vip_strategy = 2131230861;
        public static int buy_me_a_coffee_button = 2131230862;
        public static int cautiousButton = 2131230866;
        public static int change_language_button = 2131230872;
        public static int change_strategy_button = 2131230873;
        public static int choose_strategy_button = 2131230876;
        public static int click_history = 2131230878;
        public static int confirmButton = 2131230883;
        public static int contact_button = 2131230886;
        public static int display_text = 2131230907;
        public static int dynamicLoadingTextView = 2131230916;
        public static int how_to_use_button = 2131230942;
        public static int image_display = 2131230949;
        public static int info_icon = 2131230953;
        public static int instruction_text = 2131230955;
        public static int linearLayout1 = 2131230967;
        public static int linearLayout2 = 2131230968;
        public static int loadingTextView = 2131230971;
        public static int logoImageView = 2131230972;
        public static int next_spin_button = 2131230982;
        public static int normalButton = 2131230986;
        public static int progressBar = 2131231005;
        public static int restart_button = 2131231012;
        public static int right_side_container = 2131231017;
        public static int riskLevelGroup = 2131231018;
        public static int riskyButton = 2131231019;
        public static int settingsButton = 2131231036;
        public static int strategy_list_button = 2131231064;
        public static int text_bottom = 2131231086;
        public static int text_highlighted = 2131231087;
        public static int text_info = 2131231088;
        public static int text_top = 2131231089;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_choose_strategy = 2131427356;
        public static int activity_game = 2131427357;
        public static int activity_how_to_get_code = 2131427358;
        public static int activity_how_to_use = 2131427359;
        public static int activity_info = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_risk_level = 2131427362;
        public static int activity_settings = 2131427363;
        public static int activity_splash = 2131427364;
        public static int activity_strategy_list = 2131427365;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;
        public static int ikona = 2131492866;
        public static int ikona1 = 2131492867;
        public static int ikona1_foreground = 2131492868;
        public static int ikona1_round = 2131492869;

        private mipmap() {
        }
    }

    public static final class string {
        public static int accept = 2131558427;
        public static int ai_initializing = 2131558428;
        public static int and_text = 2131558429;
        public static int app_name = 2131558431;
        public static int attention = 2131558432;
        public static int bet_this_much = 2131558433;
        public static int beta_warning_message = 2131558434;
        public static int beta_warning_title = 2131558435;
        public static int button_buy_code = 2131558436;
        public static int button_get_code = 2131558437;
        public static int button_how_to_get_code = 2131558438;
        public static int button_show_dialog = 2131558439;
        public static int buy_me_a_coffee = 2131558440;
        public static int calibrating_app = 2131558441;
        public static int cancel = 2131558449;
        public static int cautious_play = 2131558450;
        public static int change_language = 2131558451;
        public static int change_strategy = 2131558452;
        public static int change_strategy_confirmation = 2131558453;
        public static int choose_strategy_and_play = 2131558454;
        public static int confirm = 2131558457;
        public static int contact = 2131558458;
        public static int decline = 2131558459;
        public static int dialog_message = 2131558462;
        public static int dialog_title = 2131558463;
        public static int external_link_warning = 2131558465;
        public static int gambling_warning = 2131558466;
        public static int highlighted_text = 2131558467;
        public static int how_to_get_code_bottom = 2131558468;
        public static int how_to_get_code_top = 2131558469;
        public static int how_to_use = 2131558470;
        public static int info_icon_description = 2131558473;
        public static int info_text = 2131558474;
        public static int loading_strategies = 2131558475;
        public static int next_spin = 2131558533;
        public static int no = 2131558534;
        public static int normal_play = 2131558535;
        public static int ok = 2131558538;
        public static int place_bet_on = 2131558540;
        public static int restart_confirmation = 2131558543;
        public static int risky_play = 2131558544;
        public static int set_risk_level = 2131558547;
        public static int settings = 2131558548;
        public static int starting = 2131558549;
        public static int strategy_list = 2131558551;
        public static int understand = 2131558557;
        public static int update_notification_message = 2131558558;
        public static int update_notification_title = 2131558559;
        public static int vip_info_message = 2131558560;
        public static int vip_info_title = 2131558561;
        public static int warning = 2131558562;
        public static int welcome_message_body = 2131558563;
        public static int welcome_message_title = 2131558564;
        public static int yes = 2131558565;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_RouletteHelper = 2131624205;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131755008;
        public static int data_extraction_rules = 2131755009;

        private xml() {
        }
    }

    private R() {
    }
}
