/*
 * Gives string resources integer IDs as public static final fields, for code that needs a text ID
 * without writing a literal. Most entries are constant variables whose values are copied into
 * callers at compile time. Fourteen album_ entries are blank finals that the static block assigns
 * during class initialization; they are read through the field at run time and cannot act as
 * switch case labels. Within each prefix group the values go up by one per field, and the album_
 * group stays continuous even though its values are split between declarations and the block.
 * Nothing is mutable once initialization finishes.
 */
package album.config;

/**
 * String资源ID补充
 */

public final class StringRes2 {

    /**
     * Private and empty, so the class cannot be instantiated from outside; everything it offers is
     * static.
     */
    private StringRes2() {
    }

    /**
     * The abc_ group runs from 2131886094 to 2131886120, one apart across its 27 fields. Because
     * these are inline constants, changing one here does not reach callers that were already
     * compiled until they are rebuilt.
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
     * These three blank finals get 2131886203, 2131886204 and 2131886205 in the static block.
     * Those values come just before album_camera_image_capture's 2131886206, so field order and
     * value order agree even though the values are written in separate places.
     */
    public static final int album_all_images;
    public static final int album_all_images_videos;
    public static final int album_all_videos;
    /**
     * Inline values 2131886206 to 2131886209 fill the gap between the block's 2131886205 and
     * 2131886210.
     */
    public static final int album_camera_image_capture = 2131886206;
    public static final int album_camera_video_capture = 2131886207;
    public static final int album_cancel = 2131886208;
    public static final int album_check = 2131886209;
    /**
     * Blank finals that the block sets to 2131886210, 2131886211 and 2131886212. They close the
     * gap up to album_confirm's 2131886213.
     */
    public static final int album_check_album_little;
    public static final int album_check_image_little;
    public static final int album_check_video_little;
    public static final int album_confirm = 2131886213;
    /**
     * Set to 2131886214 in the block, between album_confirm (2131886213) and
     * album_item_unavailable (2131886215). Only this one number is left for it, so giving it any
     * other value would break the one-apart run.
     */
    public static final int album_converting;
    public static final int album_item_unavailable = 2131886215;
    public static final int album_loading = 2131886216;
    /**
     * The block gives these four fields 2131886217 to 2131886220, directly after album_loading's
     * 2131886216.
     */
    public static final int album_menu_finish;
    public static final int album_not_found_album;
    public static final int album_not_found_image;
    public static final int album_not_found_video;
    /**
     * Inline values 2131886221 to 2131886224 cover album_ok and the three permission hints,
     * between the block's 2131886220 and 2131886225.
     */
    public static final int album_ok = 2131886221;
    public static final int album_permission_camera_image_failed_hint = 2131886222;
    public static final int album_permission_camera_video_failed_hint = 2131886223;
    public static final int album_permission_storage_failed_hint = 2131886224;
    /**
     * The last three blank finals, set to 2131886225, 2131886226 and 2131886227.
     * album_title_permission_failed then ends the album_ run at 2131886228, so the group has 26
     * fields with 26 consecutive values.
     */
    public static final int album_take_file_unavailable;
    public static final int album_thumbnail;
    public static final int album_title;
    public static final int album_title_permission_failed = 2131886228;
    /**
     * Single entries with no group around them. 2131886234 and 2131886236 are two apart, and the
     * next field is 2131886303, so the values here are not a continuous run.
     */
    public static final int app_name = 2131886234;
    public static final int appbar_scrolling_view_behavior = 2131886236;
    /**
     * The bottom sheet entries run from 2131886303 to 2131886308, one apart for six fields.
     */
    public static final int bottom_sheet_behavior = 2131886303;
    public static final int bottomsheet_action_collapse = 2131886304;
    public static final int bottomsheet_action_expand = 2131886305;
    public static final int bottomsheet_action_expand_halfway = 2131886306;
    public static final int bottomsheet_drag_handle_clicked = 2131886307;
    public static final int bottomsheet_drag_handle_content_description = 2131886308;
    public static final int character_counter_content_description = 2131886339;
    public static final int character_counter_overflowed_content_description = 2131886340;
    public static final int character_counter_pattern = 2131886341;
    public static final int clear_text_end_icon_content_description = 2131886350;
    public static final int error_a11y_label = 2131886413;
    public static final int error_icon_content_description = 2131886414;
    public static final int exposed_dropdown_menu_content_description = 2131886426;
    public static final int fab_transformation_scrim_behavior = 2131886427;
    public static final int fab_transformation_sheet_behavior = 2131886428;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886475;
    public static final int icon_content_description = 2131886485;
    public static final int item_view_role_description = 2131886496;
    /**
     * The m3_ group runs from 2131886537 to 2131886551 with no gaps across its fifteen fields.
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
     * Shares its name with the layout constant of the same name in LayoutRes2. Each is reached
     * through its own class, so the names do not clash, and the values differ: 2131886557 here
     * against 2131493517 there. The material_ group runs on to 2131886578.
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
     * The mtrl_ group is the longest run, going from 2131886603 to 2131886664 one apart across 62
     * fields.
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
     * 2131886713 and then 2131886715 to 2131886718; the number in between belongs to no field
     * here.
     */
    public static final int password_toggle_content_description = 2131886713;
    public static final int path_password_eye = 2131886715;
    public static final int path_password_eye_mask_strike_through = 2131886716;
    public static final int path_password_eye_mask_visible = 2131886717;
    public static final int path_password_strike_through = 2131886718;
    /**
     * The search entries take 2131886876 to 2131886879, and the side sheet pair takes 2131886896
     * and 2131886897.
     */
    public static final int search_menu_title = 2131886876;
    public static final int searchbar_scrolling_view_behavior = 2131886877;
    public static final int searchview_clear_text_content_description = 2131886878;
    public static final int searchview_navigation_content_description = 2131886879;
    public static final int side_sheet_accessibility_pane_title = 2131886896;
    public static final int side_sheet_behavior = 2131886897;
    /**
     * The largest value in the class, 2131887120, far above side_sheet_behavior's 2131886897.
     */
    public static final int status_bar_notification_info_overflow = 2131887120;

    static {
        // Runs once, at class initialization, and must assign each blank final exactly once.
        // Removing or repeating an assignment stops the class from compiling. The values keep the
        // album_ numbering continuous with the inline fields around them.
        album_all_images = 2131886203;
        album_all_images_videos = 2131886204;
        album_all_videos = 2131886205;
        album_check_album_little = 2131886210;
        album_check_image_little = 2131886211;
        album_check_video_little = 2131886212;
        // 2131886214 is the one value between the block's 2131886212 and the block's 2131886217
        // that no inline field already holds; the others are taken by 2131886213, 2131886215 and
        // 2131886216.
        album_converting = 2131886214;
        album_menu_finish = 2131886217;
        album_not_found_album = 2131886218;
        album_not_found_image = 2131886219;
        album_not_found_video = 2131886220;
        // These close the block's share of the album_ run at 2131886227, one below the inline
        // album_title_permission_failed.
        album_take_file_unavailable = 2131886225;
        album_thumbnail = 2131886226;
        album_title = 2131886227;
    }
}
