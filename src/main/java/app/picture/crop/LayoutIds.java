/*
 * Holds int layout IDs as public static final fields in a class that cannot be instantiated or
 * subclassed. Most are compile-time constants with their value in the declaration, so code that
 * reads them has the value copied in at compile time. pe_edit_activity and pe_text_dialog are
 * blank finals filled in by the static block, so reading them loads this class and fixes their
 * values at class initialisation. Values increase in the same order as the listed names.
 */
package app.picture.crop;

public final class LayoutIds {
  /**
   * Private so no instance can be made; the class is only a holder for its static fields.
   */
  private LayoutIds() {
  }

  /**
   * The abc_ group runs in consecutive values from this field to abc_tooltip, each one apart.
   */
  public static final int abc_action_bar_title_item = 0x7f0c000b;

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

  /**
   * Values jump between groups, so a new entry's value cannot be worked out from its neighbour;
   * custom_dialog sits far above abc_tooltip.
   */
  public static final int custom_dialog = 0x7f0c00be;

  public static final int design_bottom_navigation_item = 0x7f0c00cf;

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

  /**
   * From here the material_ entries step by one up to material_timepicker_textinput_display.
   */
  public static final int material_chip_input_combo = 0x7f0c028b;

  public static final int material_clock_display = 0x7f0c028c;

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

  public static final int mtrl_alert_dialog = 0x7f0c02ae;

  public static final int mtrl_alert_dialog_actions = 0x7f0c02af;

  public static final int mtrl_alert_dialog_title = 0x7f0c02b0;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c02b1;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c02b2;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c02b3;

  /**
   * The step is not always one: mtrl_alert_select_dialog_singlechoice is 0x7f0c02b3 and this entry
   * is 0x7f0c02b5, skipping a value.
   */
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

  /**
   * Within the notification_ group the values also skip, from 0x7f0c02e7 to 0x7f0c02ef and from
   * 0x7f0c02f0 to 0x7f0c02f4.
   */
  public static final int notification_action = 0x7f0c02e6;

  public static final int notification_action_tombstone = 0x7f0c02e7;

  public static final int notification_template_custom_big = 0x7f0c02ef;

  public static final int notification_template_icon_group = 0x7f0c02f0;

  public static final int notification_template_part_chronometer = 0x7f0c02f4;

  public static final int notification_template_part_time = 0x7f0c02f5;

  /**
   * The pe_ entries run as five consecutive values: three declared inline and two set through the
   * static block.
   */
  public static final int pe_color_layout = 0x7f0c02fe;

  /**
   * Blank final with no value here; it is assigned in the static block, and Java requires that to
   * happen exactly once by the end of class initialisation or the class does not compile.
   */
  public static final int pe_edit_activity;

  public static final int pe_edit_clip_layout = 0x7f0c0300;

  public static final int pe_edit_opt_layout = 0x7f0c0301;

  /**
   * Also assigned in the static block; because it is not a constant variable, it cannot serve as a
   * switch case label or an annotation value.
   */
  public static final int pe_text_dialog;

  public static final int select_dialog_item_material = 0x7f0c0339;

  public static final int select_dialog_multichoice_material = 0x7f0c033a;

  public static final int select_dialog_singlechoice_material = 0x7f0c033b;

  /**
   * Last and highest value in the class.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0c0358;

  static {
    // Its value lies between pe_color_layout and pe_edit_clip_layout, keeping the order of values
    // the same as the order of names.
    pe_edit_activity = 0x7f0c02ff;
    // Gives pe_text_dialog the value one above pe_edit_opt_layout.
    pe_text_dialog = 0x7f0c0302;
  }
}
