/*
 * Holds a second fixed table of int identifier constants, whose values all share the upper half
 * 0x7f120000 (2131886080 in decimal) and whose low 16 bits run from 0x0003 to 0x048c (1164) in
 * written order. No code runs here: each field is a compile-time constant read by qualified name
 * elsewhere, and the class can be neither subclassed nor instantiated. Its upper half differs from
 * the 0x7f0c0000 used by LayoutIds, so no value in one table equals any value in the other, and
 * value & 0xffff0000 tells which of the two an int came from.
 */
package com.melnefen.paper;

//
// CLASS: StringIds
//
public final class StringIds {

  // State that this class cannot be instantiated.
  private StringIds() {}

  //////////////////////////////////
  //
  // _xxxx
  //
  //////////////////////////////////

  public static final int _after_tomorrow = 0x7f120003;

  /**
   * The lowest value in this class is _after_tomorrow at 0x7f120003, not the bare upper half
   * 0x7f120000, and this field is one above it. Reading any of these fields does not trigger
   * initialization of StringIds, because access to a constant variable is resolved at compile
   * time.
   */
  public static final int _day = 0x7f120004;

  /**
   * The two tables never share a value, so constants from this class and from LayoutIds can appear
   * together as case labels in one switch without a duplicate-label error.
   */
  public static final int _hour = 0x7f120005;

  public static final int _minute = 0x7f120006;

  public static final int _month = 0x7f120007;

  public static final int _next_year = 0x7f120008;

  public static final int _second = 0x7f120009;

  public static final int _this_year = 0x7f12000a;

  public static final int _today = 0x7f12000b;

  public static final int _tomorrow = 0x7f12000c;

  /**
   * This group ends at 0x7f12000d and the abc_ group begins at 0x7f12000e. The first 38 fields
   * therefore form one unbroken run from 0x7f120003 to 0x7f120028.
   */
  public static final int _year = 0x7f12000d;

  //////////////////////////////////
  //
  // abc_...
  //
  //////////////////////////////////

  public static final int abc_action_bar_home_description = 0x7f12000e;

  public static final int abc_action_bar_up_description = 0x7f12000f;

  public static final int abc_action_menu_overflow_description = 0x7f120010;

  public static final int abc_action_mode_done = 0x7f120011;

  public static final int abc_activity_chooser_view_see_all = 0x7f120012;

  public static final int abc_activitychooserview_choose_application = 0x7f120013;

  public static final int abc_capital_off = 0x7f120014;

  public static final int abc_capital_on = 0x7f120015;

  public static final int abc_menu_alt_shortcut_label = 0x7f120016;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f120017;

  public static final int abc_menu_delete_shortcut_label = 0x7f120018;

  public static final int abc_menu_enter_shortcut_label = 0x7f120019;

  public static final int abc_menu_function_shortcut_label = 0x7f12001a;

  public static final int abc_menu_meta_shortcut_label = 0x7f12001b;

  public static final int abc_menu_shift_shortcut_label = 0x7f12001c;

  public static final int abc_menu_space_shortcut_label = 0x7f12001d;

  public static final int abc_menu_sym_shortcut_label = 0x7f12001e;

  public static final int abc_prepend_shortcut_label = 0x7f12001f;

  public static final int abc_search_hint = 0x7f120020;

  public static final int abc_searchview_description_clear = 0x7f120021;

  public static final int abc_searchview_description_query = 0x7f120022;

  public static final int abc_searchview_description_search = 0x7f120023;

  public static final int abc_searchview_description_submit = 0x7f120024;

  public static final int abc_searchview_description_voice = 0x7f120025;

  public static final int abc_shareactionprovider_share_with = 0x7f120026;

  public static final int abc_shareactionprovider_share_with_application = 0x7f120027;

  /**
   * This ends that run at 0x7f120028. The next field, agentweb_camera, is 0x7f120060, a step of
   * 0x38 (56), so fields must be referred to by name, never reached by counting from a neighbour.
   */
  public static final int abc_toolbar_collapse_description = 0x7f120028;

  //////////////////////////////////
  //
  // agentweb_...
  //
  //////////////////////////////////

  public static final int agentweb_camera = 0x7f120060;

