package com.obdanix.hfph;

public final class R {

	public static final class id {
		
		public static final int yes_swim_tv = 0x7f0602ad;
		
		public static final int yes_system = 0x7f0602b6;
		
		public static final int yes_system_tv = 0x7f0602b7;
		
		public static final int yes_theft = 0x7f0602be;
		
		public static final int yes_theft_tv = 0x7f0602bf;
		
		public static final int yey_left_iv = 0x7f0601da;
		
		public static final int yey_left_tv = 0x7f0601db;
		
		public static final int yey_right_iv = 0x7f0601dc;
		
		public static final int yey_right_tv = 0x7f0601dd;
		
		public static final int ygbj_left_iv = 0x7f0601fe;
		
		public static final int ygbj_left_tv = 0x7f0601ff;
		
		public static final int ygbj_right_iv = 0x7f060200;
		
		public static final int ygbj_right_tv = 0x7f060201;
		
		public static final int yh_ly = 0x7f060238;
		
		public static final int yhdt_left_tv = 0x7f0601c7;
		
		public static final int yhdt_right_tv = 0x7f0601c8;
		
		public static final int yhsl_left_tv = 0x7f060239;
		
		public static final int yhsl_right_tv = 0x7f06023a;
		
		public static final int ykttc_left_iv = 0x7f0601ee;
		
		public static final int ykttc_left_tv = 0x7f0601ef;
		
		public static final int ykttc_right_iv = 0x7f0601f0;
		
		public static final int ykttc_right_tv = 0x7f0601f1;
		
		public static final int youhui = 0x7f060273;
		
		public static final int youhui_content = 0x7f060274;
		
		public static final int ysz_left_tv = 0x7f060196;
		
		public static final int ysz_right_tv = 0x7f060197;
		
		public static final int yy_left_tv = 0x7f060236;
		
		public static final int yy_ly = 0x7f060233;
		
		public static final int yy_right_tv = 0x7f060237;
		
		public static final int yyg_left_iv = 0x7f0601e2;
		
		public static final int yyg_left_tv = 0x7f0601e3;
		
		public static final int yyg_right_iv = 0x7f0601e4;
		
		public static final int yyg_right_tv = 0x7f0601e5;
		
		public static final int zczj_left_tv = 0x7f0601b1;
		
		public static final int zczj_right_tv = 0x7f0601b2;
		
		public static final int zdmj_left_tv = 0x7f06016b;
		
		public static final int zdmj_right_tv = 0x7f06016c;
		
		public static final int zhxjb_left_tv = 0x7f06019c;
		
		public static final int zhxjb_right_tv = 0x7f06019d;
		
		public static final int zjdyhjl_left_tv = 0x7f06023b;
		
		public static final int zjdyhjl_right_tv = 0x7f06023c;
		
		public static final int zlhx_left_tv = 0x7f060190;
		
		public static final int zlhx_right_tv = 0x7f060191;
		
		public static final int zlz_left_tv = 0x7f06019a;
		
		public static final int zlz_right_tv = 0x7f06019b;
		
		public static final int zsxt_left_iv = 0x7f060227;
		
		public static final int zsxt_left_tv = 0x7f060228;
		
		public static final int zsxt_right_iv = 0x7f060229;
		
		public static final int zsxt_right_tv = 0x7f06022a;
		
		public static final int zx_left_iv = 0x7f0601d2;
		
		public static final int zx_left_tv = 0x7f0601d3;
		
		public static final int zx_right_iv = 0x7f0601d4;
		
		public static final int zx_right_tv = 0x7f0601d5;
		
		public static final int zxbj_left_tv = 0x7f060188;
		
		public static final int zxbj_right_tv = 0x7f060189;
		
		public static final int zxdt_left_tv = 0x7f06018a;
		
		public static final int zxdt_right_tv = 0x7f06018b;
	}

	public static final class layout {
		
		public static final int about_us_layout = 0x7f030000;
		
		public static final int activity_around_map = 0x7f030001;
		
		public static final int activity_call_car = 0x7f030002;
		
		public static final int activity_choose_array_item = 0x7f030003;
		
		public static final int activity_comment_details = 0x7f030004;
		
		public static final int activity_comment_write = 0x7f030005;
		
		public static final int activity_house_album_textview = 0x7f030006;
		
		public static final int activity_house_assessment = 0x7f030007;
		
		public static final int activity_house_check = 0x7f030008;
		
		public static final int activity_house_check_item = 0x7f030009;
		
