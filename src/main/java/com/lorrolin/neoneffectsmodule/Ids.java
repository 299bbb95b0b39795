/*
 * Gives the neon effects screen its own names for the view and menu-item ids it looks up. Each
 * name points at the id used in the shared layouts, for example image_view_touch at photoView.
 */
package com.lorrolin.neoneffectsmodule;

public final class Ids {
    public static final int toolbar = R.id.toolbar;
    public static final int progress_bar = R.id.progressBar;
    public static final int image_view_touch = R.id.photoView;
    public static final int result_image = R.id.resultView;
    public static final int sticker_view = R.id.sticker_view;
    public static final int category_tabs = R.id.tab_layout;
    public static final int effects_list = R.id.effectList;
    public static final int controls_layout = R.id.optionsLayout;
    public static final int intensity_seek_bar = R.id.sizeBar;
    public static final int action_save = R.id.saveItem;
}
