/*
 * Holds a fixed set of named int values in a final class that cannot be instantiated, so every
 * member is read statically as DrawableRes2.name and nothing here reads, changes or checks a
 * value. Most fields are initialized from literals and are therefore compile-time constants, while
 * ic_back and ic_back_white are declared blank and get their values only in the static block at
 * the end. The values rise strictly in declaration order, from 2131230763 up to 2131232341, so no
 * two fields share a value.
 */
package app.resid;

/**
 * Declared final and given only a private constructor, so it can neither be subclassed nor
 * instantiated and serves purely as a namespace for the static fields below.
 */
public final class DrawableRes2 {
	/**
	 * Private and empty so that no instance can be created from outside the class; nothing inside
	 * the class calls it either.
	 */
	private DrawableRes2() {}
	
    /**
     * Initialized from a literal, so this field and every other literal-initialized one is a
     * compile-time constant whose value is copied into each class that uses it when that class is
     * compiled; a changed number here only reaches those users once they are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;
    public static final int abc_action_bar_item_background_material = 2131230764;
    public static final int abc_btn_borderless_material = 2131230765;
    public static final int abc_btn_check_material = 2131230766;
    public static final int abc_btn_check_material_anim = 2131230767;
    /**
     * Adjacent entries such as 2131230768 and 2131230769 differ by one because the values rise
     * strictly through the class; keeping them distinct matters to any switch over these values,
     * where two equal case labels fail to compile.
     */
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
   
    public static final int abc_switch_thumb_material = 2131230828;
    public static final int abc_switch_track_mtrl_alpha = 2131230829;
    public static final int abc_tab_indicator_material = 2131230830;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230831;
    public static final int abc_text_cursor_material = 2131230832;
   
    public static final int abc_textfield_activated_mtrl_alpha = 2131230836;
    public static final int abc_textfield_default_mtrl_alpha = 2131230837;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230838;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230839;
    public static final int abc_textfield_search_material = 2131230840;
    public static final int abc_vector_test = 2131230841;
    public static final int bg_conner_announce_awards = 2131230916;
    public static final int bg_conner_music_style = 2131230917;
    public static final int bg_conner_search = 2131230918;
    public static final int bg_conner_select_activity = 2131230919;
    public static final int bg_conner_select_music = 2131230920;
    public static final int bg_dialog_loading = 2131230923;
    public static final int bg_dot = 2131230924;
    public static final int bg_dot_pre = 2131230925;
    public static final int btn_checkbox_checked_mtrl = 2131230943;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230944;
    public static final int btn_checkbox_unchecked_mtrl = 2131230945;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230946;
    public static final int btn_radio_off_mtrl = 2131230960;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230961;
    public static final int btn_radio_on_mtrl = 2131230962;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230963;
    /**
     * Blank final: declared without a value and assigned exactly once in the static block below,
     * and the class fails to compile if that assignment is removed or repeated. Because it is not
     * a constant expression, it cannot serve as a switch case label or an annotation value, unlike
     * its literal-initialized neighbours.
     */
    public static final int ic_back;
    /**
     * Follows the same rule as ic_back; its value 2131231240 is one above ic_back's 2131231239,
     * and both lie between 2131230963 above and 2131231301 below, so the ascending order of the
     * class holds.
     */
    public static final int ic_back_white;
    /**
     * Reading a compile-time constant like this one does not make the JVM initialize the class and
     * so never runs the static block; only reading ic_back or ic_back_white, or another active use
     * of the class, does.
     */
    public static final int ic_opus_time = 2131231301;
    public static final int ic_pause_music = 2131231305;
    public static final int ic_play_nor = 2131231308;
    public static final int ic_play_pre = 2131231310;
    public static final int ic_sb_thumb = 2131231317;
    public static final int ic_search = 2131231318;
    public static final int ic_select_activity = 2131231320;
    public static final int ic_select_activity_style = 2131231321;
    public static final int ic_select_music_type_nor = 2131231322;
    public static final int ic_select_music_type_pre = 2131231323;
    public static final int ic_start_music = 2131231324;
    public static final int module_sb_thumb = 2131231543;
    public static final int module_sb_thumb_completed = 2131231544;
    public static final int module_sb_thumb_music = 2131231545;
    public static final int music_type_style = 2131231612;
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
    public static final int play_status_style = 2131231676;
    public static final int read_card_indicator_style = 2131231772;
    public static final int seekbar_play_progress = 2131231816;
    public static final int seekbar_play_progress_completed = 2131231817;
    public static final int seekbar_play_progress_music = 2131231818;
    public static final int select_music_data_style = 2131231822;
    public static final int select_read_style = 2131231825;
    public static final int shape_default_img = 2131231853;
    public static final int shape_default_img_black = 2131231854;
    public static final int submitted_entries_style = 2131232135;
    public static final int tooltip_frame_dark = 2131232154;
    public static final int tooltip_frame_light = 2131232155;
    /**
     * The last three entries take consecutive values 2131232339 to 2131232341; the largest is
     * still 16,251,306 below Integer.MAX_VALUE (2147483647), so every value fits in an int without
     * wrapping to a negative number.
     */
    public static final int zxl_torch_off = 2131232339;
    public static final int zxl_torch_on = 2131232340;
    public static final int zxl_torch_selector = 2131232341;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Runs once, when the JVM initializes the class, before any code can observe ic_back; a
        // thread that reads the field while another thread is initializing the class waits until
        // this block completes.
        ic_back = 2131231239;
        // The order of these two assignments has no effect because neither reads the other; any
        // further blank final field added above needs its own assignment line here.
        ic_back_white = 2131231240;
    }
}
