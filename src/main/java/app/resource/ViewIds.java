/*
 * Collects int constants keyed by view name inside a class that cannot be instantiated. Values
 * strictly increase down the list as names go in character order, with digits before capitals,
 * capitals before the underscore and the underscore before lowercase, so no two names share a
 * value. The four utv fields are blank finals filled by the static block at the end, which makes
 * them the only entries here that are not compile-time constants.
 */
package app.resource;

public final class ViewIds {
	/**
	 * An empty private constructor keeps callers from creating instances; the class is used only
	 * through its static fields.
	 */
	private ViewIds() {
	}

	/**
	 * The first ten entries hold consecutive values 2131296380 to 2131296389; later entries
	 * advance by varying steps, never downward.
	 */
	public static final int action_bar = 2131296380;
	public static final int action_bar_activity_content = 2131296381;
	public static final int action_bar_container = 2131296382;
	public static final int action_bar_root = 2131296383;
	public static final int action_bar_spinner = 2131296384;
	public static final int action_bar_subtitle = 2131296385;
	public static final int action_bar_title = 2131296386;
	public static final int action_container = 2131296387;
	public static final int action_context_bar = 2131296388;
	public static final int action_divider = 2131296389;
	public static final int action_image = 2131296391;
	public static final int action_menu_divider = 2131296392;
	public static final int action_menu_presenter = 2131296393;
	public static final int action_mode_bar = 2131296394;
	public static final int action_mode_bar_stub = 2131296395;
	public static final int action_mode_close_button = 2131296396;
	public static final int action_text = 2131296397;
	/**
	 * actions sorts after every action_ name because the underscore precedes the letter s, which
	 * is why its value 2131296400 exceeds action_text's 2131296397.
	 */
	public static final int actions = 2131296400;
	public static final int activity_chooser_view_content = 2131296402;
	public static final int add = 2131296431;
	public static final int alertTitle = 2131296479;
	public static final int async = 2131296557;
	public static final int auto = 2131296571;
	public static final int blocking = 2131296689;
	public static final int bottom = 2131296693;
	public static final int buttonPanel = 2131296819;
	public static final int center = 2131296845;
	public static final int checkbox = 2131296873;
	public static final int chronometer = 2131296879;
	public static final int container = 2131297056;
	public static final int content = 2131297058;
	public static final int contentPanel = 2131297060;
	public static final int coordinator = 2131297074;
	public static final int custom = 2131297100;
	public static final int customPanel = 2131297101;
	public static final int decor_content_parent = 2131297126;
	public static final int default_activity_button = 2131297127;
	/**
	 * The five design_ entries are consecutive, 2131297139 through 2131297143.
	 */
	public static final int design_bottom_sheet = 2131297139;
	public static final int design_menu_item_action_area = 2131297140;
	public static final int design_menu_item_action_area_stub = 2131297141;
	public static final int design_menu_item_text = 2131297142;
	public static final int design_navigation_view = 2131297143;
	public static final int edit_query = 2131297234;
	public static final int end = 2131297268;
	public static final int expand_activities_button = 2131297293;
	public static final int expanded_menu = 2131297294;
	public static final int fill = 2131297322;
	public static final int filled = 2131297329;
	public static final int fixed = 2131297346;
	public static final int forever = 2131297384;
	public static final int ghost_view = 2131297437;
	public static final int group_divider = 2131297464;
	public static final int home = 2131297526;
	public static final int icon = 2131297548;
	public static final int icon_group = 2131297553;
	public static final int image = 2131297565;
	public static final int info = 2131297619;
	public static final int italic = 2131297656;
	public static final int item_touch_helper_previous_elevation = 2131297680;
	public static final int labeled = 2131297795;
	public static final int left = 2131297839;
	public static final int line1 = 2131297859;
	public static final int line3 = 2131297860;
	/**
	 * listMode precedes list_item because the capital M sorts before the underscore, matching
	 * 2131297864 below 2131297866.
	 */
	public static final int listMode = 2131297864;
	public static final int list_item = 2131297866;
	public static final int masked = 2131298084;
	public static final int message = 2131298129;
	public static final int mini = 2131298138;
	public static final int mtrl_child_content_container = 2131298190;
	public static final int mtrl_internal_children_alpha_tag = 2131298191;
	public static final int multiply = 2131298207;
	public static final int navigation_header_container = 2131298243;
	public static final int none = 2131298286;
	public static final int normal = 2131298287;
	/**
	 * The three notification_ entries are consecutive, 2131298297 to 2131298299.
	 */
	public static final int notification_background = 2131298297;
	public static final int notification_main_column = 2131298298;
	public static final int notification_main_column_container = 2131298299;
	public static final int outline = 2131298352;
	public static final int parallax = 2131298376;
	public static final int parentPanel = 2131298378;
	public static final int parent_matrix = 2131298380;
	public static final int pin = 2131298407;
	public static final int progress_circular = 2131298477;
	public static final int progress_horizontal = 2131298481;
	public static final int radio = 2131298585;
	public static final int right = 2131298662;
	public static final int right_icon = 2131298666;
	public static final int right_side = 2131298669;
	public static final int save_non_transition_alpha = 2131298727;
	public static final int screen = 2131298737;
	/**
	 * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable follow capital-first
	 * order, and their values 2131298739, 2131298740, 2131298742 and 2131298745 rise with it.
	 */
	public static final int scrollIndicatorDown = 2131298739;
	public static final int scrollIndicatorUp = 2131298740;
	public static final int scrollView = 2131298742;
	public static final int scrollable = 2131298745;
	/**
	 * The search_ names span 2131298750 to 2131298782 in ascending order; the first three of them
	 * are consecutive.
	 */
	public static final int search_badge = 2131298750;
	public static final int search_bar = 2131298751;
	public static final int search_button = 2131298752;
	public static final int search_close_btn = 2131298755;
	public static final int search_edit_frame = 2131298756;
	public static final int search_go_btn = 2131298759;
	public static final int search_mag_icon = 2131298765;
	public static final int search_plate = 2131298773;
	public static final int search_src_text = 2131298780;
	public static final int search_voice_btn = 2131298782;
	public static final int select_dialog_listview = 2131298803;
	public static final int selected = 2131298812;
	public static final int shortcut = 2131298854;
	public static final int snackbar_action = 2131298884;
	public static final int snackbar_text = 2131298885;
	public static final int spacer = 2131298907;
	public static final int split_action_bar = 2131298923;
	public static final int src_atop = 2131298928;
	public static final int src_in = 2131298929;
	public static final int src_over = 2131298930;
	public static final int start = 2131298949;
	public static final int stretch = 2131298974;
	public static final int submenuarrow = 2131298993;
	public static final int submit_area = 2131298994;
	public static final int tabMode = 2131299028;
	/**
	 * The three tag_ entries are consecutive, 2131299045 to 2131299047.
	 */
	public static final int tag_transition_group = 2131299045;
	public static final int tag_unhandled_key_event_manager = 2131299046;
	public static final int tag_unhandled_key_listeners = 2131299047;
	public static final int text = 2131299060;
	/**
	 * text2 sorts before textSpacerNoButtons because the digit 2 precedes any capital letter,
	 * giving 2131299061 against 2131299063.
	 */
	public static final int text2 = 2131299061;
	public static final int textSpacerNoButtons = 2131299063;
	public static final int textSpacerNoTitle = 2131299064;
	/**
	 * The three textinput_ entries are consecutive, 2131299088 to 2131299090.
	 */
	public static final int textinput_counter = 2131299088;
	public static final int textinput_error = 2131299089;
	public static final int textinput_helper_text = 2131299090;
	public static final int time = 2131299115;
	public static final int title = 2131299144;
	public static final int titleDividerNoCustom = 2131299149;
	public static final int title_template = 2131299158;
	public static final int top = 2131299188;
	public static final int topPanel = 2131299189;
	public static final int touch_outside = 2131299230;
	/**
	 * The five transition_ entries are consecutive, 2131299240 through 2131299244.
	 */
	public static final int transition_current_scene = 2131299240;
	public static final int transition_layout_save = 2131299241;
	public static final int transition_position = 2131299242;
	public static final int transition_scene_layoutid_cache = 2131299243;
	public static final int transition_transform = 2131299244;
	public static final int uniform = 2131299390;
	public static final int unlabeled = 2131299391;
	public static final int up = 2131299392;
	/**
	 * Blank finals assigned in the static block, so javac does not inline their values where they
	 * are used, reading any of them triggers initialization of ViewIds, and none can be a switch
	 * case label.
	 */
	public static final int utvBottomIconView;
	public static final int utvLeftIconView;
	public static final int utvRightIconView;
	public static final int utvTopIconView;
	/**
	 * Its value 2131299711 is larger than utvTopIconView's 2131299662, which keeps the ascending
	 * order even though the utv values are set further down.
	 */
	public static final int view_offset_helper = 2131299711;
	public static final int visible = 2131299730;
	public static final int wrap_content = 2131299893;

	static {
		// Assigns each utv blank final exactly once, with consecutive values 2131299659 to
		// 2131299662 in name order; removing any of these lines stops the class compiling.
		utvBottomIconView = 2131299659;
		utvLeftIconView = 2131299660;
		utvRightIconView = 2131299661;
		utvTopIconView = 2131299662;
	}

}
