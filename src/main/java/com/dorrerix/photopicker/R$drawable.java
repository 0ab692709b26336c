/*
 * Holds integer identifiers for drawable resources, one public static final int per name, which
 * other code passes wherever an int drawable id is expected. Most fields are compile-time
 * constants, so the compiler copies their values into every class that reads them. Three fields
 * are blank finals filled in by the static initializer, so they are read at run time instead. The
 * class keeps no mutable state, and its methods are never called because instances cannot be
 * created.
 */
package com.dorrerix.photopicker;

/**
 * The final modifier together with the private constructor means this type exists only as a holder
 * for static constants: it can be neither subclassed nor instantiated.
 */
public final class R$drawable {
  /**
   * Each value is a compile-time constant, so code that reads it gets the literal copied in when
   * it is compiled. Changing a value here without recompiling those readers leaves them using the
   * old number.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  public static final int abc_list_divider_material = 0x7f07002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

  public static final int abc_list_focused_holo = 0x7f07002c;

  public static final int abc_list_longpressed_holo = 0x7f07002d;

  public static final int abc_list_pressed_holo_dark = 0x7f07002e;

  public static final int abc_list_pressed_holo_light = 0x7f07002f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  /**
   * Values rise through the file but are not contiguous: this one is 0x7f070047 while the field
   * above is 0x7f070044. One id can therefore never be worked out from a neighbour by adding an
   * offset; always read the named field.
   */
  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  /**
   * All values in the class are distinct, so any of these fields can serve as a map key or a
   * switch label without colliding with another drawable id here.
   */
  public static final int avd_hide_password = 0x7f070061;

  public static final int avd_show_password = 0x7f070062;

  /**
   * These ids, like the rest, are plain ints with no type tag. The compiler will not stop a
   * drawable id from being passed where a different kind of int is expected, so callers must pick
   * the field that matches the call.
   */
  public static final int bg_comment_white = 0x7f070066;

  public static final int bg_comment_white_bottom = 0x7f070067;

  public static final int bg_comment_white_top = 0x7f070068;

  public static final int bg_common_dialog = 0x7f070069;

  public static final int bg_loading_dialog = 0x7f07006a;

  public static final int bg_permission_dialog = 0x7f07006c;

  public static final int bg_toast = 0x7f070070;

  public static final int btn_checkbox_checked_mtrl = 0x7f070074;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070075;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070076;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070077;

  public static final int btn_radio_off_mtrl = 0x7f070078;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070079;

  public static final int btn_radio_on_mtrl = 0x7f07007a;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07007b;

  public static final int design_bottom_navigation_item_background = 0x7f070085;

  public static final int design_fab_background = 0x7f070086;

  public static final int design_ic_visibility = 0x7f070087;

  public static final int design_ic_visibility_off = 0x7f070088;

  public static final int design_password_eye = 0x7f070089;

  public static final int design_snackbar_background = 0x7f07008a;

  /**
   * These three sit at consecutive values 0x7f07008e to 0x7f070090. The next field jumps to
   * 0x7f070092, so even neighbouring names need not have adjacent values.
   */
  public static final int dialog_full_btn_bg = 0x7f07008e;

  public static final int dialog_left_btn_bg = 0x7f07008f;

  public static final int dialog_right_btn_bg = 0x7f070090;

  public static final int ic_arrow_drop_down_white_24dp = 0x7f070092;

  /**
   * A blank final with no initializer here; its value is set once in the static block below.
   * Because of that it is not a constant expression: it cannot be used as a case label, and
   * readers load it from this class at run time.
   */
  public static final int ic_check_white_18dp;

  public static final int ic_clock_black_24dp = 0x7f07009b;

  public static final int ic_empty_dracula = 0x7f07009c;

  public static final int ic_empty_zhihu = 0x7f07009d;

  public static final int ic_gif = 0x7f07009e;

  public static final int ic_keyboard_black_24dp = 0x7f07009f;

  public static final int ic_mtrl_checked_circle = 0x7f0700a0;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700a1;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700a2;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700a3;

