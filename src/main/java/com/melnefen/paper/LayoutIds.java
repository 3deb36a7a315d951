/*
 * Holds a fixed table of int identifiers, one public static final constant per name, with no
 * behaviour of its own; other code reads them by qualified name and nothing here is computed at
 * run time. Every value shares the upper half 0x7f0c0000 (2131492864 in decimal) and differs only
 * in the low 16 bits, which climb from 0x0000 to 0x03c9 (969) in the order the fields are written.
 * The banner comments only group names by prefix and mean nothing to the compiler, and the
 * numbering runs straight across them.
 */
package com.melnefen.paper;

//
// CLASS: LayoutIds
//
public final class LayoutIds {

  // State that this class cannot be instantiated.
  private LayoutIds() {}

  //////////////////////////////////
  //
  // _xpopup_...
  //
  //////////////////////////////////

  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Each initializer is a constant expression, so javac copies the literal into every class that
   * reads the field. Changing a value here therefore has no effect on callers that are already
   * compiled until they are rebuilt too.
   */
  public static final int _xpopup_attach_impl_list = 0x7f0c0001;

  /**
   * Because these are compile-time constants they can serve as case labels in a switch. The values
   * in this class strictly ascend and so never repeat, which keeps such a switch legal, since two
   * equal labels would not compile.
   */
  public static final int _xpopup_attach_popup_view = 0x7f0c0002;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0003;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0004;

  /**
   * The fields are plain int, so the compiler cannot tell one of these identifiers from any other
   * int. An argument taken from the wrong table still type-checks, and only its value reveals the
   * mistake.
   */
  public static final int _xpopup_center_impl_list = 0x7f0c0005;

  public static final int _xpopup_center_impl_loading = 0x7f0c0006;

  public static final int _xpopup_center_popup_view = 0x7f0c0007;

  public static final int _xpopup_divider = 0x7f0c0008;

  public static final int _xpopup_drawer_popup_view = 0x7f0c0009;

  /**
   * This group ends at 0x7f0c000a and the next group begins at 0x7f0c000b, so the banner below
   * does not restart the count.
   */
  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000a;

  //////////////////////////////////
  //
  // abc_...
  //
  //////////////////////////////////

  public static final int abc_action_bar_title_item = 0x7f0c000b;

  /**
   * Within this group each value is the previous one plus one (0x7f0c000b, 0x7f0c000c, 0x7f0c000d,
   * ...). Together with the groups on either side, the first 41 fields form one unbroken run from
   * 0x7f0c0000 to 0x7f0c0028.
   */
  public static final int abc_action_bar_up_container = 0x7f0c000c;

  public static final int abc_action_menu_item_layout = 0x7f0c000d;

  public static final int abc_action_menu_layout = 0x7f0c000e;

  public static final int abc_action_mode_bar = 0x7f0c000f;

  public static final int abc_action_mode_close_item_material = 0x7f0c0010;

  public static final int abc_activity_chooser_view = 0x7f0c0011;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0012;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0013;

  public static final int abc_alert_dialog_material = 0x7f0c0014;

  public static final int abc_alert_dialog_title_material = 0x7f0c0015;

  public static final int abc_cascading_menu_item_layout = 0x7f0c0016;

  public static final int abc_dialog_title_material = 0x7f0c0017;

  public static final int abc_expanded_menu_layout = 0x7f0c0018;

  public static final int abc_list_menu_item_checkbox = 0x7f0c0019;

  public static final int abc_list_menu_item_icon = 0x7f0c001a;

  public static final int abc_list_menu_item_layout = 0x7f0c001b;

  public static final int abc_list_menu_item_radio = 0x7f0c001c;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c001d;

  public static final int abc_popup_menu_item_layout = 0x7f0c001e;

  public static final int abc_screen_content_include = 0x7f0c001f;

  public static final int abc_screen_simple = 0x7f0c0020;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0021;

  public static final int abc_screen_toolbar = 0x7f0c0022;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0023;

  public static final int abc_search_view = 0x7f0c0024;

  public static final int abc_select_dialog_material = 0x7f0c0025;

  public static final int abc_tooltip = 0x7f0c0026;

