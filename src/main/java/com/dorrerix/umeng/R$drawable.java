/*
 * Holds int constants that name drawable resources by numeric id, so other code can refer to a
 * shape, selector, icon or animation through a compile-time value instead of a file path. The
 * class has no state or behaviour beyond these fields. Each field is static, final and set once
 * from a literal. Because every value is a compile-time constant, Java copies it into each class
 * that reads it, so a changed value here reaches callers only when they are recompiled.
 */
package com.dorrerix.umeng;

/**
 * Drawable resource definitions.
 */
public final class R$drawable {
    /**
     * The private constructor, together with the final class, means no instance or subclass can
     * exist, so every constant is read statically, for example R$drawable.bg_toast.
     */
    private R$drawable() {}

    /**
     * Values rise strictly from this first field (2131165190) to the last (2131165486), so no two
     * fields share an id and any pair of them can serve as separate case labels in one switch
     * statement.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    /**
     * Within a run, adjacent ids differ by one: 2131165190 on the line above, then 2131165191
     * here. Code should still name each constant rather than add offsets, because the runs are
     * broken further down.
     */
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * The ids of the _anim variant and the _to_on frame fields that follow continue the same
     * one-step run (2131165194, 2131165195, 2131165196), so a lookup keyed by id treats each frame
     * as a separate entry.
     */
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * All values sit just under Integer.MAX_VALUE (2147483647). The headroom above the largest one
     * here is 2147483647 - 2131165486 = 16318161, so adding a large offset to an id would overflow
     * into negative numbers.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    /**
     * The run breaks here: the previous value is 2131165252 and this one is 2131165255. Computing
     * the next id as the previous plus one would give 2131165253, which no field in this class
     * holds.
     */
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * Another jump, from 2131165259 to 2131165263. Any table or array indexed by id minus the
     * first value needs to allow for unused slots.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * The first field outside the abc_ group starts after a jump from 2131165268 to 2131165281.
     * Group boundaries in this class do not map to round numbers.
     */
    public static final int avd_hide_password = 2131165281;
    public static final int avd_show_password = 2131165282;
    /**
     * These two values are adjacent (2131165290, 2131165291), but the next field, bg_toast, skips
     * to 2131165298. Sharing a prefix does not make the ids contiguous.
     */
    public static final int bg_common_dialog = 2131165290;
    public static final int bg_loading_dialog = 2131165291;
    public static final int bg_toast = 2131165298;
    /**
     * The eight btn_ fields run without a gap from 2131165302 to 2131165309. A range check on
     * those bounds would take in exactly these eight constants and nothing else declared here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165302;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165303;
    public static final int btn_checkbox_unchecked_mtrl = 2131165304;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165305;
    public static final int btn_radio_off_mtrl = 2131165306;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165307;
    public static final int btn_radio_on_mtrl = 2131165308;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165309;
    /**
     * The value jumps from 2131165309 to 2131165319, and the design_ fields then run in one steps
     * up to 2131165324.
     */
    public static final int design_bottom_navigation_item_background = 2131165319;
    public static final int design_fab_background = 2131165320;
    public static final int design_ic_visibility = 2131165321;
    public static final int design_ic_visibility_off = 2131165322;
    public static final int design_password_eye = 2131165323;
    public static final int design_snackbar_background = 2131165324;
    public static final int dialog_full_btn_bg = 2131165328;
    public static final int dialog_left_btn_bg = 2131165329;
    public static final int dialog_right_btn_bg = 2131165330;
    /**
     * The two ic_ fields before the ic_mtrl_ ones are not adjacent: 2131165341 here and 2131165346
     * on the next line.
     */
    public static final int ic_clock_black_24dp = 2131165341;
    public static final int ic_keyboard_black_24dp = 2131165346;
    public static final int ic_mtrl_checked_circle = 2131165347;
    public static final int ic_mtrl_chip_checked_black = 2131165348;
    public static final int ic_mtrl_chip_checked_circle = 2131165349;
    public static final int ic_mtrl_chip_close_circle = 2131165350;
    /**
     * The material_ fields form one unbroken run from 2131165363 to 2131165372. The mtrl_ group
     * resumes only at 2131165378.
     */
    public static final int material_cursor_drawable = 2131165363;
    public static final int material_ic_calendar_black_24dp = 2131165364;
    public static final int material_ic_clear_black_24dp = 2131165365;
    public static final int material_ic_edit_black_24dp = 2131165366;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165367;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165368;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165369;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165370;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165371;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165372;
    public static final int mtrl_dialog_background = 2131165378;
    public static final int mtrl_dropdown_arrow = 2131165379;
    public static final int mtrl_ic_arrow_drop_down = 2131165380;
    public static final int mtrl_ic_arrow_drop_up = 2131165381;
    public static final int mtrl_ic_cancel = 2131165382;
    public static final int mtrl_ic_error = 2131165383;
    public static final int mtrl_popupmenu_background = 2131165384;
    public static final int mtrl_popupmenu_background_dark = 2131165385;
    public static final int mtrl_tabs_default_indicator = 2131165386;
    public static final int navigation_empty_icon = 2131165387;
    /**
     * The notification_ and notify_ fields continue in single steps from the mtrl_ and navigation_
     * values above, up to 2131165399. This is the longest gap-free stretch in the class.
     */
    public static final int notification_action_background = 2131165388;
    public static final int notification_bg = 2131165389;
    public static final int notification_bg_low = 2131165390;
    public static final int notification_bg_low_normal = 2131165391;
    public static final int notification_bg_low_pressed = 2131165392;
    public static final int notification_bg_normal = 2131165393;
    public static final int notification_bg_normal_pressed = 2131165394;
    public static final int notification_icon_background = 2131165395;
    public static final int notification_template_icon_bg = 2131165396;
    public static final int notification_template_icon_low_bg = 2131165397;
    public static final int notification_tile_bg = 2131165398;
    public static final int notify_panel_notification_icon_bg = 2131165399;
    /**
     * The permissionx_ fields start after a jump from 2131165399 to 2131165409 and run to
     * 2131165413.
     */
    public static final int permissionx_default_dialog_bg = 2131165409;
    public static final int permissionx_ic_alert = 2131165410;
    public static final int permissionx_ic_location = 2131165411;
    public static final int permissionx_ic_setting = 2131165412;
    public static final int permissionx_ic_storage = 2131165413;
    /**
     * The largest jump in the class, from 2131165413 to 2131165484, comes before this field.
     */
    public static final int test_custom_background = 2131165484;
    public static final int tooltip_frame_dark = 2131165485;
    /**
     * The highest value in the class, 2131165486. A bound derived from the last field holds only
     * while new fields keep the ascending order the existing ones follow.
     */
    public static final int tooltip_frame_light = 2131165486;
}