		public static final int activity_house_choose = 0x7f03000a;
		
		public static final int activity_house_choose_item = 0x7f03000b;
		
		public static final int activity_house_choose_result = 0x7f03000c;
		
		public static final int activity_house_comparison = 0x7f03000d;
		
		public static final int activity_house_details = 0x7f03000e;
		
		public static final int activity_house_info = 0x7f03000f;
		
		public static final int activity_house_introduce = 0x7f030010;
		
		public static final int activity_house_introduce_item = 0x7f030011;
		
		public static final int activity_house_model = 0x7f030012;
		
		public static final int activity_house_news = 0x7f030013;
		
		public static final int activity_house_news_details = 0x7f030014;
		
		public static final int activity_house_news_details_item = 0x7f030015;
		
		public static final int activity_house_news_fragment = 0x7f030016;
		
		public static final int activity_house_news_fragment_refresh = 0x7f030017;
		
		public static final int activity_house_news_item = 0x7f030018;
		
		public static final int activity_house_news_top_item = 0x7f030019;
		
		public static final int activity_house_reservation = 0x7f03001a;
		
		public static final int activity_house_reservation_submit = 0x7f03001b;
		
		public static final int activity_house_trend = 0x7f03001c;
		
		public static final int activity_house_type = 0x7f03001d;
		
		public static final int activity_house_type_item = 0x7f03001e;
		
		public static final int activity_house_typelist = 0x7f03001f;
		
		public static final int activity_house_typetop_item = 0x7f030020;
		
		public static final int activity_house_typetop_rb = 0x7f030021;
		
		public static final int activity_large_image = 0x7f030022;
		
		public static final int activity_map_marker_view = 0x7f030023;
		
		public static final int activity_photo_album = 0x7f030024;
		
		public static final int activity_photo_album_fragment = 0x7f030025;
		
		public static final int activity_toolbar = 0x7f030026;
		
		public static final int alert_layout = 0x7f030027;
		
		public static final int autocomplet_item = 0x7f030028;
		
		public static final int back_content_layout = 0x7f030029;
		
		public static final int comparison_fifth_fragment = 0x7f03002a;
		
		public static final int comparison_first_fragment = 0x7f03002b;
		
		public static final int comparison_fourth_fragment = 0x7f03002c;
		
		public static final int comparison_second_fragment = 0x7f03002d;
		
		public static final int comparison_seventh_fragment = 0x7f03002e;
		
		public static final int comparison_sixth_fragment = 0x7f03002f;
		
		public static final int comparison_third_fragment = 0x7f030030;
		
		public static final int customer_track_common_item = 0x7f030031;
		
		public static final int customer_track_field_item = 0x7f030032;
		
		public static final int disclaimer_layout = 0x7f030033;
		
		public static final int dot_view = 0x7f030034;
		
		public static final int feedback_layout = 0x7f030035;
		
		public static final int findpassword_layout = 0x7f030036;
		
		public static final int fragment_canprice = 0x7f030037;
		
		public static final int fragment_mating = 0x7f030038;
		
		public static final int fragment_outsight = 0x7f030039;
		
		public static final int fragment_overview = 0x7f03003a;
		
		public static final int fragment_power = 0x7f03003b;
		
		public static final int fragment_scenemating = 0x7f03003c;
		
		public static final int fragment_sceneplan = 0x7f03003d;
		
		public static final int hfph_map_chengqu_marker_item = 0x7f03003e;
		
		public static final int house_assessment_top = 0x7f03003f;
		
		public static final int house_details_around_view = 0x7f030040;
		
		public static final int house_details_assess_view = 0x7f030041;
		
		public static final int house_details_comment_item = 0x7f030042;
		
		public static final int house_details_comment_review = 0x7f030043;
		
		public static final int house_details_comment_view = 0x7f030044;
		
		public static final int house_details_counselor_item = 0x7f030045;
		
		public static final int house_details_counselor_view = 0x7f030046;
		
		public static final int house_details_news_view = 0x7f030047;
		
		public static final int house_details_sell_item = 0x7f030048;
		
		public static final int house_details_sell_view = 0x7f030049;
		
		public static final int house_details_top_view = 0x7f03004a;
		
		public static final int house_details_trend_view = 0x7f03004b;
		
		public static final int house_details_type_view = 0x7f03004c;
		
		public static final int image_detail_fragment = 0x7f03004d;
		
		public static final int image_detail_pager = 0x7f03004e;
		
		public static final int left_menu = 0x7f03004f;
		
