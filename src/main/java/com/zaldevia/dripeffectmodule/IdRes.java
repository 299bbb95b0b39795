/*
 * Gives the drip screen its own names for the view and menu ids it looks up, including the two
 * hint views, the tab parts, both lists and the colour panel.
 */
package com.zaldevia.dripeffectmodule;

public final class IdRes {
    public static final int toolbar = R.id.toolbar;
    public static final int progress_bar = R.id.progressBar;
    public static final int photo_view = R.id.photoView;
    /**
     * The name main_view points at the layout's maskImage view.
     */
    public static final int main_view = R.id.maskImage;
    public static final int drip_hint = R.id.drip_hint;
    public static final int bg_hint = R.id.bg_hint;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tab_icon = R.id.tab_icon;
    public static final int tab_title = R.id.tab_title;
    /**
     * The drip list reuses the effectList id.
     */
    public static final int drip_list = R.id.effectList;
    public static final int texture_list = R.id.texture_list;
    public static final int swatch_scroll = R.id.colorScroll;
    public static final int swatch_container = R.id.colorContainer;
    public static final int color_panel = R.id.color_panel;
    public static final int action_done = R.id.saveItem;
}
