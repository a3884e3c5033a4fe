/*
 * Holds 1131 named int constants, one per identifier, and nothing else: no methods, no mutable
 * state and no instances. The values form one unbroken run from 2131361792 to 2131362922, and each
 * is exactly one greater than the constant declared before it. Declaration order is plain
 * character-code order of the names, so all upper-case names come first, then the one name
 * starting with an underscore, then lower-case names. Any constant's value is therefore 2131361792
 * plus its position in that order, counting from zero. Because every field is a static final int
 * set to a literal, Java treats each one as a constant variable and copies its value into any code
 * that names it.
 */
package com.pelnemex.mom;

/**
 * Being final, the class cannot be subclassed. With only a private constructor and no factory, it
 * is never instantiated, so callers reach its values only through the class name. Nothing here
 * checks that a value is in use, so a lookup with one of these numbers can still fail elsewhere if
 * no matching item carries that identifier.
 */
public final class R$id {

	/**
	 * Declaring this constructor keeps Java from adding a public default one. It is private, takes
	 * no arguments and does nothing, so outside code has no way to create an instance.
	 */
	private R$id() {}

	/**
	 * This is the lowest value in the run and the base for every other one. For example,
	 * zero_corner_chip at the end is 2131362922, and 2131362922 minus 2131361792 is 1130, its
	 * zero-based position among the 1131 names.
	 */
	public static final int ALT = 2131361792;

	public static final int BOTTOM_END = 2131361793;

	public static final int BOTTOM_START = 2131361794;

	/**
	 * In character-code order the upper-case 'U' (85) sorts before the lower-case 'a' (97). That
	 * puts BUTT at 2131361795, just ahead of the mixed-case BaseQuickAdapter names that start at
	 * 2131361796.
	 */
	public static final int BUTT = 2131361795;

	/**
	 * This constant and the three after it share a prefix and differ only in the final word, so
	 * they take four adjacent values from 2131361796 to 2131361799. Their order is alphabetical by
	 * that final word.
	 */
	public static final int BaseQuickAdapter_databinding_support = 2131361796;

	public static final int BaseQuickAdapter_dragging_support = 2131361797;

	public static final int BaseQuickAdapter_swiping_support = 2131361798;

	public static final int BaseQuickAdapter_viewholder_support = 2131361799;

	/**
	 * This upper-case CENTER is a different field from the lower-case center further down, because
	 * Java names are case-sensitive. The two have different values: 2131361800 here and 2131361974
	 * there, 174 apart.
	 */
	public static final int CENTER = 2131361800;

	public static final int CENTER_CROP = 2131361801;

	public static final int CENTER_INSIDE = 2131361802;

	public static final int CTRL = 2131361803;

	public static final int FIT_CENTER = 2131361804;

	public static final int FIT_END = 2131361805;

	public static final int FIT_START = 2131361806;

	public static final int FIT_XY = 2131361807;

	public static final int FUNCTION = 2131361808;

	public static final int MATRIX = 2131361809;

	public static final int META = 2131361810;

	public static final int NO_DEBUG = 2131361811;

	public static final int ROUND = 2131361812;

	public static final int RULE_BOTTOM = 2131361813;

	public static final int RULE_CENTER = 2131361814;

	public static final int SHIFT = 2131361815;

	public static final int SHOW_ALL = 2131361816;

	public static final int SHOW_PATH = 2131361817;

	public static final int SHOW_PROGRESS = 2131361818;

	/**
	 * SQUARE (2131361819) and the lower-case square (2131362673) are likewise two separate
	 * constants whose values differ only because of where each name falls in the order.
	 */
	public static final int SQUARE = 2131361819;

	public static final int SYM = 2131361820;

	public static final int TOP_END = 2131361821;

	public static final int TOP_START = 2131361822;

	/**
	 * TYPE_SP is the last upper-case name. The next constant, at 2131361825, begins with an
	 * underscore, whose character code 95 falls between 'Z' (90) and 'a' (97).
	 */
	public static final int TYPE_DP = 2131361823;

	public static final int TYPE_SP = 2131361824;

	/**
	 * This is the only name that begins with an underscore. It separates the upper-case block from
	 * the lower-case one, and the lower-case names start at the following value, 2131361826.
	 */
	public static final int _ll_temp = 2131361825;

	public static final int aboutLayout = 2131361826;

	public static final int about_copyright = 2131361827;

	public static final int about_email = 2131361828;

	public static final int about_facebook = 2131361829;

	public static final int about_faq = 2131361830;

	public static final int about_faq_label = 2131361831;

	public static final int about_follow_us = 2131361832;

	public static final int about_holder = 2131361833;

	public static final int about_invite = 2131361834;

	public static final int about_license = 2131361835;

	public static final int about_more_apps = 2131361836;

	public static final int about_rate_us = 2131361837;

	public static final int about_reddit = 2131361838;

	public static final int about_scrollview = 2131361839;

	public static final int about_upgrade_to_pro = 2131361840;

	public static final int about_website = 2131361841;

	public static final int accelerate = 2131361842;

	public static final int accessibility_action_clickable_span = 2131361843;

	/**
	 * The numbered suffixes are sorted as text, not as numbers. After _0 (2131361844) and _1
	 * (2131361845) come _10 through _19 (2131361846 to 2131361855), and only then _2 at
	 * 2131361856, which is 12 above _0, not 2.
	 */
	public static final int accessibility_custom_action_0 = 2131361844;

	public static final int accessibility_custom_action_1 = 2131361845;

	public static final int accessibility_custom_action_10 = 2131361846;

	public static final int accessibility_custom_action_11 = 2131361847;

	public static final int accessibility_custom_action_12 = 2131361848;

	public static final int accessibility_custom_action_13 = 2131361849;

	public static final int accessibility_custom_action_14 = 2131361850;

	public static final int accessibility_custom_action_15 = 2131361851;

	public static final int accessibility_custom_action_16 = 2131361852;

	public static final int accessibility_custom_action_17 = 2131361853;

	public static final int accessibility_custom_action_18 = 2131361854;

	public static final int accessibility_custom_action_19 = 2131361855;

	/**
	 * Suffix _2 follows _19 because the characters are compared one at a time: '1' sorts before
	 * '2', and the shorter string wins only when all shared characters match. Code that picks one
	 * of these 32 constants by number must therefore map each number by name and not add an offset
	 * to _0. For instance, _0 plus 9 gives 2131361853, which is _17, not _9.
	 */
	public static final int accessibility_custom_action_2 = 2131361856;

	public static final int accessibility_custom_action_20 = 2131361857;

	public static final int accessibility_custom_action_21 = 2131361858;

	public static final int accessibility_custom_action_22 = 2131361859;

	public static final int accessibility_custom_action_23 = 2131361860;

	public static final int accessibility_custom_action_24 = 2131361861;

	public static final int accessibility_custom_action_25 = 2131361862;

	public static final int accessibility_custom_action_26 = 2131361863;

	public static final int accessibility_custom_action_27 = 2131361864;

	public static final int accessibility_custom_action_28 = 2131361865;

	public static final int accessibility_custom_action_29 = 2131361866;

	public static final int accessibility_custom_action_3 = 2131361867;

	public static final int accessibility_custom_action_30 = 2131361868;

	public static final int accessibility_custom_action_31 = 2131361869;

	public static final int accessibility_custom_action_4 = 2131361870;

	public static final int accessibility_custom_action_5 = 2131361871;

	public static final int accessibility_custom_action_6 = 2131361872;

	public static final int accessibility_custom_action_7 = 2131361873;

	public static final int accessibility_custom_action_8 = 2131361874;

	/**
	 * This is the last of the 32 numbered constants, from _0 at 2131361844 to here at 2131361875.
	 * Although _9 has the highest number, it comes last because '9' sorts after every other digit.
	 */
	public static final int accessibility_custom_action_9 = 2131361875;

	public static final int action0 = 2131361876;

