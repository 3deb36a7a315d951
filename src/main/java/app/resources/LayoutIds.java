/*
 * Holds integer identifiers for layout resources as public static final fields that other code
 * reads by name. Fields given a literal initializer are compile-time constants, so the compiler
 * copies their values into each class that references them. Fields left blank and filled in by the
 * static block at the end are read from this class at run time, and the first such read
 * initializes the class. The class has no methods that compute or check anything, and it cannot be
 * instantiated.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed, and every member is static, so the only shared state
 * is these fixed values, none of which change once class initialization finishes.
 */
public final class LayoutIds {
    /**
     * Each value with an inline literal is fixed at compile time, and callers that use it keep a
     * copy in their own class files, so changing the value here without recompiling those callers
     * leaves them holding the old number.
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
     * This is a constant variable like the fields above, so it may appear as a case label in a
     * switch statement, which the blank fields assigned in the static block may not.
     */
    public static final int custom_dialog = 2131493054;
    /**
     * The private constructor stops code outside the class from creating instances. Its position
     * among the fields has no effect on initialization, which follows only the textual order of
     * the static initializers.
     */
    private LayoutIds() {
    }

    /**
     * No code in this class checks that ids are distinct or ordered, so a duplicate value would go
     * unnoticed here.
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
    public static final int design_text_input_end_icon = 2131493084;
    public static final int design_text_input_start_icon = 2131493085;
    public static final int m3_alert_dialog = 2131493498;
    public static final int m3_alert_dialog_actions = 2131493499;
    public static final int m3_alert_dialog_title = 2131493500;
    public static final int m3_auto_complete_simple_item = 2131493501;
    public static final int m3_side_sheet_dialog = 2131493502;
    public static final int material_chip_input_combo = 2131493515;
    public static final int material_clock_display = 2131493516;
    public static final int material_clock_display_divider = 2131493517;
    public static final int material_clock_period_toggle = 2131493518;
    public static final int material_clock_period_toggle_land = 2131493519;
    public static final int material_clockface_textview = 2131493520;
    public static final int material_clockface_view = 2131493521;
    public static final int material_radial_view_group = 2131493522;
    public static final int material_textinput_timepicker = 2131493523;
    public static final int material_time_chip = 2131493524;
    public static final int material_time_input = 2131493525;
    public static final int material_timepicker = 2131493526;
    public static final int material_timepicker_dialog = 2131493527;
    public static final int material_timepicker_textinput_display = 2131493528;
    public static final int mtrl_alert_dialog = 2131493550;
    public static final int mtrl_alert_dialog_actions = 2131493551;
    public static final int mtrl_alert_dialog_title = 2131493552;
    public static final int mtrl_alert_select_dialog_item = 2131493553;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493554;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493555;
    public static final int mtrl_auto_complete_simple_item = 2131493556;
    public static final int mtrl_calendar_day = 2131493557;
    public static final int mtrl_calendar_day_of_week = 2131493558;
    public static final int mtrl_calendar_days_of_week = 2131493559;
    public static final int mtrl_calendar_horizontal = 2131493560;
    public static final int mtrl_calendar_month = 2131493561;
    public static final int mtrl_calendar_month_labeled = 2131493562;
    public static final int mtrl_calendar_month_navigation = 2131493563;
    public static final int mtrl_calendar_months = 2131493564;
    public static final int mtrl_calendar_vertical = 2131493565;
    public static final int mtrl_calendar_year = 2131493566;
    public static final int mtrl_layout_snackbar = 2131493567;
    public static final int mtrl_layout_snackbar_include = 2131493568;
    public static final int mtrl_navigation_rail_item = 2131493569;
    public static final int mtrl_picker_actions = 2131493570;
    public static final int mtrl_picker_dialog = 2131493571;
    public static final int mtrl_picker_fullscreen = 2131493572;
    public static final int mtrl_picker_header_dialog = 2131493573;
    public static final int mtrl_picker_header_fullscreen = 2131493574;
    public static final int mtrl_picker_header_selection_text = 2131493575;
    public static final int mtrl_picker_header_title_text = 2131493576;
    public static final int mtrl_picker_header_toggle = 2131493577;
    public static final int mtrl_picker_text_input_date = 2131493578;
    public static final int mtrl_picker_text_input_date_range = 2131493579;
    public static final int mtrl_search_bar = 2131493580;
    public static final int mtrl_search_view = 2131493581;
    public static final int notification_action = 2131493606;
    public static final int notification_action_tombstone = 2131493607;
    public static final int notification_template_custom_big = 2131493615;
    public static final int notification_template_icon_group = 2131493616;
    public static final int notification_template_part_chronometer = 2131493620;
    public static final int notification_template_part_time = 2131493621;
    /**
     * This blank final has no initializer and must be assigned exactly once before class
     * initialization completes, which the static block does. Leaving out that assignment would be
     * a compile error.
     */
    public static final int permission_tips_layout;
    public static final int ps_activity_container;
    public static final int ps_album_folder_item;
    public static final int ps_alert_dialog;
    public static final int ps_bottom_nav_bar;
    /**
     * Unlike its neighbours in this group, this field has an inline literal and is therefore a
     * compile-time constant. Callers get its value inlined, and reading it does not trigger
     * initialization of this class.
     */
    public static final int ps_common_dialog = 2131493644;
    public static final int ps_complete_selected_layout;
    /**
     * This is the same case as ps_common_dialog: a constant initialized inline, while the
     * surrounding ps_ fields are blank finals set later.
     */
    public static final int ps_custom_preview_image = 2131493646;
    public static final int ps_dialog_camera_selected;
    public static final int ps_empty;
    public static final int ps_fragment_preview;
    public static final int ps_fragment_selector;
    public static final int ps_item_grid_audio;
    public static final int ps_item_grid_camera;
    public static final int ps_item_grid_image;
    public static final int ps_item_grid_video;
    public static final int ps_preview_audio;
    public static final int ps_preview_gallery_item;
    public static final int ps_preview_image;
    public static final int ps_preview_video;
    public static final int ps_remind_dialog;
    public static final int ps_title_bar;
    public static final int ps_window_folder;
    /**
     * These fields return to the inline pattern. Only the fields from permission_tips_layout
     * through ps_window_folder, minus the two inline ones noted above, are left for the static
     * block.
     */
    public static final int select_dialog_item_material = 2131493689;
    public static final int select_dialog_multichoice_material = 2131493690;
    public static final int select_dialog_singlechoice_material = 2131493691;
    /**
     * This is the last inline constant. Every field declared in this class has a value by the time
     * the static block below finishes.
     */
    public static final int support_simple_spinner_dropdown_item = 2131493720;