  /**
   * The agentweb_ group runs unbroken from 0x7f120060 to 0x7f12007a, twenty-seven values each one
   * above the last.
   */
  public static final int agentweb_cancel = 0x7f120061;

  public static final int agentweb_click_open = 0x7f120062;

  public static final int agentweb_coming_soon_download = 0x7f120063;

  public static final int agentweb_continue = 0x7f120064;

  public static final int agentweb_current_downloaded_length = 0x7f120065;

  public static final int agentweb_current_downloading_progress = 0x7f120066;

  public static final int agentweb_default_page_error = 0x7f120067;

  public static final int agentweb_download = 0x7f120068;

  public static final int agentweb_download_fail = 0x7f120069;

  public static final int agentweb_download_task_has_been_exist = 0x7f12006a;

  public static final int agentweb_file_chooser = 0x7f12006b;

  public static final int agentweb_file_download = 0x7f12006c;

  public static final int agentweb_honeycomblow = 0x7f12006d;

  public static final int agentweb_leave = 0x7f12006e;

  public static final int agentweb_leave_app_and_go_other_page = 0x7f12006f;

  public static final int agentweb_loading = 0x7f120070;

  public static final int agentweb_max_file_length_limit = 0x7f120071;

  public static final int agentweb_message_show_continue = 0x7f120072;

  public static final int agentweb_message_show_ssl_error = 0x7f120073;

  public static final int agentweb_message_show_ssl_expired = 0x7f120074;

  public static final int agentweb_message_show_ssl_hostname_mismatch = 0x7f120075;

  public static final int agentweb_message_show_ssl_not_yet_valid = 0x7f120076;

  public static final int agentweb_message_show_ssl_untrusted = 0x7f120077;

  public static final int agentweb_tips = 0x7f120078;

  public static final int agentweb_title_ssl_error = 0x7f120079;

  /**
   * This is the last agentweb_ value at 0x7f12007a. The following single-field groups sit apart
   * from it and from each other: 0x7f120097 (29 higher), then 0x7f12009a and 0x7f12009c.
   */
  public static final int agentweb_trickter = 0x7f12007a;

  //////////////////////////////////
  //
  // androidx_...
  //
  //////////////////////////////////

  public static final int androidx_startup = 0x7f120097;

  //////////////////////////////////
  //
  // app_...
  //
  //////////////////////////////////

  public static final int app_name = 0x7f12009a;

  //////////////////////////////////
  //
  // appbar_...
  //
  //////////////////////////////////

  public static final int appbar_scrolling_view_behavior = 0x7f12009c;

  //////////////////////////////////
  //
  // bottom_...
  //
  //////////////////////////////////

  public static final int bottom_sheet_behavior = 0x7f1200df;

  //////////////////////////////////
  //
  // bottomsheet_...
  //
  //////////////////////////////////

  public static final int bottomsheet_action_collapse = 0x7f1200e0;

  /**
   * From bottom_sheet_behavior at 0x7f1200df through the bottomsheet_, broadcast and brvah_ fields
   * to 0x7f1200e9, the values are unbroken even though four banners split them.
   */
  public static final int bottomsheet_action_expand = 0x7f1200e1;

  public static final int bottomsheet_action_expand_halfway = 0x7f1200e2;

  public static final int bottomsheet_drag_handle_clicked = 0x7f1200e3;

  public static final int bottomsheet_drag_handle_content_description = 0x7f1200e4;

  //////////////////////////////////
  //
  // broadcast
  //
  //////////////////////////////////

  public static final int broadcast = 0x7f1200e5;

  //////////////////////////////////
  //
  // brvah_...
  //
  //////////////////////////////////

  public static final int brvah_load_complete = 0x7f1200e6;

  public static final int brvah_load_end = 0x7f1200e7;

  public static final int brvah_load_failed = 0x7f1200e8;

  public static final int brvah_loading = 0x7f1200e9;

  //////////////////////////////////
  //
  // cancel
  //
  //////////////////////////////////

  public static final int cancel = 0x7f1200f9;

  //////////////////////////////////
  //
  // catalog
  //
  //////////////////////////////////

  public static final int catalog = 0x7f1200ff;

  //////////////////////////////////
  //
  // character_...
  //
  //////////////////////////////////

  public static final int character_counter_content_description = 0x7f120103;

