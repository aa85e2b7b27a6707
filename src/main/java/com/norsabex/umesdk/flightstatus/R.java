package com.norsabex.umesdk.flightstatus;

public final class R {

    public static final class attr {
        public static final int animationDuration = 2130903080;
        public static final int behindOffset = 2130903097;
        public static final int behindScrollScale = 2130903098;
        public static final int behindWidth = 2130903099;
        public static final int bg_off_resource = 2130903100;
        public static final int bg_on_resource = 2130903101;
        public static final int bt_resource = 2130903115;
        public static final int centered = 2130903143;
        public static final int closedHandle = 2130903148;
        public static final int content = 2130903164;
        public static final int decreaseButton = 2130903183;
        public static final int fadeDegree = 2130903216;
        public static final int fadeEnabled = 2130903217;
        public static final int fillColor = 2130903218;
        public static final int gif = 2130903222;
        public static final int gifMoviewViewStyle = 2130903223;
        public static final int handle = 2130903226;
        public static final int idleTimeout = 2130903237;
        public static final int increaseButton = 2130903239;
        public static final int indes = 2130903240;
        public static final int left_block_size = 2130903266;
        public static final int linearFlying = 2130903267;
        public static final int maincolor = 2130903281;
        public static final int max_seat_size = 2130903284;
        public static final int min_seat_size = 2130903287;
        public static final int mode = 2130903288;
        public static final int multiSelectedBoard = 2130903291;
        public static final int multiSelectedPoint = 2130903292;
        public static final int multicolor = 2130903293;
        public static final int multipoint = 2130903294;
        public static final int openedHandle = 2130903298;
        public static final int outdes = 2130903299;
        public static final int padding_pic = 2130903303;
        public static final int pageColor = 2130903304;
        public static final int paused = 2130903313;
        public static final int percentiletextSize = 2130903314;
        public static final int point = 2130903315;
        public static final int pointradius = 2130903316;
        public static final int position = 2130903320;
        public static final int radius = 2130903347;
        public static final int ratingClickable = 2130903351;
        public static final int selectedBoard = 2130903362;
        public static final int selectedPoint = 2130903363;
        public static final int selectorDrawable = 2130903364;
        public static final int selectorEnabled = 2130903365;
        public static final int shadowDrawable = 2130903366;
        public static final int shadowWidth = 2130903367;
        public static final int showTextAboveBottom = 2130903371;
        public static final int snap = 2130903373;
        public static final int spacingRight = 2130903374;
        public static final int starCount = 2130903382;
        public static final int starEmpty = 2130903383;
        public static final int starFill = 2130903384;
        public static final int starHalf = 2130903385;
        public static final int starImageSize = 2130903386;
        public static final int strokeColor = 2130903392;
        public static final int strokeWidth = 2130903393;
        public static final int style = 2130903394;
        public static final int summary_plate_down_marging = 2130903402;
        public static final int summary_plate_left_marging = 2130903403;
        public static final int summary_plate_right_marging = 2130903404;
        public static final int summary_plate_text_big = 2130903405;
        public static final int summary_plate_text_margingH = 2130903406;
        public static final int summary_plate_text_margingW = 2130903407;
        public static final int summary_plate_text_small = 2130903408;
        public static final int summary_plate_up_marging = 2130903409;
        public static final int summary_text_big = 2130903410;
        public static final int summary_text_small = 2130903411;
        public static final int textSize = 2130903443;
        public static final int touchModeAbove = 2130903466;
        public static final int touchModeBehind = 2130903467;
        public static final int transitionDrawable = 2130903471;
        public static final int transitionDrawableLength = 2130903472;
        public static final int transitionTextColorDown = 2130903473;
        public static final int transitionTextColorUp = 2130903474;
        public static final int viewAbove = 2130903503;
        public static final int viewBehind = 2130903504;
        public static final int vpiCirclePageIndicatorStyle = 2130903506;
        public static final int vpiIconPageIndicatorStyle = 2130903507;
        public static final int vpiLinePageIndicatorStyle = 2130903508;
        public static final int vpiTabPageIndicatorStyle = 2130903509;
        public static final int vpiTitlePageIndicatorStyle = 2130903510;
        public static final int vpiUnderlinePageIndicatorStyle = 2130903511;
        public static final int weight = 2130903512;
        public static final int yellowWidth = 2130903523;
    }

