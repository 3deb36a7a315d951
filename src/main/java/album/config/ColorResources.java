package album.config;

/**
 * Holds integer resource IDs, one per field, as static values only. Each ID packs three parts: the
 * top byte is the package, the next byte the type, and the low 16 bits the entry. For example,
 * 0x7f060086 splits into package 0x7f, type 0x06 and entry 0x0086. Every field here shares the
 * 0x7f06 prefix. Entries are not contiguous (0x7f060001 is followed by 0x7f060003), so never
 * derive one ID by adding to another; look each one up by its field. Most fields are initialized
 * inline, which makes them compile-time constants. Java copies those values into every class that
 * reads them, so changing one means recompiling its callers too. The eight album fields assigned
 * in the static block are the exception.
 */
public final class ColorResources {
  // aapt resource value: 0x7f060001
  public static final int CB_TEXT_COLOR_000000_theme_night = 0x7f060001;

  // aapt resource value: 0x7f060003
  public static final int CB_TEXT_COLOR_8B8B8B_theme_night = 0x7f060003;

  // aapt resource value: 0x7f060005
  public static final int CB_TEXT_COLOR_FFFFFF_theme_night = 0x7f060005;

  // aapt resource value: 0x7f060007
  public static final int C_B_1D1F2A_theme_night = 0x7f060007;

  // aapt resource value: 0x7f060009
  public static final int C_B_9A9BA0_theme_night = 0x7f060009;

  // aapt resource value: 0x7f06000b
  public static final int C_B_F333333_theme_night = 0x7f06000b;

  // aapt resource value: 0x7f06000d
  public static final int C_B_F797979_theme_night = 0x7f06000d;

  // aapt resource value: 0x7f06000f
  public static final int C_B_FB2B1B1_theme_night = 0x7f06000f;

  // aapt resource value: 0x7f060011
  public static final int C_B_Ff2f2f2_theme_night = 0x7f060011;

  // aapt resource value: 0x7f060013
  public static final int C_B_fafafa_theme_night = 0x7f060013;

  // aapt resource value: 0x7f060015
  public static final int C_TEXT_F000000_theme_night = 0x7f060015;

  // aapt resource value: 0x7f060017
  public static final int C_TEXT_F1a1f24_theme_night = 0x7f060017;

  // aapt resource value: 0x7f060019
  public static final int C_TEXT_F252525_theme_night = 0x7f060019;

  // aapt resource value: 0x7f06001b
  public static final int C_TEXT_F2B2B2B_theme_night = 0x7f06001b;

  // aapt resource value: 0x7f06001d
  public static final int C_TEXT_F2C2C2C_theme_night = 0x7f06001d;

  // aapt resource value: 0x7f06001f
  public static final int C_TEXT_F404040_theme_night = 0x7f06001f;

  // aapt resource value: 0x7f060022
  public static final int C_TEXT_F696969_theme_night = 0x7f060022;

  // aapt resource value: 0x7f060024
  public static final int C_TEXT_F696F75_theme_night = 0x7f060024;

  // aapt resource value: 0x7f060026
  public static final int C_TEXT_F6B6B6B_theme_night = 0x7f060026;

  // aapt resource value: 0x7f060028
  public static final int C_TEXT_F8d8d8d_theme_night = 0x7f060028;

  // aapt resource value: 0x7f06002a
  public static final int C_TEXT_F949494_theme_night = 0x7f06002a;

  // aapt resource value: 0x7f06002c
  public static final int C_TEXT_FD6D6D6_theme_night = 0x7f06002c;

  // aapt resource value: 0x7f06002e
  public static final int C_TEXT_FF5F5F7_theme_night = 0x7f06002e;

  // aapt resource value: 0x7f060030
  public static final int C_TEXT_FF8F8F8_theme_night = 0x7f060030;

  // aapt resource value: 0x7f060032
  public static final int C_T_0895D9_theme_night = 0x7f060032;

  // aapt resource value: 0x7f060034
  public static final int C_T_0B0B0B_theme_night = 0x7f060034;

  // aapt resource value: 0x7f060036
  public static final int C_T_191919_theme_night = 0x7f060036;

  // aapt resource value: 0x7f060038
  public static final int C_T_1B1B1B_theme_night = 0x7f060038;

  // aapt resource value: 0x7f06003a
  public static final int C_T_1C1C1C_theme_night = 0x7f06003a;

  // aapt resource value: 0x7f06003c
  public static final int C_T_1E1E1E_theme_night = 0x7f06003c;

  // aapt resource value: 0x7f06003e
  public static final int C_T_1a1f24_theme_night = 0x7f06003e;

  // aapt resource value: 0x7f060040
  public static final int C_T_3782DB_theme_night = 0x7f060040;

  // aapt resource value: 0x7f060042
  public static final int C_T_474747_theme_night = 0x7f060042;

  // aapt resource value: 0x7f060044
  public static final int C_T_4D4D4D_theme_night = 0x7f060044;

  // aapt resource value: 0x7f060046
  public static final int C_T_676767_theme_night = 0x7f060046;

  // aapt resource value: 0x7f060048
  public static final int C_T_757575_theme_night = 0x7f060048;

  // aapt resource value: 0x7f06004a
  public static final int C_T_8D9799_theme_night = 0x7f06004a;

  // aapt resource value: 0x7f06004c
  public static final int C_T_A1A1A1_theme_night = 0x7f06004c;

  // aapt resource value: 0x7f06004e
  public static final int C_T_F9FBFA_theme_night = 0x7f06004e;

  // aapt resource value: 0x7f060050
  public static final int C_ZJZ_COLOR_theme_night = 0x7f060050;

  // aapt resource value: 0x7f060054
  public static final int _xpopup_bt_color_theme_night = 0x7f060054;

  // aapt resource value: 0x7f060056
  public static final int _xpopup_content_color_theme_night = 0x7f060056;

  // aapt resource value: 0x7f060058
  public static final int _xpopup_ed_hit_color_theme_night = 0x7f060058;

  // aapt resource value: 0x7f06005a
  public static final int _xpopup_list_divider_theme_night = 0x7f06005a;

  // aapt resource value: 0x7f06005c
  public static final int _xpopup_title_color_theme_night = 0x7f06005c;

  // aapt resource value: 0x7f06005d
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f06005d;

  // aapt resource value: 0x7f06005e
  public static final int abc_background_cache_hint_selector_material_light = 0x7f06005e;

  // aapt resource value: 0x7f06005f
  public static final int abc_btn_colored_borderless_text_material = 0x7f06005f;

  // aapt resource value: 0x7f060060
  public static final int abc_btn_colored_text_material = 0x7f060060;

  // aapt resource value: 0x7f060061
  public static final int abc_color_highlight_material = 0x7f060061;

  // aapt resource value: 0x7f060062
  public static final int abc_decor_view_status_guard = 0x7f060062;

  // aapt resource value: 0x7f060063
  public static final int abc_decor_view_status_guard_light = 0x7f060063;

  // aapt resource value: 0x7f060064
  public static final int abc_hint_foreground_material_dark = 0x7f060064;

  // aapt resource value: 0x7f060065
  public static final int abc_hint_foreground_material_light = 0x7f060065;

  // aapt resource value: 0x7f060066
  public static final int abc_primary_text_disable_only_material_dark = 0x7f060066;

  // aapt resource value: 0x7f060067
  public static final int abc_primary_text_disable_only_material_light = 0x7f060067;

  // aapt resource value: 0x7f060068
  public static final int abc_primary_text_material_dark = 0x7f060068;

  // aapt resource value: 0x7f060069
  public static final int abc_primary_text_material_light = 0x7f060069;

  // aapt resource value: 0x7f06006a
  public static final int abc_search_url_text = 0x7f06006a;

  // aapt resource value: 0x7f06006b
  public static final int abc_search_url_text_normal = 0x7f06006b;

  // aapt resource value: 0x7f06006c
  public static final int abc_search_url_text_pressed = 0x7f06006c;

  // aapt resource value: 0x7f06006d
  public static final int abc_search_url_text_selected = 0x7f06006d;

  // aapt resource value: 0x7f06006e
  public static final int abc_secondary_text_material_dark = 0x7f06006e;

  // aapt resource value: 0x7f06006f
  public static final int abc_secondary_text_material_light = 0x7f06006f;

  // aapt resource value: 0x7f060070
  public static final int abc_tint_btn_checkable = 0x7f060070;

  // aapt resource value: 0x7f060071
  public static final int abc_tint_default = 0x7f060071;

  // aapt resource value: 0x7f060072
  public static final int abc_tint_edittext = 0x7f060072;

  // aapt resource value: 0x7f060073
  public static final int abc_tint_seek_thumb = 0x7f060073;

  // aapt resource value: 0x7f060074
  public static final int abc_tint_spinner = 0x7f060074;

  // aapt resource value: 0x7f060075
  public static final int abc_tint_switch_track = 0x7f060075;

  // aapt resource value: 0x7f060076
  public static final int accent_material_dark = 0x7f060076;

  // aapt resource value: 0x7f060077
  public static final int accent_material_light = 0x7f060077;

  // aapt resource value: 0x7f060085
  public static final int advert_list_scrolltext_item_txt_color_theme_night = 0x7f060085;

  // aapt resource value: 0x7f060086
  public static final int albumColorPrimary;

  // aapt resource value: 0x7f060087
  public static final int albumColorPrimaryBlack;

  // aapt resource value: 0x7f060088
  public static final int albumColorPrimaryDark;

  // aapt resource value: 0x7f060089
  public static final int albumFontDark;

  // aapt resource value: 0x7f06008a
  public static final int albumFontHint = 0x7f06008a;

  // aapt resource value: 0x7f06008b
  public static final int albumFontLight = 0x7f06008b;

  // aapt resource value: 0x7f06008c
  public static final int albumIconDark;

  // aapt resource value: 0x7f06008d
  public static final int albumLoadingDark;

  // aapt resource value: 0x7f06008e
  public static final int albumPageLight = 0x7f06008e;

  // aapt resource value: 0x7f06008f
  public static final int albumPageLight_theme_night = 0x7f06008f;

  // aapt resource value: 0x7f060090
  public static final int albumSelectorNormal;

  // aapt resource value: 0x7f060091
  public static final int albumSheetBottom;

  // aapt resource value: 0x7f060092
  public static final int albumSheetLayer = 0x7f060092;

  // aapt resource value: 0x7f060093
  public static final int albumTransparent = 0x7f060093;

  // aapt resource value: 0x7f060097
  public static final int alert_dialog_bg_theme_night = 0x7f060097;

  // aapt resource value: 0x7f060099
  public static final int alert_dialog_txt_color_theme_night = 0x7f060099;

  // aapt resource value: 0x7f06009b
  public static final int androidx_core_ripple_material_light = 0x7f06009b;

  // aapt resource value: 0x7f06009c
  public static final int androidx_core_secondary_text_default_material_light = 0x7f06009c;

  // aapt resource value: 0x7f0600a0
  public static final int app_dominant_color_theme_night = 0x7f0600a0;

  // aapt resource value: 0x7f0600a5
  public static final int app_main_video_unlinerColor_theme_night = 0x7f0600a5;

  // aapt resource value: 0x7f0600a7
  public static final int app_main_video_utextselectColor_theme_night = 0x7f0600a7;

  // aapt resource value: 0x7f0600ab
  public static final int app_secondary_color_theme_night = 0x7f0600ab;

  // aapt resource value: 0x7f0600ad
  public static final int app_tootal_txt_color_theme_night = 0x7f0600ad;

  // aapt resource value: 0x7f0600b1
  public static final int background_floating_material_dark = 0x7f0600b1;

  // aapt resource value: 0x7f0600b2
  public static final int background_floating_material_light = 0x7f0600b2;

  // aapt resource value: 0x7f0600b4
  public static final int background_material_dark = 0x7f0600b4;

  // aapt resource value: 0x7f0600b5
  public static final int background_material_light = 0x7f0600b5;

  // aapt resource value: 0x7f060104
  public static final int boot_bg_theme_night = 0x7f060104;

  // aapt resource value: 0x7f060106
  public static final int boradcasting_dialog_list_detail_theme_night = 0x7f060106;

  // aapt resource value: 0x7f060108
  public static final int boradcasting_dialog_list_n_theme_night = 0x7f060108;

  // aapt resource value: 0x7f06010a
  public static final int boradcasting_dialog_list_s_theme_night = 0x7f06010a;

  // aapt resource value: 0x7f06010b
  public static final int bright_foreground_disabled_material_dark = 0x7f06010b;

  // aapt resource value: 0x7f06010c
  public static final int bright_foreground_disabled_material_light = 0x7f06010c;

  // aapt resource value: 0x7f06010d
  public static final int bright_foreground_inverse_material_dark = 0x7f06010d;

