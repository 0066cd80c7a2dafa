package jp.daltarix.android;

/**
 * 
 * Class containing references to project resources.
 *
 */
public final class R {

	/** String Constants */
	public static final class string {
		private string(){}
		
		public static int temperature_symbol = 2131887157;
		public static int temperature_graph_memo = 2131887127;
		public static int temperature_graph_scale_title1 = 2131887128;
		public static int temperature_graph_scale_title2 = 2131887129;
		public static int temperature_graph_scale_title3 = 2131887130;
		public static int temperature_graph_scale_title4 = 2131887131;
		public static int temperature_graph_scale_title5 = 2131887132;
		public static int temperature_graph_span = 2131887133;
		public static int temperature_graph_symbol = 2131887134;
		public static int temperature_difference = 2131887118;
		public static int temperature_alarm_time_default = 2131887115;
		public static int temperature_data_null = 2131887116;
		public static int temperature_data_null2 = 2131887117;
		public static int temperature_top_graph_symbol = 2131887158;
		public static int temperature_graph_icon1 = 2131887119;
		public static int temperature_graph_icon2 = 2131887120;
		public static int temperature_graph_icon3 = 2131887121;
		public static int temperature_graph_icon4 = 2131887122;
		public static int temperature_graph_legend_text1 = 2131887123;
		public static int temperature_graph_legend_text2 = 2131887124;
		public static int temperature_graph_legend_text3 = 2131887125;
		public static int temperature_graph_legend_text4 = 2131887126;
		public static int temperature_output_checkbox_supplement = 2131887136;
		public static int temperature_output_submit = 2131887148;
		public static int temperature_output_title = 2131887153;
		public static int temperature_output_value1 = 2131887155;
		public static int temperature_output_value = 2131887154;
		public static int temperature_output_value2 = 2131887156;
		public static int temperature_output_term1 = 2131887150;
		public static int temperature_output_term2 = 2131887151;
		public static int temperature_output_term3 = 2131887152;
		public static int temperature_output_progress_text1 = 2131887146;
		public static int temperature_output_progress_text2 = 2131887147;
		public static int temperature_output_complete_title = 2131887140;
		public static int temperature_output_complete_text1 = 2131887139;
		public static int temperature_output_complete_button_open = 2131887138;
		public static int temperature_output_complete_button_close = 2131887137;
		public static int temperature_output_footer_title = 2131887143;
		public static int temperature_output_footer_detail = 2131887142;
		public static int temperature_output_graph_title = 2131887145;
		public static int temperature_output_graph_legend_title = 2131887144;
		public static int temperature_output_term = 2131887149;
		public static int temperature_output_billing_image = 2131887135;
		public static int temperature_output_data_title = 2131887141;

		public static int thermometry_store_url = 2131887160;

