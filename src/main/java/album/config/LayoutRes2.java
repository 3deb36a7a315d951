/*
 * Gives layout resources integer IDs as public static final fields, so other code can refer to a
 * layout by a named constant instead of a bare number. Most fields get their value in the
 * declaration. The album_ layouts, other than album_content_album and the two toolbars, are blank
 * finals, and so are the two permission_tips layouts. The static block fills these in when the
 * class is initialized. No instance exists and no value changes afterwards, so callers need no
 * call order and share no mutable state.
 */
package album.config;

/**
 * Layout资源ID补充
 */

public final class LayoutRes2 {

    /**
     * Private and empty, so other classes cannot create an instance. Every member is static, which
     * leaves an instance nothing to hold.
     */
    private LayoutRes2() {
    }

    /**
     * A field with an initializer like this one is a constant variable, so javac copies its value
     * into every class that reads it. If this number changes, callers that were already compiled
     * keep the old value until they are recompiled too. The abc_ values go up by one per field,
     * from 2131492875 here to 2131492902 at abc_tooltip.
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
     * A blank final with no initializer, so it is not a constant variable. Reads go through the
     * field at run time, and it cannot be used as a switch case label or as an annotation value.
     * The static block has to assign it exactly once; leaving that assignment out stops the class
     * from compiling.
     */
    public static final int album_activity_album_dark;
    public static final int album_activity_album_light;
    public static final int album_activity_gallery;
    public static final int album_activity_null;
    /**
     * Sits in the middle of the run that the static block fills. The album_ IDs are 2131492968 to
     * 2131492971 in the block, 2131492972 here, then 2131492973 to 2131492978 in the block again,
     * so each album_ layout gets its own number with no gaps.
     */
    public static final int album_content_album = 2131492972;
    public static final int album_dialog_floder;
    public static final int album_dialog_loading;
    public static final int album_item_content_button;
    public static final int album_item_content_image;
    public static final int album_item_content_video;
    public static final int album_item_dialog_folder;
    /**
     * Carries the album_ run on after album_item_dialog_folder's 2131492978, giving 2131492979 and
     * 2131492980 to the two toolbar fields.
     */
    public static final int album_toolbar_dark = 2131492979;
    public static final int album_toolbar_light = 2131492980;
    /**
     * Stands alone at 2131493054. The design_ group that follows starts at 2131493071, so IDs from
     * one group to the next are not adjacent.
     */
    public static final int custom_dialog = 2131493054;
    /**
     * The design_ group runs from 2131493071 to 2131493085, one apart for each of its fifteen
     * fields.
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
    /**
     * Each prefix group is its own unbroken run: m3_ from 2131493498 to 2131493502, material_ from
     * 2131493515 to 2131493528, and mtrl_ from 2131493550 to 2131493581.
     */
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
    /**
     * The notification_ values skip numbers. 2131493607 is followed by 2131493615, and 2131493616
     * by 2131493620; no field in this class uses the skipped numbers.
     */
    public static final int notification_action = 2131493606;
    public static final int notification_action_tombstone = 2131493607;
    public static final int notification_template_custom_big = 2131493615;
    public static final int notification_template_icon_group = 2131493616;
    public static final int notification_template_part_chronometer = 2131493620;
    public static final int notification_template_part_time = 2131493621;
    /**
     * Blank finals like the album_ ones. The static block sets them to 2131493635 and 2131493636,
     * which places them between notification_template_part_time (2131493621) and
     * select_dialog_item_material (2131493689).
     */
    public static final int permission_tips_layout;
    public static final int permission_tips_layout_night;
    public static final int select_dialog_item_material = 2131493689;
    public static final int select_dialog_multichoice_material = 2131493690;
    public static final int select_dialog_singlechoice_material = 2131493691;
    public static final int support_simple_spinner_dropdown_item = 2131493720;
    /**
     * The largest value in the class, 2131493812. The select_dialog and spinner entries before it
     * stop at 2131493720.
     */
    public static final int utils_toast_view = 2131493812;

    static {
        // Runs once, during class initialization. Reading one of these blank finals triggers that
        // initialization, but reading an inline constant does not, because its value has already
        // been copied into the caller. Each assignment here keeps its field in step with the
        // inline neighbours, for example 2131492968, which is four below album_content_album's
        // 2131492972.
        album_activity_album_dark = 2131492968;
        album_activity_album_light = 2131492969;
        album_activity_gallery = 2131492970;
        album_activity_null = 2131492971;
        album_dialog_floder = 2131492973;
        album_dialog_loading = 2131492974;
        album_item_content_button = 2131492975;
        album_item_content_image = 2131492976;
        album_item_content_video = 2131492977;
        album_item_dialog_folder = 2131492978;
        // The only blank finals in this class outside the album_ prefix. Their values are
        // consecutive, one apart.
        permission_tips_layout = 2131493635;
        permission_tips_layout_night = 2131493636;
    }
}