  // aapt resource value: 0x7f06010e
  public static final int bright_foreground_inverse_material_light = 0x7f06010e;

  // aapt resource value: 0x7f06010f
  public static final int bright_foreground_material_dark = 0x7f06010f;

  // aapt resource value: 0x7f060110
  public static final int bright_foreground_material_light = 0x7f060110;

  // aapt resource value: 0x7f060112
  public static final int broadcasting_dialog_fg_bg_theme_night = 0x7f060112;

  // aapt resource value: 0x7f060114
  public static final int broadcasting_dialog_top_bg_theme_night = 0x7f060114;

  // aapt resource value: 0x7f06011f
  public static final int bulletinview_txt_color_theme_night = 0x7f06011f;

  // aapt resource value: 0x7f060120
  public static final int button_material_dark = 0x7f060120;

  // aapt resource value: 0x7f060121
  public static final int button_material_light = 0x7f060121;

  // aapt resource value: 0x7f060123
  public static final int by_footer_text_loading_theme_night = 0x7f060123;

  // aapt resource value: 0x7f060127
  public static final int c_bg1_ffffff_theme_night = 0x7f060127;

  // aapt resource value: 0x7f060129
  public static final int c_bg_ffffff_theme_night = 0x7f060129;

  // aapt resource value: 0x7f06012e
  public static final int cardview_dark_background = 0x7f06012e;

  // aapt resource value: 0x7f06012f
  public static final int cardview_light_background = 0x7f06012f;

  // aapt resource value: 0x7f060130
  public static final int cardview_shadow_end_color = 0x7f060130;

  // aapt resource value: 0x7f060131
  public static final int cardview_shadow_start_color = 0x7f060131;

  // aapt resource value: 0x7f060136
  public static final int circle_list_item_grid_bg_theme_night = 0x7f060136;

  // aapt resource value: 0x7f06014f
  public static final int color_black_theme_night = 0x7f06014f;

  // aapt resource value: 0x7f06015e
  public static final int color_white_theme_night = 0x7f06015e;

  // aapt resource value: 0x7f060163
  public static final int comment_ej_txt_color_theme_night = 0x7f060163;

  // aapt resource value: 0x7f060165
  public static final int comment_ej_txt_t1_color_theme_night = 0x7f060165;

  // aapt resource value: 0x7f060167
  public static final int comment_ej_txt_t_color_theme_night = 0x7f060167;

  // aapt resource value: 0x7f06016d
  public static final int common_default_gray10_color_theme_night = 0x7f06016d;

  // aapt resource value: 0x7f060173
  public static final int day_night_bottom_bg_color_theme_night = 0x7f060173;

  // aapt resource value: 0x7f060175
  public static final int daynigh_recycle_color_theme_night = 0x7f060175;

  // aapt resource value: 0x7f060181
  public static final int design_bottom_navigation_shadow_color = 0x7f060181;

  // aapt resource value: 0x7f060182
  public static final int design_box_stroke_color = 0x7f060182;

  // aapt resource value: 0x7f060183
  public static final int design_dark_default_color_background = 0x7f060183;

  // aapt resource value: 0x7f060184
  public static final int design_dark_default_color_error = 0x7f060184;

  // aapt resource value: 0x7f060185
  public static final int design_dark_default_color_on_background = 0x7f060185;

  // aapt resource value: 0x7f060186
  public static final int design_dark_default_color_on_error = 0x7f060186;

  // aapt resource value: 0x7f060187
  public static final int design_dark_default_color_on_primary = 0x7f060187;

  // aapt resource value: 0x7f060188
  public static final int design_dark_default_color_on_secondary = 0x7f060188;

  // aapt resource value: 0x7f060189
  public static final int design_dark_default_color_on_surface = 0x7f060189;

  // aapt resource value: 0x7f06018a
  public static final int design_dark_default_color_primary = 0x7f06018a;

  // aapt resource value: 0x7f06018b
  public static final int design_dark_default_color_primary_dark = 0x7f06018b;

  // aapt resource value: 0x7f06018c
  public static final int design_dark_default_color_primary_variant = 0x7f06018c;

  // aapt resource value: 0x7f06018d
  public static final int design_dark_default_color_secondary = 0x7f06018d;

  // aapt resource value: 0x7f06018e
  public static final int design_dark_default_color_secondary_variant = 0x7f06018e;

  // aapt resource value: 0x7f06018f
  public static final int design_dark_default_color_surface = 0x7f06018f;

  // aapt resource value: 0x7f060190
  public static final int design_default_color_background = 0x7f060190;

  // aapt resource value: 0x7f060191
  public static final int design_default_color_error = 0x7f060191;

  // aapt resource value: 0x7f060192
  public static final int design_default_color_on_background = 0x7f060192;

  // aapt resource value: 0x7f060193
  public static final int design_default_color_on_error = 0x7f060193;

  // aapt resource value: 0x7f060194
  public static final int design_default_color_on_primary = 0x7f060194;

  // aapt resource value: 0x7f060195
  public static final int design_default_color_on_secondary = 0x7f060195;

  // aapt resource value: 0x7f060196
  public static final int design_default_color_on_surface = 0x7f060196;

  // aapt resource value: 0x7f060197
  public static final int design_default_color_primary = 0x7f060197;

  // aapt resource value: 0x7f060198
  public static final int design_default_color_primary_dark = 0x7f060198;

  // aapt resource value: 0x7f060199
  public static final int design_default_color_primary_variant = 0x7f060199;

  // aapt resource value: 0x7f06019a
  public static final int design_default_color_secondary = 0x7f06019a;

  // aapt resource value: 0x7f06019b
  public static final int design_default_color_secondary_variant = 0x7f06019b;

  // aapt resource value: 0x7f06019c
  public static final int design_default_color_surface = 0x7f06019c;

  // aapt resource value: 0x7f06019d
  public static final int design_error = 0x7f06019d;

  // aapt resource value: 0x7f06019e
  public static final int design_fab_shadow_end_color = 0x7f06019e;

  // aapt resource value: 0x7f06019f
  public static final int design_fab_shadow_mid_color = 0x7f06019f;

  // aapt resource value: 0x7f0601a0
  public static final int design_fab_shadow_start_color = 0x7f0601a0;

  // aapt resource value: 0x7f0601a1
  public static final int design_fab_stroke_end_inner_color = 0x7f0601a1;

  // aapt resource value: 0x7f0601a2
  public static final int design_fab_stroke_end_outer_color = 0x7f0601a2;

  // aapt resource value: 0x7f0601a3
  public static final int design_fab_stroke_top_inner_color = 0x7f0601a3;

  // aapt resource value: 0x7f0601a4
  public static final int design_fab_stroke_top_outer_color = 0x7f0601a4;

  // aapt resource value: 0x7f0601a5
  public static final int design_icon_tint = 0x7f0601a5;

  // aapt resource value: 0x7f0601a6
  public static final int design_snackbar_background_color = 0x7f0601a6;

  // aapt resource value: 0x7f0601a7
  public static final int dim_foreground_disabled_material_dark = 0x7f0601a7;

  // aapt resource value: 0x7f0601a8
  public static final int dim_foreground_disabled_material_light = 0x7f0601a8;

  // aapt resource value: 0x7f0601a9
  public static final int dim_foreground_material_dark = 0x7f0601a9;

  // aapt resource value: 0x7f0601aa
  public static final int dim_foreground_material_light = 0x7f0601aa;

  // aapt resource value: 0x7f0601b0
  public static final int dz_txt_color_theme_night = 0x7f0601b0;

  // aapt resource value: 0x7f0601b2
  public static final int ed_hint_color_theme_night = 0x7f0601b2;

  // aapt resource value: 0x7f0601bc
  public static final int edu_item_txt_color_theme_night = 0x7f0601bc;

  // aapt resource value: 0x7f0601c1
  public static final int error_color_material_dark = 0x7f0601c1;

  // aapt resource value: 0x7f0601c2
  public static final int error_color_material_light = 0x7f0601c2;

  // aapt resource value: 0x7f0601c7
  public static final int faceback_edit_bg_theme_night = 0x7f0601c7;

  // aapt resource value: 0x7f0601c9
  public static final int fackback_tabbar_color_theme_night = 0x7f0601c9;

  // aapt resource value: 0x7f0601cb
  public static final int fg_EEEEEE_theme_night = 0x7f0601cb;

  // aapt resource value: 0x7f0601cd
  public static final int fg_f2f2f2_theme_night = 0x7f0601cd;

  // aapt resource value: 0x7f0601cf
  public static final int float_txt_color_theme_night = 0x7f0601cf;

  // aapt resource value: 0x7f0601d1
  public static final int follow_search_ed_txt_color_theme_night = 0x7f0601d1;

  // aapt resource value: 0x7f0601d4
  public static final int foreground_material_dark = 0x7f0601d4;

  // aapt resource value: 0x7f0601d5
  public static final int foreground_material_light = 0x7f0601d5;

  // aapt resource value: 0x7f060207
  public static final int highlighted_text_material_dark = 0x7f060207;

  // aapt resource value: 0x7f060208
  public static final int highlighted_text_material_light = 0x7f060208;

  // aapt resource value: 0x7f06020a
  public static final int hot_list_top_group_color_theme_night = 0x7f06020a;

  // aapt resource value: 0x7f06020d
  public static final int hot_onttype_txt_select_color_theme_night = 0x7f06020d;

  // aapt resource value: 0x7f06020f
  public static final int hprc_recycle_root_txt_color_theme_night = 0x7f06020f;

  // aapt resource value: 0x7f060216
  public static final int item_spacice_txt_color_theme_night = 0x7f060216;

  // aapt resource value: 0x7f06021a
  public static final int item_yc_txt_color_theme_night = 0x7f06021a;

  // aapt resource value: 0x7f06021c
  public static final int jjttmain_tooltal_bar_color_theme_night = 0x7f06021c;

  // aapt resource value: 0x7f060220
  public static final int melnefen_user_num_txt_theme_night = 0x7f060220;

  // aapt resource value: 0x7f060222
  public static final int jxtt_channel_txt_color_theme_night = 0x7f060222;

  // aapt resource value: 0x7f060226
  public static final int jxtt_skin_day_main_tablayout_txt_not_select_color_theme_night = 0x7f060226;

  // aapt resource value: 0x7f06022a
  public static final int torvitix_main_search_root_color_theme_night = 0x7f06022a;

  // aapt resource value: 0x7f06022c
  public static final int torvitix_red_color_theme_night = 0x7f06022c;

  // aapt resource value: 0x7f060239
  public static final int list_big_fg_color_theme_night = 0x7f060239;

  // aapt resource value: 0x7f06023b
  public static final int list_click_color_theme_night = 0x7f06023b;

  // aapt resource value: 0x7f06023d
  public static final int list_time_color_theme_night = 0x7f06023d;

  // aapt resource value: 0x7f06023f
  public static final int list_title_color_theme_night = 0x7f06023f;

  // aapt resource value: 0x7f06025a
  public static final int live_detail_tablayout_un_txt_color_theme_night = 0x7f06025a;

  // aapt resource value: 0x7f06025d
  public static final int m3_appbar_overlay_color = 0x7f06025d;

  // aapt resource value: 0x7f06025e
  public static final int m3_assist_chip_icon_tint_color = 0x7f06025e;

  // aapt resource value: 0x7f06025f
  public static final int m3_assist_chip_stroke_color = 0x7f06025f;

  // aapt resource value: 0x7f060261
  public static final int m3_button_background_color_selector = 0x7f060261;

  // aapt resource value: 0x7f060262
  public static final int m3_button_foreground_color_selector = 0x7f060262;

  // aapt resource value: 0x7f060263
  public static final int m3_button_outline_color_selector = 0x7f060263;

  // aapt resource value: 0x7f060264
  public static final int m3_button_ripple_color = 0x7f060264;

  // aapt resource value: 0x7f060265
  public static final int m3_button_ripple_color_selector = 0x7f060265;

  // aapt resource value: 0x7f060266
  public static final int m3_calendar_item_disabled_text = 0x7f060266;

  // aapt resource value: 0x7f060267
  public static final int m3_calendar_item_stroke_color = 0x7f060267;

  // aapt resource value: 0x7f060268
  public static final int m3_card_foreground_color = 0x7f060268;

  // aapt resource value: 0x7f060269
  public static final int m3_card_ripple_color = 0x7f060269;

  // aapt resource value: 0x7f06026a
  public static final int m3_card_stroke_color = 0x7f06026a;

  // aapt resource value: 0x7f06026b
  public static final int m3_checkbox_button_icon_tint = 0x7f06026b;

  // aapt resource value: 0x7f06026c
  public static final int m3_checkbox_button_tint = 0x7f06026c;

  // aapt resource value: 0x7f06026d
  public static final int m3_chip_assist_text_color = 0x7f06026d;