	/**
	 * This name and the one at 2131361894 differ only in the order of their two middle words. They
	 * are separate constants, 17 values apart, because alphabetical order puts other names between
	 * them.
	 */
	public static final int action_addEditTaskFragment_to_tasksFragment = 2131361877;

	public static final int action_bar = 2131361878;

	public static final int action_bar_activity_content = 2131361879;

	public static final int action_bar_container = 2131361880;

	public static final int action_bar_root = 2131361881;

	public static final int action_bar_spinner = 2131361882;

	public static final int action_bar_subtitle = 2131361883;

	public static final int action_bar_title = 2131361884;

	public static final int action_container = 2131361885;

	public static final int action_context_bar = 2131361886;

	public static final int action_divider = 2131361887;

	public static final int action_image = 2131361888;

	public static final int action_menu_divider = 2131361889;

	public static final int action_menu_presenter = 2131361890;

	public static final int action_mode_bar = 2131361891;

	public static final int action_mode_bar_stub = 2131361892;

	public static final int action_mode_close_button = 2131361893;

	public static final int action_tasksFragment_to_addEditTaskFragment = 2131361894;

	public static final int action_text = 2131361895;

	public static final int actionbar_title = 2131361896;

	public static final int actions = 2131361897;

	public static final int activity_chooser_view_content = 2131361898;

	public static final int add = 2131361899;

	public static final int add_blocked_number = 2131361900;

	public static final int add_blocked_number_edittext = 2131361901;

	public static final int add_blocked_number_hint = 2131361902;

	public static final int add_edit_task_fragment_dest = 2131361903;

	public static final int add_rl = 2131361904;

	public static final int add_task_description_edit_text = 2131361905;

	public static final int add_task_fab = 2131361906;

	public static final int add_task_title_edit_text = 2131361907;

	public static final int add_view_ll = 2131361908;

	public static final int adviceLayout = 2131361909;

	public static final int alertTitle = 2131361910;

	public static final int aligned = 2131361911;

	public static final int all = 2131361912;

	public static final int always = 2131361913;

	public static final int amountLayout = 2131361914;

	public static final int anchor_bottom = 2131361915;

	public static final int anchor_top = 2131361916;

	public static final int animateToEnd = 2131361917;

	public static final int animateToStart = 2131361918;

	public static final int appRecyclerView = 2131361919;

	public static final int app_icon = 2131361920;

	public static final int app_name_tv = 2131361921;

	public static final int apply_to_all = 2131361922;

	public static final int apply_to_all_holder = 2131361923;

	public static final int apps_list = 2131361924;

	public static final int arcSeekBar = 2131361925;

	public static final int arrow_down = 2131361926;

	public static final int arrow_up = 2131361927;

	public static final int asConfigured = 2131361928;

	public static final int async = 2131361929;

	public static final int attachPopupContainer = 2131361930;

	public static final int attendee_circular_background = 2131361931;

	public static final int auto = 2131361932;

	public static final int autoComplete = 2131361933;

	public static final int autoCompleteToEnd = 2131361934;

	public static final int autoCompleteToStart = 2131361935;

	public static final int barrier = 2131361936;

	public static final int baseline = 2131361937;

	public static final int batteryLayout = 2131361938;

	public static final int beginOnFirstDraw = 2131361939;

	public static final int beginning = 2131361940;

	public static final int bgmLayout = 2131361941;

	public static final int blocking = 2131361942;

	public static final int bnv_menu = 2131361943;

	public static final int bottom = 2131361944;

	public static final int bottomNavigationView = 2131361945;

	public static final int bottomPopupContainer = 2131361946;

	public static final int bottom_dialog_list_item_img = 2131361947;

	public static final int bottom_dialog_list_item_mark = 2131361948;

	public static final int bottom_dialog_list_item_mark_view_stub = 2131361949;

	public static final int bottom_dialog_list_item_point = 2131361950;

	public static final int bottom_dialog_list_item_title = 2131361951;

	public static final int bottom_sheet_background = 2131361952;

	public static final int bottom_sheet_button_container = 2131361953;

	public static final int bottom_sheet_close_button = 2131361954;

	public static final int bottom_sheet_first_linear_layout = 2131361955;

	public static final int bottom_sheet_second_linear_layout = 2131361956;

	public static final int bottom_to_top = 2131361957;

	public static final int bounce = 2131361958;

	public static final int box = 2131361959;

	public static final int breadcrumb_text = 2131361960;

	public static final int btnFocusSetting = 2131361961;

	public static final int btnPermissionSetting = 2131361962;

	public static final int btnSetting = 2131361963;

	public static final int btnTiredSetting = 2131361964;

	public static final int btnUsage = 2131361965;

	public static final int bubbleContainer = 2131361966;

	public static final int buttonPanel = 2131361967;

	public static final int cab_delete = 2131361968;

	public static final int cab_remove = 2131361969;

	public static final int cache_measures = 2131361970;

	public static final int cancel_action = 2131361971;

	public static final int cancel_button = 2131361972;

	public static final int cardview = 2131361973;

	public static final int center = 2131361974;

	public static final int centerPopupContainer = 2131361975;

	public static final int center_horizontal = 2131361976;

	public static final int center_vertical = 2131361977;

	public static final int chain = 2131361978;

	public static final int chains = 2131361979;

	public static final int change_date_time_dialog_24_hour = 2131361980;

	/**
	 * The radio constants in this group are ordered by the spelling of their number words, not by
	 * the numbers those words name. That gives eight, five, four, group, one, seven, six, three,
	 * two, with values 2131361982 to 2131361990. Anyone mapping a number to one of these must use
	 * the names, not a sequence of values.
	 */
	public static final int change_date_time_dialog_holder = 2131361981;

	/**
	 * With eight at 2131361982 and one at 2131361986, the value for one is four higher than the
	 * value for eight. This shows why the values here cannot be used as numeric choices.
	 */
	public static final int change_date_time_dialog_radio_eight = 2131361982;

	public static final int change_date_time_dialog_radio_five = 2131361983;

	public static final int change_date_time_dialog_radio_four = 2131361984;

	public static final int change_date_time_dialog_radio_group = 2131361985;

	public static final int change_date_time_dialog_radio_one = 2131361986;

	public static final int change_date_time_dialog_radio_seven = 2131361987;

	public static final int change_date_time_dialog_radio_six = 2131361988;

	public static final int change_date_time_dialog_radio_three = 2131361989;

	public static final int change_date_time_dialog_radio_two = 2131361990;

	public static final int check_view = 2131361991;

	public static final int checkbox = 2131361992;

	public static final int checked = 2131361993;

	public static final int chevron = 2131361994;

	public static final int chip = 2131361995;

	public static final int chip1 = 2131361996;

	public static final int chip2 = 2131361997;

	public static final int chip3 = 2131361998;

	public static final int chip_group = 2131361999;

	public static final int chronometer = 2131362000;

	public static final int circle = 2131362001;

	public static final int circle_center = 2131362002;

	public static final int circularProgressBar = 2131362003;

	public static final int clear_text = 2131362004;

	public static final int clip_horizontal = 2131362005;

	public static final int clip_vertical = 2131362006;

	public static final int clockwise = 2131362007;

	public static final int closeButton = 2131362008;

	public static final int collapseActionView = 2131362009;

	public static final int color_picker_arrow = 2131362010;

	public static final int color_picker_bottom_holder = 2131362011;

	public static final int color_picker_cursor = 2131362012;

	public static final int color_picker_hex_arrow = 2131362013;

	public static final int color_picker_hex_codes_holder = 2131362014;

	public static final int color_picker_holder = 2131362015;

	public static final int color_picker_hue = 2131362016;

	public static final int color_picker_hue_cursor = 2131362017;

	public static final int color_picker_new_color = 2131362018;

	public static final int color_picker_new_hex = 2131362019;

	public static final int color_picker_new_hex_label = 2131362020;