		public static final int loading_default_fragment = 0x7f030050;
		
		public static final int login_layout = 0x7f030051;
		
		public static final int main_content_layout = 0x7f030052;
		
		public static final int main_default_bottom_layout = 0x7f030053;
		
		public static final int main_layout = 0x7f030054;
		
		public static final int main_sift_buttons = 0x7f030055;
		
		public static final int main_sift_content = 0x7f030056;
		
		public static final int map_index_fragment = 0x7f030057;
		
		public static final int map_index_layout = 0x7f030058;
		
		public static final int map_project_marker_item = 0x7f030059;
		
		public static final int map_sift_buttons = 0x7f03005a;
		
		public static final int map_sift_content = 0x7f03005b;
		
		public static final int modi_myage_layout = 0x7f03005c;
		
		public static final int modi_mygender_layout = 0x7f03005d;
		
		public static final int modi_mymobile_layout = 0x7f03005e;
		
		public static final int modi_myname_layout = 0x7f03005f;
		
		public static final int modi_mypassword_layout = 0x7f030060;
		
		public static final int modi_nickname_layout = 0x7f030061;
		
		public static final int my_browser_layout = 0x7f030062;
		
		public static final int my_car_cluster_view = 0x7f030063;
		
		public static final int my_customer_common_item = 0x7f030064;
		
		public static final int my_customer_common_layout = 0x7f030065;
		
		public static final int my_customer_field_item = 0x7f030066;
		
		public static final int my_customer_field_layout = 0x7f030067;
		
		public static final int my_customer_search_autocomplet_item = 0x7f030068;
		
		public static final int my_customer_status_item = 0x7f030069;
		
		public static final int my_customerinfo_common_layout = 0x7f03006a;
		
		public static final int my_customerinfo_field_layout = 0x7f03006b;
		
		public static final int my_favorite_layout = 0x7f03006c;
		
		public static final int mycustomer_info_layout = 0x7f03006d;
		
		public static final int newhouse_backsearch_layout = 0x7f03006e;
		
		public static final int newhouse_backsift_layout = 0x7f03006f;
		
		public static final int newhouse_backsiftlist_layout = 0x7f030070;
		
		public static final int newhouse_comparelist_item = 0x7f030071;
		
		public static final int newhouse_comparelist_layout = 0x7f030072;
		
		public static final int newhouse_gyj_fragment = 0x7f030073;
		
		public static final int newhouse_gyj_item = 0x7f030074;
		
		public static final int newhouse_index_fragment = 0x7f030075;
		
		public static final int newhouse_project_specialty_item = 0x7f030076;
		
		public static final int newhouse_search_item = 0x7f030077;
		
		public static final int newhouse_xjb_fragment = 0x7f030078;
		
		public static final int newhouse_xjb_item = 0x7f030079;
		
		public static final int newhouse_xjb_noranking_item = 0x7f03007a;
		
		public static final int open_url_layout = 0x7f03007b;
		
		public static final int progress_view = 0x7f03007c;
		
		public static final int pull_to_refresh_header_horizontal = 0x7f03007d;
		
		public static final int pull_to_refresh_header_vertical = 0x7f03007e;
		
		public static final int push_notification_layout = 0x7f03007f;
		
		public static final int recommend_customer_layout = 0x7f030080;
		
		public static final int register_layout = 0x7f030081;
		
		public static final int search_content_layout = 0x7f030082;
		
		public static final int search_item_multiselect = 0x7f030083;
		
		public static final int search_item_singleselect = 0x7f030084;
		
		public static final int search_map_item_multiselect = 0x7f030085;
		
		public static final int search_map_item_singleselect = 0x7f030086;
		
		public static final int setting_main_layout = 0x7f030087;
		
		public static final int signup_layout = 0x7f030088;
		
		public static final int skyblue_editpage = 0x7f030089;
		
		public static final int skyblue_editpage_at_layout = 0x7f03008a;
		
		public static final int skyblue_editpage_inc_image_layout = 0x7f03008b;
		
		public static final int skyblue_share_actionbar = 0x7f03008c;
		
		public static final int skyblue_share_platform_list = 0x7f03008d;
		
		public static final int skyblue_share_platform_list_item = 0x7f03008e;
		
		public static final int specialty_textview = 0x7f03008f;
		
		public static final int splash_layout = 0x7f030090;
		
		public static final int test_main_item = 0x7f030091;
		
		public static final int test_main_layout = 0x7f030092;
		