  /**
   * The character_ fields hold 0x7f120103 to 0x7f120105 in a row, four above catalog at
   * 0x7f1200ff.
   */
  public static final int character_counter_overflowed_content_description = 0x7f120104;

  public static final int character_counter_pattern = 0x7f120105;

  //////////////////////////////////
  //
  // clear_...
  //
  //////////////////////////////////

  public static final int clear_text_end_icon_content_description = 0x7f12010e;

  //////////////////////////////////
  //
  // empty_data
  //
  //////////////////////////////////

  public static final int empty_data = 0x7f120141;

  //////////////////////////////////
  //
  // error_...
  //
  //////////////////////////////////

  public static final int error_a11y_label = 0x7f12014d;

  /**
   * The error_ fields run 0x7f12014d to 0x7f12014f. They are 0x0c above empty_data at 0x7f120141.
   */
  public static final int error_icon_content_description = 0x7f12014e;

  public static final int error_tips = 0x7f12014f;

  //////////////////////////////////
  //
  // exposed_...
  //
  //////////////////////////////////

  public static final int exposed_dropdown_menu_content_description = 0x7f12015a;

  //////////////////////////////////
  //
  // fab_...
  //
  //////////////////////////////////

  public static final int fab_transformation_scrim_behavior = 0x7f12015b;

  /**
   * exposed_dropdown_menu_content_description at 0x7f12015a and the two fab_ fields at 0x7f12015b
   * and 0x7f12015c form one unbroken run across their banners.
   */
  public static final int fab_transformation_sheet_behavior = 0x7f12015c;

  //////////////////////////////////
  //
  // finish
  //
  //////////////////////////////////

  public static final int finish = 0x7f120166;

  //////////////////////////////////
  //
  // hide_...
  //
  //////////////////////////////////

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12018b;

  //////////////////////////////////
  //
  // icon_...
  //
  //////////////////////////////////

  public static final int icon_content_description = 0x7f120195;

  //////////////////////////////////
  //
  // item_...
  //
  //////////////////////////////////

  public static final int item_view_role_description = 0x7f1201a0;

  //////////////////////////////////
  //
  // m3_...
  //
  //////////////////////////////////

  public static final int m3_exceed_max_badge_text_suffix = 0x7f1201c8;

  /**
   * The m3_ group runs unbroken from 0x7f1201c8 to 0x7f1201d7, sixteen consecutive values.
   */
  public static final int m3_ref_typeface_brand_medium = 0x7f1201c9;

  public static final int m3_ref_typeface_brand_regular = 0x7f1201ca;

  public static final int m3_ref_typeface_plain_medium = 0x7f1201cb;

  public static final int m3_ref_typeface_plain_regular = 0x7f1201cc;

  public static final int m3_sys_motion_easing_emphasized = 0x7f1201cd;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1201ce;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1201cf;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1201d0;

  public static final int m3_sys_motion_easing_legacy = 0x7f1201d1;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1201d2;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1201d3;

  public static final int m3_sys_motion_easing_linear = 0x7f1201d4;

  public static final int m3_sys_motion_easing_standard = 0x7f1201d5;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1201d6;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1201d7;

  //////////////////////////////////
  //
  // material_...
  //
  //////////////////////////////////

  public static final int material_clock_display_divider = 0x7f1201dd;

  /**
   * The field just above shares its name with LayoutIds.material_clock_display_divider
   * (0x7f0c028d) but holds 0x7f1201dd. The simple name alone cannot say which table is meant, so
   * write the class name with it.
   */
  public static final int material_clock_toggle_content_description = 0x7f1201de;

  public static final int material_hour_24h_suffix = 0x7f1201df;

  public static final int material_hour_selection = 0x7f1201e0;

  public static final int material_hour_suffix = 0x7f1201e1;

  public static final int material_minute_selection = 0x7f1201e2;

  public static final int material_minute_suffix = 0x7f1201e3;

  public static final int material_motion_easing_accelerated = 0x7f1201e4;

  public static final int material_motion_easing_decelerated = 0x7f1201e5;

  public static final int material_motion_easing_emphasized = 0x7f1201e6;

  public static final int material_motion_easing_linear = 0x7f1201e7;

  public static final int material_motion_easing_standard = 0x7f1201e8;

  /**
   * The material_ group is unbroken from 0x7f1201dd to 0x7f1201f2, twenty-two consecutive values.
   */
  public static final int material_slider_range_end = 0x7f1201e9;

