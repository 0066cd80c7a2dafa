package jp.daltarix.android;

public final class R {

    public static final class anim {
        public static int alpha_fade_in = 2130771980;
        public static int alpha_fade_out = 2130771981;
        public static int nav_slide_enter_anim = 2130772015;
        public static int nav_slide_exit_anim = 2130772016;
        public static int nav_slide_pop_enter_anim = 2130772017;
        public static int nav_slide_pop_exit_anim = 2130772018;
        public static int slide_fade_in_from_upper = 2130772019;
        public static int slide_fade_out_from_bottom = 2130772020;
        public static int slide_in_from_bottom = 2130772021;
        public static int slide_in_from_left = 2130772022;
        public static int slide_in_from_right = 2130772023;
        public static int slide_in_from_upper = 2130772024;
        public static int slide_out_to_bottom = 2130772025;
        public static int slide_out_to_left = 2130772026;
        public static int slide_out_to_lower = 2130772027;
        public static int slide_out_to_right = 2130772028;
        public static int still = 2130772029;

        private anim() {
        }
    }

    public static final class attr {
        public static int day_checkable = 2130968994;
        public static int display_info = 2130969016;
        public static int enable_future = 2130969065;
        public static int fontNotoSansCjkJp = 2130969185;
        public static int home_item_body = 2130969239;
        public static int home_item_color = 2130969240;
        public static int home_item_desc = 2130969241;
        public static int home_item_title = 2130969242;
        public static int item_body = 2130969322;
        public static int item_icon_src = 2130969323;
        public static int item_title = 2130969324;
        public static int type = 2130970082;

        private attr() {
        }
    }

    public static final class array {
        public static int calendar_day_of_week = 2130903040;
        public static int mail_setting_everyday_body_time_display_items = 2130903041;
        public static int mail_setting_new_message_time_display_items = 2130903042;
        public static int mail_setting_new_message_time_webapi_items = 2130903043;
        public static int notification_setting_new_message_time_display_items = 2130903044;
        public static int notification_setting_new_message_time_webapi_items = 2130903045;

        private array() {
        }
    }

    public static final class bool {
        public static int ad_generation_is_test = 2131034114;
        public static int adjust_environment_is_production = 2131034115;
        public static int aps_is_test = 2131034116;
        public static int five_is_test = 2131034121;

        private bool() {
        }
    }