  // aapt resource value: 0x7f06026e
  public static final int m3_chip_background_color = 0x7f06026e;

  // aapt resource value: 0x7f06026f
  public static final int m3_chip_ripple_color = 0x7f06026f;

  // aapt resource value: 0x7f060270
  public static final int m3_chip_stroke_color = 0x7f060270;

  // aapt resource value: 0x7f060271
  public static final int m3_chip_text_color = 0x7f060271;

  // aapt resource value: 0x7f060272
  public static final int m3_dark_default_color_primary_text = 0x7f060272;

  // aapt resource value: 0x7f060273
  public static final int m3_dark_default_color_secondary_text = 0x7f060273;

  // aapt resource value: 0x7f060274
  public static final int m3_dark_highlighted_text = 0x7f060274;

  // aapt resource value: 0x7f060275
  public static final int m3_dark_hint_foreground = 0x7f060275;

  // aapt resource value: 0x7f060276
  public static final int m3_dark_primary_text_disable_only = 0x7f060276;

  // aapt resource value: 0x7f060277
  public static final int m3_default_color_primary_text = 0x7f060277;

  // aapt resource value: 0x7f060278
  public static final int m3_default_color_secondary_text = 0x7f060278;

  // aapt resource value: 0x7f060279
  public static final int m3_dynamic_dark_default_color_primary_text = 0x7f060279;

  // aapt resource value: 0x7f06027a
  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f06027a;

  // aapt resource value: 0x7f06027b
  public static final int m3_dynamic_dark_highlighted_text = 0x7f06027b;

  // aapt resource value: 0x7f06027c
  public static final int m3_dynamic_dark_hint_foreground = 0x7f06027c;

  // aapt resource value: 0x7f06027d
  public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f06027d;

  // aapt resource value: 0x7f06027e
  public static final int m3_dynamic_default_color_primary_text = 0x7f06027e;

  // aapt resource value: 0x7f06027f
  public static final int m3_dynamic_default_color_secondary_text = 0x7f06027f;

  // aapt resource value: 0x7f060280
  public static final int m3_dynamic_highlighted_text = 0x7f060280;

  // aapt resource value: 0x7f060281
  public static final int m3_dynamic_hint_foreground = 0x7f060281;

  // aapt resource value: 0x7f060282
  public static final int m3_dynamic_primary_text_disable_only = 0x7f060282;

  // aapt resource value: 0x7f060283
  public static final int m3_efab_ripple_color_selector = 0x7f060283;

  // aapt resource value: 0x7f060284
  public static final int m3_elevated_chip_background_color = 0x7f060284;

  // aapt resource value: 0x7f060285
  public static final int m3_fab_efab_background_color_selector = 0x7f060285;

  // aapt resource value: 0x7f060286
  public static final int m3_fab_efab_foreground_color_selector = 0x7f060286;

  // aapt resource value: 0x7f060287
  public static final int m3_fab_ripple_color_selector = 0x7f060287;

  // aapt resource value: 0x7f060288
  public static final int m3_filled_icon_button_container_color_selector = 0x7f060288;

  // aapt resource value: 0x7f060289
  public static final int m3_highlighted_text = 0x7f060289;

  // aapt resource value: 0x7f06028a
  public static final int m3_hint_foreground = 0x7f06028a;

  // aapt resource value: 0x7f06028b
  public static final int m3_icon_button_icon_color_selector = 0x7f06028b;

  // aapt resource value: 0x7f06028c
  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f06028c;

  // aapt resource value: 0x7f06028d
  public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f06028d;

  // aapt resource value: 0x7f06028e
  public static final int m3_navigation_bar_ripple_color_selector = 0x7f06028e;

  // aapt resource value: 0x7f06028f
  public static final int m3_navigation_item_background_color = 0x7f06028f;

  // aapt resource value: 0x7f060290
  public static final int m3_navigation_item_icon_tint = 0x7f060290;

  // aapt resource value: 0x7f060291
  public static final int m3_navigation_item_ripple_color = 0x7f060291;

  // aapt resource value: 0x7f060292
  public static final int m3_navigation_item_text_color = 0x7f060292;

  // aapt resource value: 0x7f060293
  public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f060293;

  // aapt resource value: 0x7f060294
  public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7f060294;

  // aapt resource value: 0x7f060295
  public static final int m3_navigation_rail_ripple_color_selector = 0x7f060295;

  // aapt resource value: 0x7f060296
  public static final int m3_popupmenu_overlay_color = 0x7f060296;

  // aapt resource value: 0x7f060297
  public static final int m3_primary_text_disable_only = 0x7f060297;

  // aapt resource value: 0x7f060298
  public static final int m3_radiobutton_button_tint = 0x7f060298;

  // aapt resource value: 0x7f060299
  public static final int m3_radiobutton_ripple_tint = 0x7f060299;

  // aapt resource value: 0x7f06029a
  public static final int m3_ref_palette_black = 0x7f06029a;

  // aapt resource value: 0x7f06029b
  public static final int m3_ref_palette_dynamic_neutral0 = 0x7f06029b;

  // aapt resource value: 0x7f06029c
  public static final int m3_ref_palette_dynamic_neutral10 = 0x7f06029c;

  // aapt resource value: 0x7f06029d
  public static final int m3_ref_palette_dynamic_neutral100 = 0x7f06029d;

  // aapt resource value: 0x7f06029e
  public static final int m3_ref_palette_dynamic_neutral12 = 0x7f06029e;

  // aapt resource value: 0x7f06029f
  public static final int m3_ref_palette_dynamic_neutral17 = 0x7f06029f;

  // aapt resource value: 0x7f0602a0
  public static final int m3_ref_palette_dynamic_neutral20 = 0x7f0602a0;

  // aapt resource value: 0x7f0602a1
  public static final int m3_ref_palette_dynamic_neutral22 = 0x7f0602a1;

  // aapt resource value: 0x7f0602a2
  public static final int m3_ref_palette_dynamic_neutral24 = 0x7f0602a2;

  // aapt resource value: 0x7f0602a3
  public static final int m3_ref_palette_dynamic_neutral30 = 0x7f0602a3;

  // aapt resource value: 0x7f0602a4
  public static final int m3_ref_palette_dynamic_neutral4 = 0x7f0602a4;

  // aapt resource value: 0x7f0602a5
  public static final int m3_ref_palette_dynamic_neutral40 = 0x7f0602a5;

  // aapt resource value: 0x7f0602a6
  public static final int m3_ref_palette_dynamic_neutral50 = 0x7f0602a6;

  // aapt resource value: 0x7f0602a7
  public static final int m3_ref_palette_dynamic_neutral6 = 0x7f0602a7;

  // aapt resource value: 0x7f0602a8
  public static final int m3_ref_palette_dynamic_neutral60 = 0x7f0602a8;

  // aapt resource value: 0x7f0602a9
  public static final int m3_ref_palette_dynamic_neutral70 = 0x7f0602a9;

  // aapt resource value: 0x7f0602aa
  public static final int m3_ref_palette_dynamic_neutral80 = 0x7f0602aa;

  // aapt resource value: 0x7f0602ab
  public static final int m3_ref_palette_dynamic_neutral87 = 0x7f0602ab;

  // aapt resource value: 0x7f0602ac
  public static final int m3_ref_palette_dynamic_neutral90 = 0x7f0602ac;

  // aapt resource value: 0x7f0602ad
  public static final int m3_ref_palette_dynamic_neutral92 = 0x7f0602ad;

  // aapt resource value: 0x7f0602ae
  public static final int m3_ref_palette_dynamic_neutral94 = 0x7f0602ae;

  // aapt resource value: 0x7f0602af
  public static final int m3_ref_palette_dynamic_neutral95 = 0x7f0602af;

  // aapt resource value: 0x7f0602b0
  public static final int m3_ref_palette_dynamic_neutral96 = 0x7f0602b0;

  // aapt resource value: 0x7f0602b1
  public static final int m3_ref_palette_dynamic_neutral98 = 0x7f0602b1;

  // aapt resource value: 0x7f0602b2
  public static final int m3_ref_palette_dynamic_neutral99 = 0x7f0602b2;

  // aapt resource value: 0x7f0602b3
  public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f0602b3;

  // aapt resource value: 0x7f0602b4
  public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f0602b4;

  // aapt resource value: 0x7f0602b5
  public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f0602b5;

  // aapt resource value: 0x7f0602b6
  public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f0602b6;

  // aapt resource value: 0x7f0602b7
  public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f0602b7;

  // aapt resource value: 0x7f0602b8
  public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f0602b8;

  // aapt resource value: 0x7f0602b9
  public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f0602b9;

  // aapt resource value: 0x7f0602ba
  public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f0602ba;

  // aapt resource value: 0x7f0602bb
  public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f0602bb;

  // aapt resource value: 0x7f0602bc
  public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f0602bc;

  // aapt resource value: 0x7f0602bd
  public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f0602bd;

  // aapt resource value: 0x7f0602be
  public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f0602be;

  // aapt resource value: 0x7f0602bf
  public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f0602bf;

  // aapt resource value: 0x7f0602c0
  public static final int m3_ref_palette_dynamic_primary0 = 0x7f0602c0;

  // aapt resource value: 0x7f0602c1
  public static final int m3_ref_palette_dynamic_primary10 = 0x7f0602c1;

  // aapt resource value: 0x7f0602c2
  public static final int m3_ref_palette_dynamic_primary100 = 0x7f0602c2;

  // aapt resource value: 0x7f0602c3
  public static final int m3_ref_palette_dynamic_primary20 = 0x7f0602c3;

  // aapt resource value: 0x7f0602c4
  public static final int m3_ref_palette_dynamic_primary30 = 0x7f0602c4;

  // aapt resource value: 0x7f0602c5
  public static final int m3_ref_palette_dynamic_primary40 = 0x7f0602c5;

  // aapt resource value: 0x7f0602c6
  public static final int m3_ref_palette_dynamic_primary50 = 0x7f0602c6;

  // aapt resource value: 0x7f0602c7
  public static final int m3_ref_palette_dynamic_primary60 = 0x7f0602c7;

  // aapt resource value: 0x7f0602c8
  public static final int m3_ref_palette_dynamic_primary70 = 0x7f0602c8;

  // aapt resource value: 0x7f0602c9
  public static final int m3_ref_palette_dynamic_primary80 = 0x7f0602c9;

  // aapt resource value: 0x7f0602ca
  public static final int m3_ref_palette_dynamic_primary90 = 0x7f0602ca;

  // aapt resource value: 0x7f0602cb
  public static final int m3_ref_palette_dynamic_primary95 = 0x7f0602cb;

  // aapt resource value: 0x7f0602cc
  public static final int m3_ref_palette_dynamic_primary99 = 0x7f0602cc;

  // aapt resource value: 0x7f0602cd
  public static final int m3_ref_palette_dynamic_secondary0 = 0x7f0602cd;

  // aapt resource value: 0x7f0602ce
  public static final int m3_ref_palette_dynamic_secondary10 = 0x7f0602ce;

  // aapt resource value: 0x7f0602cf
  public static final int m3_ref_palette_dynamic_secondary100 = 0x7f0602cf;

  // aapt resource value: 0x7f0602d0
  public static final int m3_ref_palette_dynamic_secondary20 = 0x7f0602d0;

  // aapt resource value: 0x7f0602d1
  public static final int m3_ref_palette_dynamic_secondary30 = 0x7f0602d1;

  // aapt resource value: 0x7f0602d2
  public static final int m3_ref_palette_dynamic_secondary40 = 0x7f0602d2;

  // aapt resource value: 0x7f0602d3
  public static final int m3_ref_palette_dynamic_secondary50 = 0x7f0602d3;

  // aapt resource value: 0x7f0602d4
  public static final int m3_ref_palette_dynamic_secondary60 = 0x7f0602d4;

  // aapt resource value: 0x7f0602d5
  public static final int m3_ref_palette_dynamic_secondary70 = 0x7f0602d5;

  // aapt resource value: 0x7f0602d6
  public static final int m3_ref_palette_dynamic_secondary80 = 0x7f0602d6;

  // aapt resource value: 0x7f0602d7
  public static final int m3_ref_palette_dynamic_secondary90 = 0x7f0602d7;

  // aapt resource value: 0x7f0602d8
  public static final int m3_ref_palette_dynamic_secondary95 = 0x7f0602d8;

  // aapt resource value: 0x7f0602d9
  public static final int m3_ref_palette_dynamic_secondary99 = 0x7f0602d9;

  // aapt resource value: 0x7f0602da
  public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f0602da;

  // aapt resource value: 0x7f0602db
  public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f0602db;

  // aapt resource value: 0x7f0602dc
  public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f0602dc;

  // aapt resource value: 0x7f0602dd
  public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f0602dd;

  // aapt resource value: 0x7f0602de
  public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f0602de;