  //////////////////////////////////
  //
  // act_paper...
  //
  //////////////////////////////////

  public static final int act_paper = 0x7f0c0027;

  /**
   * This is the end of that unbroken run. The next field, agentweb_error_page, jumps to
   * 0x7f0c0067, a step of 0x3f (63), so no constant can be found from its neighbour by adding one
   * and each must be used by name.
   */
  public static final int act_paper_details = 0x7f0c0028;

  //////////////////////////////////
  //
  // agentweb_...
  //
  //////////////////////////////////

  public static final int agentweb_error_page = 0x7f0c0067;

  //////////////////////////////////
  //
  // base_...
  //
  //////////////////////////////////

  public static final int base_empty = 0x7f0c0085;

  /**
   * The three base_ fields hold 0x7f0c0085 to 0x7f0c0087 in a row. The single-field groups after
   * them sit at irregular distances (0x7f0c008e, 0x7f0c0091, 0x7f0c00be).
   */
  public static final int base_loading = 0x7f0c0086;

  public static final int base_retry = 0x7f0c0087;

  //////////////////////////////////
  //
  // bottom_...
  //
  //////////////////////////////////

  public static final int bottom_sheet_dialog = 0x7f0c008e;

  //////////////////////////////////
  //
  // brvah_...
  //
  //////////////////////////////////

  public static final int brvah_quick_view_load_more = 0x7f0c0091;

  //////////////////////////////////
  //
  // custom_...
  //
  //////////////////////////////////

  public static final int custom_dialog = 0x7f0c00be;

  //////////////////////////////////
  //
  // design_...
  //
  //////////////////////////////////

  public static final int design_bottom_navigation_item = 0x7f0c00cf;

  /**
   * The design_ group runs unbroken from 0x7f0c00cf to 0x7f0c00dd, fifteen values with none
   * skipped.
   */
  public static final int design_bottom_sheet_dialog = 0x7f0c00d0;

  public static final int design_layout_snackbar = 0x7f0c00d1;

  public static final int design_layout_snackbar_include = 0x7f0c00d2;

  public static final int design_layout_tab_icon = 0x7f0c00d3;

  public static final int design_layout_tab_text = 0x7f0c00d4;

  public static final int design_menu_item_action_area = 0x7f0c00d5;

  public static final int design_navigation_item = 0x7f0c00d6;

  public static final int design_navigation_item_header = 0x7f0c00d7;

  public static final int design_navigation_item_separator = 0x7f0c00d8;

  public static final int design_navigation_item_subheader = 0x7f0c00d9;

  public static final int design_navigation_menu = 0x7f0c00da;

  public static final int design_navigation_menu_item = 0x7f0c00db;

  public static final int design_text_input_end_icon = 0x7f0c00dc;

  public static final int design_text_input_start_icon = 0x7f0c00dd;

  //////////////////////////////////
  //
  // frag_paper... / item...
  //
  //////////////////////////////////

  public static final int frag_paper = 0x7f0c0105;

  public static final int frag_paper_action = 0x7f0c0106;

  public static final int frag_paper_catalog = 0x7f0c0107;

  public static final int frag_paper_main = 0x7f0c0108;

  public static final int frag_paper_pager = 0x7f0c0109;

  /**
   * The combined frag_paper/item banner hides a jump here. frag_paper_pager is 0x7f0c0109 and this
   * field is 0x7f0c0186, 0x7d (125) apart, and the item_ fields are not adjacent to one another
   * either (0x186, 0x18d, 0x195).
   */
  public static final int item_catalog_title = 0x7f0c0186;

  public static final int item_grid = 0x7f0c018d;

  public static final int item_paper_catalog = 0x7f0c0195;

  //////////////////////////////////
  //
  // layout_...
  //
  //////////////////////////////////

  public static final int layout_default_item_skeleton = 0x7f0c020a;

  /**
   * The layout_ fields are spread out (0x7f0c020a, 0x7f0c021b, 0x7f0c021d, 0x7f0c0224), and the
   * group starts 0x75 (117) above item_paper_catalog.
   */
  public static final int layout_shimmer = 0x7f0c021b;