  public static final int material_slider_range_start = 0x7f1201ea;

  public static final int material_slider_value = 0x7f1201eb;

  public static final int material_timepicker_am = 0x7f1201ec;

  public static final int material_timepicker_clock_mode_description = 0x7f1201ed;

  public static final int material_timepicker_hour = 0x7f1201ee;

  public static final int material_timepicker_minute = 0x7f1201ef;

  public static final int material_timepicker_pm = 0x7f1201f0;

  public static final int material_timepicker_select_time = 0x7f1201f1;

  public static final int material_timepicker_text_input_mode_description = 0x7f1201f2;

  //////////////////////////////////
  //
  // mtrl_...
  //
  //////////////////////////////////

  public static final int mtrl_badge_numberless_content_description = 0x7f12020b;

  /**
   * The mtrl_ group runs without a skip from 0x7f12020b to 0x7f120248, each field exactly one
   * above the field before it.
   */
  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f12020c;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f12020d;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f12020e;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f12020f;

  public static final int mtrl_checkbox_button_path_checked = 0x7f120210;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f120211;

  public static final int mtrl_checkbox_button_path_name = 0x7f120212;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f120213;

  public static final int mtrl_checkbox_state_description_checked = 0x7f120214;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f120215;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f120216;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120217;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120218;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120219;

  public static final int mtrl_picker_a11y_next_month = 0x7f12021a;

  public static final int mtrl_picker_a11y_prev_month = 0x7f12021b;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f12021c;

  public static final int mtrl_picker_announce_current_selection = 0x7f12021d;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f12021e;

  public static final int mtrl_picker_cancel = 0x7f12021f;

  public static final int mtrl_picker_confirm = 0x7f120220;

  public static final int mtrl_picker_date_header_selected = 0x7f120221;

  public static final int mtrl_picker_date_header_title = 0x7f120222;

  public static final int mtrl_picker_date_header_unselected = 0x7f120223;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f120224;

  public static final int mtrl_picker_end_date_description = 0x7f120225;

  public static final int mtrl_picker_invalid_format = 0x7f120226;

  public static final int mtrl_picker_invalid_format_example = 0x7f120227;

  public static final int mtrl_picker_invalid_format_use = 0x7f120228;

  public static final int mtrl_picker_invalid_range = 0x7f120229;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f12022a;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f12022b;

  public static final int mtrl_picker_out_of_range = 0x7f12022c;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f12022d;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f12022e;

  public static final int mtrl_picker_range_header_selected = 0x7f12022f;

  public static final int mtrl_picker_range_header_title = 0x7f120230;

  public static final int mtrl_picker_range_header_unselected = 0x7f120231;

  public static final int mtrl_picker_save = 0x7f120232;

  public static final int mtrl_picker_start_date_description = 0x7f120233;

  public static final int mtrl_picker_text_input_date_hint = 0x7f120234;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120235;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120236;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f120237;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f120238;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f120239;

  public static final int mtrl_picker_today_description = 0x7f12023a;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f12023b;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f12023c;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f12023d;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f12023e;

  public static final int mtrl_switch_thumb_group_name = 0x7f12023f;

  public static final int mtrl_switch_thumb_path_checked = 0x7f120240;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f120241;

  public static final int mtrl_switch_thumb_path_name = 0x7f120242;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f120243;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f120244;

  public static final int mtrl_switch_track_decoration_path = 0x7f120245;

  public static final int mtrl_switch_track_path = 0x7f120246;

  public static final int mtrl_timepicker_cancel = 0x7f120247;

  public static final int mtrl_timepicker_confirm = 0x7f120248;

  //////////////////////////////////
  //
  // net_...
  //
  //////////////////////////////////

  public static final int net_connect_error = 0x7f12024d;

  /**
   * The net_ group starts at 0x7f12024d, five above mtrl_timepicker_confirm at 0x7f120248. It then
   * runs unbroken to 0x7f120259, thirteen values in all.
   */
  public static final int net_connect_timeout_error = 0x7f12024e;

  public static final int net_dialog_msg = 0x7f12024f;

  public static final int net_download_error = 0x7f120250;

  public static final int net_error = 0x7f120251;

  public static final int net_host_error = 0x7f120252;