  public static final int ic_photo_camera_white_24dp = 0x7f0700a4;

  public static final int ic_play_circle_outline_white_48dp = 0x7f0700a5;

  /**
   * Also a blank final assigned in the static block, with the same limits. Reading it before the
   * class has finished initializing is impossible from outside, since the JVM runs the static
   * block before any static field access completes.
   */
  public static final int ic_preview_radio_off;

  /**
   * Also assigned in the static block. Its value, 0x7f0700a7, is one above that of
   * ic_preview_radio_off, but that closeness is not a rule the code relies on.
   */
  public static final int ic_preview_radio_on;

  /**
   * From here on the fields return to inline constants, so they again behave like those near the
   * top of the class: they are copied into callers when compiled and can be case labels.
   */
  public static final int material_cursor_drawable = 0x7f0700af;

  public static final int material_ic_calendar_black_24dp = 0x7f0700b0;

  public static final int material_ic_clear_black_24dp = 0x7f0700b1;

  public static final int material_ic_edit_black_24dp = 0x7f0700b2;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700b3;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700b4;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700b5;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700b6;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700b7;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700b8;

  public static final int mtrl_dialog_background = 0x7f0700be;

  public static final int mtrl_dropdown_arrow = 0x7f0700bf;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0700c0;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0700c1;

  public static final int mtrl_ic_cancel = 0x7f0700c2;

  public static final int mtrl_ic_error = 0x7f0700c3;

  public static final int mtrl_popupmenu_background = 0x7f0700c4;

  public static final int mtrl_popupmenu_background_dark = 0x7f0700c5;

  public static final int mtrl_tabs_default_indicator = 0x7f0700c6;

  public static final int navigation_empty_icon = 0x7f0700c7;

  /**
   * Every field in this run is an inline constant too; the shared prefix in the names has no
   * effect on the code, and the values are still unique ids.
   */
  public static final int notification_action_background = 0x7f0700c8;

  public static final int notification_bg = 0x7f0700c9;

  public static final int notification_bg_low = 0x7f0700ca;

  public static final int notification_bg_low_normal = 0x7f0700cb;

  public static final int notification_bg_low_pressed = 0x7f0700cc;

  public static final int notification_bg_normal = 0x7f0700cd;

  public static final int notification_bg_normal_pressed = 0x7f0700ce;

  public static final int notification_icon_background = 0x7f0700cf;

  public static final int notification_template_icon_bg = 0x7f0700d0;

  public static final int notification_template_icon_low_bg = 0x7f0700d1;

  public static final int notification_tile_bg = 0x7f0700d2;

  public static final int notify_panel_notification_icon_bg = 0x7f0700d3;

  /**
   * These four take consecutive values from 0x7f0700dd to 0x7f0700e1. Even so, callers should
   * refer to them only by name.
   */
  public static final int permissionx_default_dialog_bg = 0x7f0700dd;

  public static final int permissionx_ic_alert = 0x7f0700de;

  public static final int permissionx_ic_location = 0x7f0700df;

  public static final int permissionx_ic_setting = 0x7f0700e0;

  public static final int permissionx_ic_storage = 0x7f0700e1;

  /**
   * The value jumps from 0x7f0700e1 to 0x7f070125 here, another sign that the gaps between values
   * carry nothing a caller may rely on.
   */
  public static final int test_custom_background = 0x7f070125;

  public static final int tooltip_frame_dark = 0x7f070126;

  public static final int tooltip_frame_light = 0x7f070127;

  static {
    // Runs once when the class is initialized, before any read of these three fields can finish.
    // Each blank final must be assigned exactly once on every path through this block, or the
    // class does not compile. Moving a value here out of the block and onto its declaration would
    // turn the field back into a compile-time constant.
    ic_check_white_18dp = 0x7f07009a;
    ic_preview_radio_off = 0x7f0700a6;
    ic_preview_radio_on = 0x7f0700a7;
  }

  /**
   * Private and empty, so no code outside this class can create an instance. Every member is
   * static, so an instance would have nothing of its own to hold.
   */
  private R$drawable() {}
}