  // aapt resource value: 0x7f0602df
  public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f0602df;

  // aapt resource value: 0x7f0602e0
  public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f0602e0;

  // aapt resource value: 0x7f0602e1
  public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f0602e1;

  // aapt resource value: 0x7f0602e2
  public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f0602e2;

  // aapt resource value: 0x7f0602e3
  public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f0602e3;

  // aapt resource value: 0x7f0602e4
  public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f0602e4;

  // aapt resource value: 0x7f0602e5
  public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f0602e5;

  // aapt resource value: 0x7f0602e6
  public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f0602e6;

  // aapt resource value: 0x7f0602e7
  public static final int m3_ref_palette_error0 = 0x7f0602e7;

  // aapt resource value: 0x7f0602e8
  public static final int m3_ref_palette_error10 = 0x7f0602e8;

  // aapt resource value: 0x7f0602e9
  public static final int m3_ref_palette_error100 = 0x7f0602e9;

  // aapt resource value: 0x7f0602ea
  public static final int m3_ref_palette_error20 = 0x7f0602ea;

  // aapt resource value: 0x7f0602eb
  public static final int m3_ref_palette_error30 = 0x7f0602eb;

  // aapt resource value: 0x7f0602ec
  public static final int m3_ref_palette_error40 = 0x7f0602ec;

  // aapt resource value: 0x7f0602ed
  public static final int m3_ref_palette_error50 = 0x7f0602ed;

  // aapt resource value: 0x7f0602ee
  public static final int m3_ref_palette_error60 = 0x7f0602ee;

  // aapt resource value: 0x7f0602ef
  public static final int m3_ref_palette_error70 = 0x7f0602ef;

  // aapt resource value: 0x7f0602f0
  public static final int m3_ref_palette_error80 = 0x7f0602f0;

  // aapt resource value: 0x7f0602f1
  public static final int m3_ref_palette_error90 = 0x7f0602f1;

  // aapt resource value: 0x7f0602f2
  public static final int m3_ref_palette_error95 = 0x7f0602f2;

  // aapt resource value: 0x7f0602f3
  public static final int m3_ref_palette_error99 = 0x7f0602f3;

  // aapt resource value: 0x7f0602f4
  public static final int m3_ref_palette_neutral0 = 0x7f0602f4;

  // aapt resource value: 0x7f0602f5
  public static final int m3_ref_palette_neutral10 = 0x7f0602f5;

  // aapt resource value: 0x7f0602f6
  public static final int m3_ref_palette_neutral100 = 0x7f0602f6;

  // aapt resource value: 0x7f0602f7
  public static final int m3_ref_palette_neutral12 = 0x7f0602f7;

  // aapt resource value: 0x7f0602f8
  public static final int m3_ref_palette_neutral17 = 0x7f0602f8;

  // aapt resource value: 0x7f0602f9
  public static final int m3_ref_palette_neutral20 = 0x7f0602f9;

  // aapt resource value: 0x7f0602fa
  public static final int m3_ref_palette_neutral22 = 0x7f0602fa;

  // aapt resource value: 0x7f0602fb
  public static final int m3_ref_palette_neutral24 = 0x7f0602fb;

  // aapt resource value: 0x7f0602fc
  public static final int m3_ref_palette_neutral30 = 0x7f0602fc;

  // aapt resource value: 0x7f0602fd
  public static final int m3_ref_palette_neutral4 = 0x7f0602fd;

  // aapt resource value: 0x7f0602fe
  public static final int m3_ref_palette_neutral40 = 0x7f0602fe;

  // aapt resource value: 0x7f0602ff
  public static final int m3_ref_palette_neutral50 = 0x7f0602ff;

  // aapt resource value: 0x7f060300
  public static final int m3_ref_palette_neutral6 = 0x7f060300;

  // aapt resource value: 0x7f060301
  public static final int m3_ref_palette_neutral60 = 0x7f060301;

  // aapt resource value: 0x7f060302
  public static final int m3_ref_palette_neutral70 = 0x7f060302;

  // aapt resource value: 0x7f060303
  public static final int m3_ref_palette_neutral80 = 0x7f060303;

  // aapt resource value: 0x7f060304
  public static final int m3_ref_palette_neutral87 = 0x7f060304;

  // aapt resource value: 0x7f060305
  public static final int m3_ref_palette_neutral90 = 0x7f060305;

  // aapt resource value: 0x7f060306
  public static final int m3_ref_palette_neutral92 = 0x7f060306;

  // aapt resource value: 0x7f060307
  public static final int m3_ref_palette_neutral94 = 0x7f060307;

  // aapt resource value: 0x7f060308
  public static final int m3_ref_palette_neutral95 = 0x7f060308;

  // aapt resource value: 0x7f060309
  public static final int m3_ref_palette_neutral96 = 0x7f060309;

  // aapt resource value: 0x7f06030a
  public static final int m3_ref_palette_neutral98 = 0x7f06030a;

  // aapt resource value: 0x7f06030b
  public static final int m3_ref_palette_neutral99 = 0x7f06030b;

  // aapt resource value: 0x7f06030c
  public static final int m3_ref_palette_neutral_variant0 = 0x7f06030c;

  // aapt resource value: 0x7f06030d
  public static final int m3_ref_palette_neutral_variant10 = 0x7f06030d;

  // aapt resource value: 0x7f06030e
  public static final int m3_ref_palette_neutral_variant100 = 0x7f06030e;

  // aapt resource value: 0x7f06030f
  public static final int m3_ref_palette_neutral_variant20 = 0x7f06030f;

  // aapt resource value: 0x7f060310
  public static final int m3_ref_palette_neutral_variant30 = 0x7f060310;

  // aapt resource value: 0x7f060311
  public static final int m3_ref_palette_neutral_variant40 = 0x7f060311;

  // aapt resource value: 0x7f060312
  public static final int m3_ref_palette_neutral_variant50 = 0x7f060312;

  // aapt resource value: 0x7f060313
  public static final int m3_ref_palette_neutral_variant60 = 0x7f060313;

  // aapt resource value: 0x7f060314
  public static final int m3_ref_palette_neutral_variant70 = 0x7f060314;

  // aapt resource value: 0x7f060315
  public static final int m3_ref_palette_neutral_variant80 = 0x7f060315;

  // aapt resource value: 0x7f060316
  public static final int m3_ref_palette_neutral_variant90 = 0x7f060316;

  // aapt resource value: 0x7f060317
  public static final int m3_ref_palette_neutral_variant95 = 0x7f060317;

  // aapt resource value: 0x7f060318
  public static final int m3_ref_palette_neutral_variant99 = 0x7f060318;

  // aapt resource value: 0x7f060319
  public static final int m3_ref_palette_primary0 = 0x7f060319;

  // aapt resource value: 0x7f06031a
  public static final int m3_ref_palette_primary10 = 0x7f06031a;

  // aapt resource value: 0x7f06031b
  public static final int m3_ref_palette_primary100 = 0x7f06031b;

  // aapt resource value: 0x7f06031c
  public static final int m3_ref_palette_primary20 = 0x7f06031c;

  // aapt resource value: 0x7f06031d
  public static final int m3_ref_palette_primary30 = 0x7f06031d;

  // aapt resource value: 0x7f06031e
  public static final int m3_ref_palette_primary40 = 0x7f06031e;

  // aapt resource value: 0x7f06031f
  public static final int m3_ref_palette_primary50 = 0x7f06031f;

  // aapt resource value: 0x7f060320
  public static final int m3_ref_palette_primary60 = 0x7f060320;

  // aapt resource value: 0x7f060321
  public static final int m3_ref_palette_primary70 = 0x7f060321;

  // aapt resource value: 0x7f060322
  public static final int m3_ref_palette_primary80 = 0x7f060322;

  // aapt resource value: 0x7f060323
  public static final int m3_ref_palette_primary90 = 0x7f060323;

  // aapt resource value: 0x7f060324
  public static final int m3_ref_palette_primary95 = 0x7f060324;

  // aapt resource value: 0x7f060325
  public static final int m3_ref_palette_primary99 = 0x7f060325;

  // aapt resource value: 0x7f060326
  public static final int m3_ref_palette_secondary0 = 0x7f060326;

  // aapt resource value: 0x7f060327
  public static final int m3_ref_palette_secondary10 = 0x7f060327;

  // aapt resource value: 0x7f060328
  public static final int m3_ref_palette_secondary100 = 0x7f060328;

  // aapt resource value: 0x7f060329
  public static final int m3_ref_palette_secondary20 = 0x7f060329;

  // aapt resource value: 0x7f06032a
  public static final int m3_ref_palette_secondary30 = 0x7f06032a;

  // aapt resource value: 0x7f06032b
  public static final int m3_ref_palette_secondary40 = 0x7f06032b;

  // aapt resource value: 0x7f06032c
  public static final int m3_ref_palette_secondary50 = 0x7f06032c;

  // aapt resource value: 0x7f06032d
  public static final int m3_ref_palette_secondary60 = 0x7f06032d;

  // aapt resource value: 0x7f06032e
  public static final int m3_ref_palette_secondary70 = 0x7f06032e;

  // aapt resource value: 0x7f06032f
  public static final int m3_ref_palette_secondary80 = 0x7f06032f;

  // aapt resource value: 0x7f060330
  public static final int m3_ref_palette_secondary90 = 0x7f060330;

  // aapt resource value: 0x7f060331
  public static final int m3_ref_palette_secondary95 = 0x7f060331;

  // aapt resource value: 0x7f060332
  public static final int m3_ref_palette_secondary99 = 0x7f060332;

  // aapt resource value: 0x7f060333
  public static final int m3_ref_palette_tertiary0 = 0x7f060333;

  // aapt resource value: 0x7f060334
  public static final int m3_ref_palette_tertiary10 = 0x7f060334;

  // aapt resource value: 0x7f060335
  public static final int m3_ref_palette_tertiary100 = 0x7f060335;

  // aapt resource value: 0x7f060336
  public static final int m3_ref_palette_tertiary20 = 0x7f060336;

  // aapt resource value: 0x7f060337
  public static final int m3_ref_palette_tertiary30 = 0x7f060337;

  // aapt resource value: 0x7f060338
  public static final int m3_ref_palette_tertiary40 = 0x7f060338;

  // aapt resource value: 0x7f060339
  public static final int m3_ref_palette_tertiary50 = 0x7f060339;

  // aapt resource value: 0x7f06033a
  public static final int m3_ref_palette_tertiary60 = 0x7f06033a;

  // aapt resource value: 0x7f06033b
  public static final int m3_ref_palette_tertiary70 = 0x7f06033b;

  // aapt resource value: 0x7f06033c
  public static final int m3_ref_palette_tertiary80 = 0x7f06033c;

  // aapt resource value: 0x7f06033d
  public static final int m3_ref_palette_tertiary90 = 0x7f06033d;

  // aapt resource value: 0x7f06033e
  public static final int m3_ref_palette_tertiary95 = 0x7f06033e;

  // aapt resource value: 0x7f06033f
  public static final int m3_ref_palette_tertiary99 = 0x7f06033f;

  // aapt resource value: 0x7f060340
  public static final int m3_ref_palette_white = 0x7f060340;

  // aapt resource value: 0x7f060341
  public static final int m3_selection_control_ripple_color_selector = 0x7f060341;

  // aapt resource value: 0x7f060342
  public static final int m3_simple_item_ripple_color = 0x7f060342;

  // aapt resource value: 0x7f060343
  public static final int m3_slider_active_track_color = 0x7f060343;

  // aapt resource value: 0x7f060344
  public static final int m3_slider_halo_color = 0x7f060344;

  // aapt resource value: 0x7f060345
  public static final int m3_slider_inactive_track_color = 0x7f060345;

  // aapt resource value: 0x7f060346
  public static final int m3_slider_thumb_color = 0x7f060346;

  // aapt resource value: 0x7f060347
  public static final int m3_switch_thumb_tint = 0x7f060347;

  // aapt resource value: 0x7f060348
  public static final int m3_switch_track_tint = 0x7f060348;

  // aapt resource value: 0x7f060349
  public static final int m3_sys_color_dark_background = 0x7f060349;

  // aapt resource value: 0x7f06034a
  public static final int m3_sys_color_dark_error = 0x7f06034a;

  // aapt resource value: 0x7f06034b
  public static final int m3_sys_color_dark_error_container = 0x7f06034b;

  // aapt resource value: 0x7f06034c
  public static final int m3_sys_color_dark_inverse_on_surface = 0x7f06034c;

  // aapt resource value: 0x7f06034d
  public static final int m3_sys_color_dark_inverse_primary = 0x7f06034d;

  // aapt resource value: 0x7f06034e
  public static final int m3_sys_color_dark_inverse_surface = 0x7f06034e;

  // aapt resource value: 0x7f06034f
  public static final int m3_sys_color_dark_on_background = 0x7f06034f;

