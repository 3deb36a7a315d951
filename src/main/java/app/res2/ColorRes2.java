/*
 * Maps names to fixed int values, kept as static fields of one class that cannot be instantiated,
 * so callers read them as ColorRes2.name. All but three fields get their value from an initializer
 * on the declaration, which makes them compile-time constants that callers copy into their own
 * class files. The other three, alert_dialog_bg, font_black and list_title_color, are blank finals
 * filled by the static initializer at the end, and callers read them from this class at run time.
 * There are no methods and no field depends on another, so no call order is needed beyond Java's
 * own class initialization. Values rise strictly in declaration order, from 2131099649 up to
 * 2131101362, with gaps of varying size between runs.
 */
package app.res2;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated from outside. Every member is a static int, reached only through the class name.
 */
public final class ColorRes2
{

	/**
	 * Private and empty, so other classes can never create an instance; nothing in the class calls
	 * it either, and an instance would carry no state.
	 */
	private ColorRes2()
	{
	}

	/**
	 * From here through C_ZJZ_COLOR_theme_night the values mostly step by two, e.g. 2131099649,
	 * 2131099651, 2131099653, so the number between each pair, such as 2131099650, has no name in
	 * this class. Because this initializer is a constant expression, any class compiled against it
	 * holds the literal 2131099649 itself. After a number here changes, every caller must be
	 * recompiled or it keeps the old value.
	 */
	public static final int CB_TEXT_COLOR_000000_theme_night = 2131099649;
	public static final int CB_TEXT_COLOR_8B8B8B_theme_night = 2131099651;
	public static final int CB_TEXT_COLOR_FFFFFF_theme_night = 2131099653;
	public static final int C_B_1D1F2A_theme_night = 2131099655;
	public static final int C_B_9A9BA0_theme_night = 2131099657;
	public static final int C_B_F333333_theme_night = 2131099659;
	public static final int C_B_F797979_theme_night = 2131099661;
	public static final int C_B_FB2B1B1_theme_night = 2131099663;
	public static final int C_B_Ff2f2f2_theme_night = 2131099665;
	public static final int C_B_fafafa_theme_night = 2131099667;
	/**
	 * The C_TEXT_ entries keep the step of two from the C_B_ run before them:
	 * C_B_fafafa_theme_night is 2131099667 and this one is 2131099669.
	 */
	public static final int C_TEXT_F000000_theme_night = 2131099669;
	public static final int C_TEXT_F1a1f24_theme_night = 2131099671;
	public static final int C_TEXT_F252525_theme_night = 2131099673;
	public static final int C_TEXT_F2B2B2B_theme_night = 2131099675;
	public static final int C_TEXT_F2C2C2C_theme_night = 2131099677;
	public static final int C_TEXT_F404040_theme_night = 2131099679;
	/**
	 * The step here is three instead of two, from 2131099679 to 2131099682, so both 2131099680 and
	 * 2131099681 are skipped. After it the run goes back to stepping by two, up to 2131099728.
	 */
	public static final int C_TEXT_F696969_theme_night = 2131099682;
	public static final int C_TEXT_F696F75_theme_night = 2131099684;
	public static final int C_TEXT_F6B6B6B_theme_night = 2131099686;
	public static final int C_TEXT_F8d8d8d_theme_night = 2131099688;
	public static final int C_TEXT_F949494_theme_night = 2131099690;
	public static final int C_TEXT_FD6D6D6_theme_night = 2131099692;
	public static final int C_TEXT_FF5F5F7_theme_night = 2131099694;
	public static final int C_TEXT_FF8F8F8_theme_night = 2131099696;
	/**
	 * The C_T_ entries continue the step of two, from 2131099698 through 2131099726, so fifteen
	 * names cover a span of 28.
	 */
	public static final int C_T_0895D9_theme_night = 2131099698;
	public static final int C_T_0B0B0B_theme_night = 2131099700;
	public static final int C_T_191919_theme_night = 2131099702;
	public static final int C_T_1B1B1B_theme_night = 2131099704;
	public static final int C_T_1C1C1C_theme_night = 2131099706;
	public static final int C_T_1E1E1E_theme_night = 2131099708;
	public static final int C_T_1a1f24_theme_night = 2131099710;
	public static final int C_T_3782DB_theme_night = 2131099712;
	public static final int C_T_474747_theme_night = 2131099714;
	public static final int C_T_4D4D4D_theme_night = 2131099716;
	public static final int C_T_676767_theme_night = 2131099718;
	public static final int C_T_757575_theme_night = 2131099720;
	public static final int C_T_8D9799_theme_night = 2131099722;
	public static final int C_T_A1A1A1_theme_night = 2131099724;
	public static final int C_T_F9FBFA_theme_night = 2131099726;
	public static final int C_ZJZ_COLOR_theme_night = 2131099728;
	/**
	 * The jump into these five _xpopup_ entries is four, from 2131099728 to 2131099732, and they
	 * then step by two up to 2131099740.
	 */
	public static final int _xpopup_bt_color_theme_night = 2131099732;
	public static final int _xpopup_content_color_theme_night = 2131099734;
	public static final int _xpopup_ed_hit_color_theme_night = 2131099736;
	public static final int _xpopup_list_divider_theme_night = 2131099738;
	public static final int _xpopup_title_color_theme_night = 2131099740;
	/**
	 * Here the step becomes one. The abc_ and accent_ names take 27 consecutive values, 2131099741
	 * through 2131099767, with no unused number between them.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131099741;
	public static final int abc_background_cache_hint_selector_material_light = 2131099742;
	public static final int abc_btn_colored_borderless_text_material = 2131099743;
	public static final int abc_btn_colored_text_material = 2131099744;
	public static final int abc_color_highlight_material = 2131099745;
	public static final int abc_decor_view_status_guard = 2131099746;
	public static final int abc_decor_view_status_guard_light = 2131099747;
	public static final int abc_hint_foreground_material_dark = 2131099748;
	public static final int abc_hint_foreground_material_light = 2131099749;
	public static final int abc_primary_text_disable_only_material_dark = 2131099750;
	public static final int abc_primary_text_disable_only_material_light = 2131099751;
	public static final int abc_primary_text_material_dark = 2131099752;
	public static final int abc_primary_text_material_light = 2131099753;
	public static final int abc_search_url_text = 2131099754;
	public static final int abc_search_url_text_normal = 2131099755;
	public static final int abc_search_url_text_pressed = 2131099756;
	public static final int abc_search_url_text_selected = 2131099757;
	public static final int abc_secondary_text_material_dark = 2131099758;
	public static final int abc_secondary_text_material_light = 2131099759;
	public static final int abc_tint_btn_checkable = 2131099760;
	public static final int abc_tint_default = 2131099761;
	public static final int abc_tint_edittext = 2131099762;
	public static final int abc_tint_seek_thumb = 2131099763;
	public static final int abc_tint_spinner = 2131099764;
	public static final int abc_tint_switch_track = 2131099765;
	public static final int accent_material_dark = 2131099766;
	public static final int accent_material_light = 2131099767;
	/**
	 * After the consecutive run the values jump by 14, from 2131099767 to 2131099781, and then by
	 * 10 to 2131099791.
	 */
	public static final int advert_list_scrolltext_item_txt_color_theme_night = 2131099781;
	public static final int albumPageLight_theme_night = 2131099791;
	/**
	 * A blank final with no initializer, so Java requires the static block at the end of the class
	 * to assign it exactly once. Compilation fails if that assignment is removed or repeated. Its
	 * value, 2131099797, sits between albumPageLight_theme_night (2131099791) and
	 * alert_dialog_bg_theme_night (2131099799), which keeps the ascending order. It is not a
	 * constant variable, so it cannot serve as a switch case label or an annotation value.
	 */
	public static final int alert_dialog_bg;
	/**
	 * Two above alert_dialog_bg (2131099799 against 2131099797), though this one has an
	 * initializer and so is a compile-time constant.
	 */
	public static final int alert_dialog_bg_theme_night = 2131099799;
	public static final int alert_dialog_txt_color_theme_night = 2131099801;
	/**
	 * The two androidx_core_ entries are consecutive (2131099803, 2131099804). The gaps then
	 * resume: four up to 2131099808 and five up to 2131099813.
	 */
	public static final int androidx_core_ripple_material_light = 2131099803;
	public static final int androidx_core_secondary_text_default_material_light = 2131099804;
	public static final int app_dominant_color_theme_night = 2131099808;
	public static final int app_main_video_unlinerColor_theme_night = 2131099813;
	public static final int app_main_video_utextselectColor_theme_night = 2131099815;
	public static final int app_secondary_color_theme_night = 2131099819;
	public static final int app_tootal_txt_color_theme_night = 2131099821;
	public static final int background_floating_material_dark = 2131099825;
	public static final int background_floating_material_light = 2131099826;
	public static final int background_material_dark = 2131099828;
	public static final int background_material_light = 2131099829;
	/**
	 * The largest jump so far, 79, from background_material_light (2131099829) to
	 * boot_bg_theme_night (2131099908).
	 */
	public static final int boot_bg_theme_night = 2131099908;
	public static final int boradcasting_dialog_list_detail_theme_night = 2131099910;
	public static final int boradcasting_dialog_list_n_theme_night = 2131099912;
	public static final int boradcasting_dialog_list_s_theme_night = 2131099914;
	/**
	 * Six consecutive values, 2131099915 through 2131099920, form three dark/light pairs. The step
	 * of two resumes at broadcasting_dialog_fg_bg_theme_night (2131099922).
	 */
	public static final int bright_foreground_disabled_material_dark = 2131099915;
	public static final int bright_foreground_disabled_material_light = 2131099916;
	public static final int bright_foreground_inverse_material_dark = 2131099917;
	public static final int bright_foreground_inverse_material_light = 2131099918;
	public static final int bright_foreground_material_dark = 2131099919;
	public static final int bright_foreground_material_light = 2131099920;
	public static final int broadcasting_dialog_fg_bg_theme_night = 2131099922;
	public static final int broadcasting_dialog_top_bg_theme_night = 2131099924;
	public static final int bulletinview_txt_color_theme_night = 2131099935;
	public static final int button_material_dark = 2131099936;
	public static final int button_material_light = 2131099937;
	public static final int by_footer_text_loading_theme_night = 2131099939;
	public static final int c_bg1_ffffff_theme_night = 2131099943;
	public static final int c_bg_ffffff_theme_night = 2131099945;
	/**
	 * The four cardview_ values are consecutive, 2131099950 to 2131099953, followed by a jump of
	 * five to 2131099958.
	 */
	public static final int cardview_dark_background = 2131099950;
	public static final int cardview_light_background = 2131099951;
	public static final int cardview_shadow_end_color = 2131099952;
	public static final int cardview_shadow_start_color = 2131099953;
	public static final int circle_list_item_grid_bg_theme_night = 2131099958;
	/**
	 * Gaps of 25 and 15 surround this pair: 2131099958, 2131099983, 2131099998, then 2131100003
	 * for comment_ej_txt_color_theme_night.
	 */
	public static final int color_black_theme_night = 2131099983;
	public static final int color_white_theme_night = 2131099998;
	public static final int comment_ej_txt_color_theme_night = 2131100003;
	public static final int comment_ej_txt_t1_color_theme_night = 2131100005;
	public static final int comment_ej_txt_t_color_theme_night = 2131100007;
	public static final int common_default_gray10_color_theme_night = 2131100013;
	public static final int day_night_bottom_bg_color_theme_night = 2131100019;
	public static final int daynigh_recycle_color_theme_night = 2131100021;
	/**
	 * This starts 42 consecutive values, 2131100033 through 2131100074, covering the design_ and
	 * dim_foreground_ names. No unused number lies inside this run, so every value in it already
	 * belongs to a name.
	 */
	public static final int design_bottom_navigation_shadow_color = 2131100033;
	public static final int design_box_stroke_color = 2131100034;
	/**
	 * design_dark_default_color_* (2131100035 to 2131100047) and design_default_color_*
	 * (2131100048 to 2131100060) list the same thirteen suffixes in the same order. Each dark
	 * entry therefore sits exactly 13 below its counterpart, e.g. background at 2131100035 and at
	 * 2131100048, surface at 2131100047 and at 2131100060.
	 */
	public static final int design_dark_default_color_background = 2131100035;
	public static final int design_dark_default_color_error = 2131100036;
	public static final int design_dark_default_color_on_background = 2131100037;
	public static final int design_dark_default_color_on_error = 2131100038;
	public static final int design_dark_default_color_on_primary = 2131100039;
	public static final int design_dark_default_color_on_secondary = 2131100040;
	public static final int design_dark_default_color_on_surface = 2131100041;
	public static final int design_dark_default_color_primary = 2131100042;
	public static final int design_dark_default_color_primary_dark = 2131100043;
	public static final int design_dark_default_color_primary_variant = 2131100044;
	public static final int design_dark_default_color_secondary = 2131100045;
	public static final int design_dark_default_color_secondary_variant = 2131100046;
	public static final int design_dark_default_color_surface = 2131100047;
	public static final int design_default_color_background = 2131100048;
	public static final int design_default_color_error = 2131100049;
	public static final int design_default_color_on_background = 2131100050;
	public static final int design_default_color_on_error = 2131100051;
	public static final int design_default_color_on_primary = 2131100052;
	public static final int design_default_color_on_secondary = 2131100053;
	public static final int design_default_color_on_surface = 2131100054;
	public static final int design_default_color_primary = 2131100055;
	public static final int design_default_color_primary_dark = 2131100056;
	public static final int design_default_color_primary_variant = 2131100057;
	public static final int design_default_color_secondary = 2131100058;
	public static final int design_default_color_secondary_variant = 2131100059;
	public static final int design_default_color_surface = 2131100060;
	public static final int design_error = 2131100061;
	/**
	 * The three fab shadow and four fab stroke entries take 2131100062 through 2131100068, right
	 * after design_error at 2131100061.
	 */
	public static final int design_fab_shadow_end_color = 2131100062;
	public static final int design_fab_shadow_mid_color = 2131100063;
	public static final int design_fab_shadow_start_color = 2131100064;
	public static final int design_fab_stroke_end_inner_color = 2131100065;
	public static final int design_fab_stroke_end_outer_color = 2131100066;
	public static final int design_fab_stroke_top_inner_color = 2131100067;
	public static final int design_fab_stroke_top_outer_color = 2131100068;
	public static final int design_icon_tint = 2131100069;
	public static final int design_snackbar_background_color = 2131100070;
	public static final int dim_foreground_disabled_material_dark = 2131100071;
	public static final int dim_foreground_disabled_material_light = 2131100072;
	public static final int dim_foreground_material_dark = 2131100073;
	public static final int dim_foreground_material_light = 2131100074;
	/**
	 * The step-by-one run ends at dim_foreground_material_light (2131100074). Gaps of six, two and
	 * ten follow, giving 2131100080, 2131100082 and 2131100092.
	 */
	public static final int dz_txt_color_theme_night = 2131100080;
	public static final int ed_hint_color_theme_night = 2131100082;
	public static final int edu_item_txt_color_theme_night = 2131100092;
	public static final int error_color_material_dark = 2131100097;
	public static final int error_color_material_light = 2131100098;
	public static final int faceback_edit_bg_theme_night = 2131100103;
	public static final int fackback_tabbar_color_theme_night = 2131100105;
	public static final int fg_EEEEEE_theme_night = 2131100107;
	public static final int fg_f2f2f2_theme_night = 2131100109;
	public static final int float_txt_color_theme_night = 2131100111;
	public static final int follow_search_ed_txt_color_theme_night = 2131100113;
	/**
	 * Filled in by the static block with 2131100114, one above
	 * follow_search_ed_txt_color_theme_night (2131100113) and one below font_blue (2131100115).
	 * font_blue has an initializer, so the two differ in kind even though their values are
	 * adjacent: a caller can use font_blue as a case label but not font_black.
	 */
	public static final int font_black;
	public static final int font_blue = 2131100115;
	public static final int foreground_material_dark = 2131100116;
	public static final int foreground_material_light = 2131100117;
	/**
	 * A gap of 50: foreground_material_light is 2131100117 and highlighted_text_material_dark is
	 * 2131100167.
	 */
	public static final int highlighted_text_material_dark = 2131100167;
	public static final int highlighted_text_material_light = 2131100168;
	public static final int hot_list_top_group_color_theme_night = 2131100170;
	public static final int hot_onttype_txt_select_color_theme_night = 2131100173;
	public static final int hprc_recycle_root_txt_color_theme_night = 2131100175;
	public static final int item_spacice_txt_color_theme_night = 2131100182;
	public static final int item_yc_txt_color_theme_night = 2131100186;
	public static final int jjttmain_tooltal_bar_color_theme_night = 2131100188;
	/**
	 * melnefen_user_num_txt_theme_night (2131100192) is declared between the jjttmain_ and jxtt_
	 * names, so the declaration order here follows the numbers, not the alphabet. The torvitix_
	 * entries likewise come before the list_ entries.
	 */
	public static final int melnefen_user_num_txt_theme_night = 2131100192;
	public static final int jxtt_channel_txt_color_theme_night = 2131100194;
	public static final int jxtt_skin_day_main_tablayout_txt_not_select_color_theme_night = 2131100198;
	public static final int torvitix_main_search_root_color_theme_night = 2131100202;
	public static final int torvitix_red_color_theme_night = 2131100204;
	/**
	 * A gap of 13 after torvitix_red_color_theme_night (2131100204); the list_ names then step by
	 * two: 2131100217, 2131100219, 2131100221.
	 */
	public static final int list_big_fg_color_theme_night = 2131100217;
	public static final int list_click_color_theme_night = 2131100219;
	public static final int list_time_color_theme_night = 2131100221;
	/**
	 * A second blank final, set to 2131100222 by the static block. It lies one above
	 * list_time_color_theme_night (2131100221) and one below list_title_color_theme_night
	 * (2131100223). Code that needs a compile-time constant cannot get one from this field.
	 */
	public static final int list_title_color;
	public static final int list_title_color_theme_night = 2131100223;
	/**
	 * Reached by a gap of 27 from list_title_color_theme_night (2131100223).
	 */
	public static final int live_detail_tablayout_un_txt_color_theme_night = 2131100250;
	/**
	 * The m3_ entries start here. The only unused number among them is 2131100256, skipped between
	 * m3_assist_chip_stroke_color (2131100255) and m3_button_background_color_selector
	 * (2131100257). From there the run is unbroken up to m3_tonal_button_ripple_color_selector at
	 * 2131100665.
	 */
	public static final int m3_appbar_overlay_color = 2131100253;
	public static final int m3_assist_chip_icon_tint_color = 2131100254;
	public static final int m3_assist_chip_stroke_color = 2131100255;
	public static final int m3_button_background_color_selector = 2131100257;
	public static final int m3_button_foreground_color_selector = 2131100258;
	public static final int m3_button_outline_color_selector = 2131100259;
	public static final int m3_button_ripple_color = 2131100260;
	public static final int m3_button_ripple_color_selector = 2131100261;
	public static final int m3_calendar_item_disabled_text = 2131100262;
	public static final int m3_calendar_item_stroke_color = 2131100263;
	public static final int m3_card_foreground_color = 2131100264;
	public static final int m3_card_ripple_color = 2131100265;
	public static final int m3_card_stroke_color = 2131100266;
	public static final int m3_checkbox_button_icon_tint = 2131100267;
	public static final int m3_checkbox_button_tint = 2131100268;
	public static final int m3_chip_assist_text_color = 2131100269;
	public static final int m3_chip_background_color = 2131100270;
	public static final int m3_chip_ripple_color = 2131100271;
	public static final int m3_chip_stroke_color = 2131100272;
	public static final int m3_chip_text_color = 2131100273;
	/**
	 * The five m3_dark_ text entries (2131100274 to 2131100278) come directly before the two
	 * m3_default_color_ ones (2131100279, 2131100280). The m3_dynamic_ text entries follow the
	 * same shape from 2131100281 to 2131100290.
	 */
	public static final int m3_dark_default_color_primary_text = 2131100274;
	public static final int m3_dark_default_color_secondary_text = 2131100275;
	public static final int m3_dark_highlighted_text = 2131100276;
	public static final int m3_dark_hint_foreground = 2131100277;
	public static final int m3_dark_primary_text_disable_only = 2131100278;
	public static final int m3_default_color_primary_text = 2131100279;
	public static final int m3_default_color_secondary_text = 2131100280;
	public static final int m3_dynamic_dark_default_color_primary_text = 2131100281;
	public static final int m3_dynamic_dark_default_color_secondary_text = 2131100282;
	public static final int m3_dynamic_dark_highlighted_text = 2131100283;
	public static final int m3_dynamic_dark_hint_foreground = 2131100284;
	public static final int m3_dynamic_dark_primary_text_disable_only = 2131100285;
	public static final int m3_dynamic_default_color_primary_text = 2131100286;
	public static final int m3_dynamic_default_color_secondary_text = 2131100287;
	public static final int m3_dynamic_highlighted_text = 2131100288;
	public static final int m3_dynamic_hint_foreground = 2131100289;
	public static final int m3_dynamic_primary_text_disable_only = 2131100290;
	public static final int m3_efab_ripple_color_selector = 2131100291;
	public static final int m3_elevated_chip_background_color = 2131100292;
	public static final int m3_fab_efab_background_color_selector = 2131100293;
	public static final int m3_fab_efab_foreground_color_selector = 2131100294;
	public static final int m3_fab_ripple_color_selector = 2131100295;
	public static final int m3_filled_icon_button_container_color_selector = 2131100296;
	public static final int m3_highlighted_text = 2131100297;
	public static final int m3_hint_foreground = 2131100298;
	public static final int m3_icon_button_icon_color_selector = 2131100299;
	public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131100300;
	public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131100301;
	public static final int m3_navigation_bar_ripple_color_selector = 2131100302;
	public static final int m3_navigation_item_background_color = 2131100303;
	public static final int m3_navigation_item_icon_tint = 2131100304;
	public static final int m3_navigation_item_ripple_color = 2131100305;
	public static final int m3_navigation_item_text_color = 2131100306;
	public static final int m3_navigation_rail_item_with_indicator_icon_tint = 2131100307;
	public static final int m3_navigation_rail_item_with_indicator_label_tint = 2131100308;
	public static final int m3_navigation_rail_ripple_color_selector = 2131100309;
	public static final int m3_popupmenu_overlay_color = 2131100310;
	public static final int m3_primary_text_disable_only = 2131100311;
	public static final int m3_radiobutton_button_tint = 2131100312;
	public static final int m3_radiobutton_ripple_tint = 2131100313;
	/**
	 * The m3_ref_palette_ entries are declared in the order their names sort as text, so the
	 * numeric suffixes do not increase: neutral100 (2131100317) comes before neutral12
	 * (2131100318), and neutral4 (2131100324) comes after neutral30 (2131100323). The values still
	 * rise by one per entry, 167 in all, from m3_ref_palette_black at 2131100314 to
	 * m3_ref_palette_white at 2131100480.
	 */
	public static final int m3_ref_palette_black = 2131100314;
	/**
	 * The dynamic neutral palette has 24 members and the dynamic neutral_variant, primary,
	 * secondary and tertiary palettes have 13 each, 76 values from 2131100315 to 2131100390. The
	 * non-dynamic palettes repeat the same suffixes in the same order, so each non-dynamic entry
	 * from neutral onward sits 89 above its dynamic namesake, e.g. dynamic_neutral0 2131100315 and
	 * neutral0 2131100404.
	 */
	public static final int m3_ref_palette_dynamic_neutral0 = 2131100315;
	public static final int m3_ref_palette_dynamic_neutral10 = 2131100316;
	public static final int m3_ref_palette_dynamic_neutral100 = 2131100317;
	public static final int m3_ref_palette_dynamic_neutral12 = 2131100318;
	public static final int m3_ref_palette_dynamic_neutral17 = 2131100319;
	public static final int m3_ref_palette_dynamic_neutral20 = 2131100320;
	public static final int m3_ref_palette_dynamic_neutral22 = 2131100321;
	public static final int m3_ref_palette_dynamic_neutral24 = 2131100322;
	public static final int m3_ref_palette_dynamic_neutral30 = 2131100323;
	public static final int m3_ref_palette_dynamic_neutral4 = 2131100324;
	public static final int m3_ref_palette_dynamic_neutral40 = 2131100325;
	public static final int m3_ref_palette_dynamic_neutral50 = 2131100326;
	public static final int m3_ref_palette_dynamic_neutral6 = 2131100327;
	public static final int m3_ref_palette_dynamic_neutral60 = 2131100328;
	public static final int m3_ref_palette_dynamic_neutral70 = 2131100329;
	public static final int m3_ref_palette_dynamic_neutral80 = 2131100330;
	public static final int m3_ref_palette_dynamic_neutral87 = 2131100331;
	public static final int m3_ref_palette_dynamic_neutral90 = 2131100332;
	public static final int m3_ref_palette_dynamic_neutral92 = 2131100333;
	public static final int m3_ref_palette_dynamic_neutral94 = 2131100334;
	public static final int m3_ref_palette_dynamic_neutral95 = 2131100335;
	public static final int m3_ref_palette_dynamic_neutral96 = 2131100336;
	public static final int m3_ref_palette_dynamic_neutral98 = 2131100337;
	public static final int m3_ref_palette_dynamic_neutral99 = 2131100338;
	public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131100339;
	public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131100340;
	public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131100341;
	public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131100342;
	public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131100343;
	public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131100344;
	public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131100345;
	public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131100346;
	public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131100347;
	public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100348;
	public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100349;
	public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100350;
	public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100351;
	public static final int m3_ref_palette_dynamic_primary0 = 2131100352;
	public static final int m3_ref_palette_dynamic_primary10 = 2131100353;
	public static final int m3_ref_palette_dynamic_primary100 = 2131100354;
	public static final int m3_ref_palette_dynamic_primary20 = 2131100355;
	public static final int m3_ref_palette_dynamic_primary30 = 2131100356;
	public static final int m3_ref_palette_dynamic_primary40 = 2131100357;
	public static final int m3_ref_palette_dynamic_primary50 = 2131100358;
	public static final int m3_ref_palette_dynamic_primary60 = 2131100359;
	public static final int m3_ref_palette_dynamic_primary70 = 2131100360;
	public static final int m3_ref_palette_dynamic_primary80 = 2131100361;
	public static final int m3_ref_palette_dynamic_primary90 = 2131100362;
	public static final int m3_ref_palette_dynamic_primary95 = 2131100363;
	public static final int m3_ref_palette_dynamic_primary99 = 2131100364;
	public static final int m3_ref_palette_dynamic_secondary0 = 2131100365;
	public static final int m3_ref_palette_dynamic_secondary10 = 2131100366;
	public static final int m3_ref_palette_dynamic_secondary100 = 2131100367;
	public static final int m3_ref_palette_dynamic_secondary20 = 2131100368;
	public static final int m3_ref_palette_dynamic_secondary30 = 2131100369;
	public static final int m3_ref_palette_dynamic_secondary40 = 2131100370;
	public static final int m3_ref_palette_dynamic_secondary50 = 2131100371;
	public static final int m3_ref_palette_dynamic_secondary60 = 2131100372;
	public static final int m3_ref_palette_dynamic_secondary70 = 2131100373;
	public static final int m3_ref_palette_dynamic_secondary80 = 2131100374;
	public static final int m3_ref_palette_dynamic_secondary90 = 2131100375;
	public static final int m3_ref_palette_dynamic_secondary95 = 2131100376;
	public static final int m3_ref_palette_dynamic_secondary99 = 2131100377;
	public static final int m3_ref_palette_dynamic_tertiary0 = 2131100378;
	public static final int m3_ref_palette_dynamic_tertiary10 = 2131100379;
	public static final int m3_ref_palette_dynamic_tertiary100 = 2131100380;
	public static final int m3_ref_palette_dynamic_tertiary20 = 2131100381;
	public static final int m3_ref_palette_dynamic_tertiary30 = 2131100382;
	public static final int m3_ref_palette_dynamic_tertiary40 = 2131100383;
	public static final int m3_ref_palette_dynamic_tertiary50 = 2131100384;
	public static final int m3_ref_palette_dynamic_tertiary60 = 2131100385;
	public static final int m3_ref_palette_dynamic_tertiary70 = 2131100386;
	public static final int m3_ref_palette_dynamic_tertiary80 = 2131100387;
	public static final int m3_ref_palette_dynamic_tertiary90 = 2131100388;
	public static final int m3_ref_palette_dynamic_tertiary95 = 2131100389;
	public static final int m3_ref_palette_dynamic_tertiary99 = 2131100390;
	/**
	 * The error palette has no dynamic_ form in this class. Its 13 values, 2131100391 to
	 * 2131100403, come between the dynamic and non-dynamic palettes, which is why the offset
	 * between namesakes is 76 + 13 = 89 rather than 76.
	 */
	public static final int m3_ref_palette_error0 = 2131100391;
	public static final int m3_ref_palette_error10 = 2131100392;
	public static final int m3_ref_palette_error100 = 2131100393;
	public static final int m3_ref_palette_error20 = 2131100394;
	public static final int m3_ref_palette_error30 = 2131100395;
	public static final int m3_ref_palette_error40 = 2131100396;
	public static final int m3_ref_palette_error50 = 2131100397;
	public static final int m3_ref_palette_error60 = 2131100398;
	public static final int m3_ref_palette_error70 = 2131100399;
	public static final int m3_ref_palette_error80 = 2131100400;
	public static final int m3_ref_palette_error90 = 2131100401;
	public static final int m3_ref_palette_error95 = 2131100402;
	public static final int m3_ref_palette_error99 = 2131100403;
	public static final int m3_ref_palette_neutral0 = 2131100404;
	public static final int m3_ref_palette_neutral10 = 2131100405;
	public static final int m3_ref_palette_neutral100 = 2131100406;
	public static final int m3_ref_palette_neutral12 = 2131100407;
	public static final int m3_ref_palette_neutral17 = 2131100408;
	public static final int m3_ref_palette_neutral20 = 2131100409;
	public static final int m3_ref_palette_neutral22 = 2131100410;
	public static final int m3_ref_palette_neutral24 = 2131100411;
	public static final int m3_ref_palette_neutral30 = 2131100412;
	public static final int m3_ref_palette_neutral4 = 2131100413;
	public static final int m3_ref_palette_neutral40 = 2131100414;
	public static final int m3_ref_palette_neutral50 = 2131100415;
	public static final int m3_ref_palette_neutral6 = 2131100416;
	public static final int m3_ref_palette_neutral60 = 2131100417;
	public static final int m3_ref_palette_neutral70 = 2131100418;
	public static final int m3_ref_palette_neutral80 = 2131100419;
	public static final int m3_ref_palette_neutral87 = 2131100420;
	public static final int m3_ref_palette_neutral90 = 2131100421;
	public static final int m3_ref_palette_neutral92 = 2131100422;
	public static final int m3_ref_palette_neutral94 = 2131100423;
	public static final int m3_ref_palette_neutral95 = 2131100424;
	public static final int m3_ref_palette_neutral96 = 2131100425;
	public static final int m3_ref_palette_neutral98 = 2131100426;
	public static final int m3_ref_palette_neutral99 = 2131100427;
	public static final int m3_ref_palette_neutral_variant0 = 2131100428;
	public static final int m3_ref_palette_neutral_variant10 = 2131100429;
	public static final int m3_ref_palette_neutral_variant100 = 2131100430;
	public static final int m3_ref_palette_neutral_variant20 = 2131100431;
	public static final int m3_ref_palette_neutral_variant30 = 2131100432;
	public static final int m3_ref_palette_neutral_variant40 = 2131100433;
	public static final int m3_ref_palette_neutral_variant50 = 2131100434;
	public static final int m3_ref_palette_neutral_variant60 = 2131100435;
	public static final int m3_ref_palette_neutral_variant70 = 2131100436;
	public static final int m3_ref_palette_neutral_variant80 = 2131100437;
	public static final int m3_ref_palette_neutral_variant90 = 2131100438;
	public static final int m3_ref_palette_neutral_variant95 = 2131100439;
	public static final int m3_ref_palette_neutral_variant99 = 2131100440;
	public static final int m3_ref_palette_primary0 = 2131100441;
	public static final int m3_ref_palette_primary10 = 2131100442;
	public static final int m3_ref_palette_primary100 = 2131100443;
	public static final int m3_ref_palette_primary20 = 2131100444;
	public static final int m3_ref_palette_primary30 = 2131100445;
	public static final int m3_ref_palette_primary40 = 2131100446;
	public static final int m3_ref_palette_primary50 = 2131100447;
	public static final int m3_ref_palette_primary60 = 2131100448;
	public static final int m3_ref_palette_primary70 = 2131100449;
	public static final int m3_ref_palette_primary80 = 2131100450;
	public static final int m3_ref_palette_primary90 = 2131100451;
	public static final int m3_ref_palette_primary95 = 2131100452;
	public static final int m3_ref_palette_primary99 = 2131100453;
	public static final int m3_ref_palette_secondary0 = 2131100454;
	public static final int m3_ref_palette_secondary10 = 2131100455;
	public static final int m3_ref_palette_secondary100 = 2131100456;
	public static final int m3_ref_palette_secondary20 = 2131100457;
	public static final int m3_ref_palette_secondary30 = 2131100458;
	public static final int m3_ref_palette_secondary40 = 2131100459;
	public static final int m3_ref_palette_secondary50 = 2131100460;
	public static final int m3_ref_palette_secondary60 = 2131100461;
	public static final int m3_ref_palette_secondary70 = 2131100462;
	public static final int m3_ref_palette_secondary80 = 2131100463;
	public static final int m3_ref_palette_secondary90 = 2131100464;
	public static final int m3_ref_palette_secondary95 = 2131100465;
	public static final int m3_ref_palette_secondary99 = 2131100466;
	public static final int m3_ref_palette_tertiary0 = 2131100467;
	public static final int m3_ref_palette_tertiary10 = 2131100468;
	public static final int m3_ref_palette_tertiary100 = 2131100469;
	public static final int m3_ref_palette_tertiary20 = 2131100470;
	public static final int m3_ref_palette_tertiary30 = 2131100471;
	public static final int m3_ref_palette_tertiary40 = 2131100472;
	public static final int m3_ref_palette_tertiary50 = 2131100473;
	public static final int m3_ref_palette_tertiary60 = 2131100474;
	public static final int m3_ref_palette_tertiary70 = 2131100475;
	public static final int m3_ref_palette_tertiary80 = 2131100476;
	public static final int m3_ref_palette_tertiary90 = 2131100477;
	public static final int m3_ref_palette_tertiary95 = 2131100478;
	public static final int m3_ref_palette_tertiary99 = 2131100479;
	public static final int m3_ref_palette_white = 2131100480;
	public static final int m3_selection_control_ripple_color_selector = 2131100481;
	public static final int m3_simple_item_ripple_color = 2131100482;
	public static final int m3_slider_active_track_color = 2131100483;
	public static final int m3_slider_halo_color = 2131100484;
	public static final int m3_slider_inactive_track_color = 2131100485;
	public static final int m3_slider_thumb_color = 2131100486;
	public static final int m3_switch_thumb_tint = 2131100487;
	public static final int m3_switch_track_tint = 2131100488;
	/**
	 * m3_sys_color_dark_* runs from 2131100489 to 2131100522 (34 entries), and
	 * m3_sys_color_light_* runs from 2131100595 to 2131100628 (34 entries), with the same suffixes
	 * in the same order. Each light entry is therefore 106 above its dark one, e.g. dark_primary
	 * 2131100508 and light_primary 2131100614.
	 */
	public static final int m3_sys_color_dark_background = 2131100489;
	public static final int m3_sys_color_dark_error = 2131100490;
	public static final int m3_sys_color_dark_error_container = 2131100491;
	public static final int m3_sys_color_dark_inverse_on_surface = 2131100492;
	public static final int m3_sys_color_dark_inverse_primary = 2131100493;
	public static final int m3_sys_color_dark_inverse_surface = 2131100494;
	public static final int m3_sys_color_dark_on_background = 2131100495;
	public static final int m3_sys_color_dark_on_error = 2131100496;
	public static final int m3_sys_color_dark_on_error_container = 2131100497;
	public static final int m3_sys_color_dark_on_primary = 2131100498;
	public static final int m3_sys_color_dark_on_primary_container = 2131100499;
	public static final int m3_sys_color_dark_on_secondary = 2131100500;
	public static final int m3_sys_color_dark_on_secondary_container = 2131100501;
	public static final int m3_sys_color_dark_on_surface = 2131100502;
	public static final int m3_sys_color_dark_on_surface_variant = 2131100503;
	public static final int m3_sys_color_dark_on_tertiary = 2131100504;
	public static final int m3_sys_color_dark_on_tertiary_container = 2131100505;
	public static final int m3_sys_color_dark_outline = 2131100506;
	public static final int m3_sys_color_dark_outline_variant = 2131100507;
	public static final int m3_sys_color_dark_primary = 2131100508;
	public static final int m3_sys_color_dark_primary_container = 2131100509;
	public static final int m3_sys_color_dark_secondary = 2131100510;
	public static final int m3_sys_color_dark_secondary_container = 2131100511;
	public static final int m3_sys_color_dark_surface = 2131100512;
	public static final int m3_sys_color_dark_surface_bright = 2131100513;
	public static final int m3_sys_color_dark_surface_container = 2131100514;
	public static final int m3_sys_color_dark_surface_container_high = 2131100515;
	public static final int m3_sys_color_dark_surface_container_highest = 2131100516;
	public static final int m3_sys_color_dark_surface_container_low = 2131100517;
	public static final int m3_sys_color_dark_surface_container_lowest = 2131100518;
	public static final int m3_sys_color_dark_surface_dim = 2131100519;
	public static final int m3_sys_color_dark_surface_variant = 2131100520;
	public static final int m3_sys_color_dark_tertiary = 2131100521;
	public static final int m3_sys_color_dark_tertiary_container = 2131100522;
	/**
	 * The dynamic_dark and dynamic_light sets have 30 entries each, with no error members, and
	 * share one suffix order. Each dynamic_light entry is 30 above its dynamic_dark namesake, e.g.
	 * dynamic_dark_primary 2131100538 and dynamic_light_primary 2131100568.
	 */
	public static final int m3_sys_color_dynamic_dark_background = 2131100523;
	public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100524;
	public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100525;
	public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100526;
	public static final int m3_sys_color_dynamic_dark_on_background = 2131100527;
	public static final int m3_sys_color_dynamic_dark_on_primary = 2131100528;
	public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100529;
	public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100530;
	public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100531;
	public static final int m3_sys_color_dynamic_dark_on_surface = 2131100532;
	public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100533;
	public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100534;
	public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100535;
	public static final int m3_sys_color_dynamic_dark_outline = 2131100536;
	public static final int m3_sys_color_dynamic_dark_outline_variant = 2131100537;
	public static final int m3_sys_color_dynamic_dark_primary = 2131100538;
	public static final int m3_sys_color_dynamic_dark_primary_container = 2131100539;
	public static final int m3_sys_color_dynamic_dark_secondary = 2131100540;
	public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100541;
	public static final int m3_sys_color_dynamic_dark_surface = 2131100542;
	public static final int m3_sys_color_dynamic_dark_surface_bright = 2131100543;
	public static final int m3_sys_color_dynamic_dark_surface_container = 2131100544;
	public static final int m3_sys_color_dynamic_dark_surface_container_high = 2131100545;
	public static final int m3_sys_color_dynamic_dark_surface_container_highest = 2131100546;
	public static final int m3_sys_color_dynamic_dark_surface_container_low = 2131100547;
	public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 2131100548;
	public static final int m3_sys_color_dynamic_dark_surface_dim = 2131100549;
	public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100550;
	public static final int m3_sys_color_dynamic_dark_tertiary = 2131100551;
	public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100552;
	public static final int m3_sys_color_dynamic_light_background = 2131100553;
	public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100554;
	public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100555;
	public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100556;
	public static final int m3_sys_color_dynamic_light_on_background = 2131100557;
	public static final int m3_sys_color_dynamic_light_on_primary = 2131100558;
	public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100559;
	public static final int m3_sys_color_dynamic_light_on_secondary = 2131100560;
	public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100561;
	public static final int m3_sys_color_dynamic_light_on_surface = 2131100562;
	public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100563;
	public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100564;
	public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100565;
	public static final int m3_sys_color_dynamic_light_outline = 2131100566;
	public static final int m3_sys_color_dynamic_light_outline_variant = 2131100567;
	public static final int m3_sys_color_dynamic_light_primary = 2131100568;
	public static final int m3_sys_color_dynamic_light_primary_container = 2131100569;
	public static final int m3_sys_color_dynamic_light_secondary = 2131100570;
	public static final int m3_sys_color_dynamic_light_secondary_container = 2131100571;
	public static final int m3_sys_color_dynamic_light_surface = 2131100572;
	public static final int m3_sys_color_dynamic_light_surface_bright = 2131100573;
	public static final int m3_sys_color_dynamic_light_surface_container = 2131100574;
	public static final int m3_sys_color_dynamic_light_surface_container_high = 2131100575;
	public static final int m3_sys_color_dynamic_light_surface_container_highest = 2131100576;
	public static final int m3_sys_color_dynamic_light_surface_container_low = 2131100577;
	public static final int m3_sys_color_dynamic_light_surface_container_lowest = 2131100578;
	public static final int m3_sys_color_dynamic_light_surface_dim = 2131100579;
	public static final int m3_sys_color_dynamic_light_surface_variant = 2131100580;
	public static final int m3_sys_color_dynamic_light_tertiary = 2131100581;
	public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100582;
	/**
	 * The twelve dynamic fixed entries (2131100583 to 2131100594) match the twelve non-dynamic
	 * fixed entries (2131100629 to 2131100640) suffix for suffix, 46 apart, e.g. on_primary_fixed
	 * at 2131100583 and at 2131100629.
	 */
	public static final int m3_sys_color_dynamic_on_primary_fixed = 2131100583;
	public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 2131100584;
	public static final int m3_sys_color_dynamic_on_secondary_fixed = 2131100585;
	public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131100586;
	public static final int m3_sys_color_dynamic_on_tertiary_fixed = 2131100587;
	public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131100588;
	public static final int m3_sys_color_dynamic_primary_fixed = 2131100589;
	public static final int m3_sys_color_dynamic_primary_fixed_dim = 2131100590;
	public static final int m3_sys_color_dynamic_secondary_fixed = 2131100591;
	public static final int m3_sys_color_dynamic_secondary_fixed_dim = 2131100592;
	public static final int m3_sys_color_dynamic_tertiary_fixed = 2131100593;
	public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 2131100594;
	public static final int m3_sys_color_light_background = 2131100595;
	public static final int m3_sys_color_light_error = 2131100596;
	public static final int m3_sys_color_light_error_container = 2131100597;
	public static final int m3_sys_color_light_inverse_on_surface = 2131100598;
	public static final int m3_sys_color_light_inverse_primary = 2131100599;
	public static final int m3_sys_color_light_inverse_surface = 2131100600;
	public static final int m3_sys_color_light_on_background = 2131100601;
	public static final int m3_sys_color_light_on_error = 2131100602;
	public static final int m3_sys_color_light_on_error_container = 2131100603;
	public static final int m3_sys_color_light_on_primary = 2131100604;
	public static final int m3_sys_color_light_on_primary_container = 2131100605;
	public static final int m3_sys_color_light_on_secondary = 2131100606;
	public static final int m3_sys_color_light_on_secondary_container = 2131100607;
	public static final int m3_sys_color_light_on_surface = 2131100608;
	public static final int m3_sys_color_light_on_surface_variant = 2131100609;
	public static final int m3_sys_color_light_on_tertiary = 2131100610;
	public static final int m3_sys_color_light_on_tertiary_container = 2131100611;
	public static final int m3_sys_color_light_outline = 2131100612;
	public static final int m3_sys_color_light_outline_variant = 2131100613;
	public static final int m3_sys_color_light_primary = 2131100614;
	public static final int m3_sys_color_light_primary_container = 2131100615;
	public static final int m3_sys_color_light_secondary = 2131100616;
	public static final int m3_sys_color_light_secondary_container = 2131100617;
	public static final int m3_sys_color_light_surface = 2131100618;
	public static final int m3_sys_color_light_surface_bright = 2131100619;
	public static final int m3_sys_color_light_surface_container = 2131100620;
	public static final int m3_sys_color_light_surface_container_high = 2131100621;
	public static final int m3_sys_color_light_surface_container_highest = 2131100622;
	public static final int m3_sys_color_light_surface_container_low = 2131100623;
	public static final int m3_sys_color_light_surface_container_lowest = 2131100624;
	public static final int m3_sys_color_light_surface_dim = 2131100625;
	public static final int m3_sys_color_light_surface_variant = 2131100626;
	public static final int m3_sys_color_light_tertiary = 2131100627;
	public static final int m3_sys_color_light_tertiary_container = 2131100628;
	public static final int m3_sys_color_on_primary_fixed = 2131100629;
	public static final int m3_sys_color_on_primary_fixed_variant = 2131100630;
	public static final int m3_sys_color_on_secondary_fixed = 2131100631;
	public static final int m3_sys_color_on_secondary_fixed_variant = 2131100632;
	public static final int m3_sys_color_on_tertiary_fixed = 2131100633;
	public static final int m3_sys_color_on_tertiary_fixed_variant = 2131100634;
	public static final int m3_sys_color_primary_fixed = 2131100635;
	public static final int m3_sys_color_primary_fixed_dim = 2131100636;
	public static final int m3_sys_color_secondary_fixed = 2131100637;
	public static final int m3_sys_color_secondary_fixed_dim = 2131100638;
	public static final int m3_sys_color_tertiary_fixed = 2131100639;
	public static final int m3_sys_color_tertiary_fixed_dim = 2131100640;
	/**
	 * The m3_tabs_ entries, 2131100641 to 2131100646, alternate a base name and its _secondary
	 * form, each one apart.
	 */
	public static final int m3_tabs_icon_color = 2131100641;
	public static final int m3_tabs_icon_color_secondary = 2131100642;
	public static final int m3_tabs_ripple_color = 2131100643;
	public static final int m3_tabs_ripple_color_secondary = 2131100644;
	public static final int m3_tabs_text_color = 2131100645;
	public static final int m3_tabs_text_color_secondary = 2131100646;
	public static final int m3_text_button_background_color_selector = 2131100647;
	public static final int m3_text_button_foreground_color_selector = 2131100648;
	public static final int m3_text_button_ripple_color_selector = 2131100649;
	public static final int m3_textfield_filled_background_color = 2131100650;
	public static final int m3_textfield_indicator_text_color = 2131100651;
	public static final int m3_textfield_input_text_color = 2131100652;
	public static final int m3_textfield_label_color = 2131100653;
	public static final int m3_textfield_stroke_color = 2131100654;
	public static final int m3_timepicker_button_background_color = 2131100655;
	public static final int m3_timepicker_button_ripple_color = 2131100656;
	public static final int m3_timepicker_button_text_color = 2131100657;
	public static final int m3_timepicker_clock_text_color = 2131100658;
	public static final int m3_timepicker_display_background_color = 2131100659;
	public static final int m3_timepicker_display_ripple_color = 2131100660;
	public static final int m3_timepicker_display_text_color = 2131100661;
	public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100662;
	public static final int m3_timepicker_secondary_text_button_text_color = 2131100663;
	public static final int m3_timepicker_time_input_stroke_color = 2131100664;
	public static final int m3_tonal_button_ripple_color_selector = 2131100665;
	/**
	 * A jump of seven after m3_tonal_button_ripple_color_selector (2131100665). The material_
	 * entries then run unbroken from 2131100672 to 2131100827, 156 values.
	 */
	public static final int material_blue_grey_800 = 2131100672;
	public static final int material_blue_grey_900 = 2131100673;
	public static final int material_blue_grey_950 = 2131100674;
	public static final int material_cursor_color = 2131100675;
	public static final int material_deep_teal_200 = 2131100676;
	public static final int material_deep_teal_500 = 2131100677;
	public static final int material_divider_color = 2131100678;
	/**
	 * material_dynamic_neutral has 13 members, 2131100679 to 2131100691, not the 24 of
	 * m3_ref_palette_dynamic_neutral. Suffixes such as 12, 17 and 22 appear only in the m3_ form.
	 */
	public static final int material_dynamic_neutral0 = 2131100679;
	public static final int material_dynamic_neutral10 = 2131100680;
	public static final int material_dynamic_neutral100 = 2131100681;
	public static final int material_dynamic_neutral20 = 2131100682;
	public static final int material_dynamic_neutral30 = 2131100683;
	public static final int material_dynamic_neutral40 = 2131100684;
	public static final int material_dynamic_neutral50 = 2131100685;
	public static final int material_dynamic_neutral60 = 2131100686;
	public static final int material_dynamic_neutral70 = 2131100687;
	public static final int material_dynamic_neutral80 = 2131100688;
	public static final int material_dynamic_neutral90 = 2131100689;
	public static final int material_dynamic_neutral95 = 2131100690;
	public static final int material_dynamic_neutral99 = 2131100691;
	public static final int material_dynamic_neutral_variant0 = 2131100692;
	public static final int material_dynamic_neutral_variant10 = 2131100693;
	public static final int material_dynamic_neutral_variant100 = 2131100694;
	public static final int material_dynamic_neutral_variant20 = 2131100695;
	public static final int material_dynamic_neutral_variant30 = 2131100696;
	public static final int material_dynamic_neutral_variant40 = 2131100697;
	public static final int material_dynamic_neutral_variant50 = 2131100698;
	public static final int material_dynamic_neutral_variant60 = 2131100699;
	public static final int material_dynamic_neutral_variant70 = 2131100700;
	public static final int material_dynamic_neutral_variant80 = 2131100701;
	public static final int material_dynamic_neutral_variant90 = 2131100702;
	public static final int material_dynamic_neutral_variant95 = 2131100703;
	public static final int material_dynamic_neutral_variant99 = 2131100704;
	public static final int material_dynamic_primary0 = 2131100705;
	public static final int material_dynamic_primary10 = 2131100706;
	public static final int material_dynamic_primary100 = 2131100707;
	public static final int material_dynamic_primary20 = 2131100708;
	public static final int material_dynamic_primary30 = 2131100709;
	public static final int material_dynamic_primary40 = 2131100710;
	public static final int material_dynamic_primary50 = 2131100711;
	public static final int material_dynamic_primary60 = 2131100712;
	public static final int material_dynamic_primary70 = 2131100713;
	public static final int material_dynamic_primary80 = 2131100714;
	public static final int material_dynamic_primary90 = 2131100715;
	public static final int material_dynamic_primary95 = 2131100716;
	public static final int material_dynamic_primary99 = 2131100717;
	public static final int material_dynamic_secondary0 = 2131100718;
	public static final int material_dynamic_secondary10 = 2131100719;
	public static final int material_dynamic_secondary100 = 2131100720;
	public static final int material_dynamic_secondary20 = 2131100721;
	public static final int material_dynamic_secondary30 = 2131100722;
	public static final int material_dynamic_secondary40 = 2131100723;
	public static final int material_dynamic_secondary50 = 2131100724;
	public static final int material_dynamic_secondary60 = 2131100725;
	public static final int material_dynamic_secondary70 = 2131100726;
	public static final int material_dynamic_secondary80 = 2131100727;
	public static final int material_dynamic_secondary90 = 2131100728;
	public static final int material_dynamic_secondary95 = 2131100729;
	public static final int material_dynamic_secondary99 = 2131100730;
	public static final int material_dynamic_tertiary0 = 2131100731;
	public static final int material_dynamic_tertiary10 = 2131100732;
	public static final int material_dynamic_tertiary100 = 2131100733;
	public static final int material_dynamic_tertiary20 = 2131100734;
	public static final int material_dynamic_tertiary30 = 2131100735;
	public static final int material_dynamic_tertiary40 = 2131100736;
	public static final int material_dynamic_tertiary50 = 2131100737;
	public static final int material_dynamic_tertiary60 = 2131100738;
	public static final int material_dynamic_tertiary70 = 2131100739;
	public static final int material_dynamic_tertiary80 = 2131100740;
	public static final int material_dynamic_tertiary90 = 2131100741;
	public static final int material_dynamic_tertiary95 = 2131100742;
	public static final int material_dynamic_tertiary99 = 2131100743;
	/**
	 * The material_grey_ names are sorted as text here too: material_grey_50 (2131100746) follows
	 * material_grey_300 (2131100745) and comes before material_grey_600 (2131100747).
	 */
	public static final int material_grey_100 = 2131100744;
	public static final int material_grey_300 = 2131100745;
	public static final int material_grey_50 = 2131100746;
	public static final int material_grey_600 = 2131100747;
	public static final int material_grey_800 = 2131100748;
	public static final int material_grey_850 = 2131100749;
	public static final int material_grey_900 = 2131100750;
	/**
	 * The four harmonized error entries take 2131100751 to 2131100754, one apart, directly after
	 * material_grey_900 at 2131100750.
	 */
	public static final int material_harmonized_color_error = 2131100751;
	public static final int material_harmonized_color_error_container = 2131100752;
	public static final int material_harmonized_color_on_error = 2131100753;
	public static final int material_harmonized_color_on_error_container = 2131100754;
	public static final int material_on_background_disabled = 2131100755;
	public static final int material_on_background_emphasis_high_type = 2131100756;
	public static final int material_on_background_emphasis_medium = 2131100757;
	public static final int material_on_primary_disabled = 2131100758;
	public static final int material_on_primary_emphasis_high_type = 2131100759;
	public static final int material_on_primary_emphasis_medium = 2131100760;
	public static final int material_on_surface_disabled = 2131100761;
	public static final int material_on_surface_emphasis_high_type = 2131100762;
	public static final int material_on_surface_emphasis_medium = 2131100763;
	public static final int material_on_surface_stroke = 2131100764;
	public static final int material_personalized__highlighted_text = 2131100765;
	public static final int material_personalized__highlighted_text_inverse = 2131100766;
	/**
	 * The material_personalized_ entries continue the step of one, from 2131100765 to 2131100816,
	 * without a gap.
	 */
	public static final int material_personalized_color_background = 2131100767;
	public static final int material_personalized_color_control_activated = 2131100768;
	public static final int material_personalized_color_control_highlight = 2131100769;
	public static final int material_personalized_color_control_normal = 2131100770;
	public static final int material_personalized_color_error = 2131100771;
	public static final int material_personalized_color_error_container = 2131100772;
	public static final int material_personalized_color_on_background = 2131100773;
	public static final int material_personalized_color_on_error = 2131100774;
	public static final int material_personalized_color_on_error_container = 2131100775;
	public static final int material_personalized_color_on_primary = 2131100776;
	public static final int material_personalized_color_on_primary_container = 2131100777;
	public static final int material_personalized_color_on_secondary = 2131100778;
	public static final int material_personalized_color_on_secondary_container = 2131100779;
	public static final int material_personalized_color_on_surface = 2131100780;
	public static final int material_personalized_color_on_surface_inverse = 2131100781;
	public static final int material_personalized_color_on_surface_variant = 2131100782;
	public static final int material_personalized_color_on_tertiary = 2131100783;
	public static final int material_personalized_color_on_tertiary_container = 2131100784;
	public static final int material_personalized_color_outline = 2131100785;
	public static final int material_personalized_color_outline_variant = 2131100786;
	public static final int material_personalized_color_primary = 2131100787;
	public static final int material_personalized_color_primary_container = 2131100788;
	public static final int material_personalized_color_primary_inverse = 2131100789;
	public static final int material_personalized_color_primary_text = 2131100790;
	public static final int material_personalized_color_primary_text_inverse = 2131100791;
	public static final int material_personalized_color_secondary = 2131100792;
	public static final int material_personalized_color_secondary_container = 2131100793;
	public static final int material_personalized_color_secondary_text = 2131100794;
	public static final int material_personalized_color_secondary_text_inverse = 2131100795;
	public static final int material_personalized_color_surface = 2131100796;
	public static final int material_personalized_color_surface_bright = 2131100797;
	public static final int material_personalized_color_surface_container = 2131100798;
	public static final int material_personalized_color_surface_container_high = 2131100799;
	public static final int material_personalized_color_surface_container_highest = 2131100800;
	public static final int material_personalized_color_surface_container_low = 2131100801;
	public static final int material_personalized_color_surface_container_lowest = 2131100802;
	public static final int material_personalized_color_surface_dim = 2131100803;
	public static final int material_personalized_color_surface_inverse = 2131100804;
	public static final int material_personalized_color_surface_variant = 2131100805;
	public static final int material_personalized_color_tertiary = 2131100806;
	public static final int material_personalized_color_tertiary_container = 2131100807;
	public static final int material_personalized_color_text_hint_foreground_inverse = 2131100808;
	public static final int material_personalized_color_text_primary_inverse = 2131100809;
	public static final int material_personalized_color_text_primary_inverse_disable_only = 2131100810;
	public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2131100811;
	public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131100812;
	public static final int material_personalized_hint_foreground = 2131100813;
	public static final int material_personalized_hint_foreground_inverse = 2131100814;
	public static final int material_personalized_primary_inverse_text_disable_only = 2131100815;
	public static final int material_personalized_primary_text_disable_only = 2131100816;
	/**
	 * The slider and timepicker entries close the material_ run, 2131100817 to 2131100827.
	 */
	public static final int material_slider_active_tick_marks_color = 2131100817;
	public static final int material_slider_active_track_color = 2131100818;
	public static final int material_slider_halo_color = 2131100819;
	public static final int material_slider_inactive_tick_marks_color = 2131100820;
	public static final int material_slider_inactive_track_color = 2131100821;
	public static final int material_slider_thumb_color = 2131100822;
	public static final int material_timepicker_button_background = 2131100823;
	public static final int material_timepicker_button_stroke = 2131100824;
	public static final int material_timepicker_clock_text_color = 2131100825;
	public static final int material_timepicker_clockface = 2131100826;
	public static final int material_timepicker_modebutton_tint = 2131100827;
	/**
	 * A gap of ten follows material_timepicker_modebutton_tint (2131100827):
	 * message_item_bg1_theme_night is 2131100837, and message_item_bg_theme_night comes only one
	 * later at 2131100838.
	 */
	public static final int message_item_bg1_theme_night = 2131100837;
	public static final int message_item_bg_theme_night = 2131100838;
	public static final int message_list_fg_color_theme_night = 2131100841;
	public static final int message_list_fg_theme_night = 2131100842;
	/**
	 * A jump of 13 from message_list_fg_theme_night (2131100842). The mtrl_ entries then fill
	 * 2131100855 to 2131100909 with no gap, 55 values.
	 */
	public static final int mtrl_btn_bg_color_selector = 2131100855;
	public static final int mtrl_btn_ripple_color = 2131100856;
	public static final int mtrl_btn_stroke_color_selector = 2131100857;
	public static final int mtrl_btn_text_btn_bg_color_selector = 2131100858;
	public static final int mtrl_btn_text_btn_ripple_color = 2131100859;
	public static final int mtrl_btn_text_color_disabled = 2131100860;
	public static final int mtrl_btn_text_color_selector = 2131100861;
	public static final int mtrl_btn_transparent_bg_color = 2131100862;
	public static final int mtrl_calendar_item_stroke_color = 2131100863;
	public static final int mtrl_calendar_selected_range = 2131100864;
	public static final int mtrl_card_view_foreground = 2131100865;
	public static final int mtrl_card_view_ripple = 2131100866;
	public static final int mtrl_chip_background_color = 2131100867;
	public static final int mtrl_chip_close_icon_tint = 2131100868;
	public static final int mtrl_chip_surface_color = 2131100869;
	public static final int mtrl_chip_text_color = 2131100870;
	public static final int mtrl_choice_chip_background_color = 2131100871;
	public static final int mtrl_choice_chip_ripple_color = 2131100872;
	public static final int mtrl_choice_chip_text_color = 2131100873;
	public static final int mtrl_error = 2131100874;
	public static final int mtrl_fab_bg_color_selector = 2131100875;
	public static final int mtrl_fab_icon_text_color_selector = 2131100876;
	public static final int mtrl_fab_ripple_color = 2131100877;
	public static final int mtrl_filled_background_color = 2131100878;
	public static final int mtrl_filled_icon_tint = 2131100879;
	public static final int mtrl_filled_stroke_color = 2131100880;
	public static final int mtrl_indicator_text_color = 2131100881;
	public static final int mtrl_navigation_bar_colored_item_tint = 2131100882;
	public static final int mtrl_navigation_bar_colored_ripple_color = 2131100883;
	public static final int mtrl_navigation_bar_item_tint = 2131100884;
	public static final int mtrl_navigation_bar_ripple_color = 2131100885;
	public static final int mtrl_navigation_item_background_color = 2131100886;
	public static final int mtrl_navigation_item_icon_tint = 2131100887;
	public static final int mtrl_navigation_item_text_color = 2131100888;
	public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100889;
	public static final int mtrl_on_surface_ripple_color = 2131100890;
	public static final int mtrl_outlined_icon_tint = 2131100891;
	public static final int mtrl_outlined_stroke_color = 2131100892;
	public static final int mtrl_popupmenu_overlay_color = 2131100893;
	public static final int mtrl_scrim_color = 2131100894;
	public static final int mtrl_switch_thumb_icon_tint = 2131100895;
	public static final int mtrl_switch_thumb_tint = 2131100896;
	public static final int mtrl_switch_track_decoration_tint = 2131100897;
	public static final int mtrl_switch_track_tint = 2131100898;
	public static final int mtrl_tabs_colored_ripple_color = 2131100899;
	public static final int mtrl_tabs_icon_color_selector = 2131100900;
	public static final int mtrl_tabs_icon_color_selector_colored = 2131100901;
	public static final int mtrl_tabs_legacy_text_color_selector = 2131100902;
	public static final int mtrl_tabs_ripple_color = 2131100903;
	public static final int mtrl_text_btn_text_color_selector = 2131100904;
	public static final int mtrl_textinput_default_box_stroke_color = 2131100905;
	public static final int mtrl_textinput_disabled_color = 2131100906;
	public static final int mtrl_textinput_filled_box_default_background_color = 2131100907;
	public static final int mtrl_textinput_focused_box_stroke_color = 2131100908;
	public static final int mtrl_textinput_hovered_box_stroke_color = 2131100909;
	public static final int music_local_txt_color_theme_night = 2131100911;
	public static final int news_topbanner_theme_night = 2131100918;
	/**
	 * The two notification_ entries are consecutive (2131100926, 2131100927) and are followed by a
	 * jump of 29 to 2131100956.
	 */
	public static final int notification_action_color_filter = 2131100926;
	public static final int notification_icon_bg_color = 2131100927;
	public static final int pk_txt_color_theme_night = 2131100956;
	/**
	 * Eight consecutive values, 2131100961 to 2131100968, form four dark/light pairs.
	 */
	public static final int primary_dark_material_dark = 2131100961;
	public static final int primary_dark_material_light = 2131100962;
	public static final int primary_material_dark = 2131100963;
	public static final int primary_material_light = 2131100964;
	public static final int primary_text_default_material_dark = 2131100965;
	public static final int primary_text_default_material_light = 2131100966;
	public static final int primary_text_disabled_material_dark = 2131100967;
	public static final int primary_text_disabled_material_light = 2131100968;
	/**
	 * A jump of 71 from primary_text_disabled_material_light (2131100968) to ripple_material_dark
	 * (2131101039).
	 */
	public static final int ripple_material_dark = 2131101039;
	public static final int ripple_material_light = 2131101040;
	/**
	 * The four search_ entries step by two from 2131101045 to 2131101051. The four secondary_text_
	 * entries after them are consecutive, 2131101052 to 2131101055.
	 */
	public static final int search_group_txt_color_theme_night = 2131101045;
	public static final int search_select_color_theme_night = 2131101047;
	public static final int search_top_bg_theme_night = 2131101049;
	public static final int search_unselect_color_theme_night = 2131101051;
	public static final int secondary_text_default_material_dark = 2131101052;
	public static final int secondary_text_default_material_light = 2131101053;
	public static final int secondary_text_disabled_material_dark = 2131101054;
	public static final int secondary_text_disabled_material_light = 2131101055;
	public static final int send_txt_color_not_theme_night = 2131101060;
	/**
	 * Many skin_ entries step by three rather than two, e.g. 2131101071, 2131101074, 2131101077.
	 */
	public static final int skin_activity_edit_bg_theme_night = 2131101071;
	public static final int skin_activity_pay_txt1_color_theme_night = 2131101074;
	public static final int skin_activity_pay_txt2_color_theme_night = 2131101077;
	public static final int skin_bbs_page_color_theme_night = 2131101084;
	public static final int skin_channel_header_color_theme_night = 2131101087;
	/**
	 * At 2131101108, after a jump of 21 from skin_channel_header_color_theme_night (2131101087).
	 * The step of three continues with 2131101111, 2131101114 and 2131101117.
	 */
	public static final int skin_day_app_colo_theme_nightr = 2131101108;
	public static final int skin_day_app_color_night_theme_night = 2131101111;
	public static final int skin_day_column_list_time_txt_color_theme_night = 2131101114;
	public static final int skin_day_column_list_txt_color_theme_night = 2131101117;
	public static final int skin_day_main_tablayout_txt_not_select_color_theme_night = 2131101126;
	public static final int skin_day_page_bg_color_theme_night = 2131101133;
	/**
	 * skin_day_page_bg_other_color (2131101134) has an initializer, unlike alert_dialog_bg,
	 * font_black and list_title_color, so it is a compile-time constant. Its _theme_night partner
	 * sits two above at 2131101136.
	 */
	public static final int skin_day_page_bg_other_color = 2131101134;
	public static final int skin_day_page_bg_other_color_theme_night = 2131101136;
	public static final int skin_day_white_txt_color_theme_night = 2131101141;
	/**
	 * Reached by a jump of 36 from skin_day_white_txt_color_theme_night (2131101141). As with
	 * skin_day_page_bg_other_color, this constant's _theme_night partner is two above, at
	 * 2131101179.
	 */
	public static final int skin_list_fg_color = 2131101177;
	public static final int skin_list_fg_color_theme_night = 2131101179;
	public static final int skin_list_item_read_txt_color_theme_night = 2131101184;
	/**
	 * The skin_search_ entries step by three: 2131101199, 2131101202, 2131101205, 2131101208.
	 */
	public static final int skin_search_ed_bg_theme_night = 2131101199;
	public static final int skin_search_ed_hint_bg_theme_night = 2131101202;
	public static final int skin_search_item_bg_theme_night = 2131101205;
	public static final int skin_search_popu_bg_theme_night = 2131101208;
	/**
	 * Steps of three, then five, eleven, three and eight: 2131101229, 2131101232, 2131101235,
	 * 2131101238, 2131101243, 2131101254, 2131101257, 2131101265.
	 */
	public static final int skin_user_center_comment_item_bg_night_theme_night = 2131101229;
	public static final int skin_user_center_fg_bg_color_theme_night = 2131101232;
	public static final int skin_user_center_info_txt_color_theme_night = 2131101235;
	public static final int skin_user_center_item_bg_color_theme_night = 2131101238;
	public static final int skin_user_login_edit_bg_theme_night = 2131101243;
	public static final int skin_user_register_fg_txt_color_theme_night = 2131101254;
	public static final int skin_user_register_single_bg_theme_night = 2131101257;
	public static final int skin_vote_name_txt_color_theme_night = 2131101265;
	public static final int speical_news_zero_bg_theme_night = 2131101280;
	/**
	 * Six consecutive switch_thumb_ values, 2131101283 to 2131101288, form three dark/light pairs.
	 */
	public static final int switch_thumb_disabled_material_dark = 2131101283;
	public static final int switch_thumb_disabled_material_light = 2131101284;
	public static final int switch_thumb_material_dark = 2131101285;
	public static final int switch_thumb_material_light = 2131101286;
	public static final int switch_thumb_normal_material_dark = 2131101287;
	public static final int switch_thumb_normal_material_light = 2131101288;
	public static final int text_color_white_theme_night = 2131101301;
	public static final int theme_bottom_bg_color_theme_night = 2131101303;
	public static final int theme_group_txt_color_theme_night = 2131101305;
	public static final int toolbar_color_theme_night = 2131101313;
	/**
	 * The two tooltip_ entries are consecutive (2131101316, 2131101317).
	 */
	public static final int tooltip_background_dark = 2131101316;
	public static final int tooltip_background_light = 2131101317;
	/**
	 * The highest value in the class, 2131101362, is 45 above tooltip_background_light. It is
	 * still below Integer.MAX_VALUE (2147483647), so every literal here fits an int without
	 * overflow or a long suffix.
	 */
	public static final int video_comment_bg_theme_night = 2131101362;

	// Assigned here rather than inline, so these are not compile-time constants
	static
	{
		// Each blank final must be definitely assigned exactly once before this block ends. The
		// three assignments are independent, so their order inside the block does not matter.
		// 2131099797 keeps alert_dialog_bg between 2131099791 and 2131099799.
		alert_dialog_bg = 2131099797;
		// font_black receives 2131100114. The value is stored when ColorRes2 is initialized, so a
		// caller reading it sees whatever this assignment sets, and a change here reaches callers
		// without recompiling them, unlike font_blue.
		font_black = 2131100114;
		// list_title_color receives 2131100222. A class that reads only the constant fields never
		// causes this block to run, because reading a constant variable does not initialize
		// ColorRes2. The first read of alert_dialog_bg, font_black or list_title_color does.
		list_title_color = 2131100222;
	}
}
