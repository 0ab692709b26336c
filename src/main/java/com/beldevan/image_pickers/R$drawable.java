/*
 * Maps drawable resource names to the integer ids Android uses for them. Code passes a field such
 * as R$drawable.ps_ic_back to APIs that take a drawable id, for example Resources.getDrawable or
 * ImageView.setImageResource. Every member is a static int and the class cannot be instantiated,
 * so it works only as a table that is read by field name. Most fields are compile-time constants.
 * Four are instead assigned in the static initializer at the end, which changes how code that
 * reads them behaves. Values strictly increase down the list, so no two fields share an id.
 */
package com.beldevan.image_pickers;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; every read goes through the class name.
 */
public final class R$drawable {
    /**
     * Each field with an inline literal is a Java constant variable, so the compiler copies the
     * number into every class that reads it. If an id here changes, those classes keep the old
     * number until they are rebuilt. Within this first run each id is one more than the last:
     * 2131165190, then 2131165191, and so on.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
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
    public static final int abc_star_black_48dp = 2131165253;
    public static final int abc_star_half_black_48dp = 2131165254;
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    public static final int abc_text_select_handle_left_mtrl = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl = 2131165261;
    public static final int abc_text_select_handle_right_mtrl = 2131165262;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    /**
     * The last field in this run holds 2131165268, one more than abc_textfield_search_material at
     * 2131165267.
     */
    public static final int abc_vector_test = 2131165268;
    /**
     * Ids are increasing but not always consecutive: back is 2131165283, fifteen above
     * abc_vector_test at 2131165268. Code must therefore never derive one id by adding an offset
     * to another; it should always name the field.
     */
    public static final int back = 2131165283;
    public static final int backb = 2131165285;
    public static final int black_arrow_down = 2131165297;
    public static final int black_arrow_up = 2131165298;
    public static final int black_back = 2131165299;
    public static final int btn_checkbox_checked_mtrl = 2131165300;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165301;
    public static final int btn_checkbox_unchecked_mtrl = 2131165302;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165303;
    public static final int btn_radio_off_mtrl = 2131165304;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165305;
    public static final int btn_radio_on_mtrl = 2131165306;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165307;
    /**
     * These seven fields hold consecutive ids from 2131165308 to 2131165314. The next field,
     * circle_gray, continues at 2131165315 even though its value is set in the static block rather
     * than here.
     */
    public static final int checkbox_num_black_selector = 2131165308;
    public static final int checkbox_num_blue_selector = 2131165309;
    public static final int checkbox_num_green_selector = 2131165310;
    public static final int checkbox_num_grey_selector = 2131165311;
    public static final int checkbox_num_orange_selector = 2131165312;
    public static final int checkbox_num_red_selector = 2131165313;
    public static final int checkbox_num_white_selector = 2131165314;
    /**
     * Blank final with no initializer; the static block assigns it 2131165315. Because it is not a
     * constant variable, readers fetch it at run time instead of inlining it. It also cannot serve
     * as a switch case label or an annotation value, and reading it triggers class initialization.
     */
    public static final int circle_gray;
    /**
     * Also assigned later, to 2131165316, one above circle_gray. It sits before loading_bg at
     * 2131165357, keeping the ascending order.
     */
    public static final int circle_white;
    /**
     * The step from circle_white at 2131165316 to this value of 2131165357 is 41, another case
     * where neighbouring fields are not consecutive.
     */
    public static final int loading_bg = 2131165357;
    public static final int notification_action_background = 2131165384;
    public static final int notification_bg = 2131165385;
    public static final int notification_bg_low = 2131165386;
    public static final int notification_bg_low_normal = 2131165387;
    public static final int notification_bg_low_pressed = 2131165388;
    public static final int notification_bg_normal = 2131165389;
    public static final int notification_bg_normal_pressed = 2131165390;
    public static final int notification_icon_background = 2131165391;
    public static final int notification_template_icon_bg = 2131165392;
    public static final int notification_template_icon_low_bg = 2131165393;
    public static final int notification_tile_bg = 2131165394;
    public static final int notify_panel_notification_icon_bg = 2131165395;
    /**
     * Assigned 2131165396 in the static block. That places it directly after
     * notify_panel_notification_icon_bg at 2131165395. Together with num_oval_black_def at
     * 2131165397 it fills the slots up to num_oval_blue at 2131165398.
     */
    public static final int num_oval_black;
    /**
     * Blank final set to 2131165397 below. The same run-time reading and switch-label limits apply
     * here as for num_oval_black.
     */
    public static final int num_oval_black_def;
    public static final int num_oval_blue = 2131165398;
    public static final int num_oval_def = 2131165399;
    public static final int num_oval_green = 2131165400;
    public static final int num_oval_grey = 2131165401;
    public static final int num_oval_orange = 2131165402;
    public static final int num_oval_red = 2131165403;
    public static final int num_oval_white = 2131165404;
    /**
     * Fields with this prefix span 2131165410 through 2131165471. Within the prefix they are
     * consecutive: each is one more than the field above it, up to ps_view_press.
     */
    public static final int ps_album_bg = 2131165410;
    public static final int ps_anim_progress = 2131165411;
    public static final int ps_audio_placeholder = 2131165412;
    public static final int ps_btn_left_bottom_selector = 2131165413;
    public static final int ps_btn_left_normal = 2131165414;
    public static final int ps_btn_left_select = 2131165415;
    public static final int ps_btn_right_bottom_selector = 2131165416;
    public static final int ps_btn_right_normal = 2131165417;
    public static final int ps_btn_right_select = 2131165418;
    public static final int ps_btn_selector = 2131165419;
    public static final int ps_cancel_default_bg = 2131165420;
    public static final int ps_checkbox_selector = 2131165421;
    public static final int ps_default_num_oval_normal = 2131165422;
    public static final int ps_default_num_oval_selected = 2131165423;
    public static final int ps_default_num_selector = 2131165424;
    public static final int ps_dialog_loading_bg = 2131165425;
    public static final int ps_dialog_shadow = 2131165426;
    public static final int ps_gif_tag = 2131165427;
    public static final int ps_ic_audio = 2131165428;
    public static final int ps_ic_audio_placeholder = 2131165429;
    public static final int ps_ic_audio_play = 2131165430;
    public static final int ps_ic_audio_play_cover = 2131165431;
    public static final int ps_ic_audio_stop = 2131165432;
    public static final int ps_ic_back = 2131165433;
    public static final int ps_ic_black_back = 2131165434;
    public static final int ps_ic_camera = 2131165435;
    public static final int ps_ic_default_arrow = 2131165436;
    public static final int ps_ic_delete = 2131165437;
    public static final int ps_ic_editor = 2131165438;
    public static final int ps_ic_fast_play = 2131165439;
    public static final int ps_ic_grey_arrow = 2131165440;
    public static final int ps_ic_no_data = 2131165441;
    public static final int ps_ic_normal = 2131165442;
    public static final int ps_ic_normal_back = 2131165443;
    public static final int ps_ic_placeholder = 2131165444;
    public static final int ps_ic_preview_selected = 2131165445;
    public static final int ps_ic_progress = 2131165446;
    public static final int ps_ic_seek_bar_thumb = 2131165447;
    public static final int ps_ic_selected = 2131165448;
    public static final int ps_ic_shadow_bg = 2131165449;
    public static final int ps_ic_slow_audio = 2131165450;
    public static final int ps_ic_trans_1px = 2131165451;
    public static final int ps_ic_video = 2131165452;
    public static final int ps_ic_video_play = 2131165453;
    public static final int ps_image_placeholder = 2131165454;
    public static final int ps_item_select_bg = 2131165455;
    public static final int ps_layer_progress = 2131165456;
    public static final int ps_num_oval = 2131165457;
    public static final int ps_orange_oval = 2131165458;
    public static final int ps_original_checkbox = 2131165459;
    public static final int ps_original_wechat_normal = 2131165460;
    public static final int ps_original_wechat_selected = 2131165461;
    public static final int ps_preview_checkbox_selector = 2131165462;
    public static final int ps_preview_gallery_bg = 2131165463;
    public static final int ps_preview_gallery_frame = 2131165464;
    public static final int ps_seek_bar_thumb_normal = 2131165465;
    public static final int ps_seek_bar_thumb_pressed = 2131165466;
    public static final int ps_select_complete_bg = 2131165467;
    public static final int ps_select_complete_normal_bg = 2131165468;
    public static final int ps_transparent_space = 2131165469;
    public static final int ps_view_normal = 2131165470;
    public static final int ps_view_press = 2131165471;
    /**
     * Resumes at 2131165478 after ps_view_press at 2131165471, a gap of seven.
     */
    public static final int tooltip_frame_dark = 2131165478;
    public static final int tooltip_frame_light = 2131165479;
    /**
     * Fields with this prefix run from 2131165481 to 2131165501. The last one,
     * ucrop_wrapper_controls_shape, holds the largest id in the class.
     */
    public static final int ucrop_crop = 2131165481;
    public static final int ucrop_gallery_bg = 2131165482;
    public static final int ucrop_gallery_current = 2131165483;
    public static final int ucrop_ic_angle = 2131165484;
    public static final int ucrop_ic_crop = 2131165485;
    public static final int ucrop_ic_crop_unselected = 2131165486;
    public static final int ucrop_ic_cross = 2131165487;
    public static final int ucrop_ic_done = 2131165488;
    public static final int ucrop_ic_next = 2131165489;
    public static final int ucrop_ic_reset = 2131165490;
    public static final int ucrop_ic_rotate = 2131165491;
    public static final int ucrop_ic_rotate_unselected = 2131165492;
    public static final int ucrop_ic_scale = 2131165493;
    public static final int ucrop_ic_scale_unselected = 2131165494;
    public static final int ucrop_rotate = 2131165495;
    public static final int ucrop_scale = 2131165496;
    public static final int ucrop_shadow_upside = 2131165497;
    public static final int ucrop_vector_ic_crop = 2131165498;
    public static final int ucrop_vector_loader = 2131165499;
    public static final int ucrop_vector_loader_animated = 2131165500;
    public static final int ucrop_wrapper_controls_shape = 2131165501;

    /**
     * The empty private constructor is the only constructor, so no instance can ever be created;
     * it holds no state and does no work.
     */
    private R$drawable() {
    }

    static {
        // Runs once, when the class is first initialized, for example on the first read of one of
        // these four fields. Reading an inlined constant field does not start initialization.
        // Java's definite-assignment rule requires each blank static final to be assigned exactly
        // once here, so dropping or duplicating a line stops compilation.
        circle_gray = 2131165315;
        circle_white = 2131165316;
        // The order of these four assignments has no effect, since none of them reads another
        // field. Each value keeps the ascending sequence of its neighbours declared above.
        num_oval_black = 2131165396;
        num_oval_black_def = 2131165397;
    }
}
