/*
 * Maps each drawable name to a fixed int id, so callers can write a field name where a drawable id
 * is expected instead of a raw number. Every value shares the upper half 0x7f07. The lower half
 * rises as the names run in alphabetical order, from 0x0006 up to 0x0148. The class holds nothing
 * but these constants and keeps no state, so fields are read straight from the class with no call
 * order to respect.
 */
package com.dorrerix.flutter.sdk.flutter_sdk_weibo;

/**
 * Being final with only static members, the class cannot be subclassed to add or override ids;
 * each value here is unique within the class.
 */
public final class R$drawable {
  /**
   * Every field is a static final int with a constant initializer, so Java inlines its value into
   * any class that reads it; changing a number here without rebuilding those readers leaves them
   * holding the old value.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
  public static final int abc_action_bar_item_background_material=0x7f070007;
  public static final int abc_btn_borderless_material=0x7f070008;
  public static final int abc_btn_check_material=0x7f070009;
  public static final int abc_btn_check_material_anim=0x7f07000a;
  /**
   * Numeric suffixes such as _000 and _015 are part of the names; the ids still follow plain
   * alphabetical order, so _000 gets 0x7f07000b and _015 the next value, 0x7f07000c.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
  public static final int abc_btn_colored_material=0x7f07000d;
  public static final int abc_btn_default_mtrl_shape=0x7f07000e;
  public static final int abc_btn_radio_material=0x7f07000f;
  public static final int abc_btn_radio_material_anim=0x7f070010;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
  public static final int abc_cab_background_internal_bg=0x7f070015;
  public static final int abc_cab_background_top_material=0x7f070016;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
  public static final int abc_control_background_material=0x7f070018;
  public static final int abc_dialog_material_background=0x7f070019;
  public static final int abc_edit_text_material=0x7f07001a;
  public static final int abc_ic_ab_back_material=0x7f07001b;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
  public static final int abc_ic_clear_material=0x7f07001d;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
  public static final int abc_ic_go_search_api_material=0x7f07001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
  public static final int abc_ic_menu_overflow_material=0x7f070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
  public static final int abc_ic_search_api_material=0x7f070026;
  public static final int abc_ic_voice_search_api_material=0x7f070027;
  public static final int abc_item_background_holo_dark=0x7f070028;
  public static final int abc_item_background_holo_light=0x7f070029;
  public static final int abc_list_divider_material=0x7f07002a;
  public static final int abc_list_divider_mtrl_alpha=0x7f07002b;
  public static final int abc_list_focused_holo=0x7f07002c;
  public static final int abc_list_longpressed_holo=0x7f07002d;
  public static final int abc_list_pressed_holo_dark=0x7f07002e;
  public static final int abc_list_pressed_holo_light=0x7f07002f;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f070030;
  public static final int abc_list_selector_background_transition_holo_light=0x7f070031;
  public static final int abc_list_selector_disabled_holo_dark=0x7f070032;
  public static final int abc_list_selector_disabled_holo_light=0x7f070033;
  public static final int abc_list_selector_holo_dark=0x7f070034;
  public static final int abc_list_selector_holo_light=0x7f070035;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;
  public static final int abc_popup_background_mtrl_mult=0x7f070037;
  public static final int abc_ratingbar_indicator_material=0x7f070038;
  public static final int abc_ratingbar_material=0x7f070039;
  public static final int abc_ratingbar_small_material=0x7f07003a;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003e;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f07003f;
  public static final int abc_seekbar_thumb_material=0x7f070040;
  public static final int abc_seekbar_tick_mark_material=0x7f070041;
  public static final int abc_seekbar_track_material=0x7f070042;
  public static final int abc_spinner_mtrl_am_alpha=0x7f070043;
  public static final int abc_spinner_textfield_background_material=0x7f070044;
  /**
   * The numbering skips here: 0x7f070044 is followed by 0x7f070047, leaving two values unused in
   * this class, so no id can be computed by adding an offset to a neighbour.
   */
  public static final int abc_switch_thumb_material=0x7f070047;
  public static final int abc_switch_track_mtrl_alpha=0x7f070048;
  public static final int abc_tab_indicator_material=0x7f070049;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f07004a;
  public static final int abc_text_cursor_material=0x7f07004b;
  /**
   * Another gap: after 0x7f07004b the next id is 0x7f07004f, three values further, which again
   * shows that position in the list does not give the id.
   */
  public static final int abc_textfield_activated_mtrl_alpha=0x7f07004f;
  public static final int abc_textfield_default_mtrl_alpha=0x7f070050;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070051;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f070052;
  public static final int abc_textfield_search_material=0x7f070053;
  public static final int abc_vector_test=0x7f070054;
  /**
   * From 0x7f070054 the count jumps to 0x7f070061, skipping twelve values; ordering by name still
   * holds across the jump.
   */
  public static final int avd_hide_password=0x7f070061;
  public static final int avd_show_password=0x7f070062;
  /**
   * The bg_ and btn_ entries carry ids 0x7f07006a through 0x7f07007d with holes, for example
   * between 0x7f07006b and 0x7f07006d and between 0x7f070072 and 0x7f070076.
   */
  public static final int bg_common_dialog=0x7f07006a;
  public static final int bg_loading_dialog=0x7f07006b;
  public static final int bg_permission_dialog=0x7f07006d;
  public static final int bg_toast=0x7f070072;
  public static final int btn_checkbox_checked_mtrl=0x7f070076;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f070077;
  public static final int btn_checkbox_unchecked_mtrl=0x7f070078;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f070079;
  public static final int btn_radio_off_mtrl=0x7f07007a;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f07007b;
  public static final int btn_radio_on_mtrl=0x7f07007c;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f07007d;
  /**
   * The id after btn_radio_on_to_off_mtrl_animation at 0x7f07007d is 0x7f070087, a step of ten.
   */
  public static final int design_bottom_navigation_item_background=0x7f070087;
  public static final int design_fab_background=0x7f070088;
  public static final int design_ic_visibility=0x7f070089;
  public static final int design_ic_visibility_off=0x7f07008a;
  public static final int design_password_eye=0x7f07008b;
  public static final int design_snackbar_background=0x7f07008c;
  public static final int dialog_full_btn_bg=0x7f070090;
  public static final int dialog_left_btn_bg=0x7f070091;
  public static final int dialog_right_btn_bg=0x7f070092;
  /**
   * Ids here move in uneven steps, 0x7f070092 to 0x7f07009d and then to 0x7f0700a2, so nothing
   * about the size of a step between neighbours can be relied on.
   */
  public static final int ic_clock_black_24dp=0x7f07009d;
  public static final int ic_keyboard_black_24dp=0x7f0700a2;
  public static final int ic_mtrl_checked_circle=0x7f0700a3;
  public static final int ic_mtrl_chip_checked_black=0x7f0700a4;
  public static final int ic_mtrl_chip_checked_circle=0x7f0700a5;
  public static final int ic_mtrl_chip_close_circle=0x7f0700a6;
  /**
   * After ic_mtrl_chip_close_circle at 0x7f0700a6 the next id is 0x7f0700b3, twelve values later.
   */
  public static final int material_cursor_drawable=0x7f0700b3;
  public static final int material_ic_calendar_black_24dp=0x7f0700b4;
  public static final int material_ic_clear_black_24dp=0x7f0700b5;
  public static final int material_ic_edit_black_24dp=0x7f0700b6;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f0700b7;
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f0700b8;
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f0700b9;
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f0700ba;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f0700bb;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f0700bc;
  /**
   * The mtrl_ group starts at 0x7f0700c2, six above the last material_ id 0x7f0700bc, and runs
   * without gaps to 0x7f0700ca.
   */
  public static final int mtrl_dialog_background=0x7f0700c2;
  public static final int mtrl_dropdown_arrow=0x7f0700c3;
  public static final int mtrl_ic_arrow_drop_down=0x7f0700c4;
  public static final int mtrl_ic_arrow_drop_up=0x7f0700c5;
  public static final int mtrl_ic_cancel=0x7f0700c6;
  public static final int mtrl_ic_error=0x7f0700c7;
  public static final int mtrl_popupmenu_background=0x7f0700c8;
  public static final int mtrl_popupmenu_background_dark=0x7f0700c9;
  public static final int mtrl_tabs_default_indicator=0x7f0700ca;
  /**
   * From navigation_empty_icon at 0x7f0700cb through notify_panel_notification_icon_bg at
   * 0x7f0700d7 the ids are consecutive, thirteen names for thirteen values.
   */
  public static final int navigation_empty_icon=0x7f0700cb;
  public static final int notification_action_background=0x7f0700cc;
  public static final int notification_bg=0x7f0700cd;
  public static final int notification_bg_low=0x7f0700ce;
  public static final int notification_bg_low_normal=0x7f0700cf;
  public static final int notification_bg_low_pressed=0x7f0700d0;
  public static final int notification_bg_normal=0x7f0700d1;
  public static final int notification_bg_normal_pressed=0x7f0700d2;
  public static final int notification_icon_background=0x7f0700d3;
  public static final int notification_template_icon_bg=0x7f0700d4;
  public static final int notification_template_icon_low_bg=0x7f0700d5;
  public static final int notification_tile_bg=0x7f0700d6;
  public static final int notify_panel_notification_icon_bg=0x7f0700d7;
  /**
   * The permissionx_ entries take 0x7f0700e1 to 0x7f0700e5 in a row, after a skip of nine values.
   */
  public static final int permissionx_default_dialog_bg=0x7f0700e1;
  public static final int permissionx_ic_alert=0x7f0700e2;
  public static final int permissionx_ic_location=0x7f0700e3;
  public static final int permissionx_ic_setting=0x7f0700e4;
  public static final int permissionx_ic_storage=0x7f0700e5;
  /**
   * The widest jump in the class comes here: from 0x7f0700e5 straight to 0x7f070128, with
   * sixty-six values unused.
   */
  public static final int retry_btn_default=0x7f070128;
  public static final int retry_btn_press=0x7f070129;
  public static final int retry_btn_selector=0x7f07012a;
  /**
   * Here 0x7f07012c leaves one value free after 0x7f07012a, and the ids then run on without gaps
   * to 0x7f07012f.
   */
  public static final int test_custom_background=0x7f07012c;
  public static final int tooltip_frame_dark=0x7f07012d;
  public static final int tooltip_frame_light=0x7f07012e;
  public static final int top_bar_back=0x7f07012f;
  /**
   * The last two fields sit at 0x7f070147 and 0x7f070148, twenty-three values past top_bar_back,
   * and close the ascending sequence.
   */
  public static final int weibosdk_common_shadow_top=0x7f070147;
  public static final int weibosdk_empty_failed=0x7f070148;

  /**
   * The private, empty constructor stops any code outside the class from creating an instance,
   * which would carry no data since every field is static.
   */
  private R$drawable() {}
}
