/*
 * Maps string names to fixed int identifiers kept in static final fields, which are read by name
 * wherever a string identifier is needed. Values are either given in the declaration or assigned
 * once in the static initializer; there are no methods and no instance state.
 */
package androidx.appcompat;

    /**
     * Final with a private constructor, so it only serves as a static table.
     */
    public final class R$string {
        public static final int abc_action_bar_home_description = 2131755008;
        /**
         * A blank final assigned 2131755009 in the static block, so callers read it at run time
         * rather than inlining it.
         */
        public static final int abc_action_bar_up_description;
        /**
         * A constant initializer, so users compile 2131755010 into their own code and must be
         * recompiled if it changes.
         */
        public static final int abc_action_menu_overflow_description = 2131755010;
        public static final int abc_action_mode_done = 2131755011;
        public static final int abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application;
        public static final int abc_capital_off;
        public static final int abc_capital_on;
        public static final int abc_menu_alt_shortcut_label;
        public static final int abc_menu_ctrl_shortcut_label;
        public static final int abc_menu_delete_shortcut_label;
        public static final int abc_menu_enter_shortcut_label;
        public static final int abc_menu_function_shortcut_label;
        public static final int abc_menu_meta_shortcut_label;
        public static final int abc_menu_shift_shortcut_label;
        public static final int abc_menu_space_shortcut_label;
        public static final int abc_menu_sym_shortcut_label;
        public static final int abc_prepend_shortcut_label;
        public static final int abc_search_hint = 2131755026;
        public static final int abc_searchview_description_clear = 2131755027;
        public static final int abc_searchview_description_query = 2131755028;
        public static final int abc_searchview_description_search;
        public static final int abc_searchview_description_submit = 2131755030;
        public static final int abc_searchview_description_voice = 2131755031;
        public static final int abc_shareactionprovider_share_with = 2131755032;
        public static final int abc_shareactionprovider_share_with_application = 2131755033;
        public static final int abc_toolbar_collapse_description = 2131755034;
        /**
         * The abc_ entries above run consecutively from 2131755008 to 2131755034 in name order,
         * but this one jumps to 2131755299, so identifiers cannot be derived by offset.
         */
        public static final int search_menu_title = 2131755299;
        public static final int status_bar_notification_info_overflow = 2131755302;

        private R$string() {
        }

        static {
            // Each blank final must be assigned here exactly once or compilation fails. These
            // values fill the gaps in the declared sequence; for example, 2131755009 sits between
            // abc_action_bar_home_description at 2131755008 and
            // abc_action_menu_overflow_description at 2131755010.
            abc_action_bar_up_description = 2131755009;
            abc_activity_chooser_view_see_all = 2131755012;
            abc_activitychooserview_choose_application = 2131755013;
            abc_capital_off = 2131755014;
            abc_capital_on = 2131755015;
            abc_menu_alt_shortcut_label = 2131755016;
            abc_menu_ctrl_shortcut_label = 2131755017;
            abc_menu_delete_shortcut_label = 2131755018;
            abc_menu_enter_shortcut_label = 2131755019;
            abc_menu_function_shortcut_label = 2131755020;
            abc_menu_meta_shortcut_label = 2131755021;
            abc_menu_shift_shortcut_label = 2131755022;
            abc_menu_space_shortcut_label = 2131755023;
            abc_menu_sym_shortcut_label = 2131755024;
            abc_prepend_shortcut_label = 2131755025;
            // 2131755029 fills the slot between abc_searchview_description_query at 2131755028 and
            // abc_searchview_description_submit at 2131755030.
            abc_searchview_description_search = 2131755029;
        }
    }
