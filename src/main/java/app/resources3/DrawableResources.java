/*
 * Holds int constants keyed by drawable-style names, one static field each, in a class that cannot
 * be instantiated. The values rise strictly in declaration order, so no two fields share a value,
 * but they are sparse: 271 fields spread over 2131230762 to 2131232320. Every field is a
 * compile-time constant, so the Java compiler copies its value into each class that reads it.
 * Changing a number here has no effect on callers that are already compiled until they are
 * rebuilt. Being constants, the fields can also serve as switch case labels.
 */
package app.resources3;

public final class DrawableResources {
    /**
     * The private constructor blocks instantiation, so the constants are only reached statically.
     */
    private DrawableResources() {
        //not called
    }

    /**
     * This value starts an unbroken run of 80 values, up to 2131230841 on abc_vector_test, in
     * which each field is exactly one higher than the one before it.
     */
    public static final int _xpopup_round3_bg_theme_night = 2131230762;
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;
    public static final int abc_action_bar_item_background_material = 2131230764;
    public static final int abc_btn_borderless_material = 2131230765;
    public static final int abc_btn_check_material = 2131230766;
    public static final int abc_btn_check_material_anim = 2131230767;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230768;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230769;
    public static final int abc_btn_colored_material = 2131230770;
    public static final int abc_btn_default_mtrl_shape = 2131230771;
    public static final int abc_btn_radio_material = 2131230772;
    public static final int abc_btn_radio_material_anim = 2131230773;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230774;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230775;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230776;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230777;
    public static final int abc_cab_background_internal_bg = 2131230778;
    public static final int abc_cab_background_top_material = 2131230779;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230780;
    public static final int abc_control_background_material = 2131230781;
    public static final int abc_dialog_material_background = 2131230782;
    public static final int abc_edit_text_material = 2131230783;
    public static final int abc_ic_ab_back_material = 2131230784;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230785;
    public static final int abc_ic_clear_material = 2131230786;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230787;
    public static final int abc_ic_go_search_api_material = 2131230788;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230789;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230790;
    public static final int abc_ic_menu_overflow_material = 2131230791;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230792;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230793;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230794;
    public static final int abc_ic_search_api_material = 2131230795;
    public static final int abc_ic_voice_search_api_material = 2131230796;
    public static final int abc_item_background_holo_dark = 2131230797;
    public static final int abc_item_background_holo_light = 2131230798;
    public static final int abc_list_divider_material = 2131230799;
    public static final int abc_list_divider_mtrl_alpha = 2131230800;
    public static final int abc_list_focused_holo = 2131230801;
    public static final int abc_list_longpressed_holo = 2131230802;
    public static final int abc_list_pressed_holo_dark = 2131230803;
    public static final int abc_list_pressed_holo_light = 2131230804;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230805;
    public static final int abc_list_selector_background_transition_holo_light = 2131230806;
    public static final int abc_list_selector_disabled_holo_dark = 2131230807;
    public static final int abc_list_selector_disabled_holo_light = 2131230808;
    public static final int abc_list_selector_holo_dark = 2131230809;
    public static final int abc_list_selector_holo_light = 2131230810;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230811;
    public static final int abc_popup_background_mtrl_mult = 2131230812;
    public static final int abc_ratingbar_indicator_material = 2131230813;
    public static final int abc_ratingbar_material = 2131230814;
    public static final int abc_ratingbar_small_material = 2131230815;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230816;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230817;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230818;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230819;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230820;
    public static final int abc_seekbar_thumb_material = 2131230821;
    public static final int abc_seekbar_tick_mark_material = 2131230822;
    public static final int abc_seekbar_track_material = 2131230823;
    public static final int abc_spinner_mtrl_am_alpha = 2131230824;
    public static final int abc_spinner_textfield_background_material = 2131230825;
    public static final int abc_star_black_48dp = 2131230826;
    public static final int abc_star_half_black_48dp = 2131230827;
    public static final int abc_switch_thumb_material = 2131230828;
    public static final int abc_switch_track_mtrl_alpha = 2131230829;
    public static final int abc_tab_indicator_material = 2131230830;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230831;
    public static final int abc_text_cursor_material = 2131230832;
    public static final int abc_text_select_handle_left_mtrl = 2131230833;
    public static final int abc_text_select_handle_middle_mtrl = 2131230834;
    public static final int abc_text_select_handle_right_mtrl = 2131230835;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230836;
    public static final int abc_textfield_default_mtrl_alpha = 2131230837;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230838;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230839;
    public static final int abc_textfield_search_material = 2131230840;
    public static final int abc_vector_test = 2131230841;
    /**
     * The sequence jumps here from 2131230841 to 2131230856, a gap of 15. From this point on the
     * values skip irregularly, so a field's value cannot be derived from its neighbour's.
     */
    public static final int activity_vote_bt_bg_theme_night = 2131230856;
    public static final int activity_vote_search_edit_id_theme_night = 2131230867;
    public static final int advert_list_scrolltext_item_bg_theme_night = 2131230878;
    public static final int all_select_theme_night = 2131230889;
    public static final int app_clock_day_bg_theme_night = 2131230894;
    public static final int app_privacy_dialog_top_bg_theme_night = 2131230898;
    /**
     * The hide and show entries sit on adjacent values, 2131230904 and 2131230905; the m3_ pair
     * further down repeats this at 2131231485 and 2131231486.
     */
    public static final int avd_hide_password = 2131230904;
    public static final int avd_show_password = 2131230905;
    public static final int back_icon_b_theme_night = 2131230907;
    public static final int back_icon_w_theme_night = 2131230909;
    public static final int baseline_arrow_drop_down_24_theme_night = 2131230913;
    /**
     * The plain and _theme_night forms of this name take adjacent values, 2131230921 and
     * 2131230922; scan_result_item_bg and its night form pair up the same way at 2131231802 and
     * 2131231803.
     */
    public static final int bg_default_dialog = 2131230921;
    public static final int bg_default_dialog_theme_night = 2131230922;
    public static final int bg_label_normal_theme_night = 2131230929;
    public static final int boradcasting_dialog_list_item_detail_theme_night = 2131230935;
    /**
     * Four checkbox entries take consecutive values from 2131230943 to 2131230946. The radio
     * entries resume 14 higher at 2131230960 and again run four in a row.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230943;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230944;
    public static final int btn_checkbox_unchecked_mtrl = 2131230945;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230946;
    public static final int btn_radio_off_mtrl = 2131230960;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230961;
    public static final int btn_radio_on_mtrl = 2131230962;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230963;
    public static final int circle_user_add_cy_bt_bg_theme_night = 2131231003;
    public static final int close_icon_b_theme_night = 2131231024;
    public static final int close_icon_w_theme_night = 2131231026;
    public static final int comment_list_item_yy_bg_theme_night = 2131231032;
    public static final int day_night_shape_bg1_theme_night = 2131231040;
    public static final int day_night_shape_bg2_theme_night = 2131231042;
    public static final int day_night_shape_bg_theme_night = 2131231043;
    public static final int day_night_shape_bottom_bg_theme_night = 2131231045;
    public static final int default_loading_theme_night = 2131231049;
    /**
     * The five design_ entries are consecutive, from 2131231051 to 2131231055.
     */
    public static final int design_fab_background = 2131231051;
    public static final int design_ic_visibility = 2131231052;
    public static final int design_ic_visibility_off = 2131231053;
    public static final int design_password_eye = 2131231054;
    public static final int design_snackbar_background = 2131231055;
    public static final int dk_select_down_theme_night = 2131231059;
    public static final int editor_send_cover_bt_bg_theme_night = 2131231125;
    public static final int editor_textcolor_font_default_bg_theme_night = 2131231127;
    public static final int editor_textcolor_font_default_select_bg_theme_night = 2131231129;
    public static final int freely_delete_pop_bg_theme_night = 2131231191;
    public static final int freely_search_topic_edit_bg_theme_night = 2131231195;
    public static final int freely_topic_send_dialog_bg_theme_night = 2131231197;
    public static final int freely_user_cert_item_bg_theme_night = 2131231202;
    public static final int freely_user_dynamic_item_txt_bg_theme_night = 2131231205;
    public static final int freely_user_main_top_round_theme_night = 2131231212;
    public static final int hotlist_page_top_round_theme_night = 2131231231;
    public static final int hotlist_top_not_select_theme_night = 2131231233;
    public static final int hotlist_top_select_theme_night = 2131231235;
    public static final int ic_arrow_back_black_24 = 2131231238;
    public static final int ic_clear_black_24 = 2131231251;
    public static final int ic_clock_black_24dp = 2131231252;
    public static final int ic_keyboard_black_24dp = 2131231275;
    public static final int ic_launcher_background_theme_night = 2131231280;
    /**
     * After ic_launcher_foreground at 2131231282 the value skips two, and the seven chip entries
     * that follow are consecutive from 2131231285 to 2131231291.
     */
    public static final int ic_launcher_foreground = 2131231282;
    public static final int ic_m3_chip_check = 2131231285;
    public static final int ic_m3_chip_checked_circle = 2131231286;
    public static final int ic_m3_chip_close = 2131231287;
    public static final int ic_mtrl_checked_circle = 2131231288;
    public static final int ic_mtrl_chip_checked_black = 2131231289;
    public static final int ic_mtrl_chip_checked_circle = 2131231290;
    public static final int ic_mtrl_chip_close_circle = 2131231291;
    public static final int ic_search_black_24 = 2131231319;
    public static final int jxtt_bg_label_normal_theme_night = 2131231377;
    public static final int jxtt_main_search_edit_bg_theme_night = 2131231380;
    public static final int jxtt_txt_banner_root_bg_theme_night = 2131231382;
    /**
     * The torvitix_ entries sit between jxtt_ and layer_ because field order follows the rising
     * values (2131231382, then 2131231385), not the alphabet.
     */
    public static final int torvitix_main_listen_news_bg_theme_night = 2131231385;
    public static final int torvitix_special_group_item_bg1_theme_night = 2131231388;
    public static final int torvitix_special_group_item_bg_theme_night = 2131231389;
    public static final int torvitix_user_center_top_bg_theme_night = 2131231391;
    public static final int torvitix_user_top_color_bg_theme_night = 2131231393;
    public static final int layer_splash_theme_night = 2131231401;
    public static final int lite_music_search_edit_bg_theme_night = 2131231421;
    public static final int lite_video_comment_buttom_bg_theme_night = 2131231441;
    public static final int lite_video_list_open_send_bt_bg_theme_night = 2131231446;
    /**
     * The m3_ entries span 2131231484 to 2131231495 with 2131231487 absent, so eleven fields cover
     * twelve values.
     */
    public static final int m3_appbar_background = 2131231484;
    public static final int m3_avd_hide_password = 2131231485;
    public static final int m3_avd_show_password = 2131231486;
    public static final int m3_password_eye = 2131231488;
    public static final int m3_popupmenu_background_overlay = 2131231489;
    public static final int m3_radiobutton_ripple = 2131231490;
    public static final int m3_selection_control_ripple = 2131231491;
    public static final int m3_tabs_background = 2131231492;
    public static final int m3_tabs_line_indicator = 2131231493;
    public static final int m3_tabs_rounded_line_indicator = 2131231494;
    public static final int m3_tabs_transparent_background = 2131231495;
    /**
     * A run of twelve consecutive values, 2131231512 to 2131231523, starts here and ends at
     * material_item_background.
     */
    public static final int mask_375_22_ffffff_theme_night = 2131231512;
    public static final int material_cursor_drawable = 2131231513;
    public static final int material_ic_calendar_black_24dp = 2131231514;
    public static final int material_ic_clear_black_24dp = 2131231515;
    public static final int material_ic_edit_black_24dp = 2131231516;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231517;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231518;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231519;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231520;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231521;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231522;
    public static final int material_item_background = 2131231523;
    public static final int more_icon_b_theme_night = 2131231547;
    public static final int more_icon_w_theme_night = 2131231549;
    /**
     * The longest unbroken run after the opening one starts here: 38 fields from 2131231566 to
     * 2131231603, taking in every mtrl_ entry.
     */
    public static final int msg_info_list_type_bg_theme_night = 2131231566;
    public static final int mtrl_bottomsheet_drag_handle = 2131231567;
    public static final int mtrl_checkbox_button = 2131231568;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231569;
    public static final int mtrl_checkbox_button_icon = 2131231570;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231571;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231572;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231573;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231574;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231575;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231576;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231577;
    public static final int mtrl_dialog_background = 2131231578;
    public static final int mtrl_dropdown_arrow = 2131231579;
    public static final int mtrl_ic_arrow_drop_down = 2131231580;
    public static final int mtrl_ic_arrow_drop_up = 2131231581;
    public static final int mtrl_ic_cancel = 2131231582;
    public static final int mtrl_ic_check_mark = 2131231583;
    public static final int mtrl_ic_checkbox_checked = 2131231584;
    public static final int mtrl_ic_checkbox_unchecked = 2131231585;
    public static final int mtrl_ic_error = 2131231586;
    public static final int mtrl_ic_indeterminate = 2131231587;
    public static final int mtrl_navigation_bar_item_background = 2131231588;
    public static final int mtrl_popupmenu_background = 2131231589;
    public static final int mtrl_popupmenu_background_overlay = 2131231590;
    /**
     * Each combination of checked, unchecked and pressed in these thumb names has its own value,
     * ten in all, consecutive from 2131231591 to 2131231600.
     */
    public static final int mtrl_switch_thumb = 2131231591;
    public static final int mtrl_switch_thumb_checked = 2131231592;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231593;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231594;
    public static final int mtrl_switch_thumb_pressed = 2131231595;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231596;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231597;
    public static final int mtrl_switch_thumb_unchecked = 2131231598;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231599;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231600;
    public static final int mtrl_switch_track = 2131231601;
    public static final int mtrl_switch_track_decoration = 2131231602;
    public static final int mtrl_tabs_default_indicator = 2131231603;
    public static final int navigation_empty_icon = 2131231618;
    public static final int news_detail_center_item_bg_theme_night = 2131231627;
    /**
     * Thirteen consecutive values, 2131231640 to 2131231652, run from this field through
     * notify_panel_notification_icon_bg.
     */
    public static final int normal_topic_news_item_more_bg_theme_night = 2131231640;
    public static final int notification_action_background = 2131231641;
    public static final int notification_bg = 2131231642;
    public static final int notification_bg_low = 2131231643;
    public static final int notification_bg_low_normal = 2131231644;
    public static final int notification_bg_low_pressed = 2131231645;
    public static final int notification_bg_normal = 2131231646;
    public static final int notification_bg_normal_pressed = 2131231647;
    public static final int notification_icon_background = 2131231648;
    public static final int notification_template_icon_bg = 2131231649;
    public static final int notification_template_icon_low_bg = 2131231650;
    public static final int notification_tile_bg = 2131231651;
    public static final int notify_panel_notification_icon_bg = 2131231652;
    /**
     * The largest gap in the sequence is here: from 2131231652 to 2131231774 is a jump of 122.
     */
    public static final int reading_later_head_group_one_bg_theme_night = 2131231774;
    public static final int round = 2131231799;
    public static final int scan_result_item_bg = 2131231802;
    public static final int scan_result_item_bg_theme_night = 2131231803;
    public static final int search_edit_bg_theme_night = 2131231808;
    public static final int search_history_item_bg_theme_night = 2131231810;
    public static final int select_bg_theme_night = 2131231821;
    public static final int select_progress_view_bg_theme_night = 2131231824;
    public static final int send_video_change_fenmian_bg_theme_night = 2131231841;
    public static final int set_cover_save_drafts_bt_bg_theme_night = 2131231846;
    public static final int shape_rec_stroke_dcdcdc_for_chat_layout_theme_night = 2131231882;
    public static final int skin_app_search_edit_bg_theme_night = 2131231913;
    public static final int skin_complaint_select_dialog_bg_theme_night = 2131231960;
    public static final int skin_interval_bg_theme_night = 2131231973;
    public static final int skin_shape_comment_edittext_bg_theme_night = 2131232018;
    public static final int skin_shape_complaint_comfirm_bg_theme_night = 2131232023;
    public static final int skin_shape_wz_fx_content_bg_theme_night = 2131232056;
    public static final int skin_user_center_item_click_bg_theme_night = 2131232072;
    public static final int skin_user_comment_item_bg_theme_night = 2131232082;
    public static final int special_detail_group_notselect_item_bg_theme_night = 2131232102;
    public static final int special_detail_group_select_item_bg_theme_night = 2131232104;
    public static final int test_level_drawable = 2131232141;
    public static final int tooltip_frame_dark = 2131232154;
    public static final int tooltip_frame_light = 2131232155;
    public static final int topic_news_item_head_remark_bg_theme_night = 2131232159;
    public static final int topic_news_item_more_bg_theme_night = 2131232161;
    public static final int unselect_progress_view_bg_theme_night = 2131232229;
    public static final int user_binding_volunteer_logout_theme_night = 2131232232;
    public static final int user_binding_volunteer_remarck_bg_theme_night = 2131232234;
    public static final int user_invite_friend_center_bg_theme_night = 2131232242;
    public static final int user_invite_friend_dialog_bg_theme_night = 2131232245;
    public static final int user_invite_friend_editdialog_bg_theme_night = 2131232248;
    public static final int user_jf_item_bg_layout_theme_night = 2131232254;
    public static final int user_jf_progressbar_bg_layout_theme_night = 2131232258;
    public static final int utils_toast_bg = 2131232274;
    public static final int write_all_select_theme_night = 2131232311;
    /**
     * The last and highest value, 2131232320, is 1558 above the first, while there are only 271
     * fields, so most values in that range have no field here.
     */
    public static final int wz_user_reply_edit_click_theme_night = 2131232320;
}