		public static int to_show = 2131887161;
		public static int today = 2131887162;
		public static int today_body_desc_not_set_expect_birth = 2131887163;
		public static int today_body_desc_not_set_menstrual_day = 2131887164;
		public static int today_body_label_ai = 2131887165;
		public static int today_body_more_info = 2131887166;
		public static int today_body_text_input_page = 2131887167;
		public static int today_body_text_menstrual_cycle_Irregular = 2131887168;
		public static int today_body_text_menstrual_cycle_Irregular_other = 2131887169;
		public static int today_body_text_menstrual_cycle_Irregular_pregnancy = 2131887170;
		public static int today_body_text_menstrual_cycle_Irregular_pregnancy2 = 2131887171;
		public static int today_body_title_menstruation = 2131887172;
		public static int today_body_title_menstruation2 = 2131887173;
		public static int today_body_title_not_set_expect_birth = 2131887174;
		public static int today_body_title_not_set_menstrual_day = 2131887175;
		public static int tool_banner_ad_unit_id_calendar = 2131887176;
		public static int tool_banner_ad_unit_id_complete = 2131887177;
		public static int tool_banner_ad_unit_id_for_basic = 2131887178;
		public static int tool_banner_ad_unit_id_menstruation = 2131887179;
		public static int tool_banner_ad_unit_id_temperature = 2131887180;
		public static int tool_banner_ad_unit_id_weight = 2131887181;
		public static int tutorial_additional_error_text = 2131887316;
		public static int tutorial_additional_error_text_duplicate = 2131887317;
		public static int tutorial_additional_menstrual_description = 2131887318;
		public static int tutorial_additional_menstrual_title = 2131887319;
		public static int tutorial_additional_prediction_accuracy_header = 2131887320;
		public static int tutorial_additional_prediction_accuracy_high = 2131887321;
		public static int tutorial_additional_prediction_accuracy_low = 2131887322;
		public static int tutorial_complete_dialog_message = 2131887323;
		public static int tutorial_complete_dialog_title = 2131887324;
		public static int tutorial_prediction_tap_to_calendar_label = 2131887325;
		public static int tutorial_prediction_tap_to_skip_label = 2131887326;
		public static int tutorial_premium_kv_description = 2131887327;
		public static int tutorial_premium_skip_button_label = 2131887328;
		public static int tutorial_recent_menstrual_description = 2131887329;
		public static int tutorial_recent_menstrual_next_button = 2131887330;
		public static int tutorial_recent_menstrual_title = 2131887331;
		public static int tutorial_send_menstrual_failed_message = 2131887332;
		public static int tutorial_send_menstrual_failed_title = 2131887333;
		public static int tutorial_send_menstrual_processing = 2131887334;
		public static int tutorial_setting_agreement = 2131887335;
		public static int tutorial_setting_birthday_detail = 2131887336;
		public static int tutorial_setting_birthday_title = 2131887337;
		public static int tutorial_setting_hope_contraception_description = 2131887338;
		public static int tutorial_setting_hope_maternity_description = 2131887339;
		public static int tutorial_setting_hope_pregnancy_description = 2131887340;
		public static int tutorial_setting_hope_title = 2131887341;
		public static int tutorial_setting_nickname_detail = 2131887342;
		public static int tutorial_setting_nickname_length_max = 2131887343;
		public static int tutorial_setting_nickname_title = 2131887344;
		public static int tutorial_setting_privacy_policy = 2131887345;
		public static int tutorial_setting_rule = 2131887346;
		public static int tutorial_setting_submit = 2131887347;
		public static int tutorial_tool_calendar_01 = 2131887348;
		public static int tutorial_tool_calendar_02 = 2131887349;
		public static int tutorial_tool_home_01 = 2131887350;
		public static int tutorial_tool_home_02 = 2131887351;
		public static int tutorial_tool_home_03 = 2131887352;
		public static int tutorial_tool_monthly_report_01 = 2131887353;
		public static int tutorial_tool_monthly_report_02 = 2131887354;
		public static int tutorial_tool_my_rhythm_report_01 = 2131887355;
		public static int tutorial_tool_my_rhythm_report_02 = 2131887356;
		public static int tutorial_tool_start_01 = 2131887357;
		public static int tutorial_tool_start_02 = 2131887358;
		public static int tutorial_tool_temperature_01 = 2131887359;
		public static int tutorial_tool_temperature_02 = 2131887360;
		public static int tutorial_tool_temperature_03 = 2131887361;
		public static int tutorial_tool_weight_01 = 2131887362;
		public static int tutorial_tool_weight_02 = 2131887363;
		public static int tutorial_tool_weight_03 = 2131887364;
		public static int unit_around = 2131887365;
		public static int unregister_member_nickname = 2131887366;
		public static int until_of_expect_birth = 2131887367;
		public static int update_sync_temperature_data_feature_annotation = 2131887368;
		public static int uri_market_lalune = 2131887369;
		public static int value_empty = 2131887372;
		public static int wave_dash_double_byte = 2131887374;
		public static int webview_dialog_button_negative = 2131887375;
		public static int webview_dialog_button_positive = 2131887376;
		public static int webview_dialog_message = 2131887377;
		public static int webview_dialog_title = 2131887378;
		public static int weigh_graph_legend1 = 2131887379;
		public static int weigh_graph_legend2 = 2131887380;
		public static int weigh_graph_legend3 = 2131887381;
		public static int weigh_graph_legend4 = 2131887382;
		public static int weigh_graph_legend5 = 2131887383;
		public static int weigh_graph_legend6 = 2131887384;
		public static int weigh_graph_legend7 = 2131887385;
		public static int weigh_graph_legend8 = 2131887386;
		public static int weigh_graph_legend9 = 2131887387;
		public static int weight_bmi_comment1 = 2131887388;
		public static int weight_bmi_comment2 = 2131887389;
		public static int weight_bmi_comment3 = 2131887390;
		public static int weight_bmi_comment4 = 2131887391;
		public static int weight_bmi_comment6 = 2131887392;
		public static int weight_bmi_comment7 = 2131887393;
		public static int weight_bmi_input_title = 2131887394;
		public static int weight_detail_format = 2131887395;
		public static int weight_edit_title = 2131887396;
		public static int weight_graph_maternity_legend = 2131887397;
		public static int weight_graph_symbol = 2131887398;
		public static int weight_graph_symbol_fatpercent = 2131887399;
		public static int weight_input_button_delete = 2131887400;
		public static int weight_input_button_edit = 2131887401;
		public static int weight_input_connect_device = 2131887402;
		public static int weight_input_fatpercent_high = 2131887403;
		public static int weight_input_fatpercent_low = 2131887404;
		public static int weight_input_height_end = 2131887405;
		public static int weight_input_height_end_title = 2131887406;
		public static int weight_input_height_high = 2131887407;
		public static int weight_input_height_low = 2131887408;
		public static int weight_input_null = 2131887409;
		public static int weight_input_target_end = 2131887410;
		public static int weight_input_target_end_title = 2131887411;
		public static int weight_input_target_title = 2131887412;
		public static int weight_input_title = 2131887413;
		public static int weight_input_weight_high = 2131887414;
		public static int weight_input_weight_low = 2131887415;
		public static int weight_list_bmi_error = 2131887416;
		public static int weight_list_bmi_title = 2131887417;
		public static int weight_list_fatpercent_no = 2131887418;
		public static int weight_list_row_title1 = 2131887419;
		public static int weight_list_row_title2 = 2131887420;
		public static int weight_list_row_title3 = 2131887421;
		public static int weight_list_title = 2131887422;
		public static int weight_list_weight_no = 2131887423;
		public static int weight_mode1_string = 2131887424;
		public static int weight_mode2_string = 2131887425;
		public static int weight_mode3_string = 2131887426;
		public static int weight_mode4_string = 2131887427;
		public static int weight_mode5_string = 2131887428;
		public static int weight_overflow_menu_connect_device = 2131887429;
		public static int weight_overflow_menu_input = 2131887430;
		public static int weight_overflow_menu_qa = 2131887431;
		public static int weight_overflow_menu_set_bmi = 2131887432;
		public static int weight_overflow_menu_set_maternity = 2131887433;
		public static int weight_overflow_menu_set_target = 2131887434;
		public static int weight_scale_sync_button_title = 2131887435;
		public static int weight_submit_button = 2131887436;
		public static int weight_symbol = 2131887437;
		public static int weight_top_maternity_title = 2131887438;
		public static int weight_top_normal_title_bmi = 2131887439;
		public static int weight_top_normal_title_fatpercent = 2131887440;
		public static int weight_top_normal_title_standard = 2131887441;
		public static int weight_top_normal_title_weight = 2131887442;
		public static int weight_top_popup_date1 = 2131887443;
		public static int weight_top_title = 2131887444;
		public static int weight_with_unit = 2131887445;
		public static int welcome_button1 = 2131887446;
		public static int welcome_button2 = 2131887447;
		public static int welcome_horizontal_rule_text = 2131887448;
		public static int welcome_push_consent_guidance_button = 2131887449;
		public static int welcome_push_consent_guidance_description = 2131887450;
		public static int welcome_push_consent_guidance_title = 2131887451;
		public static int welcome_text_login = 2131887452;
	}