    public static final class color {
        public static int blue_link_text = 2131099681;
        public static int bottom_navigation_color = 2131099682;
        public static int button_call_to_action = 2131099693;
        public static int button_shadow = 2131099696;
        public static int button_shadow_dark = 2131099697;
        public static int button_shadow_light = 2131099698;
        public static int button_shadow_medium = 2131099699;
        public static int calendar_memo_comment_annotate = 2131099700;
        public static int calendar_memo_maternity_title = 2131099701;
        public static int calendar_memo_menstrual_title = 2131099702;
        public static int calendar_top_background_color_checked = 2131099703;
        public static int calendar_top_background_color_today = 2131099704;
        public static int calendar_top_background_color_today_premium = 2131099705;
        public static int calendar_top_text_color_day = 2131099706;
        public static int calendar_top_text_color_day_other_month = 2131099707;
        public static int calendar_top_text_color_holiday = 2131099708;
        public static int calendar_top_text_color_holiday_other_month = 2131099709;
        public static int calendar_top_text_color_saturday = 2131099710;
        public static int calendar_top_text_color_saturday_other_month = 2131099711;
        public static int calendar_top_text_color_today = 2131099712;
        public static int calendar_top_text_color_today_other_month = 2131099713;
        public static int dark_gray_21 = 2131099731;
        public static int dark_gray_3c = 2131099732;
        public static int dark_gray_40 = 2131099733;
        public static int dark_gray_42 = 2131099734;
        public static int dark_gray_42_disabled = 2131099735;
        public static int dark_gray_42_enabled = 2131099736;
        public static int diet = 2131099775;
        public static int disabled_input_value_color = 2131099780;
        public static int disabled_label_color = 2131099781;
        public static int disabled_text_color = 2131099782;
        public static int drawer_background = 2131099783;
        public static int drawer_header_background = 2131099784;
        public static int drawer_header_textcolor = 2131099785;
        public static int drawer_row_background_color = 2131099786;
        public static int drawer_row_background_color_tap = 2131099787;
        public static int drawer_row_rank_textcolor = 2131099788;
        public static int drawer_row_textcolor = 2131099789;
        public static int fab_home_temperature_input_pressed = 2131099792;
        public static int feel = 2131099793;
        public static int feeling_blue = 2131099794;
        public static int feeling_blue_premium = 2131099795;
        public static int feeling_happy = 2131099796;
        public static int feeling_happy_premium = 2131099797;
        public static int file_graph_fill = 2131099798;
        public static int file_graph_line1 = 2131099799;
        public static int file_graph_line_center = 2131099800;
        public static int file_menstruation_alpha = 2131099801;
        public static int file_ovulation_alpha = 2131099802;
        public static int functions_basic_pink = 2131099805;
        public static int functions_pink = 2131099806;
        public static int graph_alfa = 2131099807;
        public static int graph_background1 = 2131099808;
        public static int graph_background2 = 2131099809;
        public static int gray_100 = 2131099810;
        public static int gray_200 = 2131099811;
        public static int gray_300 = 2131099812;
        public static int gray_400 = 2131099813;
        public static int gray_500 = 2131099814;
        public static int gray_600 = 2131099815;
        public static int gray_61 = 2131099816;
        public static int gray_61_disabled = 2131099817;
        public static int gray_61_enabled = 2131099818;
        public static int gray_75 = 2131099819;
        public static int gray_75_disabled = 2131099820;
        public static int gray_75_enabled = 2131099821;
        public static int gray_800 = 2131099822;
        public static int gray_81 = 2131099823;
        public static int gray_99 = 2131099824;
        public static int gray_text_color = 2131099825;
        public static int highlight_text_color = 2131099826;
        public static int ic_notification_selector = 2131099829;
        public static int icon_setting_text_color_static_icon = 2131099830;
        public static int input_button = 2131099831;
        public static int input_button_pressed = 2131099832;
        public static int input_button_text = 2131099833;
        public static int input_common_background = 2131099834;
        public static int input_common_blank = 2131099835;
        public static int input_conditions = 2131099836;
        public static int input_editview_hint = 2131099837;
        public static int input_editview_text = 2131099838;
        public static int input_error = 2131099839;
        public static int input_no_required = 2131099840;
        public static int input_radio_background = 2131099841;
        public static int input_radio_background_disable = 2131099842;
        public static int input_radio_stroke_off = 2131099843;
        public static int input_radio_stroke_on = 2131099844;
        public static int input_title = 2131099845;
        public static int key_color = 2131099846;
        public static int key_color_alpha = 2131099847;
        public static int lalune_color = 2131099848;
        public static int lalune_color_alpha_11 = 2131099849;
        public static int lalune_disable_color = 2131099850;
        public static int light_gray = 2131099851;
        public static int light_gray_e0 = 2131099852;
        public static int light_gray_ee = 2131099853;
        public static int light_gray_f7 = 2131099854;
        public static int maternity_standard_weight_fill = 2131100625;
        public static int maternity_standard_weight_line = 2131100626;
        public static int menstruation = 2131100627;
        public static int menstruation_alpha = 2131100628;
        public static int my_menu_functions_text = 2131100684;
        public static int my_menu_introduction_text = 2131100685;
        public static int my_menu_partner_pairing_background_color = 2131100686;
        public static int my_menu_partner_pairing_text_color = 2131100687;
        public static int ovulation = 2131100691;
        public static int pale_orange = 2131100692;
        public static int pink_10 = 2131100693;
        public static int pink_25 = 2131100694;
        public static int pink_400 = 2131100695;
        public static int plain_button_pushed = 2131100696;
        public static int pregnancy_possibility_bar = 2131100698;
        public static int primary = 2131100699;
        public static int primary_100 = 2131100700;
        public static int primary_200 = 2131100701;
        public static int primary_300 = 2131100702;
        public static int purchase_text_color = 2131100711;
        public static int red_purchasing = 2131100712;
        public static int red_purchasing_pressed = 2131100713;
        public static int saturday_text_color = 2131100719;
        public static int select_subscriptions_button_pressed = 2131100724;
        public static int select_subscriptions_change_view_type = 2131100725;
        public static int selected_day = 2131100726;
        public static int selected_day_alpha = 2131100727;
        public static int skin = 2131100728;
        public static int sub_text_color = 2131100729;
        public static int subscriptions_duration_text = 2131100730;
        public static int sunday_text_color = 2131100731;
        public static int temperature_input_date = 2131100738;
        public static int temperature_input_event_off = 2131100739;
        public static int temperature_input_event_on = 2131100740;
        public static int temperature_input_event_text_off = 2131100741;
        public static int temperature_input_event_text_on = 2131100742;
        public static int temperature_input_temperature = 2131100743;
        public static int temperature_input_temperature_line_off = 2131100744;
        public static int temperature_input_temperature_line_on = 2131100745;
        public static int temperature_input_temperature_mark = 2131100746;
        public static int temperature_input_temperature_none = 2131100747;
        public static int temperature_list_background = 2131100748;
        public static int temperature_list_margin = 2131100749;
        public static int temperature_list_text_data = 2131100750;
        public static int temperature_list_text_date = 2131100751;
        public static int temperature_list_text_nodata = 2131100752;
        public static int temperature_list_text_week = 2131100753;
        public static int temperature_output_background = 2131100754;
        public static int temperature_output_information_text = 2131100755;
        public static int temperature_output_input_label = 2131100756;
        public static int text_color = 2131100757;
        public static int text_link_color = 2131100758;
        public static int text_pr_color = 2131100759;
        public static int today = 2131100760;
        public static int today_alpha = 2131100761;
        public static int today_text_color = 2131100762;
        public static int todaybody_bg_alpha = 2131100763;
        public static int todays_body_background_color_overlay = 2131100764;
        public static int tutorial_menstruation_error = 2131100783;
        public static int tutorial_picture_background = 2131100784;
        public static int tutorial_tool_background = 2131100785;
        public static int tutorial_tool_dismiss = 2131100786;
        public static int tutorial_tool_title = 2131100787;
        public static int ultra_light_gray = 2131100788;
        public static int ultra_light_gray_alpha = 2131100789;
        public static int view_pressed_color = 2131100792;
        public static int weight_graph_diet_bar = 2131100793;
        public static int weight_graph_maternity_bar = 2131100794;
        public static int weight_graph_maternity_bar_border = 2131100795;
        public static int weight_graph_not_diet_bar = 2131100796;
        public static int weight_graph_standard_color = 2131100797;
        public static int weight_top_standard_fatparcent_color = 2131100798;
        public static int weight_top_standard_weight_color = 2131100799;
        public static int white = 2131100800;
        public static int white_alpha = 2131100801;

        private color() {
        }
    }

    private R() {
    }
}
