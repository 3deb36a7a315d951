/*
 * Holds int constants keyed by layout name in a class that cannot be instantiated. Every value is
 * distinct, and down the list the values rise strictly as the names go in character order.
 */
package app.resource;

public final class LayoutIds {
	/**
	 * Private and empty, so no instance can be made outside the class and it serves only as a
	 * holder of static constants.
	 */
	private LayoutIds() {
	}

	/**
	 * The 28 abc_ entries take consecutive values from 2131492875 to 2131492902, one per name in
	 * order.
	 */
	public static final int abc_action_bar_title_item = 2131492875;
	public static final int abc_action_bar_up_container = 2131492876;
	public static final int abc_action_menu_item_layout = 2131492877;
	public static final int abc_action_menu_layout = 2131492878;
	public static final int abc_action_mode_bar = 2131492879;
	public static final int abc_action_mode_close_item_material = 2131492880;
	public static final int abc_activity_chooser_view = 2131492881;
	public static final int abc_activity_chooser_view_list_item = 2131492882;
	public static final int abc_alert_dialog_button_bar_material = 2131492883;
	public static final int abc_alert_dialog_material = 2131492884;
	public static final int abc_alert_dialog_title_material = 2131492885;
	public static final int abc_cascading_menu_item_layout = 2131492886;
	public static final int abc_dialog_title_material = 2131492887;
	public static final int abc_expanded_menu_layout = 2131492888;
	public static final int abc_list_menu_item_checkbox = 2131492889;
	public static final int abc_list_menu_item_icon = 2131492890;
	public static final int abc_list_menu_item_layout = 2131492891;
	public static final int abc_list_menu_item_radio = 2131492892;
	public static final int abc_popup_menu_header_item_layout = 2131492893;
	public static final int abc_popup_menu_item_layout = 2131492894;
	public static final int abc_screen_content_include = 2131492895;
	public static final int abc_screen_simple = 2131492896;
	public static final int abc_screen_simple_overlay_action_mode = 2131492897;
	public static final int abc_screen_toolbar = 2131492898;
	public static final int abc_search_dropdown_item_icons_2line = 2131492899;
	public static final int abc_search_view = 2131492900;
	public static final int abc_select_dialog_material = 2131492901;
	public static final int abc_tooltip = 2131492902;
	/**
	 * The 13 design_ entries are consecutive as well, 2131493071 through 2131493083.
	 */
	public static final int design_bottom_navigation_item = 2131493071;
	public static final int design_bottom_sheet_dialog = 2131493072;
	public static final int design_layout_snackbar = 2131493073;
	public static final int design_layout_snackbar_include = 2131493074;
	public static final int design_layout_tab_icon = 2131493075;
	public static final int design_layout_tab_text = 2131493076;
	public static final int design_menu_item_action_area = 2131493077;
	public static final int design_navigation_item = 2131493078;
	public static final int design_navigation_item_header = 2131493079;
	public static final int design_navigation_item_separator = 2131493080;
	public static final int design_navigation_item_subheader = 2131493081;
	public static final int design_navigation_menu = 2131493082;
	public static final int design_navigation_menu_item = 2131493083;
	public static final int mtrl_layout_snackbar = 2131493567;
	public static final int mtrl_layout_snackbar_include = 2131493568;
	/**
	 * Values in this group are not consecutive: 2131493607 is followed by 2131493615, then later
	 * 2131493620.
	 */
	public static final int notification_action = 2131493606;
	public static final int notification_action_tombstone = 2131493607;
	public static final int notification_template_custom_big = 2131493615;
	public static final int notification_template_icon_group = 2131493616;
	public static final int notification_template_part_chronometer = 2131493620;
	public static final int notification_template_part_time = 2131493621;
	/**
	 * The three select_dialog entries run from 2131493689 to 2131493691 in name order.
	 */
	public static final int select_dialog_item_material = 2131493689;
	public static final int select_dialog_multichoice_material = 2131493690;
	public static final int select_dialog_singlechoice_material = 2131493691;
	public static final int support_simple_spinner_dropdown_item = 2131493720;
	/**
	 * Declared without an initializer and set in the static block below, so unlike the other
	 * fields it is not a compile-time constant: javac does not copy its value into other classes,
	 * reading it triggers initialization of LayoutIds, and it cannot serve as a switch case label.
	 */
	public static final int utils_toast_view;

	static {
		// The only assignment; a blank static final field must be set exactly once in a static
		// initializer, or the class does not compile.
		utils_toast_view = 2131493812;
	}
}