		public static final int umeng_socialize_base_alert_dialog = 0x7f030093;
		
		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030094;
		
		public static final int umeng_socialize_failed_load_page = 0x7f030095;
		
		public static final int umeng_socialize_full_alert_dialog = 0x7f030096;
		
		public static final int umeng_socialize_full_alert_dialog_item = 0x7f030097;
		
		public static final int umeng_socialize_full_curtain = 0x7f030098;
		
		public static final int umeng_socialize_oauth_dialog = 0x7f030099;
		
		public static final int umeng_socialize_post_share = 0x7f03009a;
		
		public static final int umeng_socialize_shareboard_item = 0x7f03009b;
		
		public static final int umeng_socialize_simple_spinner_item = 0x7f03009c;
		
		public static final int umeng_socialize_titile_bar = 0x7f03009d;
		
		public static final int view_actionsheet = 0x7f03009e;
		
		public static final int view_alertdialog = 0x7f03009f;
		
		public static final int wizard_four_layout = 0x7f0300a0;
		
		public static final int wizard_one_layout = 0x7f0300a1;
		
		public static final int wizard_three_layout = 0x7f0300a2;
		
		public static final int wizard_two_layout = 0x7f0300a3;
	}

	public static final class menu {
		
		public static final int main = 0x7f0b0000;
	}

	public static final class string {
		
		public static final int about_content = 0x7f07010b;
		
		public static final int about_us = 0x7f07010a;
		
		public static final int ac_my_account = 0x7f0700de;
		
		public static final int ac_my_icon = 0x7f0700df;
		
		public static final int ac_my_name = 0x7f0700e0;
		
		public static final int account_hint = 0x7f0700ac;
		
		public static final int account_hint_empty = 0x7f0700ae;
		
		public static final int account_hint_tip = 0x7f0700ad;
		
		public static final int action_settings = 0x7f070071;
		
		public static final int add_compare = 0x7f070080;
		
		public static final int add_compare_full = 0x7f070084;
		
		public static final int addnote_hint_tip = 0x7f0700c0;
		
		public static final int age = 0x7f0700e3;
		
		public static final int agent_name_hint = 0x7f070115;
		
		public static final int agent_phone_hint = 0x7f070116;
		
		public static final int alert_clear_cache = 0x7f070113;
		
		public static final int alert_exit = 0x7f070114;
		
		public static final int alipay = 0x7f070067;
		
		public static final int alipay_client_inavailable = 0x7f070037;
		
		public static final int app_name = 0x7f07006f;
		
		public static final int arround_view_facility = 0x7f070162;
		
		public static final int as_follows = 0x7f07017a;
		
		public static final int assess_view_address = 0x7f070158;
		
		public static final int assess_view_brand = 0x7f070157;
		
		public static final int assess_view_comprehensive = 0x7f070155;
		
		public static final int assess_view_details = 0x7f07015d;
		
		public static final int assess_view_landscape = 0x7f070159;
		
		public static final int assess_view_mating = 0x7f07015b;
		
		public static final int assess_view_performance = 0x7f070154;
		
		public static final int assess_view_planning = 0x7f07015a;
		
		public static final int assess_view_price = 0x7f07015c;
		
		public static final int assess_view_separate = 0x7f070156;
		
		public static final int baidutieba = 0x7f070064;
		
		public static final int baidutieba_client_inavailable = 0x7f070035;
		
		public static final int basic_situation = 0x7f07017d;
		
		public static final int before_yestoday = 0x7f07012a;
		
		public static final int begin_compare = 0x7f070082;
		
		public static final int bluetooth = 0x7f07005a;
		
		public static final int bottombar_call_btn = 0x7f070142;
		
		public static final int bottombar_comparison_btn = 0x7f070141;
		
		public static final int bottombar_consult_btn = 0x7f070144;
		
		public static final int bottombar_house_btn = 0x7f070143;
		
		public static final int brokerage_hint = 0x7f070117;
		
		public static final int cancel = 0x7f070016;
		
		public static final int canprice_assess = 0x7f070182;
		
		public static final int char_X = 0x7f07011a;
		
		public static final int check_login = 0x7f0700ab;
		
		public static final int clear_cache = 0x7f070100;
		
		public static final int clear_empty = 0x7f07007f;
		
		public static final int close = 0x7f07007d;
		
		public static final int code_empty = 0x7f0700c8;
		
		public static final int code_error = 0x7f0700c9;
		
		public static final int code_hint = 0x7f0700c7;
		
