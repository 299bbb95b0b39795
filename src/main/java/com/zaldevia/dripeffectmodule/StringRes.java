/*
 * Names the drip screen's texts: the close dialog, the locked-colour notice, the two tab titles
 * and the texture load-failure message. Cancel and confirm reuse shared labels.
 */
package com.zaldevia.dripeffectmodule;

public final class StringRes {
    /**
     * A fully qualified class name: openEditor loads it by reflection.
     */
    public static final int editor_activity_class = R.string.target_activity_name;
    public static final int close_message = R.string.drip_close_message;
    public static final int close_cancel = R.string.keep_editing_label;
    public static final int close_confirm = R.string.blur_close_leave;
    public static final int color_locked = R.string.drip_color_locked;
    public static final int tab_drip = R.string.drip_tab_drip;
    public static final int tab_texture = R.string.drip_tab_texture;
    public static final int texture_load_failed = R.string.drip_texture_load_failed;
}
