/*
 * Holds three compile-time int ID constants, named as view tags, in a class that cannot be
 * instantiated.
 */
package androidx.fragment;

public final class R$id {
    private R$id() {}

    /**
     * Static final int constants like these are inlined into calling code when it compiles.
     */
    public static final int fragment_container_view_tag = 2131230968;
    public static final int special_effects_controller_view_tag = 2131231267;
    public static final int visible_removing_fragment_view_tag = 2131231425;
}