    public static final class color {
        public static final int black = 2131034174;
        public static final int btn_disabled = 2131034187;
        public static final int btn_normal = 2131034188;
        public static final int btn_touched = 2131034189;
        public static final int check_btn_text_color = 2131034201;
        public static final int check_select_seat_bg = 2131034202;
        public static final int check_text_input_color = 2131034203;
        public static final int check_text_input_hint_color = 2131034204;
        public static final int checkinfo_txt_drawalbe = 2131034205;
        public static final int checkinfo_txt_drawalbe_down = 2131034206;
        public static final int cki_result_content = 2131034209;
        public static final int cki_result_fail_grey = 2131034210;
        public static final int cki_result_title = 2131034211;
        public static final int cki_solution_link = 2131034212;
        public static final int colorTitle = 2131034232;
        public static final int divider_gray = 2131034298;
        public static final int general_grey_bg = 2131034343;
        public static final int indicator_green = 2131034368;
        public static final int titlebar_bg_normal = 2131034595;
        public static final int titlebar_bg_touched = 2131034596;
        public static final int transparent = 2131034599;
        public static final int white = 2131034607;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099733;
        public static final int activity_vertical_margin = 2131099739;
    }

    public static final class drawable {
        public static final int btn_back_focus = 2131165300;
        public static final int checkinfo_bg_drawalbe = 2131165324;
        public static final int checkinfo_bg_drawalbe_down = 2131165325;
        public static final int corner_white = 2131165331;
        public static final int ic_launcher = 2131166265;
        public static final int left_return = 2131166445;
        public static final int system_title_back_selector = 2131166606;
        public static final int system_title_refresh = 2131166607;
        public static final int title_right_btn_selector = 2131166613;
        public static final int white_d = 2131166641;
    }

    public static final class id {
        public static final int bottom = 2131230787;
        public static final int cancel_title_bar = 2131230804;
        public static final int cancel_webview = 2131230805;
        public static final int fullscreen = 2131230932;
        public static final int left = 2131231011;
        public static final int margin = 2131231181;
        public static final int none = 2131231209;
        public static final int right = 2131231253;
        public static final int system_title = 2131231311;
        public static final int system_title_anim = 2131231312;
        public static final int system_title_left = 2131231313;
        public static final int system_title_morefuntion = 2131231314;
        public static final int system_title_right = 2131231315;
        public static final int top = 2131231395;
        public static final int webview = 2131231807;
    }

    public static final class layout {
        public static final int cancel_check_layout = 2131361875;
        public static final int checkin_not_forever = 2131361888;
        public static final int system_title = 2131362051;
    }

    public static final class string {
        public static final int action_settings = 2131623989;
        public static final int app_name = 2131624027;
        public static final int cancel_cki_url_error = 2131624031;
        public static final int common_error_jsonparse = 2131624038;
        public static final int common_error_title = 2131624039;
        public static final int dialog_ok = 2131624064;
        public static final int hello_world = 2131624189;
        public static final int net_work_error = 2131624271;
        public static final int public_return = 2131624304;
        public static final int read_data_err = 2131624306;
        public static final int refresh = 2131624307;
    }

    public static final class style {
        public static final int CustomProgressStyle = 2131689637;
        public static final int Theme_dialog = 2131689760;
        public static final int Theme_general = 2131689761;
    }

