/*
 * Holds a fixed table of named integer identifiers as public static final int fields for other
 * code to read by name. Most fields get their value from an inline hexadecimal literal. Thirteen
 * are declared without one and filled in by the static initializer at the end, which Java runs
 * once when the class is first initialized. Read in declaration order, with those late-assigned
 * fields counted where they are declared, every value is strictly greater than the one before it,
 * so no two names share an identifier. The class holds no state beyond these finals and cannot be
 * instantiated.
 */
package app.res3;

/**
 * The class is final and its only constructor is private, so it can neither be subclassed nor
 * instantiated; callers read the fields statically, for example DrawableIds.abc_vector_test yields
 * 0x7f080079.
 */
public final class DrawableIds {
    /**
     * The abc_ fields form one unbroken run from 0x7f08002b here to 0x7f080079 at abc_vector_test:
     * 79 names on 79 consecutive values. Any name added to the class must take a value no other
     * field already uses.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002b;
    public static final int abc_action_bar_item_background_material = 0x7f08002c;
    public static final int abc_btn_borderless_material = 0x7f08002d;
    public static final int abc_btn_check_material = 0x7f08002e;
    public static final int abc_btn_check_material_anim = 0x7f08002f;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080030;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080031;
    public static final int abc_btn_colored_material = 0x7f080032;
    public static final int abc_btn_default_mtrl_shape = 0x7f080033;
    public static final int abc_btn_radio_material = 0x7f080034;
    public static final int abc_btn_radio_material_anim = 0x7f080035;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080036;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080037;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080038;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080039;
    public static final int abc_cab_background_internal_bg = 0x7f08003a;
    public static final int abc_cab_background_top_material = 0x7f08003b;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003c;
    public static final int abc_control_background_material = 0x7f08003d;
    public static final int abc_dialog_material_background = 0x7f08003e;
    public static final int abc_edit_text_material = 0x7f08003f;
    public static final int abc_ic_ab_back_material = 0x7f080040;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080041;
    public static final int abc_ic_clear_material = 0x7f080042;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080043;
    public static final int abc_ic_go_search_api_material = 0x7f080044;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080045;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080046;
    public static final int abc_ic_menu_overflow_material = 0x7f080047;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080048;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080049;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004a;
    public static final int abc_ic_search_api_material = 0x7f08004b;
    public static final int abc_ic_voice_search_api_material = 0x7f08004c;
    public static final int abc_item_background_holo_dark = 0x7f08004d;
    public static final int abc_item_background_holo_light = 0x7f08004e;
    public static final int abc_list_divider_material = 0x7f08004f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080050;
    public static final int abc_list_focused_holo = 0x7f080051;
    public static final int abc_list_longpressed_holo = 0x7f080052;
    public static final int abc_list_pressed_holo_dark = 0x7f080053;
    public static final int abc_list_pressed_holo_light = 0x7f080054;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080055;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080056;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080057;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080058;
    public static final int abc_list_selector_holo_dark = 0x7f080059;
    public static final int abc_list_selector_holo_light = 0x7f08005a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005b;
    public static final int abc_popup_background_mtrl_mult = 0x7f08005c;
    public static final int abc_ratingbar_indicator_material = 0x7f08005d;
    public static final int abc_ratingbar_material = 0x7f08005e;
    public static final int abc_ratingbar_small_material = 0x7f08005f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080060;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080061;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080062;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080063;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080064;
    public static final int abc_seekbar_thumb_material = 0x7f080065;
    public static final int abc_seekbar_tick_mark_material = 0x7f080066;
    public static final int abc_seekbar_track_material = 0x7f080067;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080068;
    public static final int abc_spinner_textfield_background_material = 0x7f080069;
    public static final int abc_star_black_48dp = 0x7f08006a;
    public static final int abc_star_half_black_48dp = 0x7f08006b;
    public static final int abc_switch_thumb_material = 0x7f08006c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08006d;
    public static final int abc_tab_indicator_material = 0x7f08006e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006f;
    public static final int abc_text_cursor_material = 0x7f080070;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080071;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080072;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080073;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080074;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080075;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080076;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080077;
    public static final int abc_textfield_search_material = 0x7f080078;
    public static final int abc_vector_test = 0x7f080079;
    /**
     * A gap comes before this pair: after 0x7f080079 the next value is 0x7f0800b8, so the 62
     * values in between belong to no field here.
     */
    public static final int avd_hide_password = 0x7f0800b8;
    public static final int avd_show_password = 0x7f0800b9;
    /**
     * The btn_ fields fall in two blocks of four consecutive values, 0x7f0800df to 0x7f0800e2 and
     * 0x7f0800f0 to 0x7f0800f3, with nothing assigned between them.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800df;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800e0;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800e1;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e2;
    public static final int btn_radio_off_mtrl = 0x7f0800f0;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f1;
    public static final int btn_radio_on_mtrl = 0x7f0800f2;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f3;
    /**
     * The design_ fields cover 0x7f08014b to 0x7f08014f without a gap, once design_password_eye
     * gets 0x7f08014e in the static block.
     */
    public static final int design_fab_background = 0x7f08014b;
    public static final int design_ic_visibility = 0x7f08014c;
    public static final int design_ic_visibility_off = 0x7f08014d;
    /**
     * Left blank here. Java's definite-assignment rules require the static initializer to assign
     * it exactly once, and that block sets it to 0x7f08014e.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f08014f;
    /**
     * Blank final that the static block sets to 0x7f080206. This keeps it below ic_clear_black_24
     * at 0x7f080213, so the ascending order holds.
     */
    public static final int ic_arrow_back_black_24;
    public static final int ic_clear_black_24 = 0x7f080213;
    public static final int ic_clock_black_24dp = 0x7f080214;
    public static final int ic_keyboard_black_24dp = 0x7f08022b;
    /**
     * The ic_m3_ and ic_mtrl_ fields share one run of seven consecutive values, 0x7f080235 through
     * 0x7f08023b.
     */
    public static final int ic_m3_chip_check = 0x7f080235;
    public static final int ic_m3_chip_checked_circle = 0x7f080236;
    public static final int ic_m3_chip_close = 0x7f080237;
    public static final int ic_mtrl_checked_circle = 0x7f080238;
    public static final int ic_mtrl_chip_checked_black = 0x7f080239;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08023a;
    public static final int ic_mtrl_chip_close_circle = 0x7f08023b;
    /**
     * Blank final that the static block sets to 0x7f080257. This lies between 0x7f08023b above and
     * 0x7f0802fc below.
     */
    public static final int ic_search_black_24;
    /**
     * Twelve m3_ names take the twelve consecutive values 0x7f0802fc to 0x7f080307.
     */
    public static final int m3_appbar_background = 0x7f0802fc;
    public static final int m3_avd_hide_password = 0x7f0802fd;
    public static final int m3_avd_show_password = 0x7f0802fe;
    public static final int m3_bottom_sheet_drag_handle = 0x7f0802ff;
    public static final int m3_password_eye = 0x7f080300;
    public static final int m3_popupmenu_background_overlay = 0x7f080301;
    public static final int m3_radiobutton_ripple = 0x7f080302;
    public static final int m3_selection_control_ripple = 0x7f080303;
    public static final int m3_tabs_background = 0x7f080304;
    public static final int m3_tabs_line_indicator = 0x7f080305;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080306;
    public static final int m3_tabs_transparent_background = 0x7f080307;
    /**
     * The material_ fields span ten consecutive values, 0x7f080319 to 0x7f080322. The two blank
     * finals in the run fill the slots 0x7f08031a and 0x7f08031c from the static block.
     */
    public static final int material_cursor_drawable = 0x7f080319;
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f08031b;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08031d;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08031e;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08031f;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080320;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080321;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080322;
    /**
     * The mtrl_ fields from here to mtrl_tabs_default_indicator cover 37 consecutive values,
     * 0x7f08034f to 0x7f080373. Seven of the slots are filled by blank finals assigned in the
     * static block: 0x350, 0x351, 0x352, 0x35b, 0x35c, 0x35e and 0x364 in the low bits.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f08034f;
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080353;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080354;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080355;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080356;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080357;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080358;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080359;
    public static final int mtrl_dialog_background = 0x7f08035a;
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08035d;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 0x7f08035f;
    public static final int mtrl_ic_checkbox_checked = 0x7f080360;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f080361;
    public static final int mtrl_ic_error = 0x7f080362;
    public static final int mtrl_ic_indeterminate = 0x7f080363;
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f080365;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080366;
    public static final int mtrl_switch_thumb = 0x7f080367;
    public static final int mtrl_switch_thumb_checked = 0x7f080368;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f080369;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08036a;
    public static final int mtrl_switch_thumb_pressed = 0x7f08036b;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f08036c;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f08036d;
    public static final int mtrl_switch_thumb_unchecked = 0x7f08036e;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08036f;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080370;
    public static final int mtrl_switch_track = 0x7f080371;
    public static final int mtrl_switch_track_decoration = 0x7f080372;
    public static final int mtrl_tabs_default_indicator = 0x7f080373;
    /**
     * Blank final that the static block sets to 0x7f080382. This sits between the mtrl_ run ending
     * at 0x7f080373 and the notification run starting at 0x7f080399.
     */
    public static final int navigation_empty_icon;
    /**
     * Twelve names, from here through notify_panel_notification_icon_bg, take the consecutive
     * values 0x7f080399 to 0x7f0803a4.
     */
    public static final int notification_action_background = 0x7f080399;
    public static final int notification_bg = 0x7f08039a;
    public static final int notification_bg_low = 0x7f08039b;
    public static final int notification_bg_low_normal = 0x7f08039c;
    public static final int notification_bg_low_pressed = 0x7f08039d;
    public static final int notification_bg_normal = 0x7f08039e;
    public static final int notification_bg_normal_pressed = 0x7f08039f;
    public static final int notification_icon_background = 0x7f0803a0;
    public static final int notification_template_icon_bg = 0x7f0803a1;
    public static final int notification_template_icon_low_bg = 0x7f0803a2;
    public static final int notification_tile_bg = 0x7f0803a3;
    public static final int notify_panel_notification_icon_bg = 0x7f0803a4;
    /**
     * The last three fields are sparse: 0x7f08058d, then 0x7f08059a and 0x7f08059b. The final one
     * is the largest value in the class.
     */
    public static final int test_level_drawable = 0x7f08058d;
    public static final int tooltip_frame_dark = 0x7f08059a;
    public static final int tooltip_frame_light = 0x7f08059b;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // There is one assignment here for each of the thirteen blank finals declared above.
        // Leaving any of them out, or assigning one twice, fails to compile. Because these fields
        // are not constant expressions, they cannot be used as switch case labels. Code that reads
        // them gets the value at run time, after this class is initialized, instead of a copy
        // folded in when that code was compiled.
        design_password_eye = 0x7f08014e;
        ic_arrow_back_black_24 = 0x7f080206;
        ic_search_black_24 = 0x7f080257;
        material_ic_calendar_black_24dp = 0x7f08031a;
        material_ic_edit_black_24dp = 0x7f08031c;
        mtrl_checkbox_button = 0x7f080350;
        mtrl_checkbox_button_checked_unchecked = 0x7f080351;
        mtrl_checkbox_button_icon = 0x7f080352;
        mtrl_dropdown_arrow = 0x7f08035b;
        mtrl_ic_arrow_drop_down = 0x7f08035c;
        mtrl_ic_cancel = 0x7f08035e;
        mtrl_navigation_bar_item_background = 0x7f080364;
        navigation_empty_icon = 0x7f080382;
    }

    /**
     * The constructor is private and empty, so no code outside this class can create an instance,
     * and there are no instance fields for one to hold.
     */
    private DrawableIds() {
    }
}