	/** Integer Styles */
	public static final class style {
		private style() {}

		public static int BillingInformationPrecautionText = 2131951908;
		public static int BillingInformationPrecautionText_Item = 2131951909;
		public static int AppTheme = 2131951627;

		public static int CalendarMemoToggleButton = 2131951910;
		public static int FeelingFormImageView = 2131951917;
		public static int InspectionTypeRadioButton = 2131951919;

		public static int LaluneAlertDialog = 2131951920;
		public static int LaluneButton = 2131951921;
		public static int LaluneButton_Free = 2131951922;
		public static int LaluneButton_NonFlame = 2131951923;
		public static int LaluneButton_Plain = 2131951924;
		public static int LaluneButton_Primary = 2131951925;
		public static int LaluneButton_Purchase = 2131951926;
		public static int LaluneButton_Secondary = 2131951927;
		public static int LaluneButton_SelectSubscriptions = 2131951928;
		public static int LaluneButton_Small = 2131951929;
		public static int LaluneButton_Small_Plain = 2131951930;
		public static int LaluneButton_Small_Primary = 2131951931;
		public static int LaluneDialogButton = 2131951932;
		public static int LaluneDialogButtonBar = 2131951933;
		public static int LaluneDialogButtonTextAppearance = 2131951934;
		public static int LaluneFormContainer = 2131951935;
		public static int LaluneFormContainer_Error = 2131951936;
		public static int LaluneFormContainer_Input = 2131951937;
		public static int LaluneFormContainer_Label = 2131951938;
		public static int LaluneFormError = 2131951939;
		public static int LaluneFormInput = 2131951940;
		public static int LaluneFormInput_Symbol = 2131951941;
		public static int LaluneFormInput_Tool = 2131951942;
		public static int LaluneFormInput_Tool_CalendarMemo = 2131951943;
		public static int LaluneFormLabel = 2131951944;
		public static int LaluneFormLabel_CalendarMemo = 2131951945;
		public static int LaluneFormLabel_Optional = 2131951946;
		public static int LaluneFormLabel_Required = 2131951947;
		public static int LaluneFormLine = 2131951948;
		public static int LaluneListItem = 2131951949;
		public static int LaluneNumberPicker = 2131951950;
		public static int LalunePrimaryHeader = 2131951951;
		public static int LaluneSingleLineEditText = 2131951952;
		public static int LaluneSubHeader = 2131951953;
		public static int LaluneTextAppearance = 2131951954;
		public static int LaluneTextAppearance_Medium = 2131951955;
		public static int LaluneTextAppearance_Small = 2131951956;
		public static int LaluneTextAppearance_TutorialPremium = 2131951957;
		public static int LaluneTextAppearance_TutorialPremiumButtonPrice = 2131951958;
		public static int MainTextStyle = 2131951959;
		public static int OverflowButton = 2131951987;
		public static int OverflowMenu = 2131951988;
		public static int SettingItemContainer = 2131952052;
		public static int SettingItemHeader = 2131952053;
		public static int SubTextStyle = 2131952145;
		public static int RadioButton = 2131952034;
		public static int ToggleButtonStyle = 2131952529;
		public static int ToolbarTitleStyle = 2131952530;
	}