  public static final int net_no_cache_error = 0x7f120253;

  public static final int net_null_error = 0x7f120254;

  public static final int net_other_error = 0x7f120255;

  public static final int net_parse_error = 0x7f120256;

  public static final int net_request_error = 0x7f120257;

  public static final int net_server_error = 0x7f120258;

  /**
   * This closes the net_ run at 0x7f120259. The next field, no_error_message, is 0x7f120261, eight
   * higher.
   */
  public static final int net_url_error = 0x7f120259;

  //////////////////////////////////
  //
  // no_...
  //
  //////////////////////////////////

  public static final int no_error_message = 0x7f120261;

  //////////////////////////////////
  //
  // order
  //
  //////////////////////////////////

  public static final int order = 0x7f120271;

  //////////////////////////////////
  //
  // page_number
  //
  //////////////////////////////////

  public static final int page_number = 0x7f120276;

  //////////////////////////////////
  //
  // password_...
  //
  //////////////////////////////////

  public static final int password_toggle_content_description = 0x7f120279;

  //////////////////////////////////
  //
  // path_...
  //
  //////////////////////////////////

  public static final int path_password_eye = 0x7f12027b;

  /**
   * No field holds 0x7f12027a. password_toggle_content_description is 0x7f120279, and the path_
   * group starts at 0x7f12027b and runs to 0x7f12027e.
   */
  public static final int path_password_eye_mask_strike_through = 0x7f12027c;

  public static final int path_password_eye_mask_visible = 0x7f12027d;

  public static final int path_password_strike_through = 0x7f12027e;

  //////////////////////////////////
  //
  // read_...
  //
  //////////////////////////////////

  public static final int read_paper = 0x7f1202fe;

  //////////////////////////////////
  //
  // request_...
  //
  //////////////////////////////////

  public static final int request_failure = 0x7f12030f;

  //////////////////////////////////
  //
  // search_...
  //
  //////////////////////////////////

  public static final int search_menu_title = 0x7f12031c;

  //////////////////////////////////
  //
  // searchbar_...
  //
  //////////////////////////////////

  public static final int searchbar_scrolling_view_behavior = 0x7f12031d;

  //////////////////////////////////
  //
  // searchview_...
  //
  //////////////////////////////////

  public static final int searchview_clear_text_content_description = 0x7f12031e;

  /**
   * search_menu_title at 0x7f12031c, searchbar_scrolling_view_behavior at 0x7f12031d and the two
   * searchview_ fields form one unbroken run to 0x7f12031f across three banners.
   */
  public static final int searchview_navigation_content_description = 0x7f12031f;

  //////////////////////////////////
  //
  // side_...
  //
  //////////////////////////////////

  public static final int side_sheet_accessibility_pane_title = 0x7f120330;

  /**
   * The side_ pair holds 0x7f120330 and 0x7f120331, 0x11 (17) above the searchview_ fields.
   */
  public static final int side_sheet_behavior = 0x7f120331;

  //////////////////////////////////
  //
  // srl_...
  //
  //////////////////////////////////

  public static final int srl_component_falsify = 0x7f12033d;

  /**
   * The srl_ group is unbroken from 0x7f12033d to 0x7f120345, nine consecutive values.
   */
  public static final int srl_content_empty = 0x7f12033e;

  public static final int srl_footer_failed = 0x7f12033f;

  public static final int srl_footer_finish = 0x7f120340;

  public static final int srl_footer_loading = 0x7f120341;

  public static final int srl_footer_nothing = 0x7f120342;

  public static final int srl_footer_pulling = 0x7f120343;

  public static final int srl_footer_refreshing = 0x7f120344;

  public static final int srl_footer_release = 0x7f120345;

  //////////////////////////////////
  //
  // status_...
  //
  //////////////////////////////////

  public static final int status_bar_notification_info_overflow = 0x7f120410;

  //////////////////////////////////
  //
  // text_...
  //
  //////////////////////////////////

  public static final int text_empty = 0x7f12048b;

  /**
   * At 0x7f12048c this is the largest value in the class, one above text_empty. Both sit 0x7b
   * (123) and more above status_bar_notification_info_overflow at 0x7f120410, so the table ends on
   * a wide jump.
   */
  public static final int text_retry = 0x7f12048c;
}