	public static final int color_picker_old_color = 2131362021;

	public static final int color_picker_old_hex = 2131362022;

	public static final int color_picker_scrollview = 2131362023;

	public static final int color_picker_square = 2131362024;

	public static final int color_picker_top_holder = 2131362025;

	public static final int commentLayout = 2131362026;

	public static final int commission = 2131362027;

	public static final int common_horizontal_line = 2131362028;

	public static final int complete_checkbox = 2131362029;

	public static final int confirm_button = 2131362030;

	public static final int conflict_dialog_apply_to_all = 2131362031;

	public static final int conflict_dialog_holder = 2131362032;

	public static final int conflict_dialog_radio_group = 2131362033;

	/**
	 * The four option constants here are also alphabetical: keep_both, merge, overwrite, skip, at
	 * 2131362034 to 2131362037. Any code that treats them as an ordered list of choices gets that
	 * alphabetical order.
	 */
	public static final int conflict_dialog_radio_keep_both = 2131362034;

	public static final int conflict_dialog_radio_merge = 2131362035;

	public static final int conflict_dialog_radio_overwrite = 2131362036;

	public static final int conflict_dialog_radio_skip = 2131362037;

	public static final int conflict_dialog_title = 2131362038;

	public static final int container = 2131362039;

	public static final int content = 2131362040;

	public static final int contentLayout = 2131362041;

	public static final int contentPanel = 2131362042;

	public static final int contentWrap = 2131362043;

	public static final int content_tv = 2131362044;

	public static final int contiguous = 2131362045;

	public static final int coordinator = 2131362046;

	public static final int coordinator_layout = 2131362047;

	public static final int cos = 2131362048;

	public static final int countDownView = 2131362049;

	public static final int counterclockwise = 2131362050;

	public static final int crash_error_activity_close_button = 2131362051;

	public static final int crash_error_activity_image = 2131362052;

	public static final int crash_error_activity_more_info_button = 2131362053;

	public static final int crash_error_activity_restart_button = 2131362054;

	public static final int crash_error_locate_more_info_button = 2131362055;

	public static final int createButton = 2131362056;

	public static final int custom = 2131362057;

	public static final int customPanel = 2131362058;

	public static final int customPlayLayout = 2131362059;

	public static final int custom_circle_view = 2131362060;

	public static final int customization_accent_color = 2131362061;

	public static final int customization_accent_color_holder = 2131362062;

	public static final int customization_accent_color_label = 2131362063;

	public static final int customization_app_icon_color = 2131362064;

	public static final int customization_app_icon_color_holder = 2131362065;

	public static final int customization_app_icon_color_label = 2131362066;

	public static final int customization_background_color = 2131362067;

	public static final int customization_background_color_holder = 2131362068;

	public static final int customization_background_color_label = 2131362069;

	public static final int customization_holder = 2131362070;

	public static final int customization_navigation_bar_color = 2131362071;

	public static final int customization_navigation_bar_color_holder = 2131362072;

	public static final int customization_navigation_bar_color_label = 2131362073;

	public static final int customization_primary_color = 2131362074;

	public static final int customization_primary_color_holder = 2131362075;

	public static final int customization_primary_color_label = 2131362076;

	public static final int customization_scrollview = 2131362077;

	public static final int customization_text_color = 2131362078;

	public static final int customization_text_color_holder = 2131362079;

	public static final int customization_text_color_label = 2131362080;

	public static final int customization_theme = 2131362081;

	public static final int customization_theme_holder = 2131362082;

	public static final int customization_theme_label = 2131362083;

	public static final int cut = 2131362084;

	public static final int dailyDurationLayout = 2131362085;

	public static final int dailyLightenCountLayout = 2131362086;

	public static final int dataBinding = 2131362087;

	public static final int dateLayout = 2131362088;

	public static final int date_picker_actions = 2131362089;

	public static final int dayRecyclerView = 2131362090;

	public static final int decelerate = 2131362091;

	public static final int decelerateAndComplete = 2131362092;

	public static final int decor_content_parent = 2131362093;

	public static final int default_activity_button = 2131362094;

	public static final int deltaRelative = 2131362095;

	public static final int dependency_ordering = 2131362096;

	public static final int design_bottom_sheet = 2131362097;

	public static final int design_menu_item_action_area = 2131362098;

	public static final int design_menu_item_action_area_stub = 2131362099;

	public static final int design_menu_item_text = 2131362100;

	public static final int design_navigation_view = 2131362101;

	public static final int dialog = 2131362102;

	public static final int dialog_bottomsheet_rv_lists = 2131362103;

	public static final int dialog_button = 2131362104;

	public static final int dialog_custom_interval_holder = 2131362105;

	public static final int dialog_custom_interval_scrollview = 2131362106;

	public static final int dialog_custom_interval_value = 2131362107;

	public static final int dialog_holder = 2131362108;

	public static final int dialog_radio_button = 2131362109;

	public static final int dialog_radio_days = 2131362110;

	public static final int dialog_radio_group = 2131362111;

	public static final int dialog_radio_holder = 2131362112;

	public static final int dialog_radio_hours = 2131362113;

	public static final int dialog_radio_minutes = 2131362114;

	public static final int dialog_radio_seconds = 2131362115;

	public static final int dialog_radio_view = 2131362116;

	public static final int dialog_scrollview = 2131362117;

	public static final int dialog_select_alarm_holder = 2131362118;

	public static final int dialog_select_alarm_scrollview = 2131362119;

	public static final int dialog_select_alarm_system_label = 2131362120;

	public static final int dialog_select_alarm_system_radio = 2131362121;

	public static final int dialog_select_alarm_your_label = 2131362122;

	public static final int dialog_select_alarm_your_radio = 2131362123;

	public static final int dialog_tab_fingerprint = 2131362124;

	public static final int dialog_tab_layout = 2131362125;

	public static final int dialog_tab_pattern = 2131362126;

	public static final int dialog_tab_pin = 2131362127;

	public static final int dialog_tab_simple = 2131362128;

	public static final int dialog_tab_view_pager = 2131362129;

	public static final int dialog_title_textview = 2131362130;

	public static final int dialog_wrapper = 2131362131;

	public static final int dimensions = 2131362132;

	public static final int direct = 2131362133;

	public static final int disableHome = 2131362134;

	public static final int disablePostScroll = 2131362135;

	public static final int disableScroll = 2131362136;

	public static final int disjoint = 2131362137;

	public static final int disposable = 2131362138;

	public static final int dragDown = 2131362139;

	public static final int dragEnd = 2131362140;

	public static final int dragLeft = 2131362141;

	public static final int dragRight = 2131362142;

	public static final int dragStart = 2131362143;

	public static final int dragUp = 2131362144;

	public static final int drawerContentContainer = 2131362145;

	public static final int drawerLayout = 2131362146;

	public static final int dropdown_menu = 2131362147;

	public static final int durationRecyclerView = 2131362148;

	public static final int easeIn = 2131362149;

	public static final int easeInOut = 2131362150;

	public static final int easeOut = 2131362151;

	public static final int edit_query = 2131362152;

	public static final int elastic = 2131362153;

	public static final int emptyLayout = 2131362154;

	public static final int empty_image_view = 2131362155;

	public static final int empty_line = 2131362156;

	public static final int empty_view = 2131362157;

	public static final int empty_view_button = 2131362158;

	public static final int empty_view_detail = 2131362159;

	public static final int empty_view_loading = 2131362160;

	public static final int empty_view_title = 2131362161;

	public static final int enable_btn = 2131362162;

	public static final int end = 2131362163;

	public static final int endRingLayout = 2131362164;

	public static final int endToStart = 2131362165;

	public static final int end_padder = 2131362166;

	public static final int enterAlways = 2131362167;

	public static final int enterAlwaysCollapsed = 2131362168;

	public static final int error_view = 2131362169;

	public static final int etAmount = 2131362170;

