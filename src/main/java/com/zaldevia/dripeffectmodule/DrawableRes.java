/*
 * Names the drip screen's drawables: its back icon, its two tab icons and the swatch states. All
 * of the swatch entries reuse the blur screen's drawables.
 */
package com.zaldevia.dripeffectmodule;

public final class DrawableRes {
    public static final int ic_back = R.drawable.ic_close;
    public static final int ic_tab_drip = R.drawable.ic_tab_drip;
    public static final int ic_tab_texture = R.drawable.ic_tab_texture;
    /**
     * Dot drawn inside each colour swatch.
     */
    public static final int swatch_dot = R.drawable.blur_color_swatch;
    public static final int swatch_none = R.drawable.blur_no_color;
    public static final int swatch_normal = R.drawable.blur_color_unselected;
    public static final int swatch_selected = R.drawable.blur_color_selected;
}