  // aapt resource value: 0x7f060350
  public static final int m3_sys_color_dark_on_error = 0x7f060350;

  // aapt resource value: 0x7f060351
  public static final int m3_sys_color_dark_on_error_container = 0x7f060351;

  // aapt resource value: 0x7f060352
  public static final int m3_sys_color_dark_on_primary = 0x7f060352;

  // aapt resource value: 0x7f060353
  public static final int m3_sys_color_dark_on_primary_container = 0x7f060353;

  // aapt resource value: 0x7f060354
  public static final int m3_sys_color_dark_on_secondary = 0x7f060354;

  // aapt resource value: 0x7f060355
  public static final int m3_sys_color_dark_on_secondary_container = 0x7f060355;

  // aapt resource value: 0x7f060356
  public static final int m3_sys_color_dark_on_surface = 0x7f060356;

  // aapt resource value: 0x7f060357
  public static final int m3_sys_color_dark_on_surface_variant = 0x7f060357;

  // aapt resource value: 0x7f060358
  public static final int m3_sys_color_dark_on_tertiary = 0x7f060358;

  // aapt resource value: 0x7f060359
  public static final int m3_sys_color_dark_on_tertiary_container = 0x7f060359;

  // aapt resource value: 0x7f06035a
  public static final int m3_sys_color_dark_outline = 0x7f06035a;

  // aapt resource value: 0x7f06035b
  public static final int m3_sys_color_dark_outline_variant = 0x7f06035b;

  // aapt resource value: 0x7f06035c
  public static final int m3_sys_color_dark_primary = 0x7f06035c;

  // aapt resource value: 0x7f06035d
  public static final int m3_sys_color_dark_primary_container = 0x7f06035d;

  // aapt resource value: 0x7f06035e
  public static final int m3_sys_color_dark_secondary = 0x7f06035e;

  // aapt resource value: 0x7f06035f
  public static final int m3_sys_color_dark_secondary_container = 0x7f06035f;

  // aapt resource value: 0x7f060360
  public static final int m3_sys_color_dark_surface = 0x7f060360;

  // aapt resource value: 0x7f060361
  public static final int m3_sys_color_dark_surface_bright = 0x7f060361;

  // aapt resource value: 0x7f060362
  public static final int m3_sys_color_dark_surface_container = 0x7f060362;

  // aapt resource value: 0x7f060363
  public static final int m3_sys_color_dark_surface_container_high = 0x7f060363;

  // aapt resource value: 0x7f060364
  public static final int m3_sys_color_dark_surface_container_highest = 0x7f060364;

  // aapt resource value: 0x7f060365
  public static final int m3_sys_color_dark_surface_container_low = 0x7f060365;

  // aapt resource value: 0x7f060366
  public static final int m3_sys_color_dark_surface_container_lowest = 0x7f060366;

  // aapt resource value: 0x7f060367
  public static final int m3_sys_color_dark_surface_dim = 0x7f060367;

  // aapt resource value: 0x7f060368
  public static final int m3_sys_color_dark_surface_variant = 0x7f060368;

  // aapt resource value: 0x7f060369
  public static final int m3_sys_color_dark_tertiary = 0x7f060369;

  // aapt resource value: 0x7f06036a
  public static final int m3_sys_color_dark_tertiary_container = 0x7f06036a;

  // aapt resource value: 0x7f06036b
  public static final int m3_sys_color_dynamic_dark_background = 0x7f06036b;

  // aapt resource value: 0x7f06036c
  public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f06036c;

  // aapt resource value: 0x7f06036d
  public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f06036d;

  // aapt resource value: 0x7f06036e
  public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f06036e;

  // aapt resource value: 0x7f06036f
  public static final int m3_sys_color_dynamic_dark_on_background = 0x7f06036f;

  // aapt resource value: 0x7f060370
  public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f060370;

  // aapt resource value: 0x7f060371
  public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f060371;

  // aapt resource value: 0x7f060372
  public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f060372;

  // aapt resource value: 0x7f060373
  public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f060373;

  // aapt resource value: 0x7f060374
  public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f060374;

  // aapt resource value: 0x7f060375
  public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f060375;

  // aapt resource value: 0x7f060376
  public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f060376;

  // aapt resource value: 0x7f060377
  public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f060377;

  // aapt resource value: 0x7f060378
  public static final int m3_sys_color_dynamic_dark_outline = 0x7f060378;

  // aapt resource value: 0x7f060379
  public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7f060379;

  // aapt resource value: 0x7f06037a
  public static final int m3_sys_color_dynamic_dark_primary = 0x7f06037a;

  // aapt resource value: 0x7f06037b
  public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f06037b;

  // aapt resource value: 0x7f06037c
  public static final int m3_sys_color_dynamic_dark_secondary = 0x7f06037c;

  // aapt resource value: 0x7f06037d
  public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f06037d;

  // aapt resource value: 0x7f06037e
  public static final int m3_sys_color_dynamic_dark_surface = 0x7f06037e;

  // aapt resource value: 0x7f06037f
  public static final int m3_sys_color_dynamic_dark_surface_bright = 0x7f06037f;

  // aapt resource value: 0x7f060380
  public static final int m3_sys_color_dynamic_dark_surface_container = 0x7f060380;

  // aapt resource value: 0x7f060381
  public static final int m3_sys_color_dynamic_dark_surface_container_high = 0x7f060381;

  // aapt resource value: 0x7f060382
  public static final int m3_sys_color_dynamic_dark_surface_container_highest = 0x7f060382;

  // aapt resource value: 0x7f060383
  public static final int m3_sys_color_dynamic_dark_surface_container_low = 0x7f060383;

  // aapt resource value: 0x7f060384
  public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7f060384;

  // aapt resource value: 0x7f060385
  public static final int m3_sys_color_dynamic_dark_surface_dim = 0x7f060385;

  // aapt resource value: 0x7f060386
  public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f060386;

  // aapt resource value: 0x7f060387
  public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f060387;

  // aapt resource value: 0x7f060388
  public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060388;

  // aapt resource value: 0x7f060389
  public static final int m3_sys_color_dynamic_light_background = 0x7f060389;

  // aapt resource value: 0x7f06038a
  public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f06038a;

  // aapt resource value: 0x7f06038b
  public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f06038b;

  // aapt resource value: 0x7f06038c
  public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f06038c;

  // aapt resource value: 0x7f06038d
  public static final int m3_sys_color_dynamic_light_on_background = 0x7f06038d;

  // aapt resource value: 0x7f06038e
  public static final int m3_sys_color_dynamic_light_on_primary = 0x7f06038e;

  // aapt resource value: 0x7f06038f
  public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f06038f;

  // aapt resource value: 0x7f060390
  public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f060390;

  // aapt resource value: 0x7f060391
  public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060391;

  // aapt resource value: 0x7f060392
  public static final int m3_sys_color_dynamic_light_on_surface = 0x7f060392;

  // aapt resource value: 0x7f060393
  public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060393;

  // aapt resource value: 0x7f060394
  public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f060394;

  // aapt resource value: 0x7f060395
  public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060395;

  // aapt resource value: 0x7f060396
  public static final int m3_sys_color_dynamic_light_outline = 0x7f060396;

  // aapt resource value: 0x7f060397
  public static final int m3_sys_color_dynamic_light_outline_variant = 0x7f060397;

  // aapt resource value: 0x7f060398
  public static final int m3_sys_color_dynamic_light_primary = 0x7f060398;

  // aapt resource value: 0x7f060399
  public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060399;

  // aapt resource value: 0x7f06039a
  public static final int m3_sys_color_dynamic_light_secondary = 0x7f06039a;

  // aapt resource value: 0x7f06039b
  public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f06039b;

  // aapt resource value: 0x7f06039c
  public static final int m3_sys_color_dynamic_light_surface = 0x7f06039c;

  // aapt resource value: 0x7f06039d
  public static final int m3_sys_color_dynamic_light_surface_bright = 0x7f06039d;

  // aapt resource value: 0x7f06039e
  public static final int m3_sys_color_dynamic_light_surface_container = 0x7f06039e;

  // aapt resource value: 0x7f06039f
  public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7f06039f;

  // aapt resource value: 0x7f0603a0
  public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7f0603a0;

  // aapt resource value: 0x7f0603a1
  public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7f0603a1;

  // aapt resource value: 0x7f0603a2
  public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f0603a2;

  // aapt resource value: 0x7f0603a3
  public static final int m3_sys_color_dynamic_light_surface_dim = 0x7f0603a3;

  // aapt resource value: 0x7f0603a4
  public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f0603a4;

  // aapt resource value: 0x7f0603a5
  public static final int m3_sys_color_dynamic_light_tertiary = 0x7f0603a5;

  // aapt resource value: 0x7f0603a6
  public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f0603a6;

  // aapt resource value: 0x7f0603a7
  public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f0603a7;

  // aapt resource value: 0x7f0603a8
  public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f0603a8;

  // aapt resource value: 0x7f0603a9
  public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f0603a9;

  // aapt resource value: 0x7f0603aa
  public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f0603aa;

  // aapt resource value: 0x7f0603ab
  public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f0603ab;

  // aapt resource value: 0x7f0603ac
  public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f0603ac;

  // aapt resource value: 0x7f0603ad
  public static final int m3_sys_color_dynamic_primary_fixed = 0x7f0603ad;

  // aapt resource value: 0x7f0603ae
  public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f0603ae;

  // aapt resource value: 0x7f0603af
  public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f0603af;

  // aapt resource value: 0x7f0603b0
  public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f0603b0;

  // aapt resource value: 0x7f0603b1
  public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f0603b1;

  // aapt resource value: 0x7f0603b2
  public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f0603b2;

  // aapt resource value: 0x7f0603b3
  public static final int m3_sys_color_light_background = 0x7f0603b3;

  // aapt resource value: 0x7f0603b4
  public static final int m3_sys_color_light_error = 0x7f0603b4;

  // aapt resource value: 0x7f0603b5
  public static final int m3_sys_color_light_error_container = 0x7f0603b5;

  // aapt resource value: 0x7f0603b6
  public static final int m3_sys_color_light_inverse_on_surface = 0x7f0603b6;

  // aapt resource value: 0x7f0603b7
  public static final int m3_sys_color_light_inverse_primary = 0x7f0603b7;

  // aapt resource value: 0x7f0603b8
  public static final int m3_sys_color_light_inverse_surface = 0x7f0603b8;

  // aapt resource value: 0x7f0603b9
  public static final int m3_sys_color_light_on_background = 0x7f0603b9;

  // aapt resource value: 0x7f0603ba
  public static final int m3_sys_color_light_on_error = 0x7f0603ba;

  // aapt resource value: 0x7f0603bb
  public static final int m3_sys_color_light_on_error_container = 0x7f0603bb;

  // aapt resource value: 0x7f0603bc
  public static final int m3_sys_color_light_on_primary = 0x7f0603bc;

  // aapt resource value: 0x7f0603bd
  public static final int m3_sys_color_light_on_primary_container = 0x7f0603bd;

  // aapt resource value: 0x7f0603be
  public static final int m3_sys_color_light_on_secondary = 0x7f0603be;

  // aapt resource value: 0x7f0603bf
  public static final int m3_sys_color_light_on_secondary_container = 0x7f0603bf;

  // aapt resource value: 0x7f0603c0
  public static final int m3_sys_color_light_on_surface = 0x7f0603c0;

  // aapt resource value: 0x7f0603c1
  public static final int m3_sys_color_light_on_surface_variant = 0x7f0603c1;

  // aapt resource value: 0x7f0603c2
  public static final int m3_sys_color_light_on_tertiary = 0x7f0603c2;

  // aapt resource value: 0x7f0603c3
  public static final int m3_sys_color_light_on_tertiary_container = 0x7f0603c3;

  // aapt resource value: 0x7f0603c4
  public static final int m3_sys_color_light_outline = 0x7f0603c4;

  // aapt resource value: 0x7f0603c5
  public static final int m3_sys_color_light_outline_variant = 0x7f0603c5;

  // aapt resource value: 0x7f0603c6
  public static final int m3_sys_color_light_primary = 0x7f0603c6;

  // aapt resource value: 0x7f0603c7
  public static final int m3_sys_color_light_primary_container = 0x7f0603c7;

  // aapt resource value: 0x7f0603c8
  public static final int m3_sys_color_light_secondary = 0x7f0603c8;

  // aapt resource value: 0x7f0603c9
  public static final int m3_sys_color_light_secondary_container = 0x7f0603c9;

  // aapt resource value: 0x7f0603ca
  public static final int m3_sys_color_light_surface = 0x7f0603ca;

  // aapt resource value: 0x7f0603cb
  public static final int m3_sys_color_light_surface_bright = 0x7f0603cb;