	public static final int etDesc = 2131362171;

	public static final int etNickname = 2131362172;

	public static final int etTitle = 2131362173;

	public static final int et_input = 2131362174;

	public static final int et_input_message = 2131362175;

	public static final int exitUntilCollapsed = 2131362176;

	public static final int expand_activities_button = 2131362177;

	public static final int expanded_menu = 2131362178;

	public static final int export_settings_filename = 2131362179;

	public static final int export_settings_hint = 2131362180;

	public static final int export_settings_holder = 2131362181;

	public static final int export_settings_path = 2131362182;

	public static final int export_settings_path_label = 2131362183;

	public static final int export_settings_wrapper = 2131362184;

	public static final int fabAdd = 2131362185;

	public static final int fabAddFocus = 2131362186;

	public static final int fade = 2131362187;

	public static final int faq_holder = 2131362188;

	public static final int faq_scrollview = 2131362189;

	public static final int fastscroller_bubble = 2131362190;

	public static final int fastscroller_handle = 2131362191;

	public static final int filepicker_breadcrumbs = 2131362192;

	public static final int filepicker_coordinator = 2131362193;

	public static final int filepicker_fab = 2131362194;

	public static final int filepicker_fab_show_favorites = 2131362195;

	public static final int filepicker_fab_show_hidden = 2131362196;

	public static final int filepicker_fabs_holder = 2131362197;

	public static final int filepicker_fastscroller = 2131362198;

	public static final int filepicker_favorite_label = 2131362199;

	public static final int filepicker_favorites_holder = 2131362200;

	public static final int filepicker_favorites_label = 2131362201;

	public static final int filepicker_favorites_list = 2131362202;

	public static final int filepicker_files_holder = 2131362203;

	public static final int filepicker_holder = 2131362204;

	public static final int filepicker_list = 2131362205;

	public static final int fill = 2131362206;

	public static final int fill_horizontal = 2131362207;

	public static final int fill_vertical = 2131362208;

	public static final int filled = 2131362209;

	public static final int filtering_text = 2131362210;

	public static final int fingerprint_image = 2131362211;

	public static final int fingerprint_label = 2131362212;

	public static final int fingerprint_lock_holder = 2131362213;

	public static final int fingerprint_lock_title = 2131362214;

	public static final int fingerprint_settings = 2131362215;

	public static final int fitToContents = 2131362216;

	public static final int fixLayout = 2131362217;

	public static final int fixed = 2131362218;

	public static final int flLoading = 2131362219;

	public static final int flip = 2131362220;

	public static final int floating = 2131362221;

	public static final int focusBackgroundLayout = 2131362222;

	public static final int focusLayout = 2131362223;

	public static final int folder_name = 2131362224;

	public static final int folder_path = 2131362225;

	public static final int forever = 2131362226;

	public static final int fragment_container_view_tag = 2131362227;

	public static final int frame_layout = 2131362228;

	public static final int fullPopupContainer = 2131362229;

	public static final int gamePlayLayout = 2131362230;

	public static final int ghost_view = 2131362231;

	public static final int ghost_view_holder = 2131362232;

	public static final int glide_custom_view_target_tag = 2131362233;

	public static final int gone = 2131362234;

	public static final int graph = 2131362235;

	public static final int graph_wrap = 2131362236;

	public static final int grid_item_image = 2131362237;

	public static final int grid_item_subscript = 2131362238;

	public static final int grid_item_title = 2131362239;

	public static final int group_divider = 2131362240;

	public static final int group_list_item_accessoryView = 2131362241;

	public static final int group_list_item_detailTextView = 2131362242;

	public static final int group_list_item_imageView = 2131362243;

	public static final int group_list_item_space = 2131362244;

	public static final int group_list_item_textContainer = 2131362245;

	public static final int group_list_item_textView = 2131362246;

	public static final int group_list_item_tips_dot = 2131362247;

	public static final int group_list_item_tips_new = 2131362248;

	public static final int group_list_section_header_textView = 2131362249;

	public static final int grouping = 2131362250;

	public static final int groups = 2131362251;

	public static final int guideline = 2131362252;

	public static final int header_title = 2131362253;

	public static final int height_bias = 2131362254;

	public static final int hex_code = 2131362255;

	public static final int hideable = 2131362256;

	public static final int home = 2131362257;

	public static final int homeAsUp = 2131362258;

	public static final int homeFragment = 2131362259;

	public static final int honorRequest = 2131362260;

	public static final int horizontal = 2131362261;

	public static final int hourPicker = 2131362262;

	public static final int hvp_photo_picker_preview_content = 2131362263;

	public static final int hvp_photo_preview_content = 2131362264;

	public static final int icImg = 2131362265;

	public static final int icon = 2131362266;

	public static final int icon_frame = 2131362267;

	public static final int icon_group = 2131362268;

	public static final int icon_img = 2131362269;

	public static final int ifRoom = 2131362270;

	public static final int ignore = 2131362271;

	public static final int ignoreRequest = 2131362272;

	public static final int image = 2131362273;

	public static final int image_view = 2131362274;

	public static final int incompressible = 2131362275;

	public static final int info = 2131362276;

	public static final int invisible = 2131362277;

	public static final int inward = 2131362278;

	public static final int italic = 2131362279;

	public static final int item_contact_frame = 2131362280;

	public static final int item_contact_holder = 2131362281;

	public static final int item_contact_image = 2131362282;

	public static final int item_contact_name = 2131362283;

	public static final int item_contact_number = 2131362284;

	public static final int item_photo_picker_preview_title = 2131362285;

	public static final int item_photo_picker_title = 2131362286;

	public static final int item_photo_preview_title = 2131362287;

	public static final int item_select_alarm_sound = 2131362288;

	public static final int item_touch_helper_previous_elevation = 2131362289;

	public static final int ivAppIcon = 2131362290;

	public static final int ivArrow = 2131362291;

	public static final int ivAvatar = 2131362292;

	public static final int ivBack = 2131362293;

	public static final int ivBackground = 2131362294;

	public static final int ivCheck = 2131362295;

	public static final int ivClose = 2131362296;

	public static final int ivImage = 2131362297;

	public static final int ivImg = 2131362298;

	public static final int ivMusicImage = 2131362299;

	public static final int ivPlayTag = 2131362300;

	public static final int ivScoreBg = 2131362301;

	public static final int ivScoreNotice = 2131362302;

	public static final int ivSelect = 2131362303;

	public static final int ivToolbarBack = 2131362304;

	public static final int ivToolbarRight = 2131362305;

	public static final int iv_add = 2131362306;

	public static final int iv_bga_adapter_empty_view_icon = 2131362307;

	public static final int iv_confirm = 2131362308;

	public static final int iv_delete = 2131362309;

	public static final int iv_icon = 2131362310;

	public static final int iv_image = 2131362311;

	public static final int iv_item_nine_photo_flag = 2131362312;

	public static final int iv_item_nine_photo_photo = 2131362313;

	public static final int iv_item_photo_camera_camera = 2131362314;

	public static final int iv_item_photo_folder_photo = 2131362315;

	public static final int iv_item_photo_picker_flag = 2131362316;

	public static final int iv_item_photo_picker_photo = 2131362317;

	public static final int iv_photo_picker_arrow = 2131362318;

	public static final int iv_photo_preview_download = 2131362319;

	public static final int jumpToEnd = 2131362320;

	public static final int jumpToStart = 2131362321;

	public static final int labelGroup = 2131362322;

	public static final int labeled = 2131362323;

	public static final int largeLabel = 2131362324;

	public static final int layout = 2131362325;

	public static final int left = 2131362326;

	public static final int leftToRight = 2131362327;

	public static final int left_center = 2131362328;

	public static final int left_to_right = 2131362329;

	public static final int license_faq_layout = 2131362330;

	public static final int license_faq_text = 2131362331;

	public static final int license_faq_title = 2131362332;

