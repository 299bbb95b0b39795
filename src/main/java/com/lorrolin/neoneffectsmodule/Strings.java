/*
 * Names the neon screen's texts: the close dialog, the loading dialog, the two category tabs and
 * the load-failure message. The close dialog's cancel and confirm labels reuse strings that other
 * screens also use.
 */
package com.lorrolin.neoneffectsmodule;

public final class Strings {
    /**
     * A fully qualified class name: launchNextActivity loads it by reflection.
     */
    public static final int next_activity_class = R.string.target_activity_name;
    public static final int close_message = R.string.neon_close_message;
    public static final int close_cancel = R.string.keep_editing_label;
    public static final int close_confirm = R.string.blur_close_leave;
    public static final int loading_title = R.string.neon_loading_title;
    public static final int loading_message = R.string.loading;
    public static final int first_category = R.string.neon_effects;
    public static final int second_category = R.string.neon_stickers;
    public static final int effect_load_failed = R.string.neon_effect_load_failed;
}