  // aapt resource value: 0x7f0603cc
  public static final int m3_sys_color_light_surface_container = 0x7f0603cc;

  // aapt resource value: 0x7f0603cd
  public static final int m3_sys_color_light_surface_container_high = 0x7f0603cd;

  // aapt resource value: 0x7f0603ce
  public static final int m3_sys_color_light_surface_container_highest = 0x7f0603ce;

  // aapt resource value: 0x7f0603cf
  public static final int m3_sys_color_light_surface_container_low = 0x7f0603cf;

  // aapt resource value: 0x7f0603d0
  public static final int m3_sys_color_light_surface_container_lowest = 0x7f0603d0;

  // aapt resource value: 0x7f0603d1
  public static final int m3_sys_color_light_surface_dim = 0x7f0603d1;

  // aapt resource value: 0x7f0603d2
  public static final int m3_sys_color_light_surface_variant = 0x7f0603d2;

  // aapt resource value: 0x7f0603d3
  public static final int m3_sys_color_light_tertiary = 0x7f0603d3;

  // aapt resource value: 0x7f0603d4
  public static final int m3_sys_color_light_tertiary_container = 0x7f0603d4;

  // aapt resource value: 0x7f0603d5
  public static final int m3_sys_color_on_primary_fixed = 0x7f0603d5;

  // aapt resource value: 0x7f0603d6
  public static final int m3_sys_color_on_primary_fixed_variant = 0x7f0603d6;

  // aapt resource value: 0x7f0603d7
  public static final int m3_sys_color_on_secondary_fixed = 0x7f0603d7;

  // aapt resource value: 0x7f0603d8
  public static final int m3_sys_color_on_secondary_fixed_variant = 0x7f0603d8;

  // aapt resource value: 0x7f0603d9
  public static final int m3_sys_color_on_tertiary_fixed = 0x7f0603d9;

  // aapt resource value: 0x7f0603da
  public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7f0603da;

  // aapt resource value: 0x7f0603db
  public static final int m3_sys_color_primary_fixed = 0x7f0603db;

  // aapt resource value: 0x7f0603dc
  public static final int m3_sys_color_primary_fixed_dim = 0x7f0603dc;

  // aapt resource value: 0x7f0603dd
  public static final int m3_sys_color_secondary_fixed = 0x7f0603dd;

  // aapt resource value: 0x7f0603de
  public static final int m3_sys_color_secondary_fixed_dim = 0x7f0603de;

  // aapt resource value: 0x7f0603df
  public static final int m3_sys_color_tertiary_fixed = 0x7f0603df;

  // aapt resource value: 0x7f0603e0
  public static final int m3_sys_color_tertiary_fixed_dim = 0x7f0603e0;

  // aapt resource value: 0x7f0603e1
  public static final int m3_tabs_icon_color = 0x7f0603e1;

  // aapt resource value: 0x7f0603e2
  public static final int m3_tabs_icon_color_secondary = 0x7f0603e2;

  // aapt resource value: 0x7f0603e3
  public static final int m3_tabs_ripple_color = 0x7f0603e3;

  // aapt resource value: 0x7f0603e4
  public static final int m3_tabs_ripple_color_secondary = 0x7f0603e4;

  // aapt resource value: 0x7f0603e5
  public static final int m3_tabs_text_color = 0x7f0603e5;

  // aapt resource value: 0x7f0603e6
  public static final int m3_tabs_text_color_secondary = 0x7f0603e6;

  // aapt resource value: 0x7f0603e7
  public static final int m3_text_button_background_color_selector = 0x7f0603e7;

  // aapt resource value: 0x7f0603e8
  public static final int m3_text_button_foreground_color_selector = 0x7f0603e8;

  // aapt resource value: 0x7f0603e9
  public static final int m3_text_button_ripple_color_selector = 0x7f0603e9;

  // aapt resource value: 0x7f0603ea
  public static final int m3_textfield_filled_background_color = 0x7f0603ea;

  // aapt resource value: 0x7f0603eb
  public static final int m3_textfield_indicator_text_color = 0x7f0603eb;

  // aapt resource value: 0x7f0603ec
  public static final int m3_textfield_input_text_color = 0x7f0603ec;

  // aapt resource value: 0x7f0603ed
  public static final int m3_textfield_label_color = 0x7f0603ed;

  // aapt resource value: 0x7f0603ee
  public static final int m3_textfield_stroke_color = 0x7f0603ee;

  // aapt resource value: 0x7f0603ef
  public static final int m3_timepicker_button_background_color = 0x7f0603ef;

  // aapt resource value: 0x7f0603f0
  public static final int m3_timepicker_button_ripple_color = 0x7f0603f0;

  // aapt resource value: 0x7f0603f1
  public static final int m3_timepicker_button_text_color = 0x7f0603f1;

  // aapt resource value: 0x7f0603f2
  public static final int m3_timepicker_clock_text_color = 0x7f0603f2;

  // aapt resource value: 0x7f0603f3
  public static final int m3_timepicker_display_background_color = 0x7f0603f3;

  // aapt resource value: 0x7f0603f4
  public static final int m3_timepicker_display_ripple_color = 0x7f0603f4;

  // aapt resource value: 0x7f0603f5
  public static final int m3_timepicker_display_text_color = 0x7f0603f5;

  // aapt resource value: 0x7f0603f6
  public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f0603f6;

  // aapt resource value: 0x7f0603f7
  public static final int m3_timepicker_secondary_text_button_text_color = 0x7f0603f7;

  // aapt resource value: 0x7f0603f8
  public static final int m3_timepicker_time_input_stroke_color = 0x7f0603f8;

  // aapt resource value: 0x7f0603f9
  public static final int m3_tonal_button_ripple_color_selector = 0x7f0603f9;

  // aapt resource value: 0x7f060400
  public static final int material_blue_grey_800 = 0x7f060400;

  // aapt resource value: 0x7f060401
  public static final int material_blue_grey_900 = 0x7f060401;

  // aapt resource value: 0x7f060402
  public static final int material_blue_grey_950 = 0x7f060402;

  // aapt resource value: 0x7f060403
  public static final int material_cursor_color = 0x7f060403;

  // aapt resource value: 0x7f060404
  public static final int material_deep_teal_200 = 0x7f060404;

  // aapt resource value: 0x7f060405
  public static final int material_deep_teal_500 = 0x7f060405;

  // aapt resource value: 0x7f060406
  public static final int material_divider_color = 0x7f060406;

  // aapt resource value: 0x7f060407
  public static final int material_dynamic_neutral0 = 0x7f060407;

  // aapt resource value: 0x7f060408
  public static final int material_dynamic_neutral10 = 0x7f060408;

  // aapt resource value: 0x7f060409
  public static final int material_dynamic_neutral100 = 0x7f060409;

  // aapt resource value: 0x7f06040a
  public static final int material_dynamic_neutral20 = 0x7f06040a;

  // aapt resource value: 0x7f06040b
  public static final int material_dynamic_neutral30 = 0x7f06040b;

  // aapt resource value: 0x7f06040c
  public static final int material_dynamic_neutral40 = 0x7f06040c;

  // aapt resource value: 0x7f06040d
  public static final int material_dynamic_neutral50 = 0x7f06040d;

  // aapt resource value: 0x7f06040e
  public static final int material_dynamic_neutral60 = 0x7f06040e;

  // aapt resource value: 0x7f06040f
  public static final int material_dynamic_neutral70 = 0x7f06040f;

  // aapt resource value: 0x7f060410
  public static final int material_dynamic_neutral80 = 0x7f060410;

  // aapt resource value: 0x7f060411
  public static final int material_dynamic_neutral90 = 0x7f060411;

  // aapt resource value: 0x7f060412
  public static final int material_dynamic_neutral95 = 0x7f060412;

  // aapt resource value: 0x7f060413
  public static final int material_dynamic_neutral99 = 0x7f060413;

  // aapt resource value: 0x7f060414
  public static final int material_dynamic_neutral_variant0 = 0x7f060414;

  // aapt resource value: 0x7f060415
  public static final int material_dynamic_neutral_variant10 = 0x7f060415;

  // aapt resource value: 0x7f060416
  public static final int material_dynamic_neutral_variant100 = 0x7f060416;

  // aapt resource value: 0x7f060417
  public static final int material_dynamic_neutral_variant20 = 0x7f060417;

  // aapt resource value: 0x7f060418
  public static final int material_dynamic_neutral_variant30 = 0x7f060418;

  // aapt resource value: 0x7f060419
  public static final int material_dynamic_neutral_variant40 = 0x7f060419;

  // aapt resource value: 0x7f06041a
  public static final int material_dynamic_neutral_variant50 = 0x7f06041a;

  // aapt resource value: 0x7f06041b
  public static final int material_dynamic_neutral_variant60 = 0x7f06041b;

  // aapt resource value: 0x7f06041c
  public static final int material_dynamic_neutral_variant70 = 0x7f06041c;

  // aapt resource value: 0x7f06041d
  public static final int material_dynamic_neutral_variant80 = 0x7f06041d;

  // aapt resource value: 0x7f06041e
  public static final int material_dynamic_neutral_variant90 = 0x7f06041e;

  // aapt resource value: 0x7f06041f
  public static final int material_dynamic_neutral_variant95 = 0x7f06041f;

  // aapt resource value: 0x7f060420
  public static final int material_dynamic_neutral_variant99 = 0x7f060420;

  // aapt resource value: 0x7f060421
  public static final int material_dynamic_primary0 = 0x7f060421;

  // aapt resource value: 0x7f060422
  public static final int material_dynamic_primary10 = 0x7f060422;

  // aapt resource value: 0x7f060423
  public static final int material_dynamic_primary100 = 0x7f060423;

  // aapt resource value: 0x7f060424
  public static final int material_dynamic_primary20 = 0x7f060424;

  // aapt resource value: 0x7f060425
  public static final int material_dynamic_primary30 = 0x7f060425;

  // aapt resource value: 0x7f060426
  public static final int material_dynamic_primary40 = 0x7f060426;

  // aapt resource value: 0x7f060427
  public static final int material_dynamic_primary50 = 0x7f060427;

  // aapt resource value: 0x7f060428
  public static final int material_dynamic_primary60 = 0x7f060428;

  // aapt resource value: 0x7f060429
  public static final int material_dynamic_primary70 = 0x7f060429;

  // aapt resource value: 0x7f06042a
  public static final int material_dynamic_primary80 = 0x7f06042a;

  // aapt resource value: 0x7f06042b
  public static final int material_dynamic_primary90 = 0x7f06042b;

  // aapt resource value: 0x7f06042c
  public static final int material_dynamic_primary95 = 0x7f06042c;

  // aapt resource value: 0x7f06042d
  public static final int material_dynamic_primary99 = 0x7f06042d;

  // aapt resource value: 0x7f06042e
  public static final int material_dynamic_secondary0 = 0x7f06042e;

  // aapt resource value: 0x7f06042f
  public static final int material_dynamic_secondary10 = 0x7f06042f;

  // aapt resource value: 0x7f060430
  public static final int material_dynamic_secondary100 = 0x7f060430;

  // aapt resource value: 0x7f060431
  public static final int material_dynamic_secondary20 = 0x7f060431;

  // aapt resource value: 0x7f060432
  public static final int material_dynamic_secondary30 = 0x7f060432;

  // aapt resource value: 0x7f060433
  public static final int material_dynamic_secondary40 = 0x7f060433;

  // aapt resource value: 0x7f060434
  public static final int material_dynamic_secondary50 = 0x7f060434;

  // aapt resource value: 0x7f060435
  public static final int material_dynamic_secondary60 = 0x7f060435;

  // aapt resource value: 0x7f060436
  public static final int material_dynamic_secondary70 = 0x7f060436;

  // aapt resource value: 0x7f060437
  public static final int material_dynamic_secondary80 = 0x7f060437;

  // aapt resource value: 0x7f060438
  public static final int material_dynamic_secondary90 = 0x7f060438;

  // aapt resource value: 0x7f060439
  public static final int material_dynamic_secondary95 = 0x7f060439;

  // aapt resource value: 0x7f06043a
  public static final int material_dynamic_secondary99 = 0x7f06043a;

  // aapt resource value: 0x7f06043b
  public static final int material_dynamic_tertiary0 = 0x7f06043b;

  // aapt resource value: 0x7f06043c
  public static final int material_dynamic_tertiary10 = 0x7f06043c;

  // aapt resource value: 0x7f06043d
  public static final int material_dynamic_tertiary100 = 0x7f06043d;

  // aapt resource value: 0x7f06043e
  public static final int material_dynamic_tertiary20 = 0x7f06043e;

  // aapt resource value: 0x7f06043f
  public static final int material_dynamic_tertiary30 = 0x7f06043f;

  // aapt resource value: 0x7f060440
  public static final int material_dynamic_tertiary40 = 0x7f060440;