  public static final int layout_status_bar = 0x7f0c021d;

  public static final int layout_toolbar = 0x7f0c0224;

  //////////////////////////////////
  //
  // m3_... / material_...
  //
  //////////////////////////////////

  public static final int m3_alert_dialog = 0x7f0c027a;

  public static final int m3_alert_dialog_actions = 0x7f0c027b;

  public static final int m3_alert_dialog_title = 0x7f0c027c;

  public static final int m3_auto_complete_simple_item = 0x7f0c027d;

  public static final int m3_side_sheet_dialog = 0x7f0c027e;

  /**
   * The m3_ fields end at 0x7f0c027e and the material_ fields start here at 0x7f0c028b, 13 higher,
   * even though both sit under one banner.
   */
  public static final int material_chip_input_combo = 0x7f0c028b;

  public static final int material_clock_display = 0x7f0c028c;

  /**
   * StringIds has a field with this same name holding 0x7f1201dd. The two are unrelated ints, so
   * callers must qualify the class. A source file that statically imports all members of both
   * classes cannot use the bare name without a compile error.
   */
  public static final int material_clock_display_divider = 0x7f0c028d;

  public static final int material_clock_period_toggle = 0x7f0c028e;

  public static final int material_clock_period_toggle_land = 0x7f0c028f;

  public static final int material_clockface_textview = 0x7f0c0290;

  public static final int material_clockface_view = 0x7f0c0291;

  public static final int material_radial_view_group = 0x7f0c0292;

  public static final int material_textinput_timepicker = 0x7f0c0293;

  public static final int material_time_chip = 0x7f0c0294;

  public static final int material_time_input = 0x7f0c0295;

  public static final int material_timepicker = 0x7f0c0296;

  public static final int material_timepicker_dialog = 0x7f0c0297;

  public static final int material_timepicker_textinput_display = 0x7f0c0298;

  //////////////////////////////////
  //
  // md_...
  //
  //////////////////////////////////

  public static final int md_dialog_base = 0x7f0c0299;

  /**
   * The md_ group picks up at 0x7f0c0299, right after material_timepicker_textinput_display at
   * 0x7f0c0298. This makes 0x7f0c028b to 0x7f0c02a2 one unbroken stretch across two banners.
   */
  public static final int md_dialog_stub_buttons = 0x7f0c029a;

  public static final int md_dialog_stub_input = 0x7f0c029b;

  public static final int md_dialog_stub_message = 0x7f0c029c;

  public static final int md_dialog_stub_recyclerview = 0x7f0c029d;

  public static final int md_dialog_stub_scrollview = 0x7f0c029e;

  public static final int md_dialog_stub_title = 0x7f0c029f;

  public static final int md_listitem = 0x7f0c02a0;

  public static final int md_listitem_multichoice = 0x7f0c02a1;

  public static final int md_listitem_singlechoice = 0x7f0c02a2;

  //////////////////////////////////
  //
  // mtrl_...
  //
  //////////////////////////////////

  public static final int mtrl_alert_dialog = 0x7f0c02ae;

  /**
   * The mtrl_ group runs unbroken from 0x7f0c02ae to 0x7f0c02cd, each field one above the last.
   */
  public static final int mtrl_alert_dialog_actions = 0x7f0c02af;

  public static final int mtrl_alert_dialog_title = 0x7f0c02b0;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c02b1;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c02b2;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c02b3;

  public static final int mtrl_auto_complete_simple_item = 0x7f0c02b4;

  public static final int mtrl_calendar_day = 0x7f0c02b5;

  public static final int mtrl_calendar_day_of_week = 0x7f0c02b6;

  public static final int mtrl_calendar_days_of_week = 0x7f0c02b7;

  public static final int mtrl_calendar_horizontal = 0x7f0c02b8;

  public static final int mtrl_calendar_month = 0x7f0c02b9;

  public static final int mtrl_calendar_month_labeled = 0x7f0c02ba;

  public static final int mtrl_calendar_month_navigation = 0x7f0c02bb;

  public static final int mtrl_calendar_months = 0x7f0c02bc;