    // Assigned here so these ids are not compile-time constants
    static {
        // This block runs once, when the class is first initialized, for example on the first read
        // of any of these blank fields. Each assignment must happen exactly once, so adding a
        // blank field above without a matching line here fails to compile.
        permission_tips_layout = 2131493635;
        ps_activity_container = 2131493640;
        ps_album_folder_item = 2131493641;
        ps_alert_dialog = 2131493642;
        ps_bottom_nav_bar = 2131493643;
        ps_complete_selected_layout = 2131493645;
        ps_dialog_camera_selected = 2131493647;
        ps_empty = 2131493648;
        ps_fragment_preview = 2131493649;
        ps_fragment_selector = 2131493650;
        ps_item_grid_audio = 2131493651;
        ps_item_grid_camera = 2131493652;
        ps_item_grid_image = 2131493653;
        ps_item_grid_video = 2131493654;
        ps_preview_audio = 2131493655;
        ps_preview_gallery_item = 2131493656;
        ps_preview_image = 2131493657;
        ps_preview_video = 2131493658;
        ps_remind_dialog = 2131493659;
        ps_title_bar = 2131493660;
        // This is the last assignment. A new id that should not be a compile-time constant needs
        // both a blank declaration above and a matching line in this block.
        ps_window_folder = 2131493661;
    }
}