	public static final int license_notice = 2131362333;

	public static final int license_scrollview = 2131362334;

	public static final int licenses_holder = 2131362335;

	public static final int limitAppLayout = 2131362336;

	public static final int limitTaskLayout = 2131362337;

	public static final int line1 = 2131362338;

	public static final int line3 = 2131362339;

	public static final int line_color_picker_holder = 2131362340;

	public static final int line_color_picker_icon = 2131362341;

	public static final int linear = 2131362342;

	public static final int linear_error = 2131362343;

	public static final int listMode = 2131362344;

	public static final int list_item = 2131362345;

	public static final int list_item_details = 2131362346;

	public static final int list_item_holder = 2131362347;

	public static final int list_item_icon = 2131362348;

	public static final int list_item_name = 2131362349;

	public static final int list_item_text_holder = 2131362350;

	public static final int listview = 2131362351;

	public static final int ll_bga_adapter_empty_view_root = 2131362352;

	public static final int ll_photo_folder_root = 2131362353;

	public static final int ll_tab_content = 2131362354;

	public static final int load_more_load_complete_view = 2131362355;

	public static final int load_more_load_end_view = 2131362356;

	public static final int load_more_load_fail_view = 2131362357;

	public static final int load_more_loading_view = 2131362358;

	public static final int loading_progress = 2131362359;

	public static final int loading_text = 2131362360;

	public static final int loading_view = 2131362361;

	public static final int loadview = 2131362362;

	public static final int lock = 2131362363;

	public static final int logoutLayout = 2131362364;

	public static final int longestContinuousLayout = 2131362365;

	public static final int manage_blocked_number_holder = 2131362366;

	public static final int manage_blocked_number_title = 2131362367;

	public static final int manage_blocked_numbers_list = 2131362368;

	public static final int manage_blocked_numbers_placeholder = 2131362369;

	public static final int manage_blocked_numbers_placeholder_2 = 2131362370;

	public static final int manage_blocked_numbers_wrapper = 2131362371;

	public static final int masked = 2131362372;

	public static final int material_clock_display = 2131362373;

	public static final int material_clock_face = 2131362374;

	public static final int material_clock_hand = 2131362375;

	public static final int material_clock_period_am_button = 2131362376;

	public static final int material_clock_period_pm_button = 2131362377;

	public static final int material_clock_period_toggle = 2131362378;

	public static final int material_hour_text_input = 2131362379;

	public static final int material_hour_tv = 2131362380;

	public static final int material_label = 2131362381;

	public static final int material_minute_text_input = 2131362382;

	public static final int material_minute_tv = 2131362383;

	public static final int material_textinput_timepicker = 2131362384;

	public static final int material_timepicker_cancel_button = 2131362385;

	public static final int material_timepicker_container = 2131362386;

	public static final int material_timepicker_edit_text = 2131362387;

	public static final int material_timepicker_mode_button = 2131362388;

	public static final int material_timepicker_ok_button = 2131362389;

	public static final int material_timepicker_view = 2131362390;

	public static final int material_value_index = 2131362391;

	public static final int media_actions = 2131362392;

	public static final int message = 2131362393;

	public static final int middle = 2131362394;

	public static final int mini = 2131362395;

	public static final int mini_content_protection = 2131362396;

	public static final int minutePicker = 2131362397;

	public static final int modeText = 2131362398;

	public static final int month_grid = 2131362399;

	public static final int month_navigation_bar = 2131362400;

	public static final int month_navigation_fragment_toggle = 2131362401;

	public static final int month_navigation_next = 2131362402;

	public static final int month_navigation_previous = 2131362403;

	public static final int month_title = 2131362404;

	public static final int motion_base = 2131362405;

	public static final int msg_point_tv = 2131362406;

	public static final int mtrl_anchor_parent = 2131362407;

	public static final int mtrl_calendar_day_selector_frame = 2131362408;

	public static final int mtrl_calendar_days_of_week = 2131362409;

	public static final int mtrl_calendar_frame = 2131362410;

	public static final int mtrl_calendar_main_pane = 2131362411;

	public static final int mtrl_calendar_months = 2131362412;

	public static final int mtrl_calendar_selection_frame = 2131362413;

	public static final int mtrl_calendar_text_input_frame = 2131362414;

	public static final int mtrl_calendar_year_selector_frame = 2131362415;

	public static final int mtrl_card_checked_layer_id = 2131362416;

	public static final int mtrl_child_content_container = 2131362417;

	public static final int mtrl_internal_children_alpha_tag = 2131362418;

	public static final int mtrl_motion_snapshot_view = 2131362419;

	public static final int mtrl_picker_fullscreen = 2131362420;

	public static final int mtrl_picker_header = 2131362421;

	public static final int mtrl_picker_header_selection_text = 2131362422;

	public static final int mtrl_picker_header_title_and_selection = 2131362423;

	public static final int mtrl_picker_header_toggle = 2131362424;

	public static final int mtrl_picker_text_input_date = 2131362425;

	public static final int mtrl_picker_text_input_range_end = 2131362426;

	public static final int mtrl_picker_text_input_range_start = 2131362427;

	public static final int mtrl_picker_title_text = 2131362428;

	public static final int mtrl_view_tag_bottom_padding = 2131362429;

	public static final int multiply = 2131362430;

	public static final int music = 2131362431;

	public static final int nav_controller_view_tag = 2131362432;

	public static final int nav_graph = 2131362433;

	public static final int nav_host_fragment = 2131362434;

	public static final int navigation_center_image = 2131362435;

	public static final int navigation_header_container = 2131362436;

	public static final int navigation_ll = 2131362437;

	public static final int negative = 2131362438;

	public static final int never = 2131362439;

	public static final int new_apps_dialer = 2131362440;

	public static final int new_apps_sms_messenger = 2131362441;

	public static final int new_apps_text = 2131362442;

	public static final int new_apps_voice_recorder = 2131362443;

	public static final int newsPlayLayout = 2131362444;

	public static final int noScroll = 2131362445;

	public static final int no_network_view = 2131362446;

	public static final int no_tasks_icon = 2131362447;

	public static final int no_tasks_layout = 2131362448;

	public static final int no_tasks_text = 2131362449;

	public static final int none = 2131362450;

	public static final int normal = 2131362451;

	public static final int normalLayout = 2131362452;

	public static final int notification_background = 2131362453;

	public static final int notification_main_column = 2131362454;

	public static final int notification_main_column_container = 2131362455;

	public static final int notifyLayout = 2131362456;

	public static final int off = 2131362457;

	public static final int on = 2131362458;

	public static final int onAttachStateChangeListener = 2131362459;

	public static final int onDateChanged = 2131362460;

	public static final int outline = 2131362461;

	public static final int outward = 2131362462;

	public static final int oval = 2131362463;

	public static final int package_text = 2131362464;

	public static final int packed = 2131362465;

	public static final int pager = 2131362466;

	public static final int parallax = 2131362467;

	public static final int parent = 2131362468;

	public static final int parentPanel = 2131362469;

	public static final int parentRelative = 2131362470;

	public static final int parent_matrix = 2131362471;

	public static final int password_toggle = 2131362472;

	public static final int path = 2131362473;

	public static final int pathRelative = 2131362474;

	public static final int pattern_lock_holder = 2131362475;

	public static final int pattern_lock_title = 2131362476;

	public static final int pattern_lock_view = 2131362477;

	public static final int pauseButton = 2131362478;

	public static final int pauseResetLayout = 2131362479;

	public static final int pausedText = 2131362480;

	public static final int payLayout = 2131362481;

	public static final int peekHeight = 2131362482;

	public static final int penaltyLayout = 2131362483;

	public static final int percent = 2131362484;

	public static final int permissionLayout = 2131362485;

	public static final int photoLayout = 2131362486;

	public static final int photoViewContainer = 2131362487;

	public static final int pin = 2131362488;

