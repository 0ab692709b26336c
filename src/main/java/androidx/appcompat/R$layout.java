/*
 * Maps layout names to fixed int identifiers held in static final fields, so code reads a field
 * such as abc_search_view to get the number for that layout. Some fields get their value in the
 * declaration and the rest get it in the static initializer; there are no methods and no instance
 * state.
 */
package androidx.appcompat;

    /**
     * Final with only static fields and a private constructor, so it acts purely as a lookup
     * table.
     */
    public final class R$layout {
        /**
         * A blank final, so the static block must assign it exactly once or compilation fails. It
         * is not a constant variable, so other classes read it at run time instead of embedding
         * the number.
         */
        public static final int abc_action_bar_title_item;
        /**
         * Initialized in place, so this is a compile-time constant and referencing classes embed
         * 2131427329 directly; changing it means recompiling them.
         */
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout;
        public static final int abc_action_menu_layout;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material;
        public static final int abc_activity_chooser_view;
        public static final int abc_activity_chooser_view_list_item;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_cascading_menu_item_layout;
        public static final int abc_dialog_title_material;
        public static final int abc_expanded_menu_layout;
        public static final int abc_list_menu_item_checkbox;
        public static final int abc_list_menu_item_icon;
        public static final int abc_list_menu_item_layout;
        public static final int abc_list_menu_item_radio;
        public static final int abc_popup_menu_header_item_layout;
        public static final int abc_popup_menu_item_layout;
        public static final int abc_screen_content_include = 2131427348;
        public static final int abc_screen_simple;
        public static final int abc_screen_simple_overlay_action_mode;
        public static final int abc_screen_toolbar;
        public static final int abc_search_dropdown_item_icons_2line;
        public static final int abc_search_view;
        public static final int abc_select_dialog_material = 2131427354;
        public static final int abc_tooltip;
        /**
         * The abc_ entries above run consecutively from 2131427328 to 2131427355 in name order,
         * but this one jumps to 2131427370, so no identifier can be computed from another by
         * offset.
         */
        public static final int custom_dialog = 2131427370;
        public static final int notification_action = 2131427445;
        public static final int notification_action_tombstone = 2131427446;
        public static final int notification_template_custom_big = 2131427453;
        public static final int notification_template_icon_group = 2131427454;
        public static final int notification_template_part_chronometer = 2131427458;
        public static final int notification_template_part_time = 2131427459;
        public static final int select_dialog_item_material = 2131427485;
        public static final int select_dialog_multichoice_material = 2131427486;
        public static final int select_dialog_singlechoice_material = 2131427487;
        public static final int support_simple_spinner_dropdown_item;

        private R$layout() {
        }

        static {
            // Runs once on class initialization; a field added above without an initializer needs
            // a line here. For example, 2131427328 here sits just below
            // abc_action_bar_up_container at 2131427329.
            abc_action_bar_title_item = 2131427328;
            abc_action_menu_item_layout = 2131427330;
            abc_action_menu_layout = 2131427331;
            abc_action_mode_close_item_material = 2131427333;
            abc_activity_chooser_view = 2131427334;
            abc_activity_chooser_view_list_item = 2131427335;
            abc_cascading_menu_item_layout = 2131427339;
            abc_dialog_title_material = 2131427340;
            abc_expanded_menu_layout = 2131427341;
            abc_list_menu_item_checkbox = 2131427342;
            abc_list_menu_item_icon = 2131427343;
            abc_list_menu_item_layout = 2131427344;
            abc_list_menu_item_radio = 2131427345;
            abc_popup_menu_header_item_layout = 2131427346;
            abc_popup_menu_item_layout = 2131427347;
            abc_screen_simple = 2131427349;
            abc_screen_simple_overlay_action_mode = 2131427350;
            abc_screen_toolbar = 2131427351;
            abc_search_dropdown_item_icons_2line = 2131427352;
            abc_search_view = 2131427353;
            abc_tooltip = 2131427355;
            // Continues the select_dialog run of 2131427485 to 2131427487 at 2131427488.
            support_simple_spinner_dropdown_item = 2131427488;
        }
    }
