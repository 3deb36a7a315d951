/*
 * Maps names to fixed int identifiers for strings, as a table of static finals. Most fields are
 * set inline with literals and are compile-time constants that the compiler copies into calling
 * classes. Nine of them, from _day to _year, are blank finals given their values in the static
 * initializer, so callers read those from this class at run time, after it has been initialized.
 * The values are unique, rise in declaration order with the underscore-prefixed names first, and
 * fall into unbroken runs separated by gaps.
 */
package app.res2;

/**
 * Final, with only a private constructor, so it is used only through static access such as
 * StringIds.cancel and can be neither subclassed nor instantiated.
 */
public final class StringIds {
    /**
     * The eleven underscore-prefixed ids form one unbroken run from 2131886083 here to 2131886093
     * at _year, although only this field and _this_year hold inline literals; the nine others are
     * set in the static block, filling 2131886084 to 2131886089 and 2131886091 to 2131886093.
     */
    public static final int _after_tomorrow = 2131886083;
    /**
     * A blank final with no initializer is not a constant expression, so it cannot label a switch
     * case or fill an annotation element, and the compiler requires it to be assigned exactly once
     * in the static block below; the same holds for every field in this group that lacks an
     * initializer.
     */
    public static final int _day;
    public static final int _hour;
    public static final int _minute;
    public static final int _month;
    public static final int _next_year;
    public static final int _second;
    /**
     * Holds an inline literal while its neighbours _second and _today do not, so this value is
     * copied into callers and a change here needs them recompiled, whereas a change to _second or
     * _today takes effect when this class is next loaded.
     */
    public static final int _this_year = 2131886090;
    public static final int _today;
    public static final int _tomorrow;
    public static final int _year;
    /**
     * Continues the run directly after _year at 2131886094; the abc_ entries then climb by one per
     * field up to 2131886120 at abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131886094;
    public static final int abc_action_bar_up_description = 2131886095;
    public static final int abc_action_menu_overflow_description = 2131886096;
    public static final int abc_action_mode_done = 2131886097;
    public static final int abc_activity_chooser_view_see_all = 2131886098;
    public static final int abc_activitychooserview_choose_application = 2131886099;
    public static final int abc_capital_off = 2131886100;
    public static final int abc_capital_on = 2131886101;
    public static final int abc_menu_alt_shortcut_label = 2131886102;
    public static final int abc_menu_ctrl_shortcut_label = 2131886103;
    public static final int abc_menu_delete_shortcut_label = 2131886104;
    public static final int abc_menu_enter_shortcut_label = 2131886105;
    public static final int abc_menu_function_shortcut_label = 2131886106;
    public static final int abc_menu_meta_shortcut_label = 2131886107;
    public static final int abc_menu_shift_shortcut_label = 2131886108;
    public static final int abc_menu_space_shortcut_label = 2131886109;
    public static final int abc_menu_sym_shortcut_label = 2131886110;
    public static final int abc_prepend_shortcut_label = 2131886111;
    public static final int abc_search_hint = 2131886112;
    public static final int abc_searchview_description_clear = 2131886113;
    public static final int abc_searchview_description_query = 2131886114;
    public static final int abc_searchview_description_search = 2131886115;
    public static final int abc_searchview_description_submit = 2131886116;
    public static final int abc_searchview_description_voice = 2131886117;
    public static final int abc_shareactionprovider_share_with = 2131886118;
    public static final int abc_shareactionprovider_share_with_application = 2131886119;
    public static final int abc_toolbar_collapse_description = 2131886120;
    /**
     * Jumps 114 above the previous id, 2131886120, so across group boundaries an id cannot be
     * found by adding one to its neighbour.
     */
    public static final int app_name = 2131886234;
    public static final int appbar_scrolling_view_behavior = 2131886236;
    public static final int bottom_sheet_behavior = 2131886303;
    public static final int bottomsheet_action_collapse = 2131886304;
    public static final int bottomsheet_action_expand = 2131886305;
    public static final int bottomsheet_action_expand_halfway = 2131886306;
    public static final int bottomsheet_drag_handle_clicked = 2131886307;
    public static final int bottomsheet_drag_handle_content_description = 2131886308;
    public static final int cancel = 2131886329;
    public static final int character_counter_content_description = 2131886339;
    public static final int character_counter_overflowed_content_description = 2131886340;
    public static final int character_counter_pattern = 2131886341;
    public static final int clear_text_end_icon_content_description = 2131886350;
    public static final int error_a11y_label = 2131886413;
    public static final int error_icon_content_description = 2131886414;
    public static final int exposed_dropdown_menu_content_description = 2131886426;
    public static final int fab_transformation_scrim_behavior = 2131886427;
    public static final int fab_transformation_sheet_behavior = 2131886428;
    public static final int finish = 2131886438;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886475;
    public static final int icon_content_description = 2131886485;
    public static final int item_view_role_description = 2131886496;
    /**
     * The m3_ref_typeface and m3_sys_motion_easing entries together run without a break from
     * 2131886537 to 2131886551, fifteen consecutive ids.
     */
    public static final int m3_ref_typeface_brand_medium = 2131886537;
    public static final int m3_ref_typeface_brand_regular = 2131886538;
    public static final int m3_ref_typeface_plain_medium = 2131886539;
    public static final int m3_ref_typeface_plain_regular = 2131886540;
    public static final int m3_sys_motion_easing_emphasized = 2131886541;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886542;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886543;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886544;
    public static final int m3_sys_motion_easing_legacy = 2131886545;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886546;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886547;
    public static final int m3_sys_motion_easing_linear = 2131886548;
    public static final int m3_sys_motion_easing_standard = 2131886549;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886550;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886551;
    /**
     * Shares its name with a field in LayoutIds that holds 2131493517, so static imports of both
     * classes need the class name to tell the two apart.
     */
    public static final int material_clock_display_divider = 2131886557;
    public static final int material_clock_toggle_content_description = 2131886558;
    public static final int material_hour_24h_suffix = 2131886559;
    public static final int material_hour_selection = 2131886560;
    public static final int material_hour_suffix = 2131886561;
    public static final int material_minute_selection = 2131886562;
    public static final int material_minute_suffix = 2131886563;
    public static final int material_motion_easing_accelerated = 2131886564;
    public static final int material_motion_easing_decelerated = 2131886565;
    public static final int material_motion_easing_emphasized = 2131886566;
    public static final int material_motion_easing_linear = 2131886567;
    public static final int material_motion_easing_standard = 2131886568;
    public static final int material_slider_range_end = 2131886569;
    public static final int material_slider_range_start = 2131886570;
    public static final int material_slider_value = 2131886571;
    public static final int material_timepicker_am = 2131886572;
    public static final int material_timepicker_clock_mode_description = 2131886573;
    public static final int material_timepicker_hour = 2131886574;
    public static final int material_timepicker_minute = 2131886575;
    public static final int material_timepicker_pm = 2131886576;
    public static final int material_timepicker_select_time = 2131886577;
    public static final int material_timepicker_text_input_mode_description = 2131886578;
    /**
     * The mtrl_ entries are contiguous from 2131886603 here to 2131886664 at
     * mtrl_timepicker_confirm, 62 ids, one per field in declaration order.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886603;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131886604;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131886605;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131886606;
    public static final int mtrl_checkbox_button_icon_path_name = 2131886607;
    public static final int mtrl_checkbox_button_path_checked = 2131886608;
    public static final int mtrl_checkbox_button_path_group_name = 2131886609;
    public static final int mtrl_checkbox_button_path_name = 2131886610;
    public static final int mtrl_checkbox_button_path_unchecked = 2131886611;
    public static final int mtrl_checkbox_state_description_checked = 2131886612;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131886613;
    public static final int mtrl_checkbox_state_description_unchecked = 2131886614;
    public static final int mtrl_chip_close_icon_content_description = 2131886615;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886616;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886617;
    /**
     * The mtrl_picker_ entries alone cover 37 consecutive values, 2131886618 to 2131886654, in the
     * same order as their names.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886618;
    public static final int mtrl_picker_a11y_prev_month = 2131886619;
    public static final int mtrl_picker_announce_current_range_selection = 2131886620;
    public static final int mtrl_picker_announce_current_selection = 2131886621;
    public static final int mtrl_picker_announce_current_selection_none = 2131886622;
    public static final int mtrl_picker_cancel = 2131886623;
    public static final int mtrl_picker_confirm = 2131886624;
    public static final int mtrl_picker_date_header_selected = 2131886625;
    public static final int mtrl_picker_date_header_title = 2131886626;
    public static final int mtrl_picker_date_header_unselected = 2131886627;
    public static final int mtrl_picker_day_of_week_column_header = 2131886628;
    public static final int mtrl_picker_end_date_description = 2131886629;
    public static final int mtrl_picker_invalid_format = 2131886630;
    public static final int mtrl_picker_invalid_format_example = 2131886631;
    public static final int mtrl_picker_invalid_format_use = 2131886632;
    public static final int mtrl_picker_invalid_range = 2131886633;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131886634;
    public static final int mtrl_picker_navigate_to_year_description = 2131886635;
    public static final int mtrl_picker_out_of_range = 2131886636;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886637;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886638;
    public static final int mtrl_picker_range_header_selected = 2131886639;
    public static final int mtrl_picker_range_header_title = 2131886640;
    public static final int mtrl_picker_range_header_unselected = 2131886641;
    public static final int mtrl_picker_save = 2131886642;
    public static final int mtrl_picker_start_date_description = 2131886643;
    public static final int mtrl_picker_text_input_date_hint = 2131886644;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886645;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886646;
    public static final int mtrl_picker_text_input_day_abbr = 2131886647;
    public static final int mtrl_picker_text_input_month_abbr = 2131886648;
    public static final int mtrl_picker_text_input_year_abbr = 2131886649;
    public static final int mtrl_picker_today_description = 2131886650;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886651;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886652;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886653;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886654;
    public static final int mtrl_switch_thumb_group_name = 2131886655;
    public static final int mtrl_switch_thumb_path_checked = 2131886656;
    public static final int mtrl_switch_thumb_path_morphing = 2131886657;
    public static final int mtrl_switch_thumb_path_name = 2131886658;
    public static final int mtrl_switch_thumb_path_pressed = 2131886659;
    public static final int mtrl_switch_thumb_path_unchecked = 2131886660;
    public static final int mtrl_switch_track_decoration_path = 2131886661;
    public static final int mtrl_switch_track_path = 2131886662;
    public static final int mtrl_timepicker_cancel = 2131886663;
    public static final int mtrl_timepicker_confirm = 2131886664;
    /**
     * Unlike the mtrl_ run above, the password and path entries skip a value: 2131886713 here is
     * followed by 2131886715, and no field in this class holds 2131886714.
     */
    public static final int password_toggle_content_description = 2131886713;
    public static final int path_password_eye = 2131886715;
    public static final int path_password_eye_mask_strike_through = 2131886716;
    public static final int path_password_eye_mask_visible = 2131886717;
    public static final int path_password_strike_through = 2131886718;
    public static final int search_menu_title = 2131886876;
    public static final int searchbar_scrolling_view_behavior = 2131886877;
    public static final int searchview_clear_text_content_description = 2131886878;
    public static final int searchview_navigation_content_description = 2131886879;
    public static final int side_sheet_accessibility_pane_title = 2131886896;
    public static final int side_sheet_behavior = 2131886897;
    /**
     * Last and largest id, 223 above side_sheet_behavior, so every id in this class lies between
     * 2131886083 and 2131887120 inclusive.
     */
    public static final int status_bar_notification_info_overflow = 2131887120;

    static {
        // Runs once, when the class is initialized, and is the only place these nine fields are
        // set; a new field declared without an initializer needs its own line here or the class
        // will not compile, and the order of these assignments does not change any value.
        _day = 2131886084;
        _hour = 2131886085;
        _minute = 2131886086;
        _month = 2131886087;
        _next_year = 2131886088;
        _second = 2131886089;
        _today = 2131886091;
        _tomorrow = 2131886092;
        _year = 2131886093;
    }

    /**
     * Private and empty, so the class cannot be instantiated from outside; nothing in this class
     * calls it.
     */
    private StringIds() {
    }
}