		public static final int code_quick_login = 0x7f0700aa;
		
		public static final int comment_reply = 0x7f07018f;
		
		public static final int comment_view_building_critique = 0x7f070164;
		
		public static final int comment_view_write = 0x7f070165;
		
		public static final int common_login = 0x7f0700a8;
		
		public static final int compare_note_01 = 0x7f070085;
		
		public static final int confirm = 0x7f07007b;
		
		public static final int confirm_modi = 0x7f0700f1;
		
		public static final int consultant_view_more = 0x7f070160;
		
		public static final int consultant_view_property = 0x7f07015f;
		
		public static final int current_version = 0x7f0700fe;
		
		public static final int customer_hint_empty = 0x7f0700b9;
		
		public static final int customer_hint_tip = 0x7f0700b8;
		
		public static final int customer_keyword_hit = 0x7f070103;
		
		public static final int customer_sift_hit = 0x7f070104;
		
		public static final int day = 0x7f070135;
		
		public static final int detailed = 0x7f070184;
		
		public static final int disclaimer = 0x7f070101;
		
		public static final int disclaimer_content = 0x7f07010c;
		
		public static final int district = 0x7f070091;
		
		public static final int douban = 0x7f070047;
		
		public static final int dropbox = 0x7f070051;
		
		public static final int dtzf_newhouse = 0x7f070079;
		
		public static final int email = 0x7f070042;
		
		public static final int evernote = 0x7f070049;
		
		public static final int exit = 0x7f070109;
		
		public static final int facebook = 0x7f07003e;
		
		public static final int facebookmessenger = 0x7f070063;
		
		public static final int feedback = 0x7f0700ff;
		
		public static final int feedback_confirm = 0x7f070111;
		
		public static final int feedback_contact_hint = 0x7f070110;
		
		public static final int feedback_contact_title = 0x7f07010f;
		
		public static final int feedback_content_hint = 0x7f07010e;
		
		public static final int feedback_content_title = 0x7f07010d;
		
		public static final int female = 0x7f0700f3;
		
		public static final int findpassword = 0x7f0700d0;
		
		public static final int findpassword_hint = 0x7f0700d1;
		
		public static final int finish = 0x7f070007;
		
		public static final int flickr = 0x7f07004f;
		
		public static final int forget_password = 0x7f0700ca;
		
		public static final int foursquare = 0x7f07004c;
		
		public static final int gender = 0x7f0700e2;
		
		public static final int google_plus_client_inavailable = 0x7f07002c;
		
		public static final int googleplus = 0x7f07004b;
		
		public static final int gxjblp_newhouse = 0x7f070074;
		
		public static final int gxjblpph_newhouse = 0x7f070076;
		
		public static final int gyjlp_newhouse = 0x7f070075;
		
		public static final int gyjlpph_newhouse = 0x7f070077;
		
		public static final int hello_world = 0x7f070070;
		
		public static final int house_type = 0x7f070093;
		
		public static final int image_desc = 0x7f070072;
		
		public static final int in_field = 0x7f0700a4;
		
		public static final int index_info = 0x7f07017c;
		
		public static final int instagram = 0x7f070053;
		
		public static final int instagram_client_inavailable = 0x7f07002f;
		
		public static final int instapager_email_or_password_incorrect = 0x7f070062;
		
		public static final int instapager_login_html = 0x7f070006;
		
		public static final int instapaper = 0x7f07005d;
		
		public static final int instapaper_email = 0x7f07005e;
		
		public static final int instapaper_login = 0x7f070060;
		
		public static final int instapaper_logining = 0x7f070061;
		
		public static final int instapaper_pwd = 0x7f07005f;
		
		public static final int item_fen_newhouse = 0x7f07008f;
		
		public static final int join_raffle = 0x7f07009e;
		
		public static final int kaixin = 0x7f070041;
		
		public static final int kakaostory = 0x7f070058;
		
		public static final int kakaostory_client_inavailable = 0x7f070033;
		
		public static final int kakaotalk = 0x7f070057;
		
		public static final int kakaotalk_client_inavailable = 0x7f070032;
		
		public static final int ksty_newhouse = 0x7f070089;
		
		public static final int ksxf_newhouse = 0x7f070087;
		
		public static final int laiwang = 0x7f070065;
		
		public static final int laiwang_client_inavailable = 0x7f070036;
		
		public static final int laiwangmoments = 0x7f070066;
		
		public static final int line = 0x7f070059;
		
		public static final int line_client_inavailable = 0x7f070031;
		
