package com.org.wo.wotv_xpresscontrol_2;

public final class R {

    public static final class anim {
        public static final int in_from_left = 2130968576;
        public static final int in_from_right = 2130968577;
        public static final int out_from_left = 2130968578;
        public static final int out_from_right = 2130968579;
    }

    public static final class attr {
        public static final int max = 2130771969;
        public static final int progress = 2130771968;
        public static final int progress_reached_bar_height = 2130771973;
        public static final int progress_reached_color = 2130771972;
        public static final int progress_text_color = 2130771976;
        public static final int progress_text_content = 2130771970;
        public static final int progress_text_offset = 2130771977;
        public static final int progress_text_size = 2130771975;
        public static final int progress_text_visibility = 2130771978;
        public static final int progress_unreached_bar_height = 2130771974;
        public static final int progress_unreached_color = 2130771971;
    }

    public static final class color {
        public static final int history_bettom_text = 2131099651;
        public static final int history_current_speed_bg = 2131099652;
        public static final int history_top_text = 2131099650;
        public static final int listview_divider_line = 2131099649;
        public static final int title_text_color = 2131099648;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
    }

    public static final class drawable {
        public static final int about = 2130837504;
        public static final int add_speen = 2130837505;
        public static final int advertisement = 2130837506;
        public static final int advertisement_2 = 2130837507;
        public static final int app_logo_120 = 2130837508;
        public static final int back = 2130837509;
        public static final int back_icon = 2130837510;
        public static final int broadband_icon = 2130837511;
        public static final int btn_blue = 2130837512;
        public static final int btn_blue_normal = 2130837513;
        public static final int btn_blue_pess = 2130837514;
        public static final int chocie = 2130837515;
        public static final int dot_focus = 2130837516;
        public static final int dot_normal = 2130837517;
        public static final int error_icon = 2130837518;
        public static final int history = 2130837519;
        public static final int history_top_view = 2130837520;
        public static final int ic_launcher = 2130837521;
        public static final int id_icon = 2130837522;
        public static final int id_number_icon = 2130837523;
        public static final int img_menu = 2130837524;
        public static final int input_bg = 2130837525;
        public static final int input_bg_1 = 2130837526;
        public static final int input_bg_2 = 2130837527;
        public static final int loading_icon_1280 = 2130837528;
        public static final int mydialog_bg = 2130837529;
        public static final int mydialog_bg_2 = 2130837530;
        public static final int mydialog_title_bg = 2130837531;
        public static final int new_unciom_logo = 2130837532;
        public static final int new_unciom_logo_small = 2130837533;
        public static final int numberseekbar_background = 2130837534;
        public static final int phone_icon = 2130837535;
        public static final int phone_number_icon = 2130837536;
        public static final int popwindow_bg11 = 2130837537;
        public static final int progress_my = 2130837538;
        public static final int qianyue_speed_icon = 2130837539;
        public static final int radio = 2130837540;
        public static final int radio_selected = 2130837541;
        public static final int speed_error_icon = 2130837542;
        public static final int speed_success_icon = 2130837543;
        public static final int speed_up_icon = 2130837544;
        public static final int speed_uping_bg = 2130837545;
        public static final int speed_uping_icon = 2130837546;
        public static final int success_icon = 2130837547;
        public static final int system_maintenance = 2130837548;
        public static final int systemup_corner_round = 2130837549;
        public static final int tab_detail_top_news_point_bg = 2130837550;
        public static final int tel_icon = 2130837551;
        public static final int tel_number_icon = 2130837552;
        public static final int web_icon = 2130837553;
    }