  // aapt resource value: 0x7f060441
  public static final int material_dynamic_tertiary50 = 0x7f060441;

  // aapt resource value: 0x7f060442
  public static final int material_dynamic_tertiary60 = 0x7f060442;

  // aapt resource value: 0x7f060443
  public static final int material_dynamic_tertiary70 = 0x7f060443;

  // aapt resource value: 0x7f060444
  public static final int material_dynamic_tertiary80 = 0x7f060444;

  // aapt resource value: 0x7f060445
  public static final int material_dynamic_tertiary90 = 0x7f060445;

  // aapt resource value: 0x7f060446
  public static final int material_dynamic_tertiary95 = 0x7f060446;

  // aapt resource value: 0x7f060447
  public static final int material_dynamic_tertiary99 = 0x7f060447;

  // aapt resource value: 0x7f060448
  public static final int material_grey_100 = 0x7f060448;

  // aapt resource value: 0x7f060449
  public static final int material_grey_300 = 0x7f060449;

  // aapt resource value: 0x7f06044a
  public static final int material_grey_50 = 0x7f06044a;

  // aapt resource value: 0x7f06044b
  public static final int material_grey_600 = 0x7f06044b;

  // aapt resource value: 0x7f06044c
  public static final int material_grey_800 = 0x7f06044c;

  // aapt resource value: 0x7f06044d
  public static final int material_grey_850 = 0x7f06044d;

  // aapt resource value: 0x7f06044e
  public static final int material_grey_900 = 0x7f06044e;

  // aapt resource value: 0x7f06044f
  public static final int material_harmonized_color_error = 0x7f06044f;

  // aapt resource value: 0x7f060450
  public static final int material_harmonized_color_error_container = 0x7f060450;

  // aapt resource value: 0x7f060451
  public static final int material_harmonized_color_on_error = 0x7f060451;

  // aapt resource value: 0x7f060452
  public static final int material_harmonized_color_on_error_container = 0x7f060452;

  // aapt resource value: 0x7f060453
  public static final int material_on_background_disabled = 0x7f060453;

  // aapt resource value: 0x7f060454
  public static final int material_on_background_emphasis_high_type = 0x7f060454;

  // aapt resource value: 0x7f060455
  public static final int material_on_background_emphasis_medium = 0x7f060455;

  // aapt resource value: 0x7f060456
  public static final int material_on_primary_disabled = 0x7f060456;

  // aapt resource value: 0x7f060457
  public static final int material_on_primary_emphasis_high_type = 0x7f060457;

  // aapt resource value: 0x7f060458
  public static final int material_on_primary_emphasis_medium = 0x7f060458;

  // aapt resource value: 0x7f060459
  public static final int material_on_surface_disabled = 0x7f060459;

  // aapt resource value: 0x7f06045a
  public static final int material_on_surface_emphasis_high_type = 0x7f06045a;

  // aapt resource value: 0x7f06045b
  public static final int material_on_surface_emphasis_medium = 0x7f06045b;

  // aapt resource value: 0x7f06045c
  public static final int material_on_surface_stroke = 0x7f06045c;

  // aapt resource value: 0x7f06045d
  public static final int material_personalized__highlighted_text = 0x7f06045d;

  // aapt resource value: 0x7f06045e
  public static final int material_personalized__highlighted_text_inverse = 0x7f06045e;

  // aapt resource value: 0x7f06045f
  public static final int material_personalized_color_background = 0x7f06045f;

  // aapt resource value: 0x7f060460
  public static final int material_personalized_color_control_activated = 0x7f060460;

  // aapt resource value: 0x7f060461
  public static final int material_personalized_color_control_highlight = 0x7f060461;

  // aapt resource value: 0x7f060462
  public static final int material_personalized_color_control_normal = 0x7f060462;

  // aapt resource value: 0x7f060463
  public static final int material_personalized_color_error = 0x7f060463;

  // aapt resource value: 0x7f060464
  public static final int material_personalized_color_error_container = 0x7f060464;

  // aapt resource value: 0x7f060465
  public static final int material_personalized_color_on_background = 0x7f060465;

  // aapt resource value: 0x7f060466
  public static final int material_personalized_color_on_error = 0x7f060466;

  // aapt resource value: 0x7f060467
  public static final int material_personalized_color_on_error_container = 0x7f060467;

  // aapt resource value: 0x7f060468
  public static final int material_personalized_color_on_primary = 0x7f060468;

  // aapt resource value: 0x7f060469
  public static final int material_personalized_color_on_primary_container = 0x7f060469;

  // aapt resource value: 0x7f06046a
  public static final int material_personalized_color_on_secondary = 0x7f06046a;

  // aapt resource value: 0x7f06046b
  public static final int material_personalized_color_on_secondary_container = 0x7f06046b;

  // aapt resource value: 0x7f06046c
  public static final int material_personalized_color_on_surface = 0x7f06046c;

  // aapt resource value: 0x7f06046d
  public static final int material_personalized_color_on_surface_inverse = 0x7f06046d;

  // aapt resource value: 0x7f06046e
  public static final int material_personalized_color_on_surface_variant = 0x7f06046e;

  // aapt resource value: 0x7f06046f
  public static final int material_personalized_color_on_tertiary = 0x7f06046f;

  // aapt resource value: 0x7f060470
  public static final int material_personalized_color_on_tertiary_container = 0x7f060470;

  // aapt resource value: 0x7f060471
  public static final int material_personalized_color_outline = 0x7f060471;

  // aapt resource value: 0x7f060472
  public static final int material_personalized_color_outline_variant = 0x7f060472;

  // aapt resource value: 0x7f060473
  public static final int material_personalized_color_primary = 0x7f060473;

  // aapt resource value: 0x7f060474
  public static final int material_personalized_color_primary_container = 0x7f060474;

  // aapt resource value: 0x7f060475
  public static final int material_personalized_color_primary_inverse = 0x7f060475;

  // aapt resource value: 0x7f060476
  public static final int material_personalized_color_primary_text = 0x7f060476;

  // aapt resource value: 0x7f060477
  public static final int material_personalized_color_primary_text_inverse = 0x7f060477;

  // aapt resource value: 0x7f060478
  public static final int material_personalized_color_secondary = 0x7f060478;

  // aapt resource value: 0x7f060479
  public static final int material_personalized_color_secondary_container = 0x7f060479;

  // aapt resource value: 0x7f06047a
  public static final int material_personalized_color_secondary_text = 0x7f06047a;

  // aapt resource value: 0x7f06047b
  public static final int material_personalized_color_secondary_text_inverse = 0x7f06047b;

  // aapt resource value: 0x7f06047c
  public static final int material_personalized_color_surface = 0x7f06047c;

  // aapt resource value: 0x7f06047d
  public static final int material_personalized_color_surface_bright = 0x7f06047d;

  // aapt resource value: 0x7f06047e
  public static final int material_personalized_color_surface_container = 0x7f06047e;

  // aapt resource value: 0x7f06047f
  public static final int material_personalized_color_surface_container_high = 0x7f06047f;

  // aapt resource value: 0x7f060480
  public static final int material_personalized_color_surface_container_highest = 0x7f060480;

  // aapt resource value: 0x7f060481
  public static final int material_personalized_color_surface_container_low = 0x7f060481;

  // aapt resource value: 0x7f060482
  public static final int material_personalized_color_surface_container_lowest = 0x7f060482;

  // aapt resource value: 0x7f060483
  public static final int material_personalized_color_surface_dim = 0x7f060483;

  // aapt resource value: 0x7f060484
  public static final int material_personalized_color_surface_inverse = 0x7f060484;

  // aapt resource value: 0x7f060485
  public static final int material_personalized_color_surface_variant = 0x7f060485;

  // aapt resource value: 0x7f060486
  public static final int material_personalized_color_tertiary = 0x7f060486;

  // aapt resource value: 0x7f060487
  public static final int material_personalized_color_tertiary_container = 0x7f060487;

  // aapt resource value: 0x7f060488
  public static final int material_personalized_color_text_hint_foreground_inverse = 0x7f060488;

  // aapt resource value: 0x7f060489
  public static final int material_personalized_color_text_primary_inverse = 0x7f060489;

  // aapt resource value: 0x7f06048a
  public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7f06048a;

  // aapt resource value: 0x7f06048b
  public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7f06048b;

  // aapt resource value: 0x7f06048c
  public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7f06048c;

  // aapt resource value: 0x7f06048d
  public static final int material_personalized_hint_foreground = 0x7f06048d;

  // aapt resource value: 0x7f06048e
  public static final int material_personalized_hint_foreground_inverse = 0x7f06048e;

  // aapt resource value: 0x7f06048f
  public static final int material_personalized_primary_inverse_text_disable_only = 0x7f06048f;

  // aapt resource value: 0x7f060490
  public static final int material_personalized_primary_text_disable_only = 0x7f060490;

  // aapt resource value: 0x7f060491
  public static final int material_slider_active_tick_marks_color = 0x7f060491;

  // aapt resource value: 0x7f060492
  public static final int material_slider_active_track_color = 0x7f060492;

  // aapt resource value: 0x7f060493
  public static final int material_slider_halo_color = 0x7f060493;

  // aapt resource value: 0x7f060494
  public static final int material_slider_inactive_tick_marks_color = 0x7f060494;

  // aapt resource value: 0x7f060495
  public static final int material_slider_inactive_track_color = 0x7f060495;

  // aapt resource value: 0x7f060496
  public static final int material_slider_thumb_color = 0x7f060496;

  // aapt resource value: 0x7f060497
  public static final int material_timepicker_button_background = 0x7f060497;

  // aapt resource value: 0x7f060498
  public static final int material_timepicker_button_stroke = 0x7f060498;

  // aapt resource value: 0x7f060499
  public static final int material_timepicker_clock_text_color = 0x7f060499;

  // aapt resource value: 0x7f06049a
  public static final int material_timepicker_clockface = 0x7f06049a;

  // aapt resource value: 0x7f06049b
  public static final int material_timepicker_modebutton_tint = 0x7f06049b;

  // aapt resource value: 0x7f0604a5
  public static final int message_item_bg1_theme_night = 0x7f0604a5;

  // aapt resource value: 0x7f0604a6
  public static final int message_item_bg_theme_night = 0x7f0604a6;

  // aapt resource value: 0x7f0604a9
  public static final int message_list_fg_color_theme_night = 0x7f0604a9;

  // aapt resource value: 0x7f0604aa
  public static final int message_list_fg_theme_night = 0x7f0604aa;

  // aapt resource value: 0x7f0604b7
  public static final int mtrl_btn_bg_color_selector = 0x7f0604b7;

  // aapt resource value: 0x7f0604b8
  public static final int mtrl_btn_ripple_color = 0x7f0604b8;

  // aapt resource value: 0x7f0604b9
  public static final int mtrl_btn_stroke_color_selector = 0x7f0604b9;

  // aapt resource value: 0x7f0604ba
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0604ba;

  // aapt resource value: 0x7f0604bb
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0604bb;

  // aapt resource value: 0x7f0604bc
  public static final int mtrl_btn_text_color_disabled = 0x7f0604bc;

  // aapt resource value: 0x7f0604bd
  public static final int mtrl_btn_text_color_selector = 0x7f0604bd;

  // aapt resource value: 0x7f0604be
  public static final int mtrl_btn_transparent_bg_color = 0x7f0604be;

  // aapt resource value: 0x7f0604bf
  public static final int mtrl_calendar_item_stroke_color = 0x7f0604bf;

  // aapt resource value: 0x7f0604c0
  public static final int mtrl_calendar_selected_range = 0x7f0604c0;

  // aapt resource value: 0x7f0604c1
  public static final int mtrl_card_view_foreground = 0x7f0604c1;

  // aapt resource value: 0x7f0604c2
  public static final int mtrl_card_view_ripple = 0x7f0604c2;

  // aapt resource value: 0x7f0604c3
  public static final int mtrl_chip_background_color = 0x7f0604c3;

  // aapt resource value: 0x7f0604c4
  public static final int mtrl_chip_close_icon_tint = 0x7f0604c4;

  // aapt resource value: 0x7f0604c5
  public static final int mtrl_chip_surface_color = 0x7f0604c5;

  // aapt resource value: 0x7f0604c6
  public static final int mtrl_chip_text_color = 0x7f0604c6;

  // aapt resource value: 0x7f0604c7
  public static final int mtrl_choice_chip_background_color = 0x7f0604c7;

  // aapt resource value: 0x7f0604c8
  public static final int mtrl_choice_chip_ripple_color = 0x7f0604c8;

  // aapt resource value: 0x7f0604c9
  public static final int mtrl_choice_chip_text_color = 0x7f0604c9;

  // aapt resource value: 0x7f0604ca
  public static final int mtrl_error = 0x7f0604ca;

