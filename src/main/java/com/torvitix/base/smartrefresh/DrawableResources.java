package com.torvitix.base.smartrefresh;

/**
 * Class for accessing Android resources.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DrawableResources {

    // This class is not instantiable.
    private DrawableResources() {
    }

    /**
     * Resource identifier for {@code abc_ab_share_pack_mtrl_alpha} generated from {@code R.drawable.abc_ab_share_pack_mtrl_alpha}.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;

    /**
     * Resource identifier for {@code abc_action_bar_item_background_material} generated from {@code R.drawable.abc_action_bar_item_background_material}.
     */
    public static final int abc_action_bar_item_background_material = 2131230764;

    /**
     * Resource identifier for {@code abc_btn_borderless_material} generated from {@code R.drawable.abc_btn_borderless_material}.
     */
    public static final int abc_btn_borderless_material = 2131230765;

    /**
     * Resource identifier for {@code abc_btn_check_material} generated from {@code R.drawable.abc_btn_check_material}.
     */
    public static final int abc_btn_check_material = 2131230766;

    /**
     * Resource identifier for {@code abc_btn_check_material_anim} generated from {@code R.drawable.abc_btn_check_material_anim}.
     */
    public static final int abc_btn_check_material_anim = 2131230767;

    /**
     * Resource identifier for {@code abc_btn_check_to_on_mtrl_000} generated from {@code R.drawable.abc_btn_check_to_on_mtrl_000}.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230768;

    /**
     * Resource identifier for {@code abc_btn_check_to_on_mtrl_015} generated from {@code R.drawable.abc_btn_check_to_on_mtrl_015}.
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230769;

    /**
     * Resource identifier for {@code abc_btn_colored_material} generated from {@code R.drawable.abc_btn_colored_material}.
     */
    public static final int abc_btn_colored_material = 2131230770;

    /**
     * Resource identifier for {@code abc_btn_default_mtrl_shape} generated from {@code R.drawable.abc_btn_default_mtrl_shape}.
     */
    public static final int abc_btn_default_mtrl_shape = 2131230771;

    /**
     * Resource identifier for {@code abc_btn_radio_material} generated from {@code R.drawable.abc_btn_radio_material}.
     */
    public static final int abc_btn_radio_material = 2131230772;

    /**
     * Resource identifier for {@code abc_btn_radio_material_anim} generated from {@code R.drawable.abc_btn_radio_material_anim}.
     */
    public static final int abc_btn_radio_material_anim = 2131230773;

    /**
     * Resource identifier for {@code abc_btn_radio_to_on_mtrl_000} generated from {@code R.drawable.abc_btn_radio_to_on_mtrl_000}.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230774;

    /**
     * Resource identifier for {@code abc_btn_radio_to_on_mtrl_015} generated from {@code R.drawable.abc_btn_radio_to_on_mtrl_015}.
     */
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230775;

    /**
     * Resource identifier for {@code abc_btn_switch_to_on_mtrl_00001} generated from {@code R.drawable.abc_btn_switch_to_on_mtrl_00001}.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230776;

    /**
     * Resource identifier for {@code abc_btn_switch_to_on_mtrl_00012} generated from {@code R.drawable.abc_btn_switch_to_on_mtrl_00012}.
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230777;

    /**
     * Resource identifier for {@code abc_cab_background_internal_bg} generated from {@code R.drawable.abc_cab_background_internal_bg}.
     */
    public static final int abc_cab_background_internal_bg = 2131230778;

    /**
     * Resource identifier for {@code abc_cab_background_top_material} generated from {@code R.drawable.abc_cab_background_top_material}.
     */
    public static final int abc_cab_background_top_material = 2131230779;

    /**
     * Resource identifier for {@code abc_cab_background_top_mtrl_alpha} generated from {@code R.drawable.abc_cab_background_top_mtrl_alpha}.
     */
    public static final int abc_cab_background_top_mtrl_alpha = 2131230780;

    /**
     * Resource identifier for {@code abc_control_background_material} generated from {@code R.drawable.abc_control_background_material}.
     */
    public static final int abc_control_background_material = 2131230781;

    /**
     * Resource identifier for {@code abc_dialog_material_background} generated from {@code R.drawable.abc_dialog_material_background}.
     */
    public static final int abc_dialog_material_background = 2131230782;

    /**
     * Resource identifier for {@code abc_edit_text_material} generated from {@code R.drawable.abc_edit_text_material}.
     */
    public static final int abc_edit_text_material = 2131230783;

    /**
     * Resource identifier for {@code abc_ic_ab_back_material} generated from {@code R.drawable.abc_ic_ab_back_material}.
     */
    public static final int abc_ic_ab_back_material = 2131230784;

    /**
     * Resource identifier for {@code abc_ic_arrow_drop_right_black_24dp} generated from {@code R.drawable.abc_ic_arrow_drop_right_black_24dp}.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230785;

    /**
     * Resource identifier for {@code abc_ic_clear_material} generated from {@code R.drawable.abc_ic_clear_material}.
     */
    public static final int abc_ic_clear_material = 2131230786;

    /**
     * Resource identifier for {@code abc_ic_commit_search_api_mtrl_alpha} generated from {@code R.drawable.abc_ic_commit_search_api_mtrl_alpha}.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230787;

    /**
     * Resource identifier for {@code abc_ic_go_search_api_material} generated from {@code R.drawable.abc_ic_go_search_api_material}.
     */
    public static final int abc_ic_go_search_api_material = 2131230788;

    /**
     * Resource identifier for {@code abc_ic_menu_copy_mtrl_am_alpha} generated from {@code R.drawable.abc_ic_menu_copy_mtrl_am_alpha}.
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230789;

    /**
     * Resource identifier for {@code abc_ic_menu_cut_mtrl_alpha} generated from {@code R.drawable.abc_ic_menu_cut_mtrl_alpha}.
     */
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230790;

    /**
     * Resource identifier for {@code abc_ic_menu_overflow_material} generated from {@code R.drawable.abc_ic_menu_overflow_material}.
     */
    public static final int abc_ic_menu_overflow_material = 2131230791;

    /**
     * Resource identifier for {@code abc_ic_menu_paste_mtrl_am_alpha} generated from {@code R.drawable.abc_ic_menu_paste_mtrl_am_alpha}.
     */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230792;

    /**
     * Resource identifier for {@code abc_ic_menu_selectall_mtrl_alpha} generated from {@code R.drawable.abc_ic_menu_selectall_mtrl_alpha}.
     */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230793;

    /**
     * Resource identifier for {@code abc_ic_menu_share_mtrl_alpha} generated from {@code R.drawable.abc_ic_menu_share_mtrl_alpha}.
     */
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230794;

    /**
     * Resource identifier for {@code abc_ic_search_api_material} generated from {@code R.drawable.abc_ic_search_api_material}.
     */
    public static final int abc_ic_search_api_material = 2131230795;

    /**
     * Resource identifier for {@code abc_ic_voice_search_api_material} generated from {@code R.drawable.abc_ic_voice_search_api_material}.
     */
    public static final int abc_ic_voice_search_api_material = 2131230796;

    /**
     * Resource identifier for {@code abc_item_background_holo_dark} generated from {@code R.drawable.abc_item_background_holo_dark}.
     */
    public static final int abc_item_background_holo_dark = 2131230797;

    /**
     * Resource identifier for {@code abc_item_background_holo_light} generated from {@code R.drawable.abc_item_background_holo_light}.
     */
    public static final int abc_item_background_holo_light = 2131230798;

    /**
     * Resource identifier for {@code abc_list_divider_material} generated from {@code R.drawable.abc_list_divider_material}.
     */
    public static final int abc_list_divider_material = 2131230799;

    /**
     * Resource identifier for {@code abc_list_divider_mtrl_alpha} generated from {@code R.drawable.abc_list_divider_mtrl_alpha}.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230800;

    /**
     * Resource identifier for {@code abc_list_focused_holo} generated from {@code R.drawable.abc_list_focused_holo}.
     */
    public static final int abc_list_focused_holo = 2131230801;

    /**
     * Resource identifier for {@code abc_list_longpressed_holo} generated from {@code R.drawable.abc_list_longpressed_holo}.
     */
    public static final int abc_list_longpressed_holo = 2131230802;

    /**
     * Resource identifier for {@code abc_list_pressed_holo_dark} generated from {@code R.drawable.abc_list_pressed_holo_dark}.
     */
    public static final int abc_list_pressed_holo_dark = 2131230803;

    /**
     * Resource identifier for {@code abc_list_pressed_holo_light} generated from {@code R.drawable.abc_list_pressed_holo_light}.
     */
    public static final int abc_list_pressed_holo_light = 2131230804;

    /**
     * Resource identifier for {@code abc_list_selector_background_transition_holo_dark} generated from {@code R.drawable.abc_list_selector_background_transition_holo_dark}.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230805;

    /**
     * Resource identifier for {@code abc_list_selector_background_transition_holo_light} generated from {@code R.drawable.abc_list_selector_background_transition_holo_light}.
     */
    public static final int abc_list_selector_background_transition_holo_light = 2131230806;

    /**
     * Resource identifier for {@code abc_list_selector_disabled_holo_dark} generated from {@code R.drawable.abc_list_selector_disabled_holo_dark}.
     */
    public static final int abc_list_selector_disabled_holo_dark = 2131230807;

    /**
     * Resource identifier for {@code abc_list_selector_disabled_holo_light} generated from {@code R.drawable.abc_list_selector_disabled_holo_light}.
     */
    public static final int abc_list_selector_disabled_holo_light = 2131230808;

    /**
     * Resource identifier for {@code abc_list_selector_holo_dark} generated from {@code R.drawable.abc_list_selector_holo_dark}.
     */
    public static final int abc_list_selector_holo_dark = 2131230809;

    /**
     * Resource identifier for {@code abc_list_selector_holo_light} generated from {@code R.drawable.abc_list_selector_holo_light}.
     */
    public static final int abc_list_selector_holo_light = 2131230810;

    /**
     * Resource identifier for {@code abc_menu_hardkey_panel_mtrl_mult} generated from {@code R.drawable.abc_menu_hardkey_panel_mtrl_mult}.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230811;

    /**
     * Resource identifier for {@code abc_popup_background_mtrl_mult} generated from {@code R.drawable.abc_popup_background_mtrl_mult}.
     */
    public static final int abc_popup_background_mtrl_mult = 2131230812;

    /**
     * Resource identifier for {@code abc_ratingbar_indicator_material} generated from {@code R.drawable.abc_ratingbar_indicator_material}.
     */
    public static final int abc_ratingbar_indicator_material = 2131230813;

    /**
     * Resource identifier for {@code abc_ratingbar_material} generated from {@code R.drawable.abc_ratingbar_material}.
     */
    public static final int abc_ratingbar_material = 2131230814;

    /**
     * Resource identifier for {@code abc_ratingbar_small_material} generated from {@code R.drawable.abc_ratingbar_small_material}.
     */
    public static final int abc_ratingbar_small_material = 2131230815;

    /**
     * Resource identifier for {@code abc_scrubber_control_off_mtrl_alpha} generated from {@code R.drawable.abc_scrubber_control_off_mtrl_alpha}.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230816;

    /**
     * Resource identifier for {@code abc_scrubber_control_to_pressed_mtrl_000} generated from {@code R.drawable.abc_scrubber_control_to_pressed_mtrl_000}.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230817;

    /**
     * Resource identifier for {@code abc_scrubber_control_to_pressed_mtrl_005} generated from {@code R.drawable.abc_scrubber_control_to_pressed_mtrl_005}.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230818;

    /**
     * Resource identifier for {@code abc_scrubber_primary_mtrl_alpha} generated from {@code R.drawable.abc_scrubber_primary_mtrl_alpha}.
     */
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230819;

    /**
     * Resource identifier for {@code abc_scrubber_track_mtrl_alpha} generated from {@code R.drawable.abc_scrubber_track_mtrl_alpha}.
     */
    public static final int abc_scrubber_track_mtrl_alpha = 2131230820;

    /**
     * Resource identifier for {@code abc_seekbar_thumb_material} generated from {@code R.drawable.abc_seekbar_thumb_material}.
     */
    public static final int abc_seekbar_thumb_material = 2131230821;

    /**
     * Resource identifier for {@code abc_seekbar_tick_mark_material} generated from {@code R.drawable.abc_seekbar_tick_mark_material}.
     */
    public static final int abc_seekbar_tick_mark_material = 2131230822;

    /**
     * Resource identifier for {@code abc_seekbar_track_material} generated from {@code R.drawable.abc_seekbar_track_material}.
     */
    public static final int abc_seekbar_track_material = 2131230823;

    /**
     * Resource identifier for {@code abc_spinner_mtrl_am_alpha} generated from {@code R.drawable.abc_spinner_mtrl_am_alpha}.
     */
    public static final int abc_spinner_mtrl_am_alpha = 2131230824;

    /**
     * Resource identifier for {@code abc_spinner_textfield_background_material} generated from {@code R.drawable.abc_spinner_textfield_background_material}.
     */
    public static final int abc_spinner_textfield_background_material = 2131230825;

    /**
     * Resource identifier for {@code abc_star_black_48dp} generated from {@code R.drawable.abc_star_black_48dp}.
     */
    public static final int abc_star_black_48dp = 2131230826;

    /**
     * Resource identifier for {@code abc_star_half_black_48dp} generated from {@code R.drawable.abc_star_half_black_48dp}.
     */
    public static final int abc_star_half_black_48dp = 2131230827;

    /**
     * Resource identifier for {@code abc_switch_thumb_material} generated from {@code R.drawable.abc_switch_thumb_material}.
     */
    public static final int abc_switch_thumb_material = 2131230828;

    /**
     * Resource identifier for {@code abc_switch_track_mtrl_alpha} generated from {@code R.drawable.abc_switch_track_mtrl_alpha}.
     */
    public static final int abc_switch_track_mtrl_alpha = 2131230829;

    /**
     * Resource identifier for {@code abc_tab_indicator_material} generated from {@code R.drawable.abc_tab_indicator_material}.
     */
    public static final int abc_tab_indicator_material = 2131230830;

    /**
     * Resource identifier for {@code abc_tab_indicator_mtrl_alpha} generated from {@code R.drawable.abc_tab_indicator_mtrl_alpha}.
     */
    public static final int abc_tab_indicator_mtrl_alpha = 2131230831;

    /**
     * Resource identifier for {@code abc_text_cursor_material} generated from {@code R.drawable.abc_text_cursor_material}.
     */
    public static final int abc_text_cursor_material = 2131230832;

    /**
     * Resource identifier for {@code abc_text_select_handle_left_mtrl} generated from {@code R.drawable.abc_text_select_handle_left_mtrl}.
     */
    public static final int abc_text_select_handle_left_mtrl = 2131230833;

    /**
     * Resource identifier for {@code abc_text_select_handle_middle_mtrl} generated from {@code R.drawable.abc_text_select_handle_middle_mtrl}.
     */
    public static final int abc_text_select_handle_middle_mtrl = 2131230834;

    /**
     * Resource identifier for {@code abc_text_select_handle_right_mtrl} generated from {@code R.drawable.abc_text_select_handle_right_mtrl}.
     */
    public static final int abc_text_select_handle_right_mtrl = 2131230835;

    /**
     * Resource identifier for {@code abc_textfield_activated_mtrl_alpha} generated from {@code R.drawable.abc_textfield_activated_mtrl_alpha}.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230836;

    /**
     * Resource identifier for {@code abc_textfield_default_mtrl_alpha} generated from {@code R.drawable.abc_textfield_default_mtrl_alpha}.
     */
    public static final int abc_textfield_default_mtrl_alpha = 2131230837;

    /**
     * Resource identifier for {@code abc_textfield_search_activated_mtrl_alpha} generated from {@code R.drawable.abc_textfield_search_activated_mtrl_alpha}.
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230838;

    /**
     * Resource identifier for {@code abc_textfield_search_default_mtrl_alpha} generated from {@code R.drawable.abc_textfield_search_default_mtrl_alpha}.
     */
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230839;

    /**
     * Resource identifier for {@code abc_textfield_search_material} generated from {@code R.drawable.abc_textfield_search_material}.
     */
    public static final int abc_textfield_search_material = 2131230840;

    /**
     * Resource identifier for {@code abc_vector_test} generated from {@code R.drawable.abc_vector_test}.
     */
    public static final int abc_vector_test = 2131230841;

    /**
     * Resource identifier for {@code avd_hide_password} generated from {@code R.drawable.avd_hide_password}.
     */
    public static final int avd_hide_password = 2131230904;

    /**
     * Resource identifier for {@code avd_show_password} generated from {@code R.drawable.avd_show_password}.
     */
    public static final int avd_show_password = 2131230905;

    /**
     * Resource identifier for {@code btn_checkbox_checked_mtrl} generated from {@code R.drawable.btn_checkbox_checked_mtrl}.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230943;

    /**
     * Resource identifier for {@code btn_checkbox_checked_to_unchecked_mtrl_animation} generated from {@code R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation}.
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230944;

    /**
     * Resource identifier for {@code btn_checkbox_unchecked_mtrl} generated from {@code R.drawable.btn_checkbox_unchecked_mtrl}.
     */
    public static final int btn_checkbox_unchecked_mtrl = 2131230945;

    /**
     * Resource identifier for {@code btn_checkbox_unchecked_to_checked_mtrl_animation} generated from {@code R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation}.
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230946;

    /**
     * Resource identifier for {@code btn_radio_off_mtrl} generated from {@code R.drawable.btn_radio_off_mtrl}.
     */
    public static final int btn_radio_off_mtrl = 2131230960;

    /**
     * Resource identifier for {@code btn_radio_off_to_on_mtrl_animation} generated from {@code R.drawable.btn_radio_off_to_on_mtrl_animation}.
     */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230961;

    /**
     * Resource identifier for {@code btn_radio_on_mtrl} generated from {@code R.drawable.btn_radio_on_mtrl}.
     */
    public static final int btn_radio_on_mtrl = 2131230962;

    /**
     * Resource identifier for {@code btn_radio_on_to_off_mtrl_animation} generated from {@code R.drawable.btn_radio_on_to_off_mtrl_animation}.
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230963;

    /**
     * Resource identifier for {@code by_progress_rotate} generated from {@code R.drawable.by_progress_rotate}.
     */
    public static final int by_progress_rotate = 2131230984;

    /**
     * Resource identifier for {@code by_refresh_arrow} generated from {@code R.drawable.by_refresh_arrow}.
     */
    public static final int by_refresh_arrow;

    // Assigned at class initialization, so it is not inlined as a compile-time constant.
    static {
        // This static block is the only place the blank final field can be assigned, and it must
        // be assigned exactly once. Removing this line or adding a second assignment fails to
        // compile. Because the field is not a constant variable, it cannot be used as a switch
        // case label or an annotation value. Other classes read it at run time, so a changed value
        // reaches them without recompiling them, and the first read from outside runs this class's
        // static initialization.
        by_refresh_arrow = 2131230985;
    }

    /**
     * Resource identifier for {@code design_fab_background} generated from {@code R.drawable.design_fab_background}.
     */
    public static final int design_fab_background = 2131231051;

    /**
     * Resource identifier for {@code design_ic_visibility} generated from {@code R.drawable.design_ic_visibility}.
     */
    public static final int design_ic_visibility = 2131231052;

    /**
     * Resource identifier for {@code design_ic_visibility_off} generated from {@code R.drawable.design_ic_visibility_off}.
     */
    public static final int design_ic_visibility_off = 2131231053;

    /**
     * Resource identifier for {@code design_password_eye} generated from {@code R.drawable.design_password_eye}.
     */
    public static final int design_password_eye = 2131231054;

    /**
     * Resource identifier for {@code design_snackbar_background} generated from {@code R.drawable.design_snackbar_background}.
     */
    public static final int design_snackbar_background = 2131231055;

    /**
     * Resource identifier for {@code ic_arrow_back_black_24} generated from {@code R.drawable.ic_arrow_back_black_24}.
     */
    public static final int ic_arrow_back_black_24 = 2131231238;

    /**
     * Resource identifier for {@code ic_clear_black_24} generated from {@code R.drawable.ic_clear_black_24}.
     */
    public static final int ic_clear_black_24 = 2131231251;

    /**
     * Resource identifier for {@code ic_clock_black_24dp} generated from {@code R.drawable.ic_clock_black_24dp}.
     */
    public static final int ic_clock_black_24dp = 2131231252;

    /**
     * Resource identifier for {@code ic_keyboard_black_24dp} generated from {@code R.drawable.ic_keyboard_black_24dp}.
     */
    public static final int ic_keyboard_black_24dp = 2131231275;

    /**
     * Resource identifier for {@code ic_launcher_foreground} generated from {@code R.drawable.ic_launcher_foreground}.
     */
    public static final int ic_launcher_foreground = 2131231282;

    /**
     * Resource identifier for {@code ic_m3_chip_check} generated from {@code R.drawable.ic_m3_chip_check}.
     */
    public static final int ic_m3_chip_check = 2131231285;

    /**
     * Resource identifier for {@code ic_m3_chip_checked_circle} generated from {@code R.drawable.ic_m3_chip_checked_circle}.
     */
    public static final int ic_m3_chip_checked_circle = 2131231286;

    /**
     * Resource identifier for {@code ic_m3_chip_close} generated from {@code R.drawable.ic_m3_chip_close}.
     */
    public static final int ic_m3_chip_close = 2131231287;

    /**
     * Resource identifier for {@code ic_mtrl_checked_circle} generated from {@code R.drawable.ic_mtrl_checked_circle}.
     */
    public static final int ic_mtrl_checked_circle = 2131231288;

    /**
     * Resource identifier for {@code ic_mtrl_chip_checked_black} generated from {@code R.drawable.ic_mtrl_chip_checked_black}.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231289;

    /**
     * Resource identifier for {@code ic_mtrl_chip_checked_circle} generated from {@code R.drawable.ic_mtrl_chip_checked_circle}.
     */
    public static final int ic_mtrl_chip_checked_circle = 2131231290;

    /**
     * Resource identifier for {@code ic_mtrl_chip_close_circle} generated from {@code R.drawable.ic_mtrl_chip_close_circle}.
     */
    public static final int ic_mtrl_chip_close_circle = 2131231291;

    /**
     * Resource identifier for {@code ic_search_black_24} generated from {@code R.drawable.ic_search_black_24}.
     */
    public static final int ic_search_black_24 = 2131231319;

    /**
     * Resource identifier for {@code m3_appbar_background} generated from {@code R.drawable.m3_appbar_background}.
     */
    public static final int m3_appbar_background = 2131231484;

    /**
     * Resource identifier for {@code m3_avd_hide_password} generated from {@code R.drawable.m3_avd_hide_password}.
     */
    public static final int m3_avd_hide_password = 2131231485;

    /**
     * Resource identifier for {@code m3_avd_show_password} generated from {@code R.drawable.m3_avd_show_password}.
     */
    public static final int m3_avd_show_password = 2131231486;

    /**
     * Resource identifier for {@code m3_bottom_sheet_drag_handle} generated from {@code R.drawable.m3_bottom_sheet_drag_handle}.
     */
    public static final int m3_bottom_sheet_drag_handle = 2131231487;

    /**
     * Resource identifier for {@code m3_password_eye} generated from {@code R.drawable.m3_password_eye}.
     */
    public static final int m3_password_eye = 2131231488;

    /**
     * Resource identifier for {@code m3_popupmenu_background_overlay} generated from {@code R.drawable.m3_popupmenu_background_overlay}.
     */
    public static final int m3_popupmenu_background_overlay = 2131231489;

    /**
     * Resource identifier for {@code m3_radiobutton_ripple} generated from {@code R.drawable.m3_radiobutton_ripple}.
     */
    public static final int m3_radiobutton_ripple = 2131231490;

    /**
     * Resource identifier for {@code m3_selection_control_ripple} generated from {@code R.drawable.m3_selection_control_ripple}.
     */
    public static final int m3_selection_control_ripple = 2131231491;

    /**
     * Resource identifier for {@code m3_tabs_background} generated from {@code R.drawable.m3_tabs_background}.
     */
    public static final int m3_tabs_background = 2131231492;

    /**
     * Resource identifier for {@code m3_tabs_line_indicator} generated from {@code R.drawable.m3_tabs_line_indicator}.
     */
    public static final int m3_tabs_line_indicator = 2131231493;

    /**
     * Resource identifier for {@code m3_tabs_rounded_line_indicator} generated from {@code R.drawable.m3_tabs_rounded_line_indicator}.
     */
    public static final int m3_tabs_rounded_line_indicator = 2131231494;

    /**
     * Resource identifier for {@code m3_tabs_transparent_background} generated from {@code R.drawable.m3_tabs_transparent_background}.
     */
    public static final int m3_tabs_transparent_background = 2131231495;

    /**
     * Resource identifier for {@code material_cursor_drawable} generated from {@code R.drawable.material_cursor_drawable}.
     */
    public static final int material_cursor_drawable = 2131231513;

    /**
     * Resource identifier for {@code material_ic_calendar_black_24dp} generated from {@code R.drawable.material_ic_calendar_black_24dp}.
     */
    public static final int material_ic_calendar_black_24dp = 2131231514;

    /**
     * Resource identifier for {@code material_ic_clear_black_24dp} generated from {@code R.drawable.material_ic_clear_black_24dp}.
     */
    public static final int material_ic_clear_black_24dp = 2131231515;

    /**
     * Resource identifier for {@code material_ic_edit_black_24dp} generated from {@code R.drawable.material_ic_edit_black_24dp}.
     */
    public static final int material_ic_edit_black_24dp = 2131231516;

    /**
     * Resource identifier for {@code material_ic_keyboard_arrow_left_black_24dp} generated from {@code R.drawable.material_ic_keyboard_arrow_left_black_24dp}.
     */
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231517;

    /**
     * Resource identifier for {@code material_ic_keyboard_arrow_next_black_24dp} generated from {@code R.drawable.material_ic_keyboard_arrow_next_black_24dp}.
     */
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231518;

    /**
     * Resource identifier for {@code material_ic_keyboard_arrow_previous_black_24dp} generated from {@code R.drawable.material_ic_keyboard_arrow_previous_black_24dp}.
     */
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231519;

    /**
     * Resource identifier for {@code material_ic_keyboard_arrow_right_black_24dp} generated from {@code R.drawable.material_ic_keyboard_arrow_right_black_24dp}.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231520;

    /**
     * Resource identifier for {@code material_ic_menu_arrow_down_black_24dp} generated from {@code R.drawable.material_ic_menu_arrow_down_black_24dp}.
     */
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231521;

    /**
     * Resource identifier for {@code material_ic_menu_arrow_up_black_24dp} generated from {@code R.drawable.material_ic_menu_arrow_up_black_24dp}.
     */
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231522;

    /**
     * Resource identifier for {@code mtrl_bottomsheet_drag_handle} generated from {@code R.drawable.mtrl_bottomsheet_drag_handle}.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231567;

    /**
     * Resource identifier for {@code mtrl_checkbox_button} generated from {@code R.drawable.mtrl_checkbox_button}.
     */
    public static final int mtrl_checkbox_button = 2131231568;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_checked_unchecked} generated from {@code R.drawable.mtrl_checkbox_button_checked_unchecked}.
     */
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231569;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_icon} generated from {@code R.drawable.mtrl_checkbox_button_icon}.
     */
    public static final int mtrl_checkbox_button_icon = 2131231570;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_icon_checked_indeterminate} generated from {@code R.drawable.mtrl_checkbox_button_icon_checked_indeterminate}.
     */
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231571;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_icon_checked_unchecked} generated from {@code R.drawable.mtrl_checkbox_button_icon_checked_unchecked}.
     */
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231572;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_icon_indeterminate_checked} generated from {@code R.drawable.mtrl_checkbox_button_icon_indeterminate_checked}.
     */
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231573;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_icon_indeterminate_unchecked} generated from {@code R.drawable.mtrl_checkbox_button_icon_indeterminate_unchecked}.
     */
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231574;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_icon_unchecked_checked} generated from {@code R.drawable.mtrl_checkbox_button_icon_unchecked_checked}.
     */
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231575;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_icon_unchecked_indeterminate} generated from {@code R.drawable.mtrl_checkbox_button_icon_unchecked_indeterminate}.
     */
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231576;

    /**
     * Resource identifier for {@code mtrl_checkbox_button_unchecked_checked} generated from {@code R.drawable.mtrl_checkbox_button_unchecked_checked}.
     */
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231577;

    /**
     * Resource identifier for {@code mtrl_dialog_background} generated from {@code R.drawable.mtrl_dialog_background}.
     */
    public static final int mtrl_dialog_background = 2131231578;

    /**
     * Resource identifier for {@code mtrl_dropdown_arrow} generated from {@code R.drawable.mtrl_dropdown_arrow}.
     */
    public static final int mtrl_dropdown_arrow = 2131231579;

    /**
     * Resource identifier for {@code mtrl_ic_arrow_drop_down} generated from {@code R.drawable.mtrl_ic_arrow_drop_down}.
     */
    public static final int mtrl_ic_arrow_drop_down = 2131231580;

    /**
     * Resource identifier for {@code mtrl_ic_arrow_drop_up} generated from {@code R.drawable.mtrl_ic_arrow_drop_up}.
     */
    public static final int mtrl_ic_arrow_drop_up = 2131231581;

    /**
     * Resource identifier for {@code mtrl_ic_cancel} generated from {@code R.drawable.mtrl_ic_cancel}.
     */
    public static final int mtrl_ic_cancel = 2131231582;

    /**
     * Resource identifier for {@code mtrl_ic_check_mark} generated from {@code R.drawable.mtrl_ic_check_mark}.
     */
    public static final int mtrl_ic_check_mark = 2131231583;

    /**
     * Resource identifier for {@code mtrl_ic_checkbox_checked} generated from {@code R.drawable.mtrl_ic_checkbox_checked}.
     */
    public static final int mtrl_ic_checkbox_checked = 2131231584;

    /**
     * Resource identifier for {@code mtrl_ic_checkbox_unchecked} generated from {@code R.drawable.mtrl_ic_checkbox_unchecked}.
     */
    public static final int mtrl_ic_checkbox_unchecked = 2131231585;

    /**
     * Resource identifier for {@code mtrl_ic_error} generated from {@code R.drawable.mtrl_ic_error}.
     */
    public static final int mtrl_ic_error = 2131231586;

    /**
     * Resource identifier for {@code mtrl_ic_indeterminate} generated from {@code R.drawable.mtrl_ic_indeterminate}.
     */
    public static final int mtrl_ic_indeterminate = 2131231587;

    /**
     * Resource identifier for {@code mtrl_navigation_bar_item_background} generated from {@code R.drawable.mtrl_navigation_bar_item_background}.
     */
    public static final int mtrl_navigation_bar_item_background = 2131231588;

    /**
     * Resource identifier for {@code mtrl_popupmenu_background} generated from {@code R.drawable.mtrl_popupmenu_background}.
     */
    public static final int mtrl_popupmenu_background = 2131231589;

    /**
     * Resource identifier for {@code mtrl_popupmenu_background_overlay} generated from {@code R.drawable.mtrl_popupmenu_background_overlay}.
     */
    public static final int mtrl_popupmenu_background_overlay = 2131231590;

    /**
     * Resource identifier for {@code mtrl_switch_thumb} generated from {@code R.drawable.mtrl_switch_thumb}.
     */
    public static final int mtrl_switch_thumb = 2131231591;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_checked} generated from {@code R.drawable.mtrl_switch_thumb_checked}.
     */
    public static final int mtrl_switch_thumb_checked = 2131231592;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_checked_pressed} generated from {@code R.drawable.mtrl_switch_thumb_checked_pressed}.
     */
    public static final int mtrl_switch_thumb_checked_pressed = 2131231593;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_checked_unchecked} generated from {@code R.drawable.mtrl_switch_thumb_checked_unchecked}.
     */
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231594;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_pressed} generated from {@code R.drawable.mtrl_switch_thumb_pressed}.
     */
    public static final int mtrl_switch_thumb_pressed = 2131231595;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_pressed_checked} generated from {@code R.drawable.mtrl_switch_thumb_pressed_checked}.
     */
    public static final int mtrl_switch_thumb_pressed_checked = 2131231596;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_pressed_unchecked} generated from {@code R.drawable.mtrl_switch_thumb_pressed_unchecked}.
     */
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231597;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_unchecked} generated from {@code R.drawable.mtrl_switch_thumb_unchecked}.
     */
    public static final int mtrl_switch_thumb_unchecked = 2131231598;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_unchecked_checked} generated from {@code R.drawable.mtrl_switch_thumb_unchecked_checked}.
     */
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231599;

    /**
     * Resource identifier for {@code mtrl_switch_thumb_unchecked_pressed} generated from {@code R.drawable.mtrl_switch_thumb_unchecked_pressed}.
     */
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231600;

    /**
     * Resource identifier for {@code mtrl_switch_track} generated from {@code R.drawable.mtrl_switch_track}.
     */
    public static final int mtrl_switch_track = 2131231601;

    /**
     * Resource identifier for {@code mtrl_switch_track_decoration} generated from {@code R.drawable.mtrl_switch_track_decoration}.
     */
    public static final int mtrl_switch_track_decoration = 2131231602;

    /**
     * Resource identifier for {@code mtrl_tabs_default_indicator} generated from {@code R.drawable.mtrl_tabs_default_indicator}.
     */
    public static final int mtrl_tabs_default_indicator = 2131231603;

    /**
     * Resource identifier for {@code navigation_empty_icon} generated from {@code R.drawable.navigation_empty_icon}.
     */
    public static final int navigation_empty_icon = 2131231618;

    /**
     * Resource identifier for {@code notification_action_background} generated from {@code R.drawable.notification_action_background}.
     */
    public static final int notification_action_background = 2131231641;

    /**
     * Resource identifier for {@code notification_bg} generated from {@code R.drawable.notification_bg}.
     */
    public static final int notification_bg = 2131231642;

    /**
     * Resource identifier for {@code notification_bg_low} generated from {@code R.drawable.notification_bg_low}.
     */
    public static final int notification_bg_low = 2131231643;

    /**
     * Resource identifier for {@code notification_bg_low_normal} generated from {@code R.drawable.notification_bg_low_normal}.
     */
    public static final int notification_bg_low_normal = 2131231644;

    /**
     * Resource identifier for {@code notification_bg_low_pressed} generated from {@code R.drawable.notification_bg_low_pressed}.
     */
    public static final int notification_bg_low_pressed = 2131231645;

    /**
     * Resource identifier for {@code notification_bg_normal} generated from {@code R.drawable.notification_bg_normal}.
     */
    public static final int notification_bg_normal = 2131231646;

    /**
     * Resource identifier for {@code notification_bg_normal_pressed} generated from {@code R.drawable.notification_bg_normal_pressed}.
     */
    public static final int notification_bg_normal_pressed = 2131231647;

    /**
     * Resource identifier for {@code notification_icon_background} generated from {@code R.drawable.notification_icon_background}.
     */
    public static final int notification_icon_background = 2131231648;

    /**
     * Resource identifier for {@code notification_template_icon_bg} generated from {@code R.drawable.notification_template_icon_bg}.
     */
    public static final int notification_template_icon_bg = 2131231649;

    /**
     * Resource identifier for {@code notification_template_icon_low_bg} generated from {@code R.drawable.notification_template_icon_low_bg}.
     */
    public static final int notification_template_icon_low_bg = 2131231650;

    /**
     * Resource identifier for {@code notification_tile_bg} generated from {@code R.drawable.notification_tile_bg}.
     */
    public static final int notification_tile_bg = 2131231651;

    /**
     * Resource identifier for {@code notify_panel_notification_icon_bg} generated from {@code R.drawable.notify_panel_notification_icon_bg}.
     */
    public static final int notify_panel_notification_icon_bg = 2131231652;

    /**
     * Resource identifier for {@code progress_circle_loading} generated from {@code R.drawable.progress_circle_loading}.
     */
    public static final int progress_circle_loading = 2131231684;

    /**
     * Resource identifier for {@code test_level_drawable} generated from {@code R.drawable.test_level_drawable}.
     */
    public static final int test_level_drawable = 2131232141;

    /**
     * Resource identifier for {@code tooltip_frame_dark} generated from {@code R.drawable.tooltip_frame_dark}.
     */
    public static final int tooltip_frame_dark = 2131232154;

    /**
     * Resource identifier for {@code tooltip_frame_light} generated from {@code R.drawable.tooltip_frame_light}.
     */
    public static final int tooltip_frame_light = 2131232155;
}