	/**
	 * Digit suffixes come before letters in character-code order. So pin_0 to pin_9 take the ten
	 * values 2131362489 to 2131362498, and pin_c follows at 2131362499. The pin_lock names and
	 * pin_ok come after that, because 'c' sorts before 'l' and 'o'.
	 */
	public static final int pin_0 = 2131362489;

	public static final int pin_1 = 2131362490;

	public static final int pin_2 = 2131362491;

	public static final int pin_3 = 2131362492;

	public static final int pin_4 = 2131362493;

	public static final int pin_5 = 2131362494;

	public static final int pin_6 = 2131362495;

	public static final int pin_7 = 2131362496;

	public static final int pin_8 = 2131362497;

	public static final int pin_9 = 2131362498;

	/**
	 * pin_c sits between the digit constants and the pin_lock names because 'c' (99) is below 'l'
	 * (108). pin_ok, at 2131362503, comes after the three pin_lock constants at 2131362500 to
	 * 2131362502 because 'o' is above 'l'.
	 */
	public static final int pin_c = 2131362499;

	public static final int pin_lock_current_pin = 2131362500;

	public static final int pin_lock_holder = 2131362501;

	public static final int pin_lock_title = 2131362502;

	public static final int pin_ok = 2131362503;

	public static final int placeholderView = 2131362504;

	public static final int planLayout = 2131362505;

	public static final int pomodoroCountLayout = 2131362506;

	public static final int pomodoroDurationLayout = 2131362507;

	public static final int pomodoroLayout = 2131362508;

	public static final int pomodoroSwitchLayout = 2131362509;

	public static final int position = 2131362510;

	public static final int positionPopupContainer = 2131362511;

	public static final int positive = 2131362512;

	public static final int postLayout = 2131362513;

	public static final int praiseLayout = 2131362514;

	public static final int praiseRv = 2131362515;

	public static final int primary_line_color_picker = 2131362516;

	public static final int privacyLayout = 2131362517;

	public static final int profile = 2131362518;

	public static final int profileFragment = 2131362519;

	public static final int profileLayout = 2131362520;

	public static final int progressBar = 2131362521;

	public static final int progress_circular = 2131362522;

	public static final int progress_horizontal = 2131362523;

	public static final int progress_indicator = 2131362524;

	public static final int properties_file_count = 2131362525;

	public static final int properties_holder = 2131362526;

	public static final int properties_last_modified = 2131362527;

	public static final int properties_md5 = 2131362528;

	public static final int properties_scrollview = 2131362529;

	public static final int properties_size = 2131362530;

	public static final int property_holder = 2131362531;

	public static final int property_label = 2131362532;

	public static final int property_value = 2131362533;

	public static final int protocalLayout = 2131362534;

	public static final int public_empty_retry_view = 2131362535;

	public static final int public_error_retry_view = 2131362536;

	public static final int public_no_network_retry_view = 2131362537;

	public static final int purchase_thank_you = 2131362538;

	public static final int qmui_dialog_edit_input = 2131362539;

	public static final int qmui_dialog_edit_right_icon = 2131362540;

	public static final int qmui_tab_segment_item_id = 2131362541;

	public static final int qmui_topbar_item_left_back = 2131362542;

	public static final int qmui_view_can_not_cache_tag = 2131362543;

	public static final int qmui_view_offset_helper = 2131362544;

	public static final int questionLayout = 2131362545;

	public static final int radio = 2131362546;

	public static final int radioGroup = 2131362547;

	/**
	 * Here the one-digit suffixes do follow numeric order: rate_star_1 to rate_star_5 take
	 * 2131362548 to 2131362552. So rate_star_n equals 2131362547 plus n for n from 1 to 5, while
	 * the suffixes stay single digits.
	 */
	public static final int rate_star_1 = 2131362548;

	public static final int rate_star_2 = 2131362549;

	public static final int rate_star_3 = 2131362550;

	public static final int rate_star_4 = 2131362551;

	public static final int rate_star_5 = 2131362552;

	public static final int rate_stars_holder = 2131362553;

	public static final int rate_stars_text = 2131362554;

	public static final int ratio = 2131362555;

	public static final int rbCustom = 2131362556;

	public static final int rbFirstTime = 2131362557;

	public static final int rbForthTime = 2131362558;

	public static final int rbSecondTime = 2131362559;

	public static final int rect = 2131362560;

	public static final int rectangles = 2131362561;

	/**
	 * recyclerView (2131362562) and recycler_view (2131362563) are two separate fields with
	 * adjacent values. Using one where the other is expected silently gives a different number,
	 * and the compiler does not catch it.
	 */
	public static final int recyclerView = 2131362562;

	public static final int recycler_view = 2131362563;

	public static final int recyclerview_app_usage = 2131362564;

	public static final int red_point = 2131362565;

	public static final int refresh_layout = 2131362566;

	public static final int reminderLayout = 2131362567;

	public static final int rename_item_extension = 2131362568;

	public static final int rename_item_extension_hint = 2131362569;

	public static final int rename_item_holder = 2131362570;

	public static final int rename_item_name = 2131362571;

	public static final int rename_item_title_hint = 2131362572;

	public static final int rename_items_hint = 2131362573;

	public static final int rename_items_holder = 2131362574;

	public static final int rename_items_label = 2131362575;

	/**
	 * The append and prepend constants in this group bracket the radio_group name alphabetically,
	 * at 2131362576, 2131362577 and 2131362578. The simple group further down repeats the same
	 * pattern at 2131362582 to 2131362584.
	 */
	public static final int rename_items_radio_append = 2131362576;

	public static final int rename_items_radio_group = 2131362577;

	public static final int rename_items_radio_prepend = 2131362578;

	public static final int rename_items_value = 2131362579;

	public static final int rename_simple_hint = 2131362580;

	public static final int rename_simple_holder = 2131362581;

	public static final int rename_simple_radio_append = 2131362582;

	public static final int rename_simple_radio_group = 2131362583;

	public static final int rename_simple_radio_prepend = 2131362584;

	public static final int rename_simple_value = 2131362585;

	public static final int resetButton = 2131362586;

	public static final int restLayout = 2131362587;

	public static final int reverseSawtooth = 2131362588;

	public static final int right = 2131362589;

	public static final int rightToLeft = 2131362590;

	public static final int right_icon = 2131362591;

	public static final int right_side = 2131362592;

	public static final int right_to_left = 2131362593;

	public static final int rlContent = 2131362594;

	public static final int rl_comment = 2131362595;

	public static final int rl_container = 2131362596;

	public static final int rl_inputdlg_view = 2131362597;

	public static final int rl_outside_view = 2131362598;

	public static final int rl_photo_picker_preview_choose = 2131362599;

	public static final int rounded = 2131362600;

	public static final int row_index_key = 2131362601;

	public static final int rv_photo_folder_content = 2131362602;

	public static final int rv_photo_picker_content = 2131362603;

	public static final int rx_crash_tool = 2131362604;

	public static final int save = 2131362605;

	public static final int save_non_transition_alpha = 2131362606;

	public static final int save_overlay_view = 2131362607;

	public static final int save_task_fab = 2131362608;

	public static final int sawtooth = 2131362609;

	public static final int scale = 2131362610;

	public static final int screen = 2131362611;

	public static final int scroll = 2131362612;

	public static final int scrollIndicatorDown = 2131362613;

	public static final int scrollIndicatorUp = 2131362614;

	public static final int scrollView = 2131362615;

	public static final int scrollable = 2131362616;

	public static final int search_badge = 2131362617;

	public static final int search_bar = 2131362618;

	public static final int search_button = 2131362619;

	public static final int search_clear = 2131362620;

	public static final int search_close_btn = 2131362621;

	public static final int search_divider = 2131362622;

	public static final int search_edit_frame = 2131362623;

	public static final int search_go_btn = 2131362624;

	public static final int search_layout = 2131362625;

	public static final int search_mag_icon = 2131362626;