    public static final class id {
        public static final int NO_update = 2131034157;
        public static final int about_content = 2131034121;
        public static final int about_hint = 2131034115;
        public static final int about_hint_2 = 2131034117;
        public static final int action_settings = 2131034203;
        public static final int back_btn = 2131034134;
        public static final int bar0 = 2131034175;
        public static final int bottom_Layout = 2131034136;
        public static final int btn_about_speed = 2131034130;
        public static final int btn_history_speed = 2131034129;
        public static final int btn_start_speed = 2131034128;
        public static final int cancel_btn = 2131034191;
        public static final int confirm_btn = 2131034155;
        public static final int edit_admin = 2131034146;
        public static final int edit_phone_num = 2131034147;
        public static final int edit_tel_layout = 2131034148;
        public static final int edit_tel_num = 2131034151;
        public static final int edit_title = 2131034145;
        public static final int fl_tab_base_pager_content = 2131034196;
        public static final int history_NextTisuDate = 2131034180;
        public static final int history_NextTisuDate_hint = 2131034179;
        public static final int history_null_hint = 2131034176;
        public static final int history_speed = 2131034186;
        public static final int history_speed_content = 2131034182;
        public static final int history_speed_content_hint = 2131034181;
        public static final int history_speed_num = 2131034160;
        public static final int history_warm_hint = 2131034183;
        public static final int ib_title_bar_back = 2131034199;
        public static final int ib_title_bar_menu = 2131034198;
        public static final int ib_title_bar_unciom = 2131034200;
        public static final int image_logo = 2131034122;
        public static final int image_tel = 2131034149;
        public static final int invisible = 2131034113;
        public static final int layoutDate = 2131034166;
        public static final int layoutDes = 2131034164;
        public static final int line = 2131034137;
        public static final int linear1 = 2131034120;
        public static final int linear2 = 2131034118;
        public static final int linear3 = 2131034114;
        public static final int ll_news_point_group = 2131034126;
        public static final int loading_image = 2131034187;
        public static final int lv_history_detial = 2131034177;
        public static final int null_hint = 2131034168;
        public static final int point_Layout = 2131034125;
        public static final int progressBar = 2131034201;
        public static final int radioFemale = 2131034195;
        public static final int radioGroup = 2131034152;
        public static final int radioMale = 2131034194;
        public static final int radioTel = 2131034153;
        public static final int radioWeb = 2131034154;
        public static final int relativeLayout1 = 2131034123;
        public static final int relativeLayout2 = 2131034127;
        public static final int result_content = 2131034133;
        public static final int result_hint = 2131034132;
        public static final int result_image = 2131034131;
        public static final int result_title = 2131034190;
        public static final int rl = 2131034189;
        public static final int rl1 = 2131034158;
        public static final int rl2 = 2131034178;
        public static final int rl3 = 2131034171;
        public static final int rl4 = 2131034172;
        public static final int separative2 = 2131034119;
        public static final int speed_up_hint = 2131034169;
        public static final int speed_up_state = 2131034170;
        public static final int speedupContent = 2131034162;
        public static final int speedupOperationDes = 2131034165;
        public static final int speedupOperationState = 2131034163;
        public static final int speedupOperationTime = 2131034161;
        public static final int speedup_able = 2131034135;
        public static final int speedup_btn = 2131034140;
        public static final int speedup_hint = 2131034138;
        public static final int speedup_hint_1 = 2131034139;
        public static final int speedupallDate = 2131034167;
        public static final int sure_btn = 2131034192;
        public static final int text_dialog = 2131034156;
        public static final int text_tel = 2131034150;
        public static final int title_bar = 2131034188;
        public static final int top_news = 2131034124;
        public static final int tv1 = 2131034159;
        public static final int tv2 = 2131034184;
        public static final int tv3 = 2131034185;
        public static final int tv_history_speed_end = 2131034174;
        public static final int tv_history_speed_start = 2131034173;
        public static final int tv_title_bar_title = 2131034197;
        public static final int updata_btn = 2131034116;
        public static final int update_progress = 2131034193;
        public static final int user_broadband = 2131034142;
        public static final int user_experience = 2131034144;
        public static final int user_name = 2131034141;
        public static final int user_sign = 2131034143;
        public static final int visible = 2131034112;
        public static final int webview = 2131034202;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int about_2 = 2130903041;
        public static final int activity_main = 2130903042;
        public static final int apply_result = 2130903043;
        public static final int broadbandinfo = 2130903044;
        public static final int confirm_dialog = 2130903045;
        public static final int confirm_dialog_history = 2130903046;
        public static final int confirm_dialog_increase = 2130903047;
        public static final int dialog = 2130903048;
        public static final int history_detial_title = 2130903049;
        public static final int history_list = 2130903050;
        public static final int history_list_item = 2130903051;
        public static final int history_progressbar = 2130903052;
        public static final int history_speed = 2130903053;
        public static final int history_top_speed_num = 2130903054;
        public static final int history_top_speed_state = 2130903055;
        public static final int loading = 2130903056;
        public static final int main = 2130903057;
        public static final int mydialog = 2130903058;
        public static final int progressbar_large = 2130903059;
        public static final int softupdate_progress = 2130903060;
        public static final int start_speed_login = 2130903061;
        public static final int tab_base_pager = 2130903062;
        public static final int title_bar = 2130903063;
        public static final int webviewactivity = 2130903064;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class string {
        public static final int APP_COPYRIGHT = 2131230728;
        public static final int APP_PROVIDER = 2131230727;
        public static final int About_hint_2 = 2131230726;
        public static final int Broadband_speed_up = 2131230751;
        public static final int Broadband_speed_up_hint = 2131230750;
        public static final int Broadband_title = 2131230749;
        public static final int Cancel_download = 2131230783;
        public static final int Home_title = 2131230729;
        public static final int NEW_VERSION = 2131230725;
        public static final int Network_error = 2131230736;
        public static final int REMINDER = 2131230794;
        public static final int _don_need_speed = 2131230795;
        public static final int about_hint = 2131230770;
        public static final int about_title = 2131230769;
        public static final int action_settings = 2131230721;
        public static final int app_name = 2131230720;
        public static final int app_tisu_about = 2131230724;
        public static final int app_tisu_history = 2131230723;
        public static final int app_tisu_start = 2131230722;
        public static final int apply_result_content = 2131230767;
        public static final int apply_result_hint = 2131230766;
        public static final int apply_result_title = 2131230765;
        public static final int confirm_fail_warning = 2131230731;
        public static final int history_NextTisuDate = 2131230779;
        public static final int history_cause = 2131230774;
        public static final int history_content = 2131230772;
        public static final int history_date = 2131230775;
        public static final int history_end_date = 2131230781;
        public static final int history_hint = 2131230760;
        public static final int history_hint_1 = 2131230776;
        public static final int history_hint_2 = 2131230777;
        public static final int history_hint_null = 2131230778;
        public static final int history_start_date = 2131230780;
        public static final int history_time = 2131230771;
        public static final int history_title = 2131230759;
        public static final int history_type = 2131230773;
        public static final int soft_downloading = 2131230782;
        public static final int soft_update_Mandatory = 2131230790;
        public static final int soft_update_NO = 2131230789;
        public static final int soft_update_error = 2131230793;
        public static final int soft_update_info = 2131230786;
        public static final int soft_update_later = 2131230788;
        public static final int soft_update_no = 2131230784;
        public static final int soft_update_title = 2131230785;
        public static final int soft_update_updatebtn = 2131230787;
        public static final int soft_update_url_error = 2131230792;
        public static final int soft_updating = 2131230791;
        public static final int speedup_able = 2131230752;
        public static final int speedup_result_content = 2131230764;
        public static final int speedup_result_hint = 2131230763;
        public static final int start_speed = 2131230730;
        public static final int user_ID = 2131230754;
        public static final int user_Name = 2131230755;
        public static final int user_broadband = 2131230757;
        public static final int user_experience = 2131230762;
        public static final int user_phone = 2131230756;
        public static final int user_sign = 2131230758;
        public static final int user_tel = 2131230753;
        public static final int verify_ID_number = 2131230738;
        public static final int verify_Info_error = 2131230737;
        public static final int verify_Internet_number = 2131230740;
        public static final int verify_Phone_number = 2131230741;
        public static final int verify_Please_enter = 2131230735;
        public static final int verify_Telephone_number = 2131230739;
        public static final int verify_cancel = 2131230743;
        public static final int verify_hint = 2131230742;
        public static final int verify_result_content = 2131230748;
        public static final int verify_result_hint = 2131230747;
        public static final int verify_result_title = 2131230746;
        public static final int verify_start = 2131230745;
        public static final int verify_sure = 2131230744;
        public static final int verify_title = 2131230732;
        public static final int verify_title_history = 2131230734;
        public static final int verify_title_increase = 2131230733;
        public static final int warm_hint = 2131230768;
        public static final int webview_msg = 2131230761;
    }

