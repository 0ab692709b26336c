package com.dorrerix.partnertrainingai;

/**
 * Class containing all application boolean resource ids.<br>
 * <br>
 * 包含所有的应用的布尔值资源ID。
 *
 */
public final class R$bool {
    /**
     * Type byte 0x04; entries 0x0000 through 0x0002 make three ids.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f040000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f040001;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f040002;

    private R$bool() {}
}