	/** Array Styles */
	public static final class styleable {
		private styleable() {}

		public static int CalendarView_display_info = 1;
		public static int CalendarView_enable_future = 2;
		public static int CalendarView_day_checkable = 0;

		public static int[] CalendarView = {
			                 2130968994,
			                 2130969016,
			                 2130969065
		};	

		public static int[] NotoSansCjkJpTextView = { 2130969185 };
		public static int NotoSansCjkJpTextView_fontNotoSansCjkJp = 0;

		// Custom View: TodaysBodyItemView
		public static int TodaysBodyItemView_item_body = 0;
		public static int TodaysBodyItemView_item_title = 2;
		public static int TodaysBodyItemView_item_icon_src = 1;

		public static int[] TodaysBodyItemView = {
						 2130969322, // item body
						 2130969323, // icon src
						 2130969324  // item title
		};

		public static int HomeTodaysBodyItemView_home_item_body = 0;
		public static int HomeTodaysBodyItemView_home_item_color = 1;
		public static int HomeTodaysBodyItemView_home_item_desc = 2;
		public static int HomeTodaysBodyItemView_home_item_title = 3;

		public static int[] HomeTodaysBodyItemView = {
						  2130969239, // item body
						  2130969240, // color
						  2130969241, // item desc
						  2130969242  // item title
		};

		// Custom View: WebAdView
		public static int WebAdView_type = 0;

		public static int[] WebAdView = {
						  2130970082 // type
		};
	}

	/** XML resources */
	public static final class xml {
		private xml() {}

		public static int kbfontcolor_etc = 2132082691;
		public static int remote_config_defaults = 2132082697;
		public static int kbfontcolor_number = 2132082692;
		public static int caption_text = 2132082688;
	}
}