  public static final int mtrl_calendar_vertical = 0x7f0c02bd;

  public static final int mtrl_calendar_year = 0x7f0c02be;

  public static final int mtrl_layout_snackbar = 0x7f0c02bf;

  public static final int mtrl_layout_snackbar_include = 0x7f0c02c0;

  public static final int mtrl_navigation_rail_item = 0x7f0c02c1;

  public static final int mtrl_picker_actions = 0x7f0c02c2;

  public static final int mtrl_picker_dialog = 0x7f0c02c3;

  public static final int mtrl_picker_fullscreen = 0x7f0c02c4;

  public static final int mtrl_picker_header_dialog = 0x7f0c02c5;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c02c6;

  public static final int mtrl_picker_header_selection_text = 0x7f0c02c7;

  public static final int mtrl_picker_header_title_text = 0x7f0c02c8;

  public static final int mtrl_picker_header_toggle = 0x7f0c02c9;

  public static final int mtrl_picker_text_input_date = 0x7f0c02ca;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c02cb;

  public static final int mtrl_search_bar = 0x7f0c02cc;

  public static final int mtrl_search_view = 0x7f0c02cd;

  //////////////////////////////////
  //
  // notification_...
  //
  //////////////////////////////////

  public static final int notification_action = 0x7f0c02e6;

  public static final int notification_action_tombstone = 0x7f0c02e7;

  public static final int notification_media_action = 0x7f0c02e8;

  public static final int notification_media_cancel_action = 0x7f0c02e9;

  /**
   * No field in this class holds 0x7f0c02ea. The values step from notification_media_cancel_action
   * at 0x7f0c02e9 straight to 0x7f0c02eb here, so even inside one group the sequence can skip.
   */
  public static final int notification_template_big_media = 0x7f0c02eb;

  public static final int notification_template_big_media_custom = 0x7f0c02ec;

  public static final int notification_template_big_media_narrow = 0x7f0c02ed;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c02ee;

  public static final int notification_template_custom_big = 0x7f0c02ef;

  public static final int notification_template_icon_group = 0x7f0c02f0;

  public static final int notification_template_lines_media = 0x7f0c02f1;

  public static final int notification_template_media = 0x7f0c02f2;

  public static final int notification_template_media_custom = 0x7f0c02f3;

  public static final int notification_template_part_chronometer = 0x7f0c02f4;

  public static final int notification_template_part_time = 0x7f0c02f5;

  //////////////////////////////////
  //
  // paper...
  //
  //////////////////////////////////

  public static final int paper_dialog_layout = 0x7f0c02fc;

  //////////////////////////////////
  //
  // select_...
  //
  //////////////////////////////////

  public static final int select_dialog_item_material = 0x7f0c0339;

  public static final int select_dialog_multichoice_material = 0x7f0c033a;

  public static final int select_dialog_singlechoice_material = 0x7f0c033b;

  //////////////////////////////////
  //
  // srl_...
  //
  //////////////////////////////////

  public static final int srl_classics_footer = 0x7f0c0353;

  //////////////////////////////////
  //
  // support_...
  //
  //////////////////////////////////

  public static final int support_simple_spinner_dropdown_item = 0x7f0c0358;

  //////////////////////////////////
  //
  // utils_...
  //
  //////////////////////////////////

  public static final int utils_toast_view = 0x7f0c03b4;

  //////////////////////////////////
  //
  // view_...
  //
  //////////////////////////////////

  public static final int view_empty = 0x7f0c03c4;

  public static final int view_error = 0x7f0c03c5;

  /**
   * There is another skip here: view_error is 0x7f0c03c5 and this field is 0x7f0c03c7, with
   * nothing at 0x7f0c03c6.
   */
  public static final int view_loading = 0x7f0c03c7;

  public static final int view_manuscript_skeleton = 0x7f0c03c8;

  /**
   * At 0x7f0c03c9 this is the largest value in the class, so every constant here lies between
   * 0x7f0c0000 and 0x7f0c03c9. None reaches the 0x7f120000 upper half used by StringIds.
   */
  public static final int view_pager_skeleton = 0x7f0c03c9;
}