  // aapt resource value: 0x7f0604cb
  public static final int mtrl_fab_bg_color_selector = 0x7f0604cb;

  // aapt resource value: 0x7f0604cc
  public static final int mtrl_fab_icon_text_color_selector = 0x7f0604cc;

  // aapt resource value: 0x7f0604cd
  public static final int mtrl_fab_ripple_color = 0x7f0604cd;

  // aapt resource value: 0x7f0604ce
  public static final int mtrl_filled_background_color = 0x7f0604ce;

  // aapt resource value: 0x7f0604cf
  public static final int mtrl_filled_icon_tint = 0x7f0604cf;

  // aapt resource value: 0x7f0604d0
  public static final int mtrl_filled_stroke_color = 0x7f0604d0;

  // aapt resource value: 0x7f0604d1
  public static final int mtrl_indicator_text_color = 0x7f0604d1;

  // aapt resource value: 0x7f0604d2
  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f0604d2;

  // aapt resource value: 0x7f0604d3
  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f0604d3;

  // aapt resource value: 0x7f0604d4
  public static final int mtrl_navigation_bar_item_tint = 0x7f0604d4;

  // aapt resource value: 0x7f0604d5
  public static final int mtrl_navigation_bar_ripple_color = 0x7f0604d5;

  // aapt resource value: 0x7f0604d6
  public static final int mtrl_navigation_item_background_color = 0x7f0604d6;

  // aapt resource value: 0x7f0604d7
  public static final int mtrl_navigation_item_icon_tint = 0x7f0604d7;

  // aapt resource value: 0x7f0604d8
  public static final int mtrl_navigation_item_text_color = 0x7f0604d8;

  // aapt resource value: 0x7f0604d9
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0604d9;

  // aapt resource value: 0x7f0604da
  public static final int mtrl_on_surface_ripple_color = 0x7f0604da;

  // aapt resource value: 0x7f0604db
  public static final int mtrl_outlined_icon_tint = 0x7f0604db;

  // aapt resource value: 0x7f0604dc
  public static final int mtrl_outlined_stroke_color = 0x7f0604dc;

  // aapt resource value: 0x7f0604dd
  public static final int mtrl_popupmenu_overlay_color = 0x7f0604dd;

  // aapt resource value: 0x7f0604de
  public static final int mtrl_scrim_color = 0x7f0604de;

  // aapt resource value: 0x7f0604df
  public static final int mtrl_switch_thumb_icon_tint = 0x7f0604df;

  // aapt resource value: 0x7f0604e0
  public static final int mtrl_switch_thumb_tint = 0x7f0604e0;

  // aapt resource value: 0x7f0604e1
  public static final int mtrl_switch_track_decoration_tint = 0x7f0604e1;

  // aapt resource value: 0x7f0604e2
  public static final int mtrl_switch_track_tint = 0x7f0604e2;

  // aapt resource value: 0x7f0604e3
  public static final int mtrl_tabs_colored_ripple_color = 0x7f0604e3;

  // aapt resource value: 0x7f0604e4
  public static final int mtrl_tabs_icon_color_selector = 0x7f0604e4;

  // aapt resource value: 0x7f0604e5
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0604e5;

  // aapt resource value: 0x7f0604e6
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0604e6;

  // aapt resource value: 0x7f0604e7
  public static final int mtrl_tabs_ripple_color = 0x7f0604e7;

  // aapt resource value: 0x7f0604e8
  public static final int mtrl_text_btn_text_color_selector = 0x7f0604e8;

  // aapt resource value: 0x7f0604e9
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0604e9;

  // aapt resource value: 0x7f0604ea
  public static final int mtrl_textinput_disabled_color = 0x7f0604ea;

  // aapt resource value: 0x7f0604eb
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0604eb;

  // aapt resource value: 0x7f0604ec
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0604ec;

  // aapt resource value: 0x7f0604ed
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0604ed;

  // aapt resource value: 0x7f0604ef
  public static final int music_local_txt_color_theme_night = 0x7f0604ef;

  // aapt resource value: 0x7f0604f6
  public static final int news_topbanner_theme_night = 0x7f0604f6;

  // aapt resource value: 0x7f0604fe
  public static final int notification_action_color_filter = 0x7f0604fe;

  // aapt resource value: 0x7f0604ff
  public static final int notification_icon_bg_color = 0x7f0604ff;

  // aapt resource value: 0x7f06051c
  public static final int pk_txt_color_theme_night = 0x7f06051c;

  // aapt resource value: 0x7f060521
  public static final int primary_dark_material_dark = 0x7f060521;

  // aapt resource value: 0x7f060522
  public static final int primary_dark_material_light = 0x7f060522;

  // aapt resource value: 0x7f060523
  public static final int primary_material_dark = 0x7f060523;

  // aapt resource value: 0x7f060524
  public static final int primary_material_light = 0x7f060524;

  // aapt resource value: 0x7f060525
  public static final int primary_text_default_material_dark = 0x7f060525;

  // aapt resource value: 0x7f060526
  public static final int primary_text_default_material_light = 0x7f060526;

  // aapt resource value: 0x7f060527
  public static final int primary_text_disabled_material_dark = 0x7f060527;

  // aapt resource value: 0x7f060528
  public static final int primary_text_disabled_material_light = 0x7f060528;

  // aapt resource value: 0x7f06056f
  public static final int ripple_material_dark = 0x7f06056f;

  // aapt resource value: 0x7f060570
  public static final int ripple_material_light = 0x7f060570;

  // aapt resource value: 0x7f060575
  public static final int search_group_txt_color_theme_night = 0x7f060575;

  // aapt resource value: 0x7f060577
  public static final int search_select_color_theme_night = 0x7f060577;

  // aapt resource value: 0x7f060579
  public static final int search_top_bg_theme_night = 0x7f060579;

  // aapt resource value: 0x7f06057b
  public static final int search_unselect_color_theme_night = 0x7f06057b;

  // aapt resource value: 0x7f06057c
  public static final int secondary_text_default_material_dark = 0x7f06057c;

  // aapt resource value: 0x7f06057d
  public static final int secondary_text_default_material_light = 0x7f06057d;

  // aapt resource value: 0x7f06057e
  public static final int secondary_text_disabled_material_dark = 0x7f06057e;

  // aapt resource value: 0x7f06057f
  public static final int secondary_text_disabled_material_light = 0x7f06057f;

  // aapt resource value: 0x7f060584
  public static final int send_txt_color_not_theme_night = 0x7f060584;

  // aapt resource value: 0x7f06058f
  public static final int skin_activity_edit_bg_theme_night = 0x7f06058f;

  // aapt resource value: 0x7f060592
  public static final int skin_activity_pay_txt1_color_theme_night = 0x7f060592;

  // aapt resource value: 0x7f060595
  public static final int skin_activity_pay_txt2_color_theme_night = 0x7f060595;

  // aapt resource value: 0x7f06059c
  public static final int skin_bbs_page_color_theme_night = 0x7f06059c;

  // aapt resource value: 0x7f06059f
  public static final int skin_channel_header_color_theme_night = 0x7f06059f;

  // aapt resource value: 0x7f0605b4
  public static final int skin_day_app_colo_theme_nightr = 0x7f0605b4;

  // aapt resource value: 0x7f0605b7
  public static final int skin_day_app_color_night_theme_night = 0x7f0605b7;

  // aapt resource value: 0x7f0605ba
  public static final int skin_day_column_list_time_txt_color_theme_night = 0x7f0605ba;

  // aapt resource value: 0x7f0605bd
  public static final int skin_day_column_list_txt_color_theme_night = 0x7f0605bd;

  // aapt resource value: 0x7f0605c6
  public static final int skin_day_main_tablayout_txt_not_select_color_theme_night = 0x7f0605c6;

  // aapt resource value: 0x7f0605cd
  public static final int skin_day_page_bg_color_theme_night = 0x7f0605cd;

  // aapt resource value: 0x7f0605d0
  public static final int skin_day_page_bg_other_color_theme_night = 0x7f0605d0;

  // aapt resource value: 0x7f0605d5
  public static final int skin_day_white_txt_color_theme_night = 0x7f0605d5;

  // aapt resource value: 0x7f0605fb
  public static final int skin_list_fg_color_theme_night = 0x7f0605fb;

  // aapt resource value: 0x7f060600
  public static final int skin_list_item_read_txt_color_theme_night = 0x7f060600;

  // aapt resource value: 0x7f06060f
  public static final int skin_search_ed_bg_theme_night = 0x7f06060f;

  // aapt resource value: 0x7f060612
  public static final int skin_search_ed_hint_bg_theme_night = 0x7f060612;

  // aapt resource value: 0x7f060615
  public static final int skin_search_item_bg_theme_night = 0x7f060615;

  // aapt resource value: 0x7f060618
  public static final int skin_search_popu_bg_theme_night = 0x7f060618;

  // aapt resource value: 0x7f06062d
  public static final int skin_user_center_comment_item_bg_night_theme_night = 0x7f06062d;

  // aapt resource value: 0x7f060630
  public static final int skin_user_center_fg_bg_color_theme_night = 0x7f060630;

  // aapt resource value: 0x7f060633
  public static final int skin_user_center_info_txt_color_theme_night = 0x7f060633;

  // aapt resource value: 0x7f060636
  public static final int skin_user_center_item_bg_color_theme_night = 0x7f060636;

  // aapt resource value: 0x7f06063b
  public static final int skin_user_login_edit_bg_theme_night = 0x7f06063b;

  // aapt resource value: 0x7f060646
  public static final int skin_user_register_fg_txt_color_theme_night = 0x7f060646;

  // aapt resource value: 0x7f060649
  public static final int skin_user_register_single_bg_theme_night = 0x7f060649;

  // aapt resource value: 0x7f060651
  public static final int skin_vote_name_txt_color_theme_night = 0x7f060651;

  // aapt resource value: 0x7f060660
  public static final int speical_news_zero_bg_theme_night = 0x7f060660;

  // aapt resource value: 0x7f060663
  public static final int switch_thumb_disabled_material_dark = 0x7f060663;

  // aapt resource value: 0x7f060664
  public static final int switch_thumb_disabled_material_light = 0x7f060664;

  // aapt resource value: 0x7f060665
  public static final int switch_thumb_material_dark = 0x7f060665;

  // aapt resource value: 0x7f060666
  public static final int switch_thumb_material_light = 0x7f060666;

  // aapt resource value: 0x7f060667
  public static final int switch_thumb_normal_material_dark = 0x7f060667;

  // aapt resource value: 0x7f060668
  public static final int switch_thumb_normal_material_light = 0x7f060668;

  // aapt resource value: 0x7f060675
  public static final int text_color_white_theme_night = 0x7f060675;

  // aapt resource value: 0x7f060677
  public static final int theme_bottom_bg_color_theme_night = 0x7f060677;

  // aapt resource value: 0x7f060679
  public static final int theme_group_txt_color_theme_night = 0x7f060679;

  // aapt resource value: 0x7f060681
  public static final int toolbar_color_theme_night = 0x7f060681;

  // aapt resource value: 0x7f060684
  public static final int tooltip_background_dark = 0x7f060684;

  // aapt resource value: 0x7f060685
  public static final int tooltip_background_light = 0x7f060685;

  // aapt resource value: 0x7f0606b2
  public static final int video_comment_bg_theme_night = 0x7f0606b2;

  static {
    // These eight fields are blank finals, so their values are not compile-time constants. Callers
    // read them from this class at run time, after it has been initialized, rather than getting a
    // copy baked in. The trade-off is that they cannot be used as switch case labels or as
    // annotation element values, while the inline fields can. Java requires each blank static
    // final to be assigned exactly once, here or in another static initializer. Leaving one out,
    // or assigning one twice, fails to compile. Each value must equal the resource value noted
    // above its declaration.
    albumColorPrimary = 0x7f060086;
    albumColorPrimaryBlack = 0x7f060087;
    albumColorPrimaryDark = 0x7f060088;
    albumFontDark = 0x7f060089;
    // The ID jumps from 0x7f060089 to 0x7f06008c because entries 0x8a and 0x8b belong to
    // albumFontHint and albumFontLight. Those two are inline constants, so they are not assigned
    // here.
    albumIconDark = 0x7f06008c;
    albumLoadingDark = 0x7f06008d;
    // Entries 0x8e and 0x8f are held by albumPageLight and albumPageLight_theme_night. Both are
    // inline constants, which is why this block skips from 0x8d to 0x90.
    albumSelectorNormal = 0x7f060090;
    // This is the last blank final in the class. A new field declared without an initializer has
    // to be assigned in this block, or the class does not compile.
    albumSheetBottom = 0x7f060091;
  }

  /**
   * The private constructor, together with the final class modifier, means the class is never
   * instantiated or subclassed. All access goes through its static fields.
   */
  private ColorResources() {}
}
