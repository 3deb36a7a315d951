/*
 * Holds integer identifiers for named colors as public static final int fields. The Javadoc above
 * each field gives the name it stands for, and there are no methods or mutable state, so nothing
 * here needs to be called in any order. Every value shown shares the 0x7f06 high half, and the low
 * half picks out a single color, so two fields must never hold the same number. All fields but the
 * last are compile-time constants, so javac copies their values into any class that reads them;
 * after changing one here, those classes must be recompiled or they keep the old number. The
 * exception is boot_bg, which is set in the static block below and read at run time; its value
 * 0x7f060103 sits just below boot_bg_theme_night at 0x7f060104.
 */
package app.resources3;

/**
 * Color resource ids.
 */
public final class ColorResources
{
    /** @color/CB_TEXT_COLOR_000000_theme_night */
    public final static int CB_TEXT_COLOR_000000_theme_night = 0x7f060001;
    /** @color/CB_TEXT_COLOR_8B8B8B_theme_night */
    public final static int CB_TEXT_COLOR_8B8B8B_theme_night = 0x7f060003;
    /** @color/CB_TEXT_COLOR_FFFFFF_theme_night */
    public final static int CB_TEXT_COLOR_FFFFFF_theme_night = 0x7f060005;
    /** @color/C_B_1D1F2A_theme_night */
    public final static int C_B_1D1F2A_theme_night = 0x7f060007;
    /** @color/C_B_9A9BA0_theme_night */
    public final static int C_B_9A9BA0_theme_night = 0x7f060009;
    /** @color/C_B_F333333_theme_night */
    public final static int C_B_F333333_theme_night = 0x7f06000b;
    /** @color/C_B_F797979_theme_night */
    public final static int C_B_F797979_theme_night = 0x7f06000d;
    /** @color/C_B_FB2B1B1_theme_night */
    public final static int C_B_FB2B1B1_theme_night = 0x7f06000f;
    /** @color/C_B_Ff2f2f2_theme_night */
    public final static int C_B_Ff2f2f2_theme_night = 0x7f060011;
    /** @color/C_B_fafafa_theme_night */
    public final static int C_B_fafafa_theme_night = 0x7f060013;
    /** @color/C_TEXT_F000000_theme_night */
    public final static int C_TEXT_F000000_theme_night = 0x7f060015;
    /** @color/C_TEXT_F1a1f24_theme_night */
    public final static int C_TEXT_F1a1f24_theme_night = 0x7f060017;
    /** @color/C_TEXT_F252525_theme_night */
    public final static int C_TEXT_F252525_theme_night = 0x7f060019;
    /** @color/C_TEXT_F2B2B2B_theme_night */
    public final static int C_TEXT_F2B2B2B_theme_night = 0x7f06001b;
    /** @color/C_TEXT_F2C2C2C_theme_night */
    public final static int C_TEXT_F2C2C2C_theme_night = 0x7f06001d;
    /** @color/C_TEXT_F404040_theme_night */
    public final static int C_TEXT_F404040_theme_night = 0x7f06001f;
    /** @color/C_TEXT_F696969_theme_night */
    public final static int C_TEXT_F696969_theme_night = 0x7f060022;
    /** @color/C_TEXT_F696F75_theme_night */
    public final static int C_TEXT_F696F75_theme_night = 0x7f060024;
    /** @color/C_TEXT_F6B6B6B_theme_night */
    public final static int C_TEXT_F6B6B6B_theme_night = 0x7f060026;
    /** @color/C_TEXT_F8d8d8d_theme_night */
    public final static int C_TEXT_F8d8d8d_theme_night = 0x7f060028;
    /** @color/C_TEXT_F949494_theme_night */
    public final static int C_TEXT_F949494_theme_night = 0x7f06002a;
    /** @color/C_TEXT_FD6D6D6_theme_night */
    public final static int C_TEXT_FD6D6D6_theme_night = 0x7f06002c;
    /** @color/C_TEXT_FF5F5F7_theme_night */
    public final static int C_TEXT_FF5F5F7_theme_night = 0x7f06002e;
    /** @color/C_TEXT_FF8F8F8_theme_night */
    public final static int C_TEXT_FF8F8F8_theme_night = 0x7f060030;
    /** @color/C_T_0895D9_theme_night */
    public final static int C_T_0895D9_theme_night = 0x7f060032;
    /** @color/C_T_0B0B0B_theme_night */
    public final static int C_T_0B0B0B_theme_night = 0x7f060034;
    /** @color/C_T_191919_theme_night */
    public final static int C_T_191919_theme_night = 0x7f060036;
    /** @color/C_T_1B1B1B_theme_night */
    public final static int C_T_1B1B1B_theme_night = 0x7f060038;
    /** @color/C_T_1C1C1C_theme_night */
    public final static int C_T_1C1C1C_theme_night = 0x7f06003a;
    /** @color/C_T_1E1E1E_theme_night */
    public final static int C_T_1E1E1E_theme_night = 0x7f06003c;
    /** @color/C_T_1a1f24_theme_night */
    public final static int C_T_1a1f24_theme_night = 0x7f06003e;
    /** @color/C_T_3782DB_theme_night */
    public final static int C_T_3782DB_theme_night = 0x7f060040;
    /** @color/C_T_474747_theme_night */
    public final static int C_T_474747_theme_night = 0x7f060042;
    /** @color/C_T_4D4D4D_theme_night */
    public final static int C_T_4D4D4D_theme_night = 0x7f060044;
    /** @color/C_T_676767_theme_night */
    public final static int C_T_676767_theme_night = 0x7f060046;
    /** @color/C_T_757575_theme_night */
    public final static int C_T_757575_theme_night = 0x7f060048;
    /** @color/C_T_8D9799_theme_night */
    public final static int C_T_8D9799_theme_night = 0x7f06004a;
    /** @color/C_T_A1A1A1_theme_night */
    public final static int C_T_A1A1A1_theme_night = 0x7f06004c;
    /** @color/C_T_F9FBFA_theme_night */
    public final static int C_T_F9FBFA_theme_night = 0x7f06004e;
    /** @color/C_ZJZ_COLOR_theme_night */
    public final static int C_ZJZ_COLOR_theme_night = 0x7f060050;
    /** @color/_xpopup_bt_color_theme_night */
    public final static int _xpopup_bt_color_theme_night = 0x7f060054;
    /** @color/_xpopup_content_color_theme_night */
    public final static int _xpopup_content_color_theme_night = 0x7f060056;
    /** @color/_xpopup_ed_hit_color_theme_night */
    public final static int _xpopup_ed_hit_color_theme_night = 0x7f060058;
    /** @color/_xpopup_list_divider_theme_night */
    public final static int _xpopup_list_divider_theme_night = 0x7f06005a;
    /** @color/_xpopup_title_color_theme_night */
    public final static int _xpopup_title_color_theme_night = 0x7f06005c;
    /** @color/abc_background_cache_hint_selector_material_dark */
    public final static int abc_background_cache_hint_selector_material_dark = 0x7f06005d;
    /** @color/abc_background_cache_hint_selector_material_light */
    public final static int abc_background_cache_hint_selector_material_light = 0x7f06005e;
    /** @color/abc_btn_colored_borderless_text_material */
    public final static int abc_btn_colored_borderless_text_material = 0x7f06005f;
    /** @color/abc_btn_colored_text_material */
    public final static int abc_btn_colored_text_material = 0x7f060060;
    /** @color/abc_color_highlight_material */
    public final static int abc_color_highlight_material = 0x7f060061;
    /** @color/abc_decor_view_status_guard */
    public final static int abc_decor_view_status_guard = 0x7f060062;
    /** @color/abc_decor_view_status_guard_light */
    public final static int abc_decor_view_status_guard_light = 0x7f060063;
    /** @color/abc_hint_foreground_material_dark */
    public final static int abc_hint_foreground_material_dark = 0x7f060064;
    /** @color/abc_hint_foreground_material_light */
    public final static int abc_hint_foreground_material_light = 0x7f060065;
    /** @color/abc_primary_text_disable_only_material_dark */
    public final static int abc_primary_text_disable_only_material_dark = 0x7f060066;
    /** @color/abc_primary_text_disable_only_material_light */
    public final static int abc_primary_text_disable_only_material_light = 0x7f060067;
    /** @color/abc_primary_text_material_dark */
    public final static int abc_primary_text_material_dark = 0x7f060068;
    /** @color/abc_primary_text_material_light */
    public final static int abc_primary_text_material_light = 0x7f060069;
    /** @color/abc_search_url_text */
    public final static int abc_search_url_text = 0x7f06006a;
    /** @color/abc_search_url_text_normal */
    public final static int abc_search_url_text_normal = 0x7f06006b;
    /** @color/abc_search_url_text_pressed */
    public final static int abc_search_url_text_pressed = 0x7f06006c;
    /** @color/abc_search_url_text_selected */
    public final static int abc_search_url_text_selected = 0x7f06006d;
    /** @color/abc_secondary_text_material_dark */
    public final static int abc_secondary_text_material_dark = 0x7f06006e;
    /** @color/abc_secondary_text_material_light */
    public final static int abc_secondary_text_material_light = 0x7f06006f;
    /** @color/abc_tint_btn_checkable */
    public final static int abc_tint_btn_checkable = 0x7f060070;
    /** @color/abc_tint_default */
    public final static int abc_tint_default = 0x7f060071;
    /** @color/abc_tint_edittext */
    public final static int abc_tint_edittext = 0x7f060072;
    /** @color/abc_tint_seek_thumb */
    public final static int abc_tint_seek_thumb = 0x7f060073;
    /** @color/abc_tint_spinner */
    public final static int abc_tint_spinner = 0x7f060074;
    /** @color/abc_tint_switch_track */
    public final static int abc_tint_switch_track = 0x7f060075;
    /** @color/accent_material_dark */
    public final static int accent_material_dark = 0x7f060076;
    /** @color/accent_material_light */
    public final static int accent_material_light = 0x7f060077;
    /** @color/advert_list_scrolltext_item_txt_color_theme_night */
    public final static int advert_list_scrolltext_item_txt_color_theme_night = 0x7f060085;
    /** @color/albumPageLight_theme_night */
    public final static int albumPageLight_theme_night = 0x7f06008f;
    /** @color/alert_dialog_bg_theme_night */
    public final static int alert_dialog_bg_theme_night = 0x7f060097;
    /** @color/alert_dialog_txt_color_theme_night */
    public final static int alert_dialog_txt_color_theme_night = 0x7f060099;
    /** @color/androidx_core_ripple_material_light */
    public final static int androidx_core_ripple_material_light = 0x7f06009b;
    /** @color/androidx_core_secondary_text_default_material_light */
    public final static int androidx_core_secondary_text_default_material_light = 0x7f06009c;
    /** @color/app_dominant_color_theme_night */
    public final static int app_dominant_color_theme_night = 0x7f0600a0;
    /** @color/app_main_video_unlinerColor_theme_night */
    public final static int app_main_video_unlinerColor_theme_night = 0x7f0600a5;
    /** @color/app_main_video_utextselectColor_theme_night */
    public final static int app_main_video_utextselectColor_theme_night = 0x7f0600a7;
    /** @color/app_secondary_color_theme_night */
    public final static int app_secondary_color_theme_night = 0x7f0600ab;
    /** @color/app_tootal_txt_color_theme_night */
    public final static int app_tootal_txt_color_theme_night = 0x7f0600ad;
    /** @color/background_floating_material_dark */
    public final static int background_floating_material_dark = 0x7f0600b1;
    /** @color/background_floating_material_light */
    public final static int background_floating_material_light = 0x7f0600b2;
    /** @color/background_material_dark */
    public final static int background_material_dark = 0x7f0600b4;
    /** @color/background_material_light */
    public final static int background_material_light = 0x7f0600b5;
    /** @color/boot_bg_theme_night */
    public final static int boot_bg_theme_night = 0x7f060104;
    /** @color/boradcasting_dialog_list_detail_theme_night */
    public final static int boradcasting_dialog_list_detail_theme_night = 0x7f060106;
    /** @color/boradcasting_dialog_list_n_theme_night */
    public final static int boradcasting_dialog_list_n_theme_night = 0x7f060108;
    /** @color/boradcasting_dialog_list_s_theme_night */
    public final static int boradcasting_dialog_list_s_theme_night = 0x7f06010a;
    /** @color/bright_foreground_disabled_material_dark */
    public final static int bright_foreground_disabled_material_dark = 0x7f06010b;
    /** @color/bright_foreground_disabled_material_light */
    public final static int bright_foreground_disabled_material_light = 0x7f06010c;
    /** @color/bright_foreground_inverse_material_dark */
    public final static int bright_foreground_inverse_material_dark = 0x7f06010d;
    /** @color/bright_foreground_inverse_material_light */
    public final static int bright_foreground_inverse_material_light = 0x7f06010e;
    /** @color/bright_foreground_material_dark */
    public final static int bright_foreground_material_dark = 0x7f06010f;
    /** @color/bright_foreground_material_light */
    public final static int bright_foreground_material_light = 0x7f060110;
    /** @color/broadcasting_dialog_fg_bg_theme_night */
    public final static int broadcasting_dialog_fg_bg_theme_night = 0x7f060112;
    /** @color/broadcasting_dialog_top_bg_theme_night */
    public final static int broadcasting_dialog_top_bg_theme_night = 0x7f060114;
    /** @color/bulletinview_txt_color_theme_night */
    public final static int bulletinview_txt_color_theme_night = 0x7f06011f;
    /** @color/button_material_dark */
    public final static int button_material_dark = 0x7f060120;
    /** @color/button_material_light */
    public final static int button_material_light = 0x7f060121;
    /** @color/by_footer_text_loading_theme_night */
    public final static int by_footer_text_loading_theme_night = 0x7f060123;
    /** @color/c_bg1_ffffff_theme_night */
    public final static int c_bg1_ffffff_theme_night = 0x7f060127;
    /** @color/c_bg_ffffff_theme_night */
    public final static int c_bg_ffffff_theme_night = 0x7f060129;
    /** @color/cardview_dark_background */
    public final static int cardview_dark_background = 0x7f06012e;
    /** @color/cardview_light_background */
    public final static int cardview_light_background = 0x7f06012f;
    /** @color/cardview_shadow_end_color */
    public final static int cardview_shadow_end_color = 0x7f060130;
    /** @color/cardview_shadow_start_color */
    public final static int cardview_shadow_start_color = 0x7f060131;
    /** @color/circle_list_item_grid_bg_theme_night */
    public final static int circle_list_item_grid_bg_theme_night = 0x7f060136;
    /** @color/color_black_theme_night */
    public final static int color_black_theme_night = 0x7f06014f;
    /** @color/color_white_theme_night */
    public final static int color_white_theme_night = 0x7f06015e;
    /** @color/comment_ej_txt_color_theme_night */
    public final static int comment_ej_txt_color_theme_night = 0x7f060163;
    /** @color/comment_ej_txt_t1_color_theme_night */
    public final static int comment_ej_txt_t1_color_theme_night = 0x7f060165;
    /** @color/comment_ej_txt_t_color_theme_night */
    public final static int comment_ej_txt_t_color_theme_night = 0x7f060167;
    /** @color/common_default_gray10_color_theme_night */
    public final static int common_default_gray10_color_theme_night = 0x7f06016d;
    /** @color/day_night_bottom_bg_color_theme_night */
    public final static int day_night_bottom_bg_color_theme_night = 0x7f060173;
    /** @color/daynigh_recycle_color_theme_night */
    public final static int daynigh_recycle_color_theme_night = 0x7f060175;
    /** @color/design_bottom_navigation_shadow_color */
    public final static int design_bottom_navigation_shadow_color = 0x7f060181;
    /** @color/design_box_stroke_color */
    public final static int design_box_stroke_color = 0x7f060182;
    /** @color/design_dark_default_color_background */
    public final static int design_dark_default_color_background = 0x7f060183;
    /** @color/design_dark_default_color_error */
    public final static int design_dark_default_color_error = 0x7f060184;
    /** @color/design_dark_default_color_on_background */
    public final static int design_dark_default_color_on_background = 0x7f060185;
    /** @color/design_dark_default_color_on_error */
    public final static int design_dark_default_color_on_error = 0x7f060186;
    /** @color/design_dark_default_color_on_primary */
    public final static int design_dark_default_color_on_primary = 0x7f060187;
    /** @color/design_dark_default_color_on_secondary */
    public final static int design_dark_default_color_on_secondary = 0x7f060188;
    /** @color/design_dark_default_color_on_surface */
    public final static int design_dark_default_color_on_surface = 0x7f060189;
    /** @color/design_dark_default_color_primary */
    public final static int design_dark_default_color_primary = 0x7f06018a;
    /** @color/design_dark_default_color_primary_dark */
    public final static int design_dark_default_color_primary_dark = 0x7f06018b;
    /** @color/design_dark_default_color_primary_variant */
    public final static int design_dark_default_color_primary_variant = 0x7f06018c;
    /** @color/design_dark_default_color_secondary */
    public final static int design_dark_default_color_secondary = 0x7f06018d;
    /** @color/design_dark_default_color_secondary_variant */
    public final static int design_dark_default_color_secondary_variant = 0x7f06018e;
    /** @color/design_dark_default_color_surface */
    public final static int design_dark_default_color_surface = 0x7f06018f;
    /** @color/design_default_color_background */
    public final static int design_default_color_background = 0x7f060190;
    /** @color/design_default_color_error */
    public final static int design_default_color_error = 0x7f060191;
    /** @color/design_default_color_on_background */
    public final static int design_default_color_on_background = 0x7f060192;
    /** @color/design_default_color_on_error */
    public final static int design_default_color_on_error = 0x7f060193;
    /** @color/design_default_color_on_primary */
    public final static int design_default_color_on_primary = 0x7f060194;
    /** @color/design_default_color_on_secondary */
    public final static int design_default_color_on_secondary = 0x7f060195;
    /** @color/design_default_color_on_surface */
    public final static int design_default_color_on_surface = 0x7f060196;
    /** @color/design_default_color_primary */
    public final static int design_default_color_primary = 0x7f060197;
    /** @color/design_default_color_primary_dark */
    public final static int design_default_color_primary_dark = 0x7f060198;
    /** @color/design_default_color_primary_variant */
    public final static int design_default_color_primary_variant = 0x7f060199;
    /** @color/design_default_color_secondary */
    public final static int design_default_color_secondary = 0x7f06019a;
    /** @color/design_default_color_secondary_variant */
    public final static int design_default_color_secondary_variant = 0x7f06019b;
    /** @color/design_default_color_surface */
    public final static int design_default_color_surface = 0x7f06019c;
    /** @color/design_error */
    public final static int design_error = 0x7f06019d;
    /** @color/design_fab_shadow_end_color */
    public final static int design_fab_shadow_end_color = 0x7f06019e;
    /** @color/design_fab_shadow_mid_color */
    public final static int design_fab_shadow_mid_color = 0x7f06019f;
    /** @color/design_fab_shadow_start_color */
    public final static int design_fab_shadow_start_color = 0x7f0601a0;
    /** @color/design_fab_stroke_end_inner_color */
    public final static int design_fab_stroke_end_inner_color = 0x7f0601a1;
    /** @color/design_fab_stroke_end_outer_color */
    public final static int design_fab_stroke_end_outer_color = 0x7f0601a2;
    /** @color/design_fab_stroke_top_inner_color */
    public final static int design_fab_stroke_top_inner_color = 0x7f0601a3;
    /** @color/design_fab_stroke_top_outer_color */
    public final static int design_fab_stroke_top_outer_color = 0x7f0601a4;
    /** @color/design_icon_tint */
    public final static int design_icon_tint = 0x7f0601a5;
    /** @color/design_snackbar_background_color */
    public final static int design_snackbar_background_color = 0x7f0601a6;
    /** @color/dim_foreground_disabled_material_dark */
    public final static int dim_foreground_disabled_material_dark = 0x7f0601a7;
    /** @color/dim_foreground_disabled_material_light */
    public final static int dim_foreground_disabled_material_light = 0x7f0601a8;
    /** @color/dim_foreground_material_dark */
    public final static int dim_foreground_material_dark = 0x7f0601a9;
    /** @color/dim_foreground_material_light */
    public final static int dim_foreground_material_light = 0x7f0601aa;
    /** @color/dz_txt_color_theme_night */
    public final static int dz_txt_color_theme_night = 0x7f0601b0;
    /** @color/ed_hint_color_theme_night */
    public final static int ed_hint_color_theme_night = 0x7f0601b2;
    /** @color/edu_item_txt_color_theme_night */
    public final static int edu_item_txt_color_theme_night = 0x7f0601bc;
    /** @color/error_color_material_dark */
    public final static int error_color_material_dark = 0x7f0601c1;
    /** @color/error_color_material_light */
    public final static int error_color_material_light = 0x7f0601c2;
    /** @color/faceback_edit_bg_theme_night */
    public final static int faceback_edit_bg_theme_night = 0x7f0601c7;
    /** @color/fackback_tabbar_color_theme_night */
    public final static int fackback_tabbar_color_theme_night = 0x7f0601c9;
    /** @color/fg_EEEEEE_theme_night */
    public final static int fg_EEEEEE_theme_night = 0x7f0601cb;
    /** @color/fg_f2f2f2_theme_night */
    public final static int fg_f2f2f2_theme_night = 0x7f0601cd;
    /** @color/float_txt_color_theme_night */
    public final static int float_txt_color_theme_night = 0x7f0601cf;
    /** @color/follow_search_ed_txt_color_theme_night */
    public final static int follow_search_ed_txt_color_theme_night = 0x7f0601d1;
    /** @color/foreground_material_dark */
    public final static int foreground_material_dark = 0x7f0601d4;
    /** @color/foreground_material_light */
    public final static int foreground_material_light = 0x7f0601d5;
    /** @color/highlighted_text_material_dark */
    public final static int highlighted_text_material_dark = 0x7f060207;
    /** @color/highlighted_text_material_light */
    public final static int highlighted_text_material_light = 0x7f060208;
    /** @color/hot_list_top_group_color_theme_night */
    public final static int hot_list_top_group_color_theme_night = 0x7f06020a;
    /** @color/hot_onttype_txt_select_color_theme_night */
    public final static int hot_onttype_txt_select_color_theme_night = 0x7f06020d;
    /** @color/hprc_recycle_root_txt_color_theme_night */
    public final static int hprc_recycle_root_txt_color_theme_night = 0x7f06020f;
    /** @color/item_spacice_txt_color_theme_night */
    public final static int item_spacice_txt_color_theme_night = 0x7f060216;
    /** @color/item_yc_txt_color_theme_night */
    public final static int item_yc_txt_color_theme_night = 0x7f06021a;
    /** @color/jjttmain_tooltal_bar_color_theme_night */
    public final static int jjttmain_tooltal_bar_color_theme_night = 0x7f06021c;
    /** @color/melnefen_user_num_txt_theme_night */
    public final static int melnefen_user_num_txt_theme_night = 0x7f060220;
    /** @color/jxtt_channel_txt_color_theme_night */
    public final static int jxtt_channel_txt_color_theme_night = 0x7f060222;
    /** @color/jxtt_skin_day_main_tablayout_txt_not_select_color_theme_night */
    public final static int jxtt_skin_day_main_tablayout_txt_not_select_color_theme_night = 0x7f060226;
    /** @color/torvitix_main_search_root_color_theme_night */
    public final static int torvitix_main_search_root_color_theme_night = 0x7f06022a;
    /** @color/torvitix_red_color_theme_night */
    public final static int torvitix_red_color_theme_night = 0x7f06022c;
    /** @color/list_big_fg_color_theme_night */
    public final static int list_big_fg_color_theme_night = 0x7f060239;
    /** @color/list_click_color_theme_night */
    public final static int list_click_color_theme_night = 0x7f06023b;
    /** @color/list_time_color_theme_night */
    public final static int list_time_color_theme_night = 0x7f06023d;
    /** @color/list_title_color_theme_night */
    public final static int list_title_color_theme_night = 0x7f06023f;
    /** @color/live_detail_tablayout_un_txt_color_theme_night */
    public final static int live_detail_tablayout_un_txt_color_theme_night = 0x7f06025a;
    /** @color/m3_appbar_overlay_color */
    public final static int m3_appbar_overlay_color = 0x7f06025d;
    /** @color/m3_assist_chip_icon_tint_color */
    public final static int m3_assist_chip_icon_tint_color = 0x7f06025e;
    /** @color/m3_assist_chip_stroke_color */
    public final static int m3_assist_chip_stroke_color = 0x7f06025f;
    /** @color/m3_button_background_color_selector */
    public final static int m3_button_background_color_selector = 0x7f060261;
    /** @color/m3_button_foreground_color_selector */
    public final static int m3_button_foreground_color_selector = 0x7f060262;
    /** @color/m3_button_outline_color_selector */
    public final static int m3_button_outline_color_selector = 0x7f060263;
    /** @color/m3_button_ripple_color */
    public final static int m3_button_ripple_color = 0x7f060264;
    /** @color/m3_button_ripple_color_selector */
    public final static int m3_button_ripple_color_selector = 0x7f060265;
    /** @color/m3_calendar_item_disabled_text */
    public final static int m3_calendar_item_disabled_text = 0x7f060266;
    /** @color/m3_calendar_item_stroke_color */
    public final static int m3_calendar_item_stroke_color = 0x7f060267;
    /** @color/m3_card_foreground_color */
    public final static int m3_card_foreground_color = 0x7f060268;
    /** @color/m3_card_ripple_color */
    public final static int m3_card_ripple_color = 0x7f060269;
    /** @color/m3_card_stroke_color */
    public final static int m3_card_stroke_color = 0x7f06026a;
    /** @color/m3_checkbox_button_icon_tint */
    public final static int m3_checkbox_button_icon_tint = 0x7f06026b;
    /** @color/m3_checkbox_button_tint */
    public final static int m3_checkbox_button_tint = 0x7f06026c;
    /** @color/m3_chip_assist_text_color */
    public final static int m3_chip_assist_text_color = 0x7f06026d;
    /** @color/m3_chip_background_color */
    public final static int m3_chip_background_color = 0x7f06026e;
    /** @color/m3_chip_ripple_color */
    public final static int m3_chip_ripple_color = 0x7f06026f;
    /** @color/m3_chip_stroke_color */
    public final static int m3_chip_stroke_color = 0x7f060270;
    /** @color/m3_chip_text_color */
    public final static int m3_chip_text_color = 0x7f060271;
    /** @color/m3_dark_default_color_primary_text */
    public final static int m3_dark_default_color_primary_text = 0x7f060272;
    /** @color/m3_dark_default_color_secondary_text */
    public final static int m3_dark_default_color_secondary_text = 0x7f060273;
    /** @color/m3_dark_highlighted_text */
    public final static int m3_dark_highlighted_text = 0x7f060274;
    /** @color/m3_dark_hint_foreground */
    public final static int m3_dark_hint_foreground = 0x7f060275;
    /** @color/m3_dark_primary_text_disable_only */
    public final static int m3_dark_primary_text_disable_only = 0x7f060276;
    /** @color/m3_default_color_primary_text */
    public final static int m3_default_color_primary_text = 0x7f060277;
    /** @color/m3_default_color_secondary_text */
    public final static int m3_default_color_secondary_text = 0x7f060278;
    /** @color/m3_dynamic_dark_default_color_primary_text */
    public final static int m3_dynamic_dark_default_color_primary_text = 0x7f060279;
    /** @color/m3_dynamic_dark_default_color_secondary_text */
    public final static int m3_dynamic_dark_default_color_secondary_text = 0x7f06027a;
    /** @color/m3_dynamic_dark_highlighted_text */
    public final static int m3_dynamic_dark_highlighted_text = 0x7f06027b;
    /** @color/m3_dynamic_dark_hint_foreground */
    public final static int m3_dynamic_dark_hint_foreground = 0x7f06027c;
    /** @color/m3_dynamic_dark_primary_text_disable_only */
    public final static int m3_dynamic_dark_primary_text_disable_only = 0x7f06027d;
    /** @color/m3_dynamic_default_color_primary_text */
    public final static int m3_dynamic_default_color_primary_text = 0x7f06027e;
    /** @color/m3_dynamic_default_color_secondary_text */
    public final static int m3_dynamic_default_color_secondary_text = 0x7f06027f;
    /** @color/m3_dynamic_highlighted_text */
    public final static int m3_dynamic_highlighted_text = 0x7f060280;
    /** @color/m3_dynamic_hint_foreground */
    public final static int m3_dynamic_hint_foreground = 0x7f060281;
    /** @color/m3_dynamic_primary_text_disable_only */
    public final static int m3_dynamic_primary_text_disable_only = 0x7f060282;
    /** @color/m3_efab_ripple_color_selector */
    public final static int m3_efab_ripple_color_selector = 0x7f060283;
    /** @color/m3_elevated_chip_background_color */
    public final static int m3_elevated_chip_background_color = 0x7f060284;
    /** @color/m3_fab_efab_background_color_selector */
    public final static int m3_fab_efab_background_color_selector = 0x7f060285;
    /** @color/m3_fab_efab_foreground_color_selector */
    public final static int m3_fab_efab_foreground_color_selector = 0x7f060286;
    /** @color/m3_fab_ripple_color_selector */
    public final static int m3_fab_ripple_color_selector = 0x7f060287;
    /** @color/m3_filled_icon_button_container_color_selector */
    public final static int m3_filled_icon_button_container_color_selector = 0x7f060288;
    /** @color/m3_highlighted_text */
    public final static int m3_highlighted_text = 0x7f060289;
    /** @color/m3_hint_foreground */
    public final static int m3_hint_foreground = 0x7f06028a;
    /** @color/m3_icon_button_icon_color_selector */
    public final static int m3_icon_button_icon_color_selector = 0x7f06028b;
    /** @color/m3_navigation_bar_item_with_indicator_icon_tint */
    public final static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f06028c;
    /** @color/m3_navigation_bar_item_with_indicator_label_tint */
    public final static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f06028d;
    /** @color/m3_navigation_bar_ripple_color_selector */
    public final static int m3_navigation_bar_ripple_color_selector = 0x7f06028e;
    /** @color/m3_navigation_item_background_color */
    public final static int m3_navigation_item_background_color = 0x7f06028f;
    /** @color/m3_navigation_item_icon_tint */
    public final static int m3_navigation_item_icon_tint = 0x7f060290;
    /** @color/m3_navigation_item_ripple_color */
    public final static int m3_navigation_item_ripple_color = 0x7f060291;
    /** @color/m3_navigation_item_text_color */
    public final static int m3_navigation_item_text_color = 0x7f060292;
    /** @color/m3_navigation_rail_item_with_indicator_icon_tint */
    public final static int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f060293;
    /** @color/m3_navigation_rail_item_with_indicator_label_tint */
    public final static int m3_navigation_rail_item_with_indicator_label_tint = 0x7f060294;
    /** @color/m3_navigation_rail_ripple_color_selector */
    public final static int m3_navigation_rail_ripple_color_selector = 0x7f060295;
    /** @color/m3_popupmenu_overlay_color */
    public final static int m3_popupmenu_overlay_color = 0x7f060296;
    /** @color/m3_primary_text_disable_only */
    public final static int m3_primary_text_disable_only = 0x7f060297;
    /** @color/m3_radiobutton_button_tint */
    public final static int m3_radiobutton_button_tint = 0x7f060298;
    /** @color/m3_radiobutton_ripple_tint */
    public final static int m3_radiobutton_ripple_tint = 0x7f060299;
    /** @color/m3_ref_palette_black */
    public final static int m3_ref_palette_black = 0x7f06029a;
    /** @color/m3_ref_palette_dynamic_neutral0 */
    public final static int m3_ref_palette_dynamic_neutral0 = 0x7f06029b;
    /** @color/m3_ref_palette_dynamic_neutral10 */
    public final static int m3_ref_palette_dynamic_neutral10 = 0x7f06029c;
    /** @color/m3_ref_palette_dynamic_neutral100 */
    public final static int m3_ref_palette_dynamic_neutral100 = 0x7f06029d;
    /** @color/m3_ref_palette_dynamic_neutral12 */
    public final static int m3_ref_palette_dynamic_neutral12 = 0x7f06029e;
    /** @color/m3_ref_palette_dynamic_neutral17 */
    public final static int m3_ref_palette_dynamic_neutral17 = 0x7f06029f;
    /** @color/m3_ref_palette_dynamic_neutral20 */
    public final static int m3_ref_palette_dynamic_neutral20 = 0x7f0602a0;
    /** @color/m3_ref_palette_dynamic_neutral22 */
    public final static int m3_ref_palette_dynamic_neutral22 = 0x7f0602a1;
    /** @color/m3_ref_palette_dynamic_neutral24 */
    public final static int m3_ref_palette_dynamic_neutral24 = 0x7f0602a2;
    /** @color/m3_ref_palette_dynamic_neutral30 */
    public final static int m3_ref_palette_dynamic_neutral30 = 0x7f0602a3;
    /** @color/m3_ref_palette_dynamic_neutral4 */
    public final static int m3_ref_palette_dynamic_neutral4 = 0x7f0602a4;
    /** @color/m3_ref_palette_dynamic_neutral40 */
    public final static int m3_ref_palette_dynamic_neutral40 = 0x7f0602a5;
    /** @color/m3_ref_palette_dynamic_neutral50 */
    public final static int m3_ref_palette_dynamic_neutral50 = 0x7f0602a6;
    /** @color/m3_ref_palette_dynamic_neutral6 */
    public final static int m3_ref_palette_dynamic_neutral6 = 0x7f0602a7;
    /** @color/m3_ref_palette_dynamic_neutral60 */
    public final static int m3_ref_palette_dynamic_neutral60 = 0x7f0602a8;
    /** @color/m3_ref_palette_dynamic_neutral70 */
    public final static int m3_ref_palette_dynamic_neutral70 = 0x7f0602a9;
    /** @color/m3_ref_palette_dynamic_neutral80 */
    public final static int m3_ref_palette_dynamic_neutral80 = 0x7f0602aa;
    /** @color/m3_ref_palette_dynamic_neutral87 */
    public final static int m3_ref_palette_dynamic_neutral87 = 0x7f0602ab;
    /** @color/m3_ref_palette_dynamic_neutral90 */
    public final static int m3_ref_palette_dynamic_neutral90 = 0x7f0602ac;
    /** @color/m3_ref_palette_dynamic_neutral92 */
    public final static int m3_ref_palette_dynamic_neutral92 = 0x7f0602ad;
    /** @color/m3_ref_palette_dynamic_neutral94 */
    public final static int m3_ref_palette_dynamic_neutral94 = 0x7f0602ae;
    /** @color/m3_ref_palette_dynamic_neutral95 */
    public final static int m3_ref_palette_dynamic_neutral95 = 0x7f0602af;
    /** @color/m3_ref_palette_dynamic_neutral96 */
    public final static int m3_ref_palette_dynamic_neutral96 = 0x7f0602b0;
    /** @color/m3_ref_palette_dynamic_neutral98 */
    public final static int m3_ref_palette_dynamic_neutral98 = 0x7f0602b1;
    /** @color/m3_ref_palette_dynamic_neutral99 */
    public final static int m3_ref_palette_dynamic_neutral99 = 0x7f0602b2;
    /** @color/m3_ref_palette_dynamic_neutral_variant0 */
    public final static int m3_ref_palette_dynamic_neutral_variant0 = 0x7f0602b3;
    /** @color/m3_ref_palette_dynamic_neutral_variant10 */
    public final static int m3_ref_palette_dynamic_neutral_variant10 = 0x7f0602b4;
    /** @color/m3_ref_palette_dynamic_neutral_variant100 */
    public final static int m3_ref_palette_dynamic_neutral_variant100 = 0x7f0602b5;
    /** @color/m3_ref_palette_dynamic_neutral_variant20 */
    public final static int m3_ref_palette_dynamic_neutral_variant20 = 0x7f0602b6;
    /** @color/m3_ref_palette_dynamic_neutral_variant30 */
    public final static int m3_ref_palette_dynamic_neutral_variant30 = 0x7f0602b7;
    /** @color/m3_ref_palette_dynamic_neutral_variant40 */
    public final static int m3_ref_palette_dynamic_neutral_variant40 = 0x7f0602b8;
    /** @color/m3_ref_palette_dynamic_neutral_variant50 */
    public final static int m3_ref_palette_dynamic_neutral_variant50 = 0x7f0602b9;
    /** @color/m3_ref_palette_dynamic_neutral_variant60 */
    public final static int m3_ref_palette_dynamic_neutral_variant60 = 0x7f0602ba;
    /** @color/m3_ref_palette_dynamic_neutral_variant70 */
    public final static int m3_ref_palette_dynamic_neutral_variant70 = 0x7f0602bb;
    /** @color/m3_ref_palette_dynamic_neutral_variant80 */
    public final static int m3_ref_palette_dynamic_neutral_variant80 = 0x7f0602bc;
    /** @color/m3_ref_palette_dynamic_neutral_variant90 */
    public final static int m3_ref_palette_dynamic_neutral_variant90 = 0x7f0602bd;
    /** @color/m3_ref_palette_dynamic_neutral_variant95 */
    public final static int m3_ref_palette_dynamic_neutral_variant95 = 0x7f0602be;
    /** @color/m3_ref_palette_dynamic_neutral_variant99 */
    public final static int m3_ref_palette_dynamic_neutral_variant99 = 0x7f0602bf;
    /** @color/m3_ref_palette_dynamic_primary0 */
    public final static int m3_ref_palette_dynamic_primary0 = 0x7f0602c0;
    /** @color/m3_ref_palette_dynamic_primary10 */
    public final static int m3_ref_palette_dynamic_primary10 = 0x7f0602c1;
    /** @color/m3_ref_palette_dynamic_primary100 */
    public final static int m3_ref_palette_dynamic_primary100 = 0x7f0602c2;
    /** @color/m3_ref_palette_dynamic_primary20 */
    public final static int m3_ref_palette_dynamic_primary20 = 0x7f0602c3;
    /** @color/m3_ref_palette_dynamic_primary30 */
    public final static int m3_ref_palette_dynamic_primary30 = 0x7f0602c4;
    /** @color/m3_ref_palette_dynamic_primary40 */
    public final static int m3_ref_palette_dynamic_primary40 = 0x7f0602c5;
    /** @color/m3_ref_palette_dynamic_primary50 */
    public final static int m3_ref_palette_dynamic_primary50 = 0x7f0602c6;
    /** @color/m3_ref_palette_dynamic_primary60 */
    public final static int m3_ref_palette_dynamic_primary60 = 0x7f0602c7;
    /** @color/m3_ref_palette_dynamic_primary70 */
    public final static int m3_ref_palette_dynamic_primary70 = 0x7f0602c8;
    /** @color/m3_ref_palette_dynamic_primary80 */
    public final static int m3_ref_palette_dynamic_primary80 = 0x7f0602c9;
    /** @color/m3_ref_palette_dynamic_primary90 */
    public final static int m3_ref_palette_dynamic_primary90 = 0x7f0602ca;
    /** @color/m3_ref_palette_dynamic_primary95 */
    public final static int m3_ref_palette_dynamic_primary95 = 0x7f0602cb;
    /** @color/m3_ref_palette_dynamic_primary99 */
    public final static int m3_ref_palette_dynamic_primary99 = 0x7f0602cc;
    /** @color/m3_ref_palette_dynamic_secondary0 */
    public final static int m3_ref_palette_dynamic_secondary0 = 0x7f0602cd;
    /** @color/m3_ref_palette_dynamic_secondary10 */
    public final static int m3_ref_palette_dynamic_secondary10 = 0x7f0602ce;
    /** @color/m3_ref_palette_dynamic_secondary100 */
    public final static int m3_ref_palette_dynamic_secondary100 = 0x7f0602cf;
    /** @color/m3_ref_palette_dynamic_secondary20 */
    public final static int m3_ref_palette_dynamic_secondary20 = 0x7f0602d0;
    /** @color/m3_ref_palette_dynamic_secondary30 */
    public final static int m3_ref_palette_dynamic_secondary30 = 0x7f0602d1;
    /** @color/m3_ref_palette_dynamic_secondary40 */
    public final static int m3_ref_palette_dynamic_secondary40 = 0x7f0602d2;
    /** @color/m3_ref_palette_dynamic_secondary50 */
    public final static int m3_ref_palette_dynamic_secondary50 = 0x7f0602d3;
    /** @color/m3_ref_palette_dynamic_secondary60 */
    public final static int m3_ref_palette_dynamic_secondary60 = 0x7f0602d4;
    /** @color/m3_ref_palette_dynamic_secondary70 */
    public final static int m3_ref_palette_dynamic_secondary70 = 0x7f0602d5;
    /** @color/m3_ref_palette_dynamic_secondary80 */
    public final static int m3_ref_palette_dynamic_secondary80 = 0x7f0602d6;
    /** @color/m3_ref_palette_dynamic_secondary90 */
    public final static int m3_ref_palette_dynamic_secondary90 = 0x7f0602d7;
    /** @color/m3_ref_palette_dynamic_secondary95 */
    public final static int m3_ref_palette_dynamic_secondary95 = 0x7f0602d8;
    /** @color/m3_ref_palette_dynamic_secondary99 */
    public final static int m3_ref_palette_dynamic_secondary99 = 0x7f0602d9;
    /** @color/m3_ref_palette_dynamic_tertiary0 */
    public final static int m3_ref_palette_dynamic_tertiary0 = 0x7f0602da;
    /** @color/m3_ref_palette_dynamic_tertiary10 */
    public final static int m3_ref_palette_dynamic_tertiary10 = 0x7f0602db;
    /** @color/m3_ref_palette_dynamic_tertiary100 */
    public final static int m3_ref_palette_dynamic_tertiary100 = 0x7f0602dc;
    /** @color/m3_ref_palette_dynamic_tertiary20 */
    public final static int m3_ref_palette_dynamic_tertiary20 = 0x7f0602dd;
    /** @color/m3_ref_palette_dynamic_tertiary30 */
    public final static int m3_ref_palette_dynamic_tertiary30 = 0x7f0602de;
    /** @color/m3_ref_palette_dynamic_tertiary40 */
    public final static int m3_ref_palette_dynamic_tertiary40 = 0x7f0602df;
    /** @color/m3_ref_palette_dynamic_tertiary50 */
    public final static int m3_ref_palette_dynamic_tertiary50 = 0x7f0602e0;
    /** @color/m3_ref_palette_dynamic_tertiary60 */
    public final static int m3_ref_palette_dynamic_tertiary60 = 0x7f0602e1;
    /** @color/m3_ref_palette_dynamic_tertiary70 */
    public final static int m3_ref_palette_dynamic_tertiary70 = 0x7f0602e2;
    /** @color/m3_ref_palette_dynamic_tertiary80 */
    public final static int m3_ref_palette_dynamic_tertiary80 = 0x7f0602e3;
    /** @color/m3_ref_palette_dynamic_tertiary90 */
    public final static int m3_ref_palette_dynamic_tertiary90 = 0x7f0602e4;
    /** @color/m3_ref_palette_dynamic_tertiary95 */
    public final static int m3_ref_palette_dynamic_tertiary95 = 0x7f0602e5;
    /** @color/m3_ref_palette_dynamic_tertiary99 */
    public final static int m3_ref_palette_dynamic_tertiary99 = 0x7f0602e6;
    /** @color/m3_ref_palette_error0 */
    public final static int m3_ref_palette_error0 = 0x7f0602e7;
    /** @color/m3_ref_palette_error10 */
    public final static int m3_ref_palette_error10 = 0x7f0602e8;
    /** @color/m3_ref_palette_error100 */
    public final static int m3_ref_palette_error100 = 0x7f0602e9;
    /** @color/m3_ref_palette_error20 */
    public final static int m3_ref_palette_error20 = 0x7f0602ea;
    /** @color/m3_ref_palette_error30 */
    public final static int m3_ref_palette_error30 = 0x7f0602eb;
    /** @color/m3_ref_palette_error40 */
    public final static int m3_ref_palette_error40 = 0x7f0602ec;
    /** @color/m3_ref_palette_error50 */
    public final static int m3_ref_palette_error50 = 0x7f0602ed;
    /** @color/m3_ref_palette_error60 */
    public final static int m3_ref_palette_error60 = 0x7f0602ee;
    /** @color/m3_ref_palette_error70 */
    public final static int m3_ref_palette_error70 = 0x7f0602ef;
    /** @color/m3_ref_palette_error80 */
    public final static int m3_ref_palette_error80 = 0x7f0602f0;
    /** @color/m3_ref_palette_error90 */
    public final static int m3_ref_palette_error90 = 0x7f0602f1;
    /** @color/m3_ref_palette_error95 */
    public final static int m3_ref_palette_error95 = 0x7f0602f2;
    /** @color/m3_ref_palette_error99 */
    public final static int m3_ref_palette_error99 = 0x7f0602f3;
    /** @color/m3_ref_palette_neutral0 */
    public final static int m3_ref_palette_neutral0 = 0x7f0602f4;
    /** @color/m3_ref_palette_neutral10 */
    public final static int m3_ref_palette_neutral10 = 0x7f0602f5;
    /** @color/m3_ref_palette_neutral100 */
    public final static int m3_ref_palette_neutral100 = 0x7f0602f6;
    /** @color/m3_ref_palette_neutral12 */
    public final static int m3_ref_palette_neutral12 = 0x7f0602f7;
    /** @color/m3_ref_palette_neutral17 */
    public final static int m3_ref_palette_neutral17 = 0x7f0602f8;
    /** @color/m3_ref_palette_neutral20 */
    public final static int m3_ref_palette_neutral20 = 0x7f0602f9;
    /** @color/m3_ref_palette_neutral22 */
    public final static int m3_ref_palette_neutral22 = 0x7f0602fa;
    /** @color/m3_ref_palette_neutral24 */
    public final static int m3_ref_palette_neutral24 = 0x7f0602fb;
    /** @color/m3_ref_palette_neutral30 */
    public final static int m3_ref_palette_neutral30 = 0x7f0602fc;
    /** @color/m3_ref_palette_neutral4 */
    public final static int m3_ref_palette_neutral4 = 0x7f0602fd;
    /** @color/m3_ref_palette_neutral40 */
    public final static int m3_ref_palette_neutral40 = 0x7f0602fe;
    /** @color/m3_ref_palette_neutral50 */
    public final static int m3_ref_palette_neutral50 = 0x7f0602ff;
    /** @color/m3_ref_palette_neutral6 */
    public final static int m3_ref_palette_neutral6 = 0x7f060300;
    /** @color/m3_ref_palette_neutral60 */
    public final static int m3_ref_palette_neutral60 = 0x7f060301;
    /** @color/m3_ref_palette_neutral70 */
    public final static int m3_ref_palette_neutral70 = 0x7f060302;
    /** @color/m3_ref_palette_neutral80 */
    public final static int m3_ref_palette_neutral80 = 0x7f060303;
    /** @color/m3_ref_palette_neutral87 */
    public final static int m3_ref_palette_neutral87 = 0x7f060304;
    /** @color/m3_ref_palette_neutral90 */
    public final static int m3_ref_palette_neutral90 = 0x7f060305;
    /** @color/m3_ref_palette_neutral92 */
    public final static int m3_ref_palette_neutral92 = 0x7f060306;
    /** @color/m3_ref_palette_neutral94 */
    public final static int m3_ref_palette_neutral94 = 0x7f060307;
    /** @color/m3_ref_palette_neutral95 */
    public final static int m3_ref_palette_neutral95 = 0x7f060308;
    /** @color/m3_ref_palette_neutral96 */
    public final static int m3_ref_palette_neutral96 = 0x7f060309;
    /** @color/m3_ref_palette_neutral98 */
    public final static int m3_ref_palette_neutral98 = 0x7f06030a;
    /** @color/m3_ref_palette_neutral99 */
    public final static int m3_ref_palette_neutral99 = 0x7f06030b;
    /** @color/m3_ref_palette_neutral_variant0 */
    public final static int m3_ref_palette_neutral_variant0 = 0x7f06030c;
    /** @color/m3_ref_palette_neutral_variant10 */
    public final static int m3_ref_palette_neutral_variant10 = 0x7f06030d;
    /** @color/m3_ref_palette_neutral_variant100 */
    public final static int m3_ref_palette_neutral_variant100 = 0x7f06030e;
    /** @color/m3_ref_palette_neutral_variant20 */
    public final static int m3_ref_palette_neutral_variant20 = 0x7f06030f;
    /** @color/m3_ref_palette_neutral_variant30 */
    public final static int m3_ref_palette_neutral_variant30 = 0x7f060310;
    /** @color/m3_ref_palette_neutral_variant40 */
    public final static int m3_ref_palette_neutral_variant40 = 0x7f060311;
    /** @color/m3_ref_palette_neutral_variant50 */
    public final static int m3_ref_palette_neutral_variant50 = 0x7f060312;
    /** @color/m3_ref_palette_neutral_variant60 */
    public final static int m3_ref_palette_neutral_variant60 = 0x7f060313;
    /** @color/m3_ref_palette_neutral_variant70 */
    public final static int m3_ref_palette_neutral_variant70 = 0x7f060314;
    /** @color/m3_ref_palette_neutral_variant80 */
    public final static int m3_ref_palette_neutral_variant80 = 0x7f060315;
    /** @color/m3_ref_palette_neutral_variant90 */
    public final static int m3_ref_palette_neutral_variant90 = 0x7f060316;
    /** @color/m3_ref_palette_neutral_variant95 */
    public final static int m3_ref_palette_neutral_variant95 = 0x7f060317;
    /** @color/m3_ref_palette_neutral_variant99 */
    public final static int m3_ref_palette_neutral_variant99 = 0x7f060318;
    /** @color/m3_ref_palette_primary0 */
    public final static int m3_ref_palette_primary0 = 0x7f060319;
    /** @color/m3_ref_palette_primary10 */
    public final static int m3_ref_palette_primary10 = 0x7f06031a;
    /** @color/m3_ref_palette_primary100 */
    public final static int m3_ref_palette_primary100 = 0x7f06031b;
    /** @color/m3_ref_palette_primary20 */
    public final static int m3_ref_palette_primary20 = 0x7f06031c;
    /** @color/m3_ref_palette_primary30 */
    public final static int m3_ref_palette_primary30 = 0x7f06031d;
    /** @color/m3_ref_palette_primary40 */
    public final static int m3_ref_palette_primary40 = 0x7f06031e;
    /** @color/m3_ref_palette_primary50 */
    public final static int m3_ref_palette_primary50 = 0x7f06031f;
    /** @color/m3_ref_palette_primary60 */
    public final static int m3_ref_palette_primary60 = 0x7f060320;
    /** @color/m3_ref_palette_primary70 */
    public final static int m3_ref_palette_primary70 = 0x7f060321;
    /** @color/m3_ref_palette_primary80 */
    public final static int m3_ref_palette_primary80 = 0x7f060322;
    /** @color/m3_ref_palette_primary90 */
    public final static int m3_ref_palette_primary90 = 0x7f060323;
    /** @color/m3_ref_palette_primary95 */
    public final static int m3_ref_palette_primary95 = 0x7f060324;
    /** @color/m3_ref_palette_primary99 */
    public final static int m3_ref_palette_primary99 = 0x7f060325;
    /** @color/m3_ref_palette_secondary0 */
    public final static int m3_ref_palette_secondary0 = 0x7f060326;
    /** @color/m3_ref_palette_secondary10 */
    public final static int m3_ref_palette_secondary10 = 0x7f060327;
    /** @color/m3_ref_palette_secondary100 */
    public final static int m3_ref_palette_secondary100 = 0x7f060328;
    /** @color/m3_ref_palette_secondary20 */
    public final static int m3_ref_palette_secondary20 = 0x7f060329;
    /** @color/m3_ref_palette_secondary30 */
    public final static int m3_ref_palette_secondary30 = 0x7f06032a;
    /** @color/m3_ref_palette_secondary40 */
    public final static int m3_ref_palette_secondary40 = 0x7f06032b;
    /** @color/m3_ref_palette_secondary50 */
    public final static int m3_ref_palette_secondary50 = 0x7f06032c;
    /** @color/m3_ref_palette_secondary60 */
    public final static int m3_ref_palette_secondary60 = 0x7f06032d;
    /** @color/m3_ref_palette_secondary70 */
    public final static int m3_ref_palette_secondary70 = 0x7f06032e;
    /** @color/m3_ref_palette_secondary80 */
    public final static int m3_ref_palette_secondary80 = 0x7f06032f;
    /** @color/m3_ref_palette_secondary90 */
    public final static int m3_ref_palette_secondary90 = 0x7f060330;
    /** @color/m3_ref_palette_secondary95 */
    public final static int m3_ref_palette_secondary95 = 0x7f060331;
    /** @color/m3_ref_palette_secondary99 */
    public final static int m3_ref_palette_secondary99 = 0x7f060332;
    /** @color/m3_ref_palette_tertiary0 */
    public final static int m3_ref_palette_tertiary0 = 0x7f060333;
    /** @color/m3_ref_palette_tertiary10 */
    public final static int m3_ref_palette_tertiary10 = 0x7f060334;
    /** @color/m3_ref_palette_tertiary100 */
    public final static int m3_ref_palette_tertiary100 = 0x7f060335;
    /** @color/m3_ref_palette_tertiary20 */
    public final static int m3_ref_palette_tertiary20 = 0x7f060336;
    /** @color/m3_ref_palette_tertiary30 */
    public final static int m3_ref_palette_tertiary30 = 0x7f060337;
    /** @color/m3_ref_palette_tertiary40 */
    public final static int m3_ref_palette_tertiary40 = 0x7f060338;
    /** @color/m3_ref_palette_tertiary50 */
    public final static int m3_ref_palette_tertiary50 = 0x7f060339;
    /** @color/m3_ref_palette_tertiary60 */
    public final static int m3_ref_palette_tertiary60 = 0x7f06033a;
    /** @color/m3_ref_palette_tertiary70 */
    public final static int m3_ref_palette_tertiary70 = 0x7f06033b;
    /** @color/m3_ref_palette_tertiary80 */
    public final static int m3_ref_palette_tertiary80 = 0x7f06033c;
    /** @color/m3_ref_palette_tertiary90 */
    public final static int m3_ref_palette_tertiary90 = 0x7f06033d;
    /** @color/m3_ref_palette_tertiary95 */
    public final static int m3_ref_palette_tertiary95 = 0x7f06033e;
    /** @color/m3_ref_palette_tertiary99 */
    public final static int m3_ref_palette_tertiary99 = 0x7f06033f;
    /** @color/m3_ref_palette_white */
    public final static int m3_ref_palette_white = 0x7f060340;
    /** @color/m3_selection_control_ripple_color_selector */
    public final static int m3_selection_control_ripple_color_selector = 0x7f060341;
    /** @color/m3_simple_item_ripple_color */
    public final static int m3_simple_item_ripple_color = 0x7f060342;
    /** @color/m3_slider_active_track_color */
    public final static int m3_slider_active_track_color = 0x7f060343;
    /** @color/m3_slider_halo_color */
    public final static int m3_slider_halo_color = 0x7f060344;
    /** @color/m3_slider_inactive_track_color */
    public final static int m3_slider_inactive_track_color = 0x7f060345;
    /** @color/m3_slider_thumb_color */
    public final static int m3_slider_thumb_color = 0x7f060346;
    /** @color/m3_switch_thumb_tint */
    public final static int m3_switch_thumb_tint = 0x7f060347;
    /** @color/m3_switch_track_tint */
    public final static int m3_switch_track_tint = 0x7f060348;
    /** @color/m3_sys_color_dark_background */
    public final static int m3_sys_color_dark_background = 0x7f060349;
    /** @color/m3_sys_color_dark_error */
    public final static int m3_sys_color_dark_error = 0x7f06034a;
    /** @color/m3_sys_color_dark_error_container */
    public final static int m3_sys_color_dark_error_container = 0x7f06034b;
    /** @color/m3_sys_color_dark_inverse_on_surface */
    public final static int m3_sys_color_dark_inverse_on_surface = 0x7f06034c;
    /** @color/m3_sys_color_dark_inverse_primary */
    public final static int m3_sys_color_dark_inverse_primary = 0x7f06034d;
    /** @color/m3_sys_color_dark_inverse_surface */
    public final static int m3_sys_color_dark_inverse_surface = 0x7f06034e;
    /** @color/m3_sys_color_dark_on_background */
    public final static int m3_sys_color_dark_on_background = 0x7f06034f;
    /** @color/m3_sys_color_dark_on_error */
    public final static int m3_sys_color_dark_on_error = 0x7f060350;
    /** @color/m3_sys_color_dark_on_error_container */
    public final static int m3_sys_color_dark_on_error_container = 0x7f060351;
    /** @color/m3_sys_color_dark_on_primary */
    public final static int m3_sys_color_dark_on_primary = 0x7f060352;
    /** @color/m3_sys_color_dark_on_primary_container */
    public final static int m3_sys_color_dark_on_primary_container = 0x7f060353;
    /** @color/m3_sys_color_dark_on_secondary */
    public final static int m3_sys_color_dark_on_secondary = 0x7f060354;
    /** @color/m3_sys_color_dark_on_secondary_container */
    public final static int m3_sys_color_dark_on_secondary_container = 0x7f060355;
    /** @color/m3_sys_color_dark_on_surface */
    public final static int m3_sys_color_dark_on_surface = 0x7f060356;
    /** @color/m3_sys_color_dark_on_surface_variant */
    public final static int m3_sys_color_dark_on_surface_variant = 0x7f060357;
    /** @color/m3_sys_color_dark_on_tertiary */
    public final static int m3_sys_color_dark_on_tertiary = 0x7f060358;
    /** @color/m3_sys_color_dark_on_tertiary_container */
    public final static int m3_sys_color_dark_on_tertiary_container = 0x7f060359;
    /** @color/m3_sys_color_dark_outline */
    public final static int m3_sys_color_dark_outline = 0x7f06035a;
    /** @color/m3_sys_color_dark_outline_variant */
    public final static int m3_sys_color_dark_outline_variant = 0x7f06035b;
    /** @color/m3_sys_color_dark_primary */
    public final static int m3_sys_color_dark_primary = 0x7f06035c;
    /** @color/m3_sys_color_dark_primary_container */
    public final static int m3_sys_color_dark_primary_container = 0x7f06035d;
    /** @color/m3_sys_color_dark_secondary */
    public final static int m3_sys_color_dark_secondary = 0x7f06035e;
    /** @color/m3_sys_color_dark_secondary_container */
    public final static int m3_sys_color_dark_secondary_container = 0x7f06035f;
    /** @color/m3_sys_color_dark_surface */
    public final static int m3_sys_color_dark_surface = 0x7f060360;
    /** @color/m3_sys_color_dark_surface_bright */
    public final static int m3_sys_color_dark_surface_bright = 0x7f060361;
    /** @color/m3_sys_color_dark_surface_container */
    public final static int m3_sys_color_dark_surface_container = 0x7f060362;
    /** @color/m3_sys_color_dark_surface_container_high */
    public final static int m3_sys_color_dark_surface_container_high = 0x7f060363;
    /** @color/m3_sys_color_dark_surface_container_highest */
    public final static int m3_sys_color_dark_surface_container_highest = 0x7f060364;
    /** @color/m3_sys_color_dark_surface_container_low */
    public final static int m3_sys_color_dark_surface_container_low = 0x7f060365;
    /** @color/m3_sys_color_dark_surface_container_lowest */
    public final static int m3_sys_color_dark_surface_container_lowest = 0x7f060366;
    /** @color/m3_sys_color_dark_surface_dim */
    public final static int m3_sys_color_dark_surface_dim = 0x7f060367;
    /** @color/m3_sys_color_dark_surface_variant */
    public final static int m3_sys_color_dark_surface_variant = 0x7f060368;
    /** @color/m3_sys_color_dark_tertiary */
    public final static int m3_sys_color_dark_tertiary = 0x7f060369;
    /** @color/m3_sys_color_dark_tertiary_container */
    public final static int m3_sys_color_dark_tertiary_container = 0x7f06036a;
    /** @color/m3_sys_color_dynamic_dark_background */
    public final static int m3_sys_color_dynamic_dark_background = 0x7f06036b;
    /** @color/m3_sys_color_dynamic_dark_inverse_on_surface */
    public final static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f06036c;
    /** @color/m3_sys_color_dynamic_dark_inverse_primary */
    public final static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f06036d;
    /** @color/m3_sys_color_dynamic_dark_inverse_surface */
    public final static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f06036e;
    /** @color/m3_sys_color_dynamic_dark_on_background */
    public final static int m3_sys_color_dynamic_dark_on_background = 0x7f06036f;
    /** @color/m3_sys_color_dynamic_dark_on_primary */
    public final static int m3_sys_color_dynamic_dark_on_primary = 0x7f060370;
    /** @color/m3_sys_color_dynamic_dark_on_primary_container */
    public final static int m3_sys_color_dynamic_dark_on_primary_container = 0x7f060371;
    /** @color/m3_sys_color_dynamic_dark_on_secondary */
    public final static int m3_sys_color_dynamic_dark_on_secondary = 0x7f060372;
    /** @color/m3_sys_color_dynamic_dark_on_secondary_container */
    public final static int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f060373;
    /** @color/m3_sys_color_dynamic_dark_on_surface */
    public final static int m3_sys_color_dynamic_dark_on_surface = 0x7f060374;
    /** @color/m3_sys_color_dynamic_dark_on_surface_variant */
    public final static int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f060375;
    /** @color/m3_sys_color_dynamic_dark_on_tertiary */
    public final static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f060376;
    /** @color/m3_sys_color_dynamic_dark_on_tertiary_container */
    public final static int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f060377;
    /** @color/m3_sys_color_dynamic_dark_outline */
    public final static int m3_sys_color_dynamic_dark_outline = 0x7f060378;
    /** @color/m3_sys_color_dynamic_dark_outline_variant */
    public final static int m3_sys_color_dynamic_dark_outline_variant = 0x7f060379;
    /** @color/m3_sys_color_dynamic_dark_primary */
    public final static int m3_sys_color_dynamic_dark_primary = 0x7f06037a;
    /** @color/m3_sys_color_dynamic_dark_primary_container */
    public final static int m3_sys_color_dynamic_dark_primary_container = 0x7f06037b;
    /** @color/m3_sys_color_dynamic_dark_secondary */
    public final static int m3_sys_color_dynamic_dark_secondary = 0x7f06037c;
    /** @color/m3_sys_color_dynamic_dark_secondary_container */
    public final static int m3_sys_color_dynamic_dark_secondary_container = 0x7f06037d;
    /** @color/m3_sys_color_dynamic_dark_surface */
    public final static int m3_sys_color_dynamic_dark_surface = 0x7f06037e;
    /** @color/m3_sys_color_dynamic_dark_surface_bright */
    public final static int m3_sys_color_dynamic_dark_surface_bright = 0x7f06037f;
    /** @color/m3_sys_color_dynamic_dark_surface_container */
    public final static int m3_sys_color_dynamic_dark_surface_container = 0x7f060380;
    /** @color/m3_sys_color_dynamic_dark_surface_container_high */
    public final static int m3_sys_color_dynamic_dark_surface_container_high = 0x7f060381;
    /** @color/m3_sys_color_dynamic_dark_surface_container_highest */
    public final static int m3_sys_color_dynamic_dark_surface_container_highest = 0x7f060382;
    /** @color/m3_sys_color_dynamic_dark_surface_container_low */
    public final static int m3_sys_color_dynamic_dark_surface_container_low = 0x7f060383;
    /** @color/m3_sys_color_dynamic_dark_surface_container_lowest */
    public final static int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7f060384;
    /** @color/m3_sys_color_dynamic_dark_surface_dim */
    public final static int m3_sys_color_dynamic_dark_surface_dim = 0x7f060385;
    /** @color/m3_sys_color_dynamic_dark_surface_variant */
    public final static int m3_sys_color_dynamic_dark_surface_variant = 0x7f060386;
    /** @color/m3_sys_color_dynamic_dark_tertiary */
    public final static int m3_sys_color_dynamic_dark_tertiary = 0x7f060387;
    /** @color/m3_sys_color_dynamic_dark_tertiary_container */
    public final static int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060388;
    /** @color/m3_sys_color_dynamic_light_background */
    public final static int m3_sys_color_dynamic_light_background = 0x7f060389;
    /** @color/m3_sys_color_dynamic_light_inverse_on_surface */
    public final static int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f06038a;
    /** @color/m3_sys_color_dynamic_light_inverse_primary */
    public final static int m3_sys_color_dynamic_light_inverse_primary = 0x7f06038b;
    /** @color/m3_sys_color_dynamic_light_inverse_surface */
    public final static int m3_sys_color_dynamic_light_inverse_surface = 0x7f06038c;
    /** @color/m3_sys_color_dynamic_light_on_background */
    public final static int m3_sys_color_dynamic_light_on_background = 0x7f06038d;
    /** @color/m3_sys_color_dynamic_light_on_primary */
    public final static int m3_sys_color_dynamic_light_on_primary = 0x7f06038e;
    /** @color/m3_sys_color_dynamic_light_on_primary_container */
    public final static int m3_sys_color_dynamic_light_on_primary_container = 0x7f06038f;
    /** @color/m3_sys_color_dynamic_light_on_secondary */
    public final static int m3_sys_color_dynamic_light_on_secondary = 0x7f060390;
    /** @color/m3_sys_color_dynamic_light_on_secondary_container */
    public final static int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060391;
    /** @color/m3_sys_color_dynamic_light_on_surface */
    public final static int m3_sys_color_dynamic_light_on_surface = 0x7f060392;
    /** @color/m3_sys_color_dynamic_light_on_surface_variant */
    public final static int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060393;
    /** @color/m3_sys_color_dynamic_light_on_tertiary */
    public final static int m3_sys_color_dynamic_light_on_tertiary = 0x7f060394;
    /** @color/m3_sys_color_dynamic_light_on_tertiary_container */
    public final static int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060395;
    /** @color/m3_sys_color_dynamic_light_outline */
    public final static int m3_sys_color_dynamic_light_outline = 0x7f060396;
    /** @color/m3_sys_color_dynamic_light_outline_variant */
    public final static int m3_sys_color_dynamic_light_outline_variant = 0x7f060397;
    /** @color/m3_sys_color_dynamic_light_primary */
    public final static int m3_sys_color_dynamic_light_primary = 0x7f060398;
    /** @color/m3_sys_color_dynamic_light_primary_container */
    public final static int m3_sys_color_dynamic_light_primary_container = 0x7f060399;
    /** @color/m3_sys_color_dynamic_light_secondary */
    public final static int m3_sys_color_dynamic_light_secondary = 0x7f06039a;
    /** @color/m3_sys_color_dynamic_light_secondary_container */
    public final static int m3_sys_color_dynamic_light_secondary_container = 0x7f06039b;
    /** @color/m3_sys_color_dynamic_light_surface */
    public final static int m3_sys_color_dynamic_light_surface = 0x7f06039c;
    /** @color/m3_sys_color_dynamic_light_surface_bright */
    public final static int m3_sys_color_dynamic_light_surface_bright = 0x7f06039d;
    /** @color/m3_sys_color_dynamic_light_surface_container */
    public final static int m3_sys_color_dynamic_light_surface_container = 0x7f06039e;
    /** @color/m3_sys_color_dynamic_light_surface_container_high */
    public final static int m3_sys_color_dynamic_light_surface_container_high = 0x7f06039f;
    /** @color/m3_sys_color_dynamic_light_surface_container_highest */
    public final static int m3_sys_color_dynamic_light_surface_container_highest = 0x7f0603a0;
    /** @color/m3_sys_color_dynamic_light_surface_container_low */
    public final static int m3_sys_color_dynamic_light_surface_container_low = 0x7f0603a1;
    /** @color/m3_sys_color_dynamic_light_surface_container_lowest */
    public final static int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f0603a2;
    /** @color/m3_sys_color_dynamic_light_surface_dim */
    public final static int m3_sys_color_dynamic_light_surface_dim = 0x7f0603a3;
    /** @color/m3_sys_color_dynamic_light_surface_variant */
    public final static int m3_sys_color_dynamic_light_surface_variant = 0x7f0603a4;
    /** @color/m3_sys_color_dynamic_light_tertiary */
    public final static int m3_sys_color_dynamic_light_tertiary = 0x7f0603a5;
    /** @color/m3_sys_color_dynamic_light_tertiary_container */
    public final static int m3_sys_color_dynamic_light_tertiary_container = 0x7f0603a6;
    /** @color/m3_sys_color_dynamic_on_primary_fixed */
    public final static int m3_sys_color_dynamic_on_primary_fixed = 0x7f0603a7;
    /** @color/m3_sys_color_dynamic_on_primary_fixed_variant */
    public final static int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f0603a8;
    /** @color/m3_sys_color_dynamic_on_secondary_fixed */
    public final static int m3_sys_color_dynamic_on_secondary_fixed = 0x7f0603a9;
    /** @color/m3_sys_color_dynamic_on_secondary_fixed_variant */
    public final static int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f0603aa;
    /** @color/m3_sys_color_dynamic_on_tertiary_fixed */
    public final static int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f0603ab;
    /** @color/m3_sys_color_dynamic_on_tertiary_fixed_variant */
    public final static int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f0603ac;
    /** @color/m3_sys_color_dynamic_primary_fixed */
    public final static int m3_sys_color_dynamic_primary_fixed = 0x7f0603ad;
    /** @color/m3_sys_color_dynamic_primary_fixed_dim */
    public final static int m3_sys_color_dynamic_primary_fixed_dim = 0x7f0603ae;
    /** @color/m3_sys_color_dynamic_secondary_fixed */
    public final static int m3_sys_color_dynamic_secondary_fixed = 0x7f0603af;
    /** @color/m3_sys_color_dynamic_secondary_fixed_dim */
    public final static int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f0603b0;
    /** @color/m3_sys_color_dynamic_tertiary_fixed */
    public final static int m3_sys_color_dynamic_tertiary_fixed = 0x7f0603b1;
    /** @color/m3_sys_color_dynamic_tertiary_fixed_dim */
    public final static int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f0603b2;
    /** @color/m3_sys_color_light_background */
    public final static int m3_sys_color_light_background = 0x7f0603b3;
    /** @color/m3_sys_color_light_error */
    public final static int m3_sys_color_light_error = 0x7f0603b4;
    /** @color/m3_sys_color_light_error_container */
    public final static int m3_sys_color_light_error_container = 0x7f0603b5;
    /** @color/m3_sys_color_light_inverse_on_surface */
    public final static int m3_sys_color_light_inverse_on_surface = 0x7f0603b6;
    /** @color/m3_sys_color_light_inverse_primary */
    public final static int m3_sys_color_light_inverse_primary = 0x7f0603b7;
    /** @color/m3_sys_color_light_inverse_surface */
    public final static int m3_sys_color_light_inverse_surface = 0x7f0603b8;
    /** @color/m3_sys_color_light_on_background */
    public final static int m3_sys_color_light_on_background = 0x7f0603b9;
    /** @color/m3_sys_color_light_on_error */
    public final static int m3_sys_color_light_on_error = 0x7f0603ba;
    /** @color/m3_sys_color_light_on_error_container */
    public final static int m3_sys_color_light_on_error_container = 0x7f0603bb;
    /** @color/m3_sys_color_light_on_primary */
    public final static int m3_sys_color_light_on_primary = 0x7f0603bc;
    /** @color/m3_sys_color_light_on_primary_container */
    public final static int m3_sys_color_light_on_primary_container = 0x7f0603bd;
    /** @color/m3_sys_color_light_on_secondary */
    public final static int m3_sys_color_light_on_secondary = 0x7f0603be;
    /** @color/m3_sys_color_light_on_secondary_container */
    public final static int m3_sys_color_light_on_secondary_container = 0x7f0603bf;
    /** @color/m3_sys_color_light_on_surface */
    public final static int m3_sys_color_light_on_surface = 0x7f0603c0;
    /** @color/m3_sys_color_light_on_surface_variant */
    public final static int m3_sys_color_light_on_surface_variant = 0x7f0603c1;
    /** @color/m3_sys_color_light_on_tertiary */
    public final static int m3_sys_color_light_on_tertiary = 0x7f0603c2;
    /** @color/m3_sys_color_light_on_tertiary_container */
    public final static int m3_sys_color_light_on_tertiary_container = 0x7f0603c3;
    /** @color/m3_sys_color_light_outline */
    public final static int m3_sys_color_light_outline = 0x7f0603c4;
    /** @color/m3_sys_color_light_outline_variant */
    public final static int m3_sys_color_light_outline_variant = 0x7f0603c5;
    /** @color/m3_sys_color_light_primary */
    public final static int m3_sys_color_light_primary = 0x7f0603c6;
    /** @color/m3_sys_color_light_primary_container */
    public final static int m3_sys_color_light_primary_container = 0x7f0603c7;
    /** @color/m3_sys_color_light_secondary */
    public final static int m3_sys_color_light_secondary = 0x7f0603c8;
    /** @color/m3_sys_color_light_secondary_container */
    public final static int m3_sys_color_light_secondary_container = 0x7f0603c9;
    /** @color/m3_sys_color_light_surface */
    public final static int m3_sys_color_light_surface = 0x7f0603ca;
    /** @color/m3_sys_color_light_surface_bright */
    public final static int m3_sys_color_light_surface_bright = 0x7f0603cb;
    /** @color/m3_sys_color_light_surface_container */
    public final static int m3_sys_color_light_surface_container = 0x7f0603cc;
    /** @color/m3_sys_color_light_surface_container_high */
    public final static int m3_sys_color_light_surface_container_high = 0x7f0603cd;
    /** @color/m3_sys_color_light_surface_container_highest */
    public final static int m3_sys_color_light_surface_container_highest = 0x7f0603ce;
    /** @color/m3_sys_color_light_surface_container_low */
    public final static int m3_sys_color_light_surface_container_low = 0x7f0603cf;
    /** @color/m3_sys_color_light_surface_container_lowest */
    public final static int m3_sys_color_light_surface_container_lowest = 0x7f0603d0;
    /** @color/m3_sys_color_light_surface_dim */
    public final static int m3_sys_color_light_surface_dim = 0x7f0603d1;
    /** @color/m3_sys_color_light_surface_variant */
    public final static int m3_sys_color_light_surface_variant = 0x7f0603d2;
    /** @color/m3_sys_color_light_tertiary */
    public final static int m3_sys_color_light_tertiary = 0x7f0603d3;
    /** @color/m3_sys_color_light_tertiary_container */
    public final static int m3_sys_color_light_tertiary_container = 0x7f0603d4;
    /** @color/m3_sys_color_on_primary_fixed */
    public final static int m3_sys_color_on_primary_fixed = 0x7f0603d5;
    /** @color/m3_sys_color_on_primary_fixed_variant */
    public final static int m3_sys_color_on_primary_fixed_variant = 0x7f0603d6;
    /** @color/m3_sys_color_on_secondary_fixed */
    public final static int m3_sys_color_on_secondary_fixed = 0x7f0603d7;
    /** @color/m3_sys_color_on_secondary_fixed_variant */
    public final static int m3_sys_color_on_secondary_fixed_variant = 0x7f0603d8;
    /** @color/m3_sys_color_on_tertiary_fixed */
    public final static int m3_sys_color_on_tertiary_fixed = 0x7f0603d9;
    /** @color/m3_sys_color_on_tertiary_fixed_variant */
    public final static int m3_sys_color_on_tertiary_fixed_variant = 0x7f0603da;
    /** @color/m3_sys_color_primary_fixed */
    public final static int m3_sys_color_primary_fixed = 0x7f0603db;
    /** @color/m3_sys_color_primary_fixed_dim */
    public final static int m3_sys_color_primary_fixed_dim = 0x7f0603dc;
    /** @color/m3_sys_color_secondary_fixed */
    public final static int m3_sys_color_secondary_fixed = 0x7f0603dd;
    /** @color/m3_sys_color_secondary_fixed_dim */
    public final static int m3_sys_color_secondary_fixed_dim = 0x7f0603de;
    /** @color/m3_sys_color_tertiary_fixed */
    public final static int m3_sys_color_tertiary_fixed = 0x7f0603df;
    /** @color/m3_sys_color_tertiary_fixed_dim */
    public final static int m3_sys_color_tertiary_fixed_dim = 0x7f0603e0;
    /** @color/m3_tabs_icon_color */
    public final static int m3_tabs_icon_color = 0x7f0603e1;
    /** @color/m3_tabs_icon_color_secondary */
    public final static int m3_tabs_icon_color_secondary = 0x7f0603e2;
    /** @color/m3_tabs_ripple_color */
    public final static int m3_tabs_ripple_color = 0x7f0603e3;
    /** @color/m3_tabs_ripple_color_secondary */
    public final static int m3_tabs_ripple_color_secondary = 0x7f0603e4;
    /** @color/m3_tabs_text_color */
    public final static int m3_tabs_text_color = 0x7f0603e5;
    /** @color/m3_tabs_text_color_secondary */
    public final static int m3_tabs_text_color_secondary = 0x7f0603e6;
    /** @color/m3_text_button_background_color_selector */
    public final static int m3_text_button_background_color_selector = 0x7f0603e7;
    /** @color/m3_text_button_foreground_color_selector */
    public final static int m3_text_button_foreground_color_selector = 0x7f0603e8;
    /** @color/m3_text_button_ripple_color_selector */
    public final static int m3_text_button_ripple_color_selector = 0x7f0603e9;
    /** @color/m3_textfield_filled_background_color */
    public final static int m3_textfield_filled_background_color = 0x7f0603ea;
    /** @color/m3_textfield_indicator_text_color */
    public final static int m3_textfield_indicator_text_color = 0x7f0603eb;
    /** @color/m3_textfield_input_text_color */
    public final static int m3_textfield_input_text_color = 0x7f0603ec;
    /** @color/m3_textfield_label_color */
    public final static int m3_textfield_label_color = 0x7f0603ed;
    /** @color/m3_textfield_stroke_color */
    public final static int m3_textfield_stroke_color = 0x7f0603ee;
    /** @color/m3_timepicker_button_background_color */
    public final static int m3_timepicker_button_background_color = 0x7f0603ef;
    /** @color/m3_timepicker_button_ripple_color */
    public final static int m3_timepicker_button_ripple_color = 0x7f0603f0;
    /** @color/m3_timepicker_button_text_color */
    public final static int m3_timepicker_button_text_color = 0x7f0603f1;
    /** @color/m3_timepicker_clock_text_color */
    public final static int m3_timepicker_clock_text_color = 0x7f0603f2;
    /** @color/m3_timepicker_display_background_color */
    public final static int m3_timepicker_display_background_color = 0x7f0603f3;
    /** @color/m3_timepicker_display_ripple_color */
    public final static int m3_timepicker_display_ripple_color = 0x7f0603f4;
    /** @color/m3_timepicker_display_text_color */
    public final static int m3_timepicker_display_text_color = 0x7f0603f5;
    /** @color/m3_timepicker_secondary_text_button_ripple_color */
    public final static int m3_timepicker_secondary_text_button_ripple_color = 0x7f0603f6;
    /** @color/m3_timepicker_secondary_text_button_text_color */
    public final static int m3_timepicker_secondary_text_button_text_color = 0x7f0603f7;
    /** @color/m3_timepicker_time_input_stroke_color */
    public final static int m3_timepicker_time_input_stroke_color = 0x7f0603f8;
    /** @color/m3_tonal_button_ripple_color_selector */
    public final static int m3_tonal_button_ripple_color_selector = 0x7f0603f9;
    /** @color/material_blue_grey_800 */
    public final static int material_blue_grey_800 = 0x7f060400;
    /** @color/material_blue_grey_900 */
    public final static int material_blue_grey_900 = 0x7f060401;
    /** @color/material_blue_grey_950 */
    public final static int material_blue_grey_950 = 0x7f060402;
    /** @color/material_cursor_color */
    public final static int material_cursor_color = 0x7f060403;
    /** @color/material_deep_teal_200 */
    public final static int material_deep_teal_200 = 0x7f060404;
    /** @color/material_deep_teal_500 */
    public final static int material_deep_teal_500 = 0x7f060405;
    /** @color/material_divider_color */
    public final static int material_divider_color = 0x7f060406;
    /** @color/material_dynamic_neutral0 */
    public final static int material_dynamic_neutral0 = 0x7f060407;
    /** @color/material_dynamic_neutral10 */
    public final static int material_dynamic_neutral10 = 0x7f060408;
    /** @color/material_dynamic_neutral100 */
    public final static int material_dynamic_neutral100 = 0x7f060409;
    /** @color/material_dynamic_neutral20 */
    public final static int material_dynamic_neutral20 = 0x7f06040a;
    /** @color/material_dynamic_neutral30 */
    public final static int material_dynamic_neutral30 = 0x7f06040b;
    /** @color/material_dynamic_neutral40 */
    public final static int material_dynamic_neutral40 = 0x7f06040c;
    /** @color/material_dynamic_neutral50 */
    public final static int material_dynamic_neutral50 = 0x7f06040d;
    /** @color/material_dynamic_neutral60 */
    public final static int material_dynamic_neutral60 = 0x7f06040e;
    /** @color/material_dynamic_neutral70 */
    public final static int material_dynamic_neutral70 = 0x7f06040f;
    /** @color/material_dynamic_neutral80 */
    public final static int material_dynamic_neutral80 = 0x7f060410;
    /** @color/material_dynamic_neutral90 */
    public final static int material_dynamic_neutral90 = 0x7f060411;
    /** @color/material_dynamic_neutral95 */
    public final static int material_dynamic_neutral95 = 0x7f060412;
    /** @color/material_dynamic_neutral99 */
    public final static int material_dynamic_neutral99 = 0x7f060413;
    /** @color/material_dynamic_neutral_variant0 */
    public final static int material_dynamic_neutral_variant0 = 0x7f060414;
    /** @color/material_dynamic_neutral_variant10 */
    public final static int material_dynamic_neutral_variant10 = 0x7f060415;
    /** @color/material_dynamic_neutral_variant100 */
    public final static int material_dynamic_neutral_variant100 = 0x7f060416;
    /** @color/material_dynamic_neutral_variant20 */
    public final static int material_dynamic_neutral_variant20 = 0x7f060417;
    /** @color/material_dynamic_neutral_variant30 */
    public final static int material_dynamic_neutral_variant30 = 0x7f060418;
    /** @color/material_dynamic_neutral_variant40 */
    public final static int material_dynamic_neutral_variant40 = 0x7f060419;
    /** @color/material_dynamic_neutral_variant50 */
    public final static int material_dynamic_neutral_variant50 = 0x7f06041a;
    /** @color/material_dynamic_neutral_variant60 */
    public final static int material_dynamic_neutral_variant60 = 0x7f06041b;
    /** @color/material_dynamic_neutral_variant70 */
    public final static int material_dynamic_neutral_variant70 = 0x7f06041c;
    /** @color/material_dynamic_neutral_variant80 */
    public final static int material_dynamic_neutral_variant80 = 0x7f06041d;
    /** @color/material_dynamic_neutral_variant90 */
    public final static int material_dynamic_neutral_variant90 = 0x7f06041e;
    /** @color/material_dynamic_neutral_variant95 */
    public final static int material_dynamic_neutral_variant95 = 0x7f06041f;
    /** @color/material_dynamic_neutral_variant99 */
    public final static int material_dynamic_neutral_variant99 = 0x7f060420;
    /** @color/material_dynamic_primary0 */
    public final static int material_dynamic_primary0 = 0x7f060421;
    /** @color/material_dynamic_primary10 */
    public final static int material_dynamic_primary10 = 0x7f060422;
    /** @color/material_dynamic_primary100 */
    public final static int material_dynamic_primary100 = 0x7f060423;
    /** @color/material_dynamic_primary20 */
    public final static int material_dynamic_primary20 = 0x7f060424;
    /** @color/material_dynamic_primary30 */
    public final static int material_dynamic_primary30 = 0x7f060425;
    /** @color/material_dynamic_primary40 */
    public final static int material_dynamic_primary40 = 0x7f060426;
    /** @color/material_dynamic_primary50 */
    public final static int material_dynamic_primary50 = 0x7f060427;
    /** @color/material_dynamic_primary60 */
    public final static int material_dynamic_primary60 = 0x7f060428;
    /** @color/material_dynamic_primary70 */
    public final static int material_dynamic_primary70 = 0x7f060429;
    /** @color/material_dynamic_primary80 */
    public final static int material_dynamic_primary80 = 0x7f06042a;
    /** @color/material_dynamic_primary90 */
    public final static int material_dynamic_primary90 = 0x7f06042b;
    /** @color/material_dynamic_primary95 */
    public final static int material_dynamic_primary95 = 0x7f06042c;
    /** @color/material_dynamic_primary99 */
    public final static int material_dynamic_primary99 = 0x7f06042d;
    /** @color/material_dynamic_secondary0 */
    public final static int material_dynamic_secondary0 = 0x7f06042e;
    /** @color/material_dynamic_secondary10 */
    public final static int material_dynamic_secondary10 = 0x7f06042f;
    /** @color/material_dynamic_secondary100 */
    public final static int material_dynamic_secondary100 = 0x7f060430;
    /** @color/material_dynamic_secondary20 */
    public final static int material_dynamic_secondary20 = 0x7f060431;
    /** @color/material_dynamic_secondary30 */
    public final static int material_dynamic_secondary30 = 0x7f060432;
    /** @color/material_dynamic_secondary40 */
    public final static int material_dynamic_secondary40 = 0x7f060433;
    /** @color/material_dynamic_secondary50 */
    public final static int material_dynamic_secondary50 = 0x7f060434;
    /** @color/material_dynamic_secondary60 */
    public final static int material_dynamic_secondary60 = 0x7f060435;
    /** @color/material_dynamic_secondary70 */
    public final static int material_dynamic_secondary70 = 0x7f060436;
    /** @color/material_dynamic_secondary80 */
    public final static int material_dynamic_secondary80 = 0x7f060437;
    /** @color/material_dynamic_secondary90 */
    public final static int material_dynamic_secondary90 = 0x7f060438;
    /** @color/material_dynamic_secondary95 */
    public final static int material_dynamic_secondary95 = 0x7f060439;
    /** @color/material_dynamic_secondary99 */
    public final static int material_dynamic_secondary99 = 0x7f06043a;
    /** @color/material_dynamic_tertiary0 */
    public final static int material_dynamic_tertiary0 = 0x7f06043b;
    /** @color/material_dynamic_tertiary10 */
    public final static int material_dynamic_tertiary10 = 0x7f06043c;
    /** @color/material_dynamic_tertiary100 */
    public final static int material_dynamic_tertiary100 = 0x7f06043d;
    /** @color/material_dynamic_tertiary20 */
    public final static int material_dynamic_tertiary20 = 0x7f06043e;
    /** @color/material_dynamic_tertiary30 */
    public final static int material_dynamic_tertiary30 = 0x7f06043f;
    /** @color/material_dynamic_tertiary40 */
    public final static int material_dynamic_tertiary40 = 0x7f060440;
    /** @color/material_dynamic_tertiary50 */
    public final static int material_dynamic_tertiary50 = 0x7f060441;
    /** @color/material_dynamic_tertiary60 */
    public final static int material_dynamic_tertiary60 = 0x7f060442;
    /** @color/material_dynamic_tertiary70 */
    public final static int material_dynamic_tertiary70 = 0x7f060443;
    /** @color/material_dynamic_tertiary80 */
    public final static int material_dynamic_tertiary80 = 0x7f060444;
    /** @color/material_dynamic_tertiary90 */
    public final static int material_dynamic_tertiary90 = 0x7f060445;
    /** @color/material_dynamic_tertiary95 */
    public final static int material_dynamic_tertiary95 = 0x7f060446;
    /** @color/material_dynamic_tertiary99 */
    public final static int material_dynamic_tertiary99 = 0x7f060447;
    /** @color/material_grey_100 */
    public final static int material_grey_100 = 0x7f060448;
    /** @color/material_grey_300 */
    public final static int material_grey_300 = 0x7f060449;
    /** @color/material_grey_50 */
    public final static int material_grey_50 = 0x7f06044a;
    /** @color/material_grey_600 */
    public final static int material_grey_600 = 0x7f06044b;
    /** @color/material_grey_800 */
    public final static int material_grey_800 = 0x7f06044c;
    /** @color/material_grey_850 */
    public final static int material_grey_850 = 0x7f06044d;
    /** @color/material_grey_900 */
    public final static int material_grey_900 = 0x7f06044e;
    /** @color/material_harmonized_color_error */
    public final static int material_harmonized_color_error = 0x7f06044f;
    /** @color/material_harmonized_color_error_container */
    public final static int material_harmonized_color_error_container = 0x7f060450;
    /** @color/material_harmonized_color_on_error */
    public final static int material_harmonized_color_on_error = 0x7f060451;
    /** @color/material_harmonized_color_on_error_container */
    public final static int material_harmonized_color_on_error_container = 0x7f060452;
    /** @color/material_on_background_disabled */
    public final static int material_on_background_disabled = 0x7f060453;
    /** @color/material_on_background_emphasis_high_type */
    public final static int material_on_background_emphasis_high_type = 0x7f060454;
    /** @color/material_on_background_emphasis_medium */
    public final static int material_on_background_emphasis_medium = 0x7f060455;
    /** @color/material_on_primary_disabled */
    public final static int material_on_primary_disabled = 0x7f060456;
    /** @color/material_on_primary_emphasis_high_type */
    public final static int material_on_primary_emphasis_high_type = 0x7f060457;
    /** @color/material_on_primary_emphasis_medium */
    public final static int material_on_primary_emphasis_medium = 0x7f060458;
    /** @color/material_on_surface_disabled */
    public final static int material_on_surface_disabled = 0x7f060459;
    /** @color/material_on_surface_emphasis_high_type */
    public final static int material_on_surface_emphasis_high_type = 0x7f06045a;
    /** @color/material_on_surface_emphasis_medium */
    public final static int material_on_surface_emphasis_medium = 0x7f06045b;
    /** @color/material_on_surface_stroke */
    public final static int material_on_surface_stroke = 0x7f06045c;
    /** @color/material_personalized__highlighted_text */
    public final static int material_personalized__highlighted_text = 0x7f06045d;
    /** @color/material_personalized__highlighted_text_inverse */
    public final static int material_personalized__highlighted_text_inverse = 0x7f06045e;
    /** @color/material_personalized_color_background */
    public final static int material_personalized_color_background = 0x7f06045f;
    /** @color/material_personalized_color_control_activated */
    public final static int material_personalized_color_control_activated = 0x7f060460;
    /** @color/material_personalized_color_control_highlight */
    public final static int material_personalized_color_control_highlight = 0x7f060461;
    /** @color/material_personalized_color_control_normal */
    public final static int material_personalized_color_control_normal = 0x7f060462;
    /** @color/material_personalized_color_error */
    public final static int material_personalized_color_error = 0x7f060463;
    /** @color/material_personalized_color_error_container */
    public final static int material_personalized_color_error_container = 0x7f060464;
    /** @color/material_personalized_color_on_background */
    public final static int material_personalized_color_on_background = 0x7f060465;
    /** @color/material_personalized_color_on_error */
    public final static int material_personalized_color_on_error = 0x7f060466;
    /** @color/material_personalized_color_on_error_container */
    public final static int material_personalized_color_on_error_container = 0x7f060467;
    /** @color/material_personalized_color_on_primary */
    public final static int material_personalized_color_on_primary = 0x7f060468;
    /** @color/material_personalized_color_on_primary_container */
    public final static int material_personalized_color_on_primary_container = 0x7f060469;
    /** @color/material_personalized_color_on_secondary */
    public final static int material_personalized_color_on_secondary = 0x7f06046a;
    /** @color/material_personalized_color_on_secondary_container */
    public final static int material_personalized_color_on_secondary_container = 0x7f06046b;
    /** @color/material_personalized_color_on_surface */
    public final static int material_personalized_color_on_surface = 0x7f06046c;
    /** @color/material_personalized_color_on_surface_inverse */
    public final static int material_personalized_color_on_surface_inverse = 0x7f06046d;
    /** @color/material_personalized_color_on_surface_variant */
    public final static int material_personalized_color_on_surface_variant = 0x7f06046e;
    /** @color/material_personalized_color_on_tertiary */
    public final static int material_personalized_color_on_tertiary = 0x7f06046f;
    /** @color/material_personalized_color_on_tertiary_container */
    public final static int material_personalized_color_on_tertiary_container = 0x7f060470;
    /** @color/material_personalized_color_outline */
    public final static int material_personalized_color_outline = 0x7f060471;
    /** @color/material_personalized_color_outline_variant */
    public final static int material_personalized_color_outline_variant = 0x7f060472;
    /** @color/material_personalized_color_primary */
    public final static int material_personalized_color_primary = 0x7f060473;
    /** @color/material_personalized_color_primary_container */
    public final static int material_personalized_color_primary_container = 0x7f060474;
    /** @color/material_personalized_color_primary_inverse */
    public final static int material_personalized_color_primary_inverse = 0x7f060475;
    /** @color/material_personalized_color_primary_text */
    public final static int material_personalized_color_primary_text = 0x7f060476;
    /** @color/material_personalized_color_primary_text_inverse */
    public final static int material_personalized_color_primary_text_inverse = 0x7f060477;
    /** @color/material_personalized_color_secondary */
    public final static int material_personalized_color_secondary = 0x7f060478;
    /** @color/material_personalized_color_secondary_container */
    public final static int material_personalized_color_secondary_container = 0x7f060479;
    /** @color/material_personalized_color_secondary_text */
    public final static int material_personalized_color_secondary_text = 0x7f06047a;
    /** @color/material_personalized_color_secondary_text_inverse */
    public final static int material_personalized_color_secondary_text_inverse = 0x7f06047b;
    /** @color/material_personalized_color_surface */
    public final static int material_personalized_color_surface = 0x7f06047c;
    /** @color/material_personalized_color_surface_bright */
    public final static int material_personalized_color_surface_bright = 0x7f06047d;
    /** @color/material_personalized_color_surface_container */
    public final static int material_personalized_color_surface_container = 0x7f06047e;
    /** @color/material_personalized_color_surface_container_high */
    public final static int material_personalized_color_surface_container_high = 0x7f06047f;
    /** @color/material_personalized_color_surface_container_highest */
    public final static int material_personalized_color_surface_container_highest = 0x7f060480;
    /** @color/material_personalized_color_surface_container_low */
    public final static int material_personalized_color_surface_container_low = 0x7f060481;
    /** @color/material_personalized_color_surface_container_lowest */
    public final static int material_personalized_color_surface_container_lowest = 0x7f060482;
    /** @color/material_personalized_color_surface_dim */
    public final static int material_personalized_color_surface_dim = 0x7f060483;
    /** @color/material_personalized_color_surface_inverse */
    public final static int material_personalized_color_surface_inverse = 0x7f060484;
    /** @color/material_personalized_color_surface_variant */
    public final static int material_personalized_color_surface_variant = 0x7f060485;
    /** @color/material_personalized_color_tertiary */
    public final static int material_personalized_color_tertiary = 0x7f060486;
    /** @color/material_personalized_color_tertiary_container */
    public final static int material_personalized_color_tertiary_container = 0x7f060487;
    /** @color/material_personalized_color_text_hint_foreground_inverse */
    public final static int material_personalized_color_text_hint_foreground_inverse = 0x7f060488;
    /** @color/material_personalized_color_text_primary_inverse */
    public final static int material_personalized_color_text_primary_inverse = 0x7f060489;
    /** @color/material_personalized_color_text_primary_inverse_disable_only */
    public final static int material_personalized_color_text_primary_inverse_disable_only = 0x7f06048a;
    /** @color/material_personalized_color_text_secondary_and_tertiary_inverse */
    public final static int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7f06048b;
    /** @color/material_personalized_color_text_secondary_and_tertiary_inverse_disabled */
    public final static int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7f06048c;
    /** @color/material_personalized_hint_foreground */
    public final static int material_personalized_hint_foreground = 0x7f06048d;
    /** @color/material_personalized_hint_foreground_inverse */
    public final static int material_personalized_hint_foreground_inverse = 0x7f06048e;
    /** @color/material_personalized_primary_inverse_text_disable_only */
    public final static int material_personalized_primary_inverse_text_disable_only = 0x7f06048f;
    /** @color/material_personalized_primary_text_disable_only */
    public final static int material_personalized_primary_text_disable_only = 0x7f060490;
    /** @color/material_slider_active_tick_marks_color */
    public final static int material_slider_active_tick_marks_color = 0x7f060491;
    /** @color/material_slider_active_track_color */
    public final static int material_slider_active_track_color = 0x7f060492;
    /** @color/material_slider_halo_color */
    public final static int material_slider_halo_color = 0x7f060493;
    /** @color/material_slider_inactive_tick_marks_color */
    public final static int material_slider_inactive_tick_marks_color = 0x7f060494;
    /** @color/material_slider_inactive_track_color */
    public final static int material_slider_inactive_track_color = 0x7f060495;
    /** @color/material_slider_thumb_color */
    public final static int material_slider_thumb_color = 0x7f060496;
    /** @color/material_timepicker_button_background */
    public final static int material_timepicker_button_background = 0x7f060497;
    /** @color/material_timepicker_button_stroke */
    public final static int material_timepicker_button_stroke = 0x7f060498;
    /** @color/material_timepicker_clock_text_color */
    public final static int material_timepicker_clock_text_color = 0x7f060499;
    /** @color/material_timepicker_clockface */
    public final static int material_timepicker_clockface = 0x7f06049a;
    /** @color/material_timepicker_modebutton_tint */
    public final static int material_timepicker_modebutton_tint = 0x7f06049b;
    /** @color/message_item_bg1_theme_night */
    public final static int message_item_bg1_theme_night = 0x7f0604a5;
    /** @color/message_item_bg_theme_night */
    public final static int message_item_bg_theme_night = 0x7f0604a6;
    /** @color/message_list_fg_color_theme_night */
    public final static int message_list_fg_color_theme_night = 0x7f0604a9;
    /** @color/message_list_fg_theme_night */
    public final static int message_list_fg_theme_night = 0x7f0604aa;
    /** @color/mtrl_btn_bg_color_selector */
    public final static int mtrl_btn_bg_color_selector = 0x7f0604b7;
    /** @color/mtrl_btn_ripple_color */
    public final static int mtrl_btn_ripple_color = 0x7f0604b8;
    /** @color/mtrl_btn_stroke_color_selector */
    public final static int mtrl_btn_stroke_color_selector = 0x7f0604b9;
    /** @color/mtrl_btn_text_btn_bg_color_selector */
    public final static int mtrl_btn_text_btn_bg_color_selector = 0x7f0604ba;
    /** @color/mtrl_btn_text_btn_ripple_color */
    public final static int mtrl_btn_text_btn_ripple_color = 0x7f0604bb;
    /** @color/mtrl_btn_text_color_disabled */
    public final static int mtrl_btn_text_color_disabled = 0x7f0604bc;
    /** @color/mtrl_btn_text_color_selector */
    public final static int mtrl_btn_text_color_selector = 0x7f0604bd;
    /** @color/mtrl_btn_transparent_bg_color */
    public final static int mtrl_btn_transparent_bg_color = 0x7f0604be;
    /** @color/mtrl_calendar_item_stroke_color */
    public final static int mtrl_calendar_item_stroke_color = 0x7f0604bf;
    /** @color/mtrl_calendar_selected_range */
    public final static int mtrl_calendar_selected_range = 0x7f0604c0;
    /** @color/mtrl_card_view_foreground */
    public final static int mtrl_card_view_foreground = 0x7f0604c1;
    /** @color/mtrl_card_view_ripple */
    public final static int mtrl_card_view_ripple = 0x7f0604c2;
    /** @color/mtrl_chip_background_color */
    public final static int mtrl_chip_background_color = 0x7f0604c3;
    /** @color/mtrl_chip_close_icon_tint */
    public final static int mtrl_chip_close_icon_tint = 0x7f0604c4;
    /** @color/mtrl_chip_surface_color */
    public final static int mtrl_chip_surface_color = 0x7f0604c5;
    /** @color/mtrl_chip_text_color */
    public final static int mtrl_chip_text_color = 0x7f0604c6;
    /** @color/mtrl_choice_chip_background_color */
    public final static int mtrl_choice_chip_background_color = 0x7f0604c7;
    /** @color/mtrl_choice_chip_ripple_color */
    public final static int mtrl_choice_chip_ripple_color = 0x7f0604c8;
    /** @color/mtrl_choice_chip_text_color */
    public final static int mtrl_choice_chip_text_color = 0x7f0604c9;
    /** @color/mtrl_error */
    public final static int mtrl_error = 0x7f0604ca;
    /** @color/mtrl_fab_bg_color_selector */
    public final static int mtrl_fab_bg_color_selector = 0x7f0604cb;
    /** @color/mtrl_fab_icon_text_color_selector */
    public final static int mtrl_fab_icon_text_color_selector = 0x7f0604cc;
    /** @color/mtrl_fab_ripple_color */
    public final static int mtrl_fab_ripple_color = 0x7f0604cd;
    /** @color/mtrl_filled_background_color */
    public final static int mtrl_filled_background_color = 0x7f0604ce;
    /** @color/mtrl_filled_icon_tint */
    public final static int mtrl_filled_icon_tint = 0x7f0604cf;
    /** @color/mtrl_filled_stroke_color */
    public final static int mtrl_filled_stroke_color = 0x7f0604d0;
    /** @color/mtrl_indicator_text_color */
    public final static int mtrl_indicator_text_color = 0x7f0604d1;
    /** @color/mtrl_navigation_bar_colored_item_tint */
    public final static int mtrl_navigation_bar_colored_item_tint = 0x7f0604d2;
    /** @color/mtrl_navigation_bar_colored_ripple_color */
    public final static int mtrl_navigation_bar_colored_ripple_color = 0x7f0604d3;
    /** @color/mtrl_navigation_bar_item_tint */
    public final static int mtrl_navigation_bar_item_tint = 0x7f0604d4;
    /** @color/mtrl_navigation_bar_ripple_color */
    public final static int mtrl_navigation_bar_ripple_color = 0x7f0604d5;
    /** @color/mtrl_navigation_item_background_color */
    public final static int mtrl_navigation_item_background_color = 0x7f0604d6;
    /** @color/mtrl_navigation_item_icon_tint */
    public final static int mtrl_navigation_item_icon_tint = 0x7f0604d7;
    /** @color/mtrl_navigation_item_text_color */
    public final static int mtrl_navigation_item_text_color = 0x7f0604d8;
    /** @color/mtrl_on_primary_text_btn_text_color_selector */
    public final static int mtrl_on_primary_text_btn_text_color_selector = 0x7f0604d9;
    /** @color/mtrl_on_surface_ripple_color */
    public final static int mtrl_on_surface_ripple_color = 0x7f0604da;
    /** @color/mtrl_outlined_icon_tint */
    public final static int mtrl_outlined_icon_tint = 0x7f0604db;
    /** @color/mtrl_outlined_stroke_color */
    public final static int mtrl_outlined_stroke_color = 0x7f0604dc;
    /** @color/mtrl_popupmenu_overlay_color */
    public final static int mtrl_popupmenu_overlay_color = 0x7f0604dd;
    /** @color/mtrl_scrim_color */
    public final static int mtrl_scrim_color = 0x7f0604de;
    /** @color/mtrl_switch_thumb_icon_tint */
    public final static int mtrl_switch_thumb_icon_tint = 0x7f0604df;
    /** @color/mtrl_switch_thumb_tint */
    public final static int mtrl_switch_thumb_tint = 0x7f0604e0;
    /** @color/mtrl_switch_track_decoration_tint */
    public final static int mtrl_switch_track_decoration_tint = 0x7f0604e1;
    /** @color/mtrl_switch_track_tint */
    public final static int mtrl_switch_track_tint = 0x7f0604e2;
    /** @color/mtrl_tabs_colored_ripple_color */
    public final static int mtrl_tabs_colored_ripple_color = 0x7f0604e3;
    /** @color/mtrl_tabs_icon_color_selector */
    public final static int mtrl_tabs_icon_color_selector = 0x7f0604e4;
    /** @color/mtrl_tabs_icon_color_selector_colored */
    public final static int mtrl_tabs_icon_color_selector_colored = 0x7f0604e5;
    /** @color/mtrl_tabs_legacy_text_color_selector */
    public final static int mtrl_tabs_legacy_text_color_selector = 0x7f0604e6;
    /** @color/mtrl_tabs_ripple_color */
    public final static int mtrl_tabs_ripple_color = 0x7f0604e7;
    /** @color/mtrl_text_btn_text_color_selector */
    public final static int mtrl_text_btn_text_color_selector = 0x7f0604e8;
    /** @color/mtrl_textinput_default_box_stroke_color */
    public final static int mtrl_textinput_default_box_stroke_color = 0x7f0604e9;
    /** @color/mtrl_textinput_disabled_color */
    public final static int mtrl_textinput_disabled_color = 0x7f0604ea;
    /** @color/mtrl_textinput_filled_box_default_background_color */
    public final static int mtrl_textinput_filled_box_default_background_color = 0x7f0604eb;
    /** @color/mtrl_textinput_focused_box_stroke_color */
    public final static int mtrl_textinput_focused_box_stroke_color = 0x7f0604ec;
    /** @color/mtrl_textinput_hovered_box_stroke_color */
    public final static int mtrl_textinput_hovered_box_stroke_color = 0x7f0604ed;
    /** @color/music_local_txt_color_theme_night */
    public final static int music_local_txt_color_theme_night = 0x7f0604ef;
    /** @color/news_topbanner_theme_night */
    public final static int news_topbanner_theme_night = 0x7f0604f6;
    /** @color/notification_action_color_filter */
    public final static int notification_action_color_filter = 0x7f0604fe;
    /** @color/notification_icon_bg_color */
    public final static int notification_icon_bg_color = 0x7f0604ff;
    /** @color/pk_txt_color_theme_night */
    public final static int pk_txt_color_theme_night = 0x7f06051c;
    /** @color/primary_dark_material_dark */
    public final static int primary_dark_material_dark = 0x7f060521;
    /** @color/primary_dark_material_light */
    public final static int primary_dark_material_light = 0x7f060522;
    /** @color/primary_material_dark */
    public final static int primary_material_dark = 0x7f060523;
    /** @color/primary_material_light */
    public final static int primary_material_light = 0x7f060524;
    /** @color/primary_text_default_material_dark */
    public final static int primary_text_default_material_dark = 0x7f060525;
    /** @color/primary_text_default_material_light */
    public final static int primary_text_default_material_light = 0x7f060526;
    /** @color/primary_text_disabled_material_dark */
    public final static int primary_text_disabled_material_dark = 0x7f060527;
    /** @color/primary_text_disabled_material_light */
    public final static int primary_text_disabled_material_light = 0x7f060528;
    /** @color/ripple_material_dark */
    public final static int ripple_material_dark = 0x7f06056f;
    /** @color/ripple_material_light */
    public final static int ripple_material_light = 0x7f060570;
    /** @color/search_group_txt_color_theme_night */
    public final static int search_group_txt_color_theme_night = 0x7f060575;
    /** @color/search_select_color_theme_night */
    public final static int search_select_color_theme_night = 0x7f060577;
    /** @color/search_top_bg_theme_night */
    public final static int search_top_bg_theme_night = 0x7f060579;
    /** @color/search_unselect_color_theme_night */
    public final static int search_unselect_color_theme_night = 0x7f06057b;
    /** @color/secondary_text_default_material_dark */
    public final static int secondary_text_default_material_dark = 0x7f06057c;
    /** @color/secondary_text_default_material_light */
    public final static int secondary_text_default_material_light = 0x7f06057d;
    /** @color/secondary_text_disabled_material_dark */
    public final static int secondary_text_disabled_material_dark = 0x7f06057e;
    /** @color/secondary_text_disabled_material_light */
    public final static int secondary_text_disabled_material_light = 0x7f06057f;
    /** @color/send_txt_color_not_theme_night */
    public final static int send_txt_color_not_theme_night = 0x7f060584;
    /** @color/skin_activity_edit_bg_theme_night */
    public final static int skin_activity_edit_bg_theme_night = 0x7f06058f;
    /** @color/skin_activity_pay_txt1_color_theme_night */
    public final static int skin_activity_pay_txt1_color_theme_night = 0x7f060592;
    /** @color/skin_activity_pay_txt2_color_theme_night */
    public final static int skin_activity_pay_txt2_color_theme_night = 0x7f060595;
    /** @color/skin_bbs_page_color_theme_night */
    public final static int skin_bbs_page_color_theme_night = 0x7f06059c;
    /** @color/skin_channel_header_color_theme_night */
    public final static int skin_channel_header_color_theme_night = 0x7f06059f;
    /** @color/skin_day_app_colo_theme_nightr */
    public final static int skin_day_app_colo_theme_nightr = 0x7f0605b4;
    /** @color/skin_day_app_color_night_theme_night */
    public final static int skin_day_app_color_night_theme_night = 0x7f0605b7;
    /** @color/skin_day_column_list_time_txt_color_theme_night */
    public final static int skin_day_column_list_time_txt_color_theme_night = 0x7f0605ba;
    /** @color/skin_day_column_list_txt_color_theme_night */
    public final static int skin_day_column_list_txt_color_theme_night = 0x7f0605bd;
    /** @color/skin_day_main_tablayout_txt_not_select_color_theme_night */
    public final static int skin_day_main_tablayout_txt_not_select_color_theme_night = 0x7f0605c6;
    /** @color/skin_day_page_bg_color_theme_night */
    public final static int skin_day_page_bg_color_theme_night = 0x7f0605cd;
    /** @color/skin_day_page_bg_other_color_theme_night */
    public final static int skin_day_page_bg_other_color_theme_night = 0x7f0605d0;
    /** @color/skin_day_white_txt_color_theme_night */
    public final static int skin_day_white_txt_color_theme_night = 0x7f0605d5;
    /** @color/skin_list_fg_color_theme_night */
    public final static int skin_list_fg_color_theme_night = 0x7f0605fb;
    /** @color/skin_list_item_read_txt_color_theme_night */
    public final static int skin_list_item_read_txt_color_theme_night = 0x7f060600;
    /** @color/skin_search_ed_bg_theme_night */
    public final static int skin_search_ed_bg_theme_night = 0x7f06060f;
    /** @color/skin_search_ed_hint_bg_theme_night */
    public final static int skin_search_ed_hint_bg_theme_night = 0x7f060612;
    /** @color/skin_search_item_bg_theme_night */
    public final static int skin_search_item_bg_theme_night = 0x7f060615;
    /** @color/skin_search_popu_bg_theme_night */
    public final static int skin_search_popu_bg_theme_night = 0x7f060618;
    /** @color/skin_user_center_comment_item_bg_night_theme_night */
    public final static int skin_user_center_comment_item_bg_night_theme_night = 0x7f06062d;
    /** @color/skin_user_center_fg_bg_color_theme_night */
    public final static int skin_user_center_fg_bg_color_theme_night = 0x7f060630;
    /** @color/skin_user_center_info_txt_color_theme_night */
    public final static int skin_user_center_info_txt_color_theme_night = 0x7f060633;
    /** @color/skin_user_center_item_bg_color_theme_night */
    public final static int skin_user_center_item_bg_color_theme_night = 0x7f060636;
    /** @color/skin_user_login_edit_bg_theme_night */
    public final static int skin_user_login_edit_bg_theme_night = 0x7f06063b;
    /** @color/skin_user_register_fg_txt_color_theme_night */
    public final static int skin_user_register_fg_txt_color_theme_night = 0x7f060646;
    /** @color/skin_user_register_single_bg_theme_night */
    public final static int skin_user_register_single_bg_theme_night = 0x7f060649;
    /** @color/skin_vote_name_txt_color_theme_night */
    public final static int skin_vote_name_txt_color_theme_night = 0x7f060651;
    /** @color/speical_news_zero_bg_theme_night */
    public final static int speical_news_zero_bg_theme_night = 0x7f060660;
    /** @color/switch_thumb_disabled_material_dark */
    public final static int switch_thumb_disabled_material_dark = 0x7f060663;
    /** @color/switch_thumb_disabled_material_light */
    public final static int switch_thumb_disabled_material_light = 0x7f060664;
    /** @color/switch_thumb_material_dark */
    public final static int switch_thumb_material_dark = 0x7f060665;
    /** @color/switch_thumb_material_light */
    public final static int switch_thumb_material_light = 0x7f060666;
    /** @color/switch_thumb_normal_material_dark */
    public final static int switch_thumb_normal_material_dark = 0x7f060667;
    /** @color/switch_thumb_normal_material_light */
    public final static int switch_thumb_normal_material_light = 0x7f060668;
    /** @color/text_color_white_theme_night */
    public final static int text_color_white_theme_night = 0x7f060675;
    /** @color/theme_bottom_bg_color_theme_night */
    public final static int theme_bottom_bg_color_theme_night = 0x7f060677;
    /** @color/theme_group_txt_color_theme_night */
    public final static int theme_group_txt_color_theme_night = 0x7f060679;
    /** @color/toolbar_color_theme_night */
    public final static int toolbar_color_theme_night = 0x7f060681;
    /** @color/tooltip_background_dark */
    public final static int tooltip_background_dark = 0x7f060684;
    /** @color/tooltip_background_light */
    public final static int tooltip_background_light = 0x7f060685;
    /** @color/video_comment_bg_theme_night */
    public final static int video_comment_bg_theme_night = 0x7f0606b2;

    /** @color/boot_bg, assigned during class initialisation rather than as a compile-time constant */
    public final static int boot_bg;

    static {
        // boot_bg is a blank final, so Java requires this block to give it a value exactly once;
        // leaving the assignment out or adding a second one is a compile error. Because its value
        // is set here rather than in the declaration, it is not a constant expression. Readers
        // therefore load the field at run time, which first runs this initializer, instead of
        // having 0x7f060103 copied into their own bytecode. A change here takes effect without
        // recompiling those readers, unlike the other fields. The same rule means boot_bg cannot
        // be used as a switch case label or anywhere else that needs a constant expression.
        boot_bg = 0x7f060103;
    }

    /**
     * The only constructor is private and takes no arguments, so no other class can create a
     * ColorResources. Because the class is also final, it cannot be subclassed either. Every field
     * is static, so callers read values through the class name, as in ColorResources.boot_bg, and
     * an instance would have nothing to hold. Code inside this class could still call the
     * constructor, but none shown here does.
     */
    private ColorResources() {}
}