    public static final class style {
        public static final int AnimActivityTheme = 2131296262;
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int ContentOverlay = 2131296259;
        public static final int FeelyouWindowAnimTheme = 2131296263;
        public static final int MyDialog = 2131296258;
        public static final int NumberProgressBar_Default = 2131296260;
        public static final int theme_dialog_alert = 2131296261;
    }

    public static final class styleable {
        public static final int NumberProgressBar_max = 1;
        public static final int NumberProgressBar_progress = 0;
        public static final int NumberProgressBar_progress_reached_bar_height = 5;
        public static final int NumberProgressBar_progress_reached_color = 4;
        public static final int NumberProgressBar_progress_text_color = 8;
        public static final int NumberProgressBar_progress_text_content = 2;
        public static final int NumberProgressBar_progress_text_offset = 9;
        public static final int NumberProgressBar_progress_text_size = 7;
        public static final int NumberProgressBar_progress_text_visibility = 10;
        public static final int NumberProgressBar_progress_unreached_bar_height = 6;
        public static final int NumberProgressBar_progress_unreached_color = 3;
        public static final int[] NumberProgressBar = {R.attr.progress, R.attr.max, R.attr.progress_text_content, R.attr.progress_unreached_color, R.attr.progress_reached_color, R.attr.progress_reached_bar_height, R.attr.progress_unreached_bar_height, R.attr.progress_text_size, R.attr.progress_text_color, R.attr.progress_text_offset, R.attr.progress_text_visibility};
    }
}