	public static final int search_next = 2131362627;

	public static final int search_plate = 2131362628;

	public static final int search_previous = 2131362629;

	public static final int search_query = 2131362630;

	public static final int search_root = 2131362631;

	public static final int search_src_text = 2131362632;

	public static final int search_voice_btn = 2131362633;

	public static final int secondary_line_color_picker = 2131362634;

	public static final int seekbar = 2131362635;

	public static final int seekbar_value = 2131362636;

	public static final int select_dialog_listview = 2131362637;

	public static final int selected = 2131362638;

	public static final int selectionLayout = 2131362639;

	public static final int selection_type = 2131362640;

	public static final int selfStart = 2131362641;

	public static final int set = 2131362642;

	public static final int setting = 2131362643;

	public static final int settingFragment = 2131362644;

	public static final int settingsButton = 2131362645;

	public static final int shareLayout = 2131362646;

	public static final int sharingKeyText = 2131362647;

	public static final int shieldNotifyLayout = 2131362648;

	public static final int shopPlayLayout = 2131362649;

	public static final int shortcut = 2131362650;

	public static final int shortcut_plus_background = 2131362651;

	public static final int showCustom = 2131362652;

	public static final int showHome = 2131362653;

	public static final int showTitle = 2131362654;

	public static final int show_btn = 2131362655;

	public static final int sin = 2131362656;

	public static final int skipCollapsed = 2131362657;

	public static final int slide = 2131362658;

	public static final int smallLabel = 2131362659;

	public static final int snackbar_action = 2131362660;

	public static final int snackbar_text = 2131362661;

	public static final int snap = 2131362662;

	public static final int snapMargins = 2131362663;

	public static final int space = 2131362664;

	public static final int spacer = 2131362665;

	public static final int special_effects_controller_view_tag = 2131362666;

	public static final int spinner = 2131362667;

	public static final int spinner_time_span = 2131362668;

	public static final int spline = 2131362669;

	public static final int split_action_bar = 2131362670;

	public static final int spread = 2131362671;

	public static final int spread_inside = 2131362672;

	public static final int square = 2131362673;

	public static final int src_atop = 2131362674;

	public static final int src_in = 2131362675;

	public static final int src_over = 2131362676;

	public static final int standard = 2131362677;

	public static final int start = 2131362678;

	public static final int startButton = 2131362679;

	public static final int startHorizontal = 2131362680;

	public static final int startRingLayout = 2131362681;

	public static final int startTimeLayout = 2131362682;

	public static final int startToEnd = 2131362683;

	public static final int startVertical = 2131362684;

	public static final int staticLayout = 2131362685;

	public static final int staticPostLayout = 2131362686;

	public static final int statusLayout = 2131362687;

	public static final int status_bar_latest_event_content = 2131362688;

	public static final int stayUpDurationLayout = 2131362689;

	public static final int stayUpRemindLayout = 2131362690;

	public static final int stop = 2131362691;

	public static final int stretch = 2131362692;

	public static final int submenuarrow = 2131362693;

	public static final int submit_area = 2131362694;

	public static final int superviseRemindLayout = 2131362695;

	public static final int swipeRefreshLayout = 2131362696;

	public static final int switchBtn = 2131362697;

	public static final int switchWidget = 2131362698;

	public static final int switcher = 2131362699;

	public static final int syncButton = 2131362700;

	public static final int tabMode = 2131362701;

	public static final int tab_icon_iv = 2131362702;

	public static final int tab_text_tv = 2131362703;

	public static final int tag_accessibility_actions = 2131362704;

	public static final int tag_accessibility_clickable_spans = 2131362705;

	public static final int tag_accessibility_heading = 2131362706;

	public static final int tag_accessibility_pane_title = 2131362707;

	public static final int tag_on_apply_window_listener = 2131362708;

	public static final int tag_on_receive_content_listener = 2131362709;

	public static final int tag_on_receive_content_mime_types = 2131362710;

	public static final int tag_screen_reader_focusable = 2131362711;

	public static final int tag_state_description = 2131362712;

	public static final int tag_transition_group = 2131362713;

	public static final int tag_unhandled_key_event_manager = 2131362714;

	public static final int tag_unhandled_key_listeners = 2131362715;

	public static final int tag_view_position = 2131362716;

	public static final int tag_window_insets_animation_callback = 2131362717;

	public static final int task = 2131362718;

	public static final int taskFragment = 2131362719;

	public static final int taskLockLayout = 2131362720;

	public static final int taskNameLayout = 2131362721;

	public static final int tasksList = 2131362722;

	public static final int tasks_container_layout = 2131362723;

	public static final int tasks_fragment_dest = 2131362724;

	public static final int tasks_linear_layout = 2131362725;

	public static final int tasks_list = 2131362726;

	public static final int test_checkbox_android_button_tint = 2131362727;

	public static final int test_checkbox_app_button_tint = 2131362728;

	public static final int test_radiobutton_android_button_tint = 2131362729;

	public static final int test_radiobutton_app_button_tint = 2131362730;

	public static final int text = 2131362731;

	public static final int text2 = 2131362732;

	public static final int textEnd = 2131362733;

	public static final int textLayout = 2131362734;

	public static final int textSpacerNoButtons = 2131362735;

	public static final int textSpacerNoTitle = 2131362736;

	public static final int textStart = 2131362737;

	public static final int textTop = 2131362738;

	public static final int textWatcher = 2131362739;

	public static final int text_bottom_des = 2131362740;

	public static final int text_des = 2131362741;

	public static final int text_input_end_icon = 2131362742;

	public static final int text_input_error_icon = 2131362743;

	public static final int text_input_start_icon = 2131362744;

	public static final int text_time = 2131362745;

	public static final int text_time_des = 2131362746;

	public static final int text_view = 2131362747;

	public static final int textinput_counter = 2131362748;

	public static final int textinput_error = 2131362749;

	public static final int textinput_helper_text = 2131362750;

	public static final int textinput_placeholder = 2131362751;

	public static final int textinput_prefix_text = 2131362752;

	public static final int textinput_suffix_text = 2131362753;

	public static final int time = 2131362754;

	public static final int timePicker = 2131362755;

	public static final int timerLayout = 2131362756;

	public static final int timerProgressBar = 2131362757;

	public static final int timingFocusLayout = 2131362758;

	public static final int tiredLockLayout = 2131362759;

	public static final int tiredRemindFocusLayout = 2131362760;

	public static final int title = 2131362761;

	public static final int titleDividerNoCustom = 2131362762;

	public static final int title_template = 2131362763;

	public static final int title_text = 2131362764;

	public static final int to_left = 2131362765;

	public static final int to_right = 2131362766;

	public static final int toast_icon = 2131362767;

	public static final int toast_root = 2131362768;

	public static final int toast_text = 2131362769;

	public static final int toggle = 2131362770;

	public static final int toolbar = 2131362771;

	public static final int toolbarBack = 2131362772;

	public static final int toolbarBackLayout = 2131362773;

	public static final int toolbarRightLayout = 2131362774;

	public static final int toolbarTitle = 2131362775;

	public static final int top = 2131362776;

	public static final int topPanel = 2131362777;

	public static final int top_to_bottom = 2131362778;

	public static final int touch_outside = 2131362779;

	public static final int transitionToEnd = 2131362780;

	public static final int transitionToStart = 2131362781;

	public static final int transition_current_scene = 2131362782;

	public static final int transition_layout_save = 2131362783;

	public static final int transition_position = 2131362784;

	public static final int transition_scene_layoutid_cache = 2131362785;

	public static final int transition_transform = 2131362786;

	public static final int triangle = 2131362787;

	/**
	 * From here the values continue the same rule. tvAfter is at position 996, so its value is
	 * 2131361792 plus 996, which is 2131362788.
	 */
	public static final int tvAfter = 2131362788;

	public static final int tvAmount = 2131362789;