    public static final class styleable {
        public static final int[] CirclePageIndicator = {16842948, 16842964, attr.centered, attr.fillColor, attr.pageColor, attr.radius, attr.snap, attr.strokeColor, attr.strokeWidth};
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;
        public static final int[] CustomTheme = {attr.gifMoviewViewStyle};
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int[] GifMoviewView = {attr.gif, attr.paused};
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
        public static final int[] Panel = {attr.animationDuration, attr.closedHandle, attr.content, attr.handle, attr.linearFlying, attr.openedHandle, attr.position, attr.weight};
        public static final int Panel_animationDuration = 0;
        public static final int Panel_closedHandle = 1;
        public static final int Panel_content = 2;
        public static final int Panel_handle = 3;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_openedHandle = 5;
        public static final int Panel_position = 6;
        public static final int Panel_weight = 7;
        public static final int[] RatingBar = {attr.ratingClickable, attr.spacingRight, attr.starCount, attr.starEmpty, attr.starFill, attr.starHalf, attr.starImageSize};
        public static final int RatingBar_ratingClickable = 0;
        public static final int RatingBar_spacingRight = 1;
        public static final int RatingBar_starCount = 2;
        public static final int RatingBar_starEmpty = 3;
        public static final int RatingBar_starFill = 4;
        public static final int RatingBar_starHalf = 5;
        public static final int RatingBar_starImageSize = 6;
        public static final int[] SlidingMenu = {attr.behindOffset, attr.behindScrollScale, attr.behindWidth, attr.fadeDegree, attr.fadeEnabled, attr.mode, attr.selectorDrawable, attr.selectorEnabled, attr.shadowDrawable, attr.shadowWidth, attr.touchModeAbove, attr.touchModeBehind, attr.viewAbove, attr.viewBehind};
        public static final int SlidingMenu_behindOffset = 0;
        public static final int SlidingMenu_behindScrollScale = 1;
        public static final int SlidingMenu_behindWidth = 2;
        public static final int SlidingMenu_fadeDegree = 3;
        public static final int SlidingMenu_fadeEnabled = 4;
        public static final int SlidingMenu_mode = 5;
        public static final int SlidingMenu_selectorDrawable = 6;
        public static final int SlidingMenu_selectorEnabled = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 10;
        public static final int SlidingMenu_touchModeBehind = 11;
        public static final int SlidingMenu_viewAbove = 12;
        public static final int SlidingMenu_viewBehind = 13;
        public static final int[] SmoothButton = {attr.transitionDrawable, attr.transitionDrawableLength, attr.transitionTextColorDown, attr.transitionTextColorUp};
        public static final int SmoothButton_transitionDrawable = 0;
        public static final int SmoothButton_transitionDrawableLength = 1;
        public static final int SmoothButton_transitionTextColorDown = 2;
        public static final int SmoothButton_transitionTextColorUp = 3;
        public static final int[] Switcher = {attr.animationDuration, attr.decreaseButton, attr.idleTimeout, attr.increaseButton};
        public static final int Switcher_animationDuration = 0;
        public static final int Switcher_decreaseButton = 1;
        public static final int Switcher_idleTimeout = 2;
        public static final int Switcher_increaseButton = 3;
        public static final int[] Ume_SwitchBtn = {attr.bg_off_resource, attr.bg_on_resource, attr.bt_resource};
        public static final int Ume_SwitchBtn_bg_off_resource = 0;
        public static final int Ume_SwitchBtn_bg_on_resource = 1;
        public static final int Ume_SwitchBtn_bt_resource = 2;
        public static final int[] Ume_seatView = {attr.max_seat_size, attr.min_seat_size};
        public static final int Ume_seatView_max_seat_size = 0;
        public static final int Ume_seatView_min_seat_size = 1;
        public static final int[] Norsabex = {attr.indes, attr.left_block_size, attr.maincolor, attr.multiSelectedBoard, attr.multiSelectedPoint, attr.multicolor, attr.multipoint, attr.outdes, attr.padding_pic, attr.percentiletextSize, attr.point, attr.pointradius, attr.selectedBoard, attr.selectedPoint, attr.showTextAboveBottom, attr.style, attr.summary_plate_down_marging, attr.summary_plate_left_marging, attr.summary_plate_right_marging, attr.summary_plate_text_big, attr.summary_plate_text_margingH, attr.summary_plate_text_margingW, attr.summary_plate_text_small, attr.summary_plate_up_marging, attr.summary_text_big, attr.summary_text_small, attr.textSize, attr.yellowWidth};
        public static final int Norsabex_indes = 0;
        public static final int Norsabex_left_block_size = 1;
        public static final int Norsabex_maincolor = 2;
        public static final int Norsabex_multiSelectedBoard = 3;
        public static final int Norsabex_multiSelectedPoint = 4;
        public static final int Norsabex_multicolor = 5;
        public static final int Norsabex_multipoint = 6;
        public static final int Norsabex_outdes = 7;
        public static final int Norsabex_padding_pic = 8;
        public static final int Norsabex_percentiletextSize = 9;
        public static final int Norsabex_point = 10;
        public static final int Norsabex_pointradius = 11;
        public static final int Norsabex_selectedBoard = 12;
        public static final int Norsabex_selectedPoint = 13;
        public static final int Norsabex_showTextAboveBottom = 14;
        public static final int Norsabex_style = 15;
        public static final int Norsabex_summary_plate_down_marging = 16;
        public static final int Norsabex_summary_plate_left_marging = 17;
        public static final int Norsabex_summary_plate_right_marging = 18;
        public static final int Norsabex_summary_plate_text_big = 19;
        public static final int Norsabex_summary_plate_text_margingH = 20;
        public static final int Norsabex_summary_plate_text_margingW = 21;
        public static final int Norsabex_summary_plate_text_small = 22;
        public static final int Norsabex_summary_plate_up_marging = 23;
        public static final int Norsabex_summary_text_big = 24;
        public static final int Norsabex_summary_text_small = 25;
        public static final int Norsabex_textSize = 26;
        public static final int Norsabex_yellowWidth = 27;
        public static final int[] ViewPagerIndicator = {attr.vpiCirclePageIndicatorStyle, attr.vpiIconPageIndicatorStyle, attr.vpiLinePageIndicatorStyle, attr.vpiTabPageIndicatorStyle, attr.vpiTitlePageIndicatorStyle, attr.vpiUnderlinePageIndicatorStyle};
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