		public static final int linkedin = 0x7f07004a;
		
		public static final int list_friends = 0x7f07000f;
		
		public static final int loading = 0x7f070086;
		
		public static final int login = 0x7f0700a6;
		
		public static final int male = 0x7f0700f2;
		
		public static final int mating_assess = 0x7f07017f;
		
		public static final int message = 0x7f07009b;
		
		public static final int mingdao = 0x7f070056;
		
		public static final int mingdao_share_content = 0x7f07006b;
		
		public static final int mobile_ca = 0x7f0700e4;
		
		public static final int mobile_empty = 0x7f0700c5;
		
		public static final int mobile_error = 0x7f0700c6;
		
		public static final int mobile_hint = 0x7f0700c3;
		
		public static final int mobile_photo = 0x7f0700e8;
		
		public static final int mobile_tip = 0x7f0700c4;
		
		public static final int modi_password = 0x7f0700e5;
		
		public static final int month = 0x7f070134;
		
		public static final int more = 0x7f070094;
		
		public static final int multi_compare = 0x7f070081;
		
		public static final int multi_share = 0x7f07000b;
		
		public static final int my_account_modi = 0x7f0700f5;
		
		public static final int my_age_modi = 0x7f0700ec;
		
		public static final int my_browser = 0x7f0700a2;
		
		public static final int my_card = 0x7f07009d;
		
		public static final int my_customer = 0x7f0700a3;
		
		public static final int my_favorite = 0x7f0700a1;
		
		public static final int my_gender_modi = 0x7f0700eb;
		
		public static final int my_mobile_code = 0x7f0700f9;
		
		public static final int my_mobile_modi = 0x7f0700f4;
		
		public static final int my_modi_password = 0x7f0700fa;
		
		public static final int my_name_modi = 0x7f0700e9;
		
		public static final int my_new_password = 0x7f0700fc;
		
		public static final int my_newmobile_modi = 0x7f0700f8;
		
		public static final int my_newpassword_confirm = 0x7f0700fd;
		
		public static final int my_nick_modi = 0x7f0700ea;
		
		public static final int my_old_password = 0x7f0700fb;
		
		public static final int my_oldmobile_modi = 0x7f0700f6;
		
		public static final int my_password_modi = 0x7f0700f7;
		
		public static final int my_power = 0x7f0700a0;
		
		public static final int my_prize = 0x7f07009f;
		
		public static final int name = 0x7f0700ed;
		
		public static final int nearby_bank = 0x7f070186;
		
		public static final int nearby_education = 0x7f070188;
		
		public static final int nearby_hospital = 0x7f070185;
		
		public static final int nearby_school = 0x7f070189;
		
		public static final int nearby_shop = 0x7f07018a;
		
		public static final int nearby_traffic = 0x7f070187;
		
		public static final int neteasemicroblog = 0x7f070046;
		
		public static final int new_password_empty = 0x7f0700b6;
		
		public static final int new_password_tip = 0x7f0700b5;
		
		public static final int new_status = 0x7f0700f0;
		
		public static final int newhouse_tgbm = 0x7f070108;
		
		public static final int newhouse_tjkh = 0x7f070107;
		
		public static final int newhouse_zxdh = 0x7f070106;
		
		public static final int news_view_address = 0x7f070153;
		
		public static final int news_view_apply = 0x7f070151;
		
		public static final int news_view_apply_btn = 0x7f07018b;
		
		public static final int news_view_consult = 0x7f070150;
		
		public static final int news_view_info = 0x7f07014f;
		
		public static final int news_view_time = 0x7f070152;
		
		public static final int nick_name = 0x7f0700e1;
		
		public static final int no_result = 0x7f07018c;
		
		public static final int old_password_empty = 0x7f0700b4;
		
		public static final int old_password_tip = 0x7f0700b3;
		
		public static final int outsight_assess = 0x7f070180;
		
		public static final int password_empty = 0x7f0700b1;
		
		public static final int password_error = 0x7f0700b2;
		
		public static final int password_hint = 0x7f0700af;
		
		public static final int password_tip = 0x7f0700b0;
		
		public static final int photo_upload = 0x7f0700e7;
		
		public static final int pinterest = 0x7f07004e;
		
		public static final int pinterest_client_inavailable = 0x7f07002e;
		
		public static final int please_choose = 0x7f0700e6;
		
		public static final int pocket = 0x7f07005c;
		
		public static final int power_assess = 0x7f07017e;
	}
}