	public static final int tvAuthor = 2131362790;

	public static final int tvBeat = 2131362791;

	public static final int tvBreakTime = 2131362792;

	public static final int tvButton = 2131362793;

	public static final int tvCancel = 2131362794;

	public static final int tvConfirm = 2131362795;

	public static final int tvContent = 2131362796;

	public static final int tvContinuousUseTime = 2131362797;

	public static final int tvCount = 2131362798;

	public static final int tvDay = 2131362799;

	public static final int tvDelete = 2131362800;

	public static final int tvDesc = 2131362801;

	public static final int tvDialog = 2131362802;

	public static final int tvDurationDesc = 2131362803;

	public static final int tvEdit = 2131362804;

	public static final int tvFixScore = 2131362805;

	public static final int tvFocusCount = 2131362806;

	public static final int tvFocusDuration = 2131362807;

	public static final int tvGoDesktop = 2131362808;

	public static final int tvHour = 2131362809;

	public static final int tvId = 2131362810;

	public static final int tvLastUnlockScreenTime = 2131362811;

	public static final int tvLeftBreak = 2131362812;

	public static final int tvLeftQuote = 2131362813;

	public static final int tvLockDesc = 2131362814;

	public static final int tvMinus = 2131362815;

	public static final int tvMinute = 2131362816;

	public static final int tvName = 2131362817;

	public static final int tvNickname = 2131362818;

	public static final int tvNotice = 2131362819;

	public static final int tvOpenMain = 2131362820;

	public static final int tvPravicy = 2131362821;

	public static final int tvProtocol = 2131362822;

	public static final int tvRemoveLimit = 2131362823;

	public static final int tvRight = 2131362824;

	public static final int tvRightQuote = 2131362825;

	public static final int tvSave = 2131362826;

	public static final int tvScore = 2131362827;

	public static final int tvSecond = 2131362828;

	public static final int tvSubtitle = 2131362829;

	public static final int tvTime = 2131362830;

	public static final int tvTiredName = 2131362831;

	public static final int tvTitle = 2131362832;

	public static final int tvToolbarRight = 2131362833;

	public static final int tvToolbarTitle = 2131362834;

	public static final int tvUnit = 2131362835;

	public static final int tvUsage = 2131362836;

	public static final int tvWechat = 2131362837;

	/**
	 * Upper-case names inside the tv prefix sort before underscore names. 'W' (87) is below '_'
	 * (95), so tvWisdom at 2131362838 precedes tv_add at 2131362839.
	 */
	public static final int tvWisdom = 2131362838;

	/**
	 * This starts the tv_ names that use underscores, from 2131362839 to 2131362860. They follow
	 * every camel-case tv name because the underscore's character code is above any upper-case
	 * letter.
	 */
	public static final int tv_add = 2131362839;

	public static final int tv_bga_adapter_empty_view_msg = 2131362840;

	public static final int tv_cancel = 2131362841;

	public static final int tv_confirm = 2131362842;

	public static final int tv_content = 2131362843;

	public static final int tv_delete = 2131362844;

	public static final int tv_expand_remain_mask = 2131362845;

	public static final int tv_item_photo_folder_count = 2131362846;

	public static final int tv_item_photo_folder_name = 2131362847;

	public static final int tv_item_photo_picker_tip = 2131362848;

	public static final int tv_pager_indicator = 2131362849;

	public static final int tv_photo_picker_preview_choose = 2131362850;

	public static final int tv_photo_picker_preview_submit = 2131362851;

	public static final int tv_photo_picker_preview_title = 2131362852;

	public static final int tv_photo_picker_submit = 2131362853;

	public static final int tv_photo_picker_title = 2131362854;

	public static final int tv_photo_preview_title = 2131362855;

	public static final int tv_prompt = 2131362856;

	public static final int tv_save = 2131362857;

	public static final int tv_test = 2131362858;

	public static final int tv_text = 2131362859;

	public static final int tv_title = 2131362860;

	/**
	 * The type_ constants are alphabetical by suffix, from circle to yes (2131362861 to
	 * 2131362869). Pairs such as type_no and type_yes are therefore not adjacent.
	 */
	public static final int type_circle = 2131362861;

	public static final int type_image = 2131362862;

	public static final int type_important = 2131362863;

	public static final int type_no = 2131362864;

	public static final int type_normal = 2131362865;

	public static final int type_rect = 2131362866;

	public static final int type_switch = 2131362867;

	public static final int type_text = 2131362868;

	public static final int type_yes = 2131362869;

	public static final int unchecked = 2131362870;

	public static final int uniform = 2131362871;

	public static final int unlabeled = 2131362872;

	public static final int up = 2131362873;

	public static final int upgrade_to_pro = 2131362874;

	public static final int usage = 2131362875;

	public static final int usageLayout = 2131362876;

	public static final int usageStatisticsFragment = 2131362877;

	public static final int usage_duration_tv = 2131362878;

	public static final int usage_perc_tv = 2131362879;

	public static final int usage_text = 2131362880;

	public static final int useLogo = 2131362881;

	public static final int vertical = 2131362882;

	public static final int videoPlayLayout = 2131362883;

	public static final int viewStub = 2131362884;

	public static final int view_offset_helper = 2131362885;

	public static final int view_tree_lifecycle_owner = 2131362886;

	public static final int view_tree_saved_state_registry_owner = 2131362887;

	public static final int view_tree_view_model_store_owner = 2131362888;

	/**
	 * Because every constant is a constant variable, code compiled against this class keeps the
	 * number it saw at that time. If any value here changes, code built earlier still carries the
	 * old number until it is rebuilt.
	 */
	public static final int visible = 2131362889;

	public static final int visible_removing_fragment_view_tag = 2131362890;

	public static final int vp_layout = 2131362891;

	public static final int vv_divider = 2131362892;

	public static final int warnLayout = 2131362893;

	public static final int warningRv = 2131362894;

	public static final int webView = 2131362895;

	public static final int wechatLayout = 2131362896;

	public static final int whats_new_content = 2131362897;

	public static final int whats_new_disclaimer = 2131362898;

	public static final int whats_new_holder = 2131362899;

	public static final int whats_new_scrollview = 2131362900;

	public static final int whiteAppLayout = 2131362901;

	public static final int whiteRecyclerView = 2131362902;

	public static final int white_app = 2131362903;

	public static final int width_bias = 2131362904;

	public static final int windowLayout = 2131362905;

	public static final int withText = 2131362906;

	public static final int withinBounds = 2131362907;

	public static final int wrap = 2131362908;

	public static final int wrap_content = 2131362909;

	public static final int write_permissions_dialog_holder = 2131362910;

	public static final int write_permissions_dialog_image = 2131362911;

	public static final int write_permissions_dialog_image_sd = 2131362912;

	public static final int write_permissions_dialog_otg_holder = 2131362913;

	public static final int write_permissions_dialog_otg_image = 2131362914;

	public static final int write_permissions_dialog_otg_text = 2131362915;

	public static final int write_permissions_dialog_text = 2131362916;

	public static final int write_permissions_dialog_text_sd = 2131362917;

	/**
	 * The numbered variants follow the bare name in plain text order. xpopup_divider (2131362918)
	 * is followed by xpopup_divider1 and xpopup_divider2, then xpopup_divider_h at 2131362921,
	 * because digits sort before the underscore.
	 */
	public static final int xpopup_divider = 2131362918;

	public static final int xpopup_divider1 = 2131362919;

	public static final int xpopup_divider2 = 2131362920;

	public static final int xpopup_divider_h = 2131362921;

	/**
	 * This is the last and highest value, 2131362922. The run has 1131 entries and no gaps, so no
	 * two constants share a value. Keeping the values consecutive and in name order means that a
	 * name inserted in the middle moves every later value up by one. The top value leaves 16120725
	 * before the int limit of 2147483647.
	 */
	public static final int zero_corner_chip = 2131362922;
}
