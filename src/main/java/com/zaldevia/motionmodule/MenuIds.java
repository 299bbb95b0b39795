/*
 * Holds the menu resource id that is inflated into the editor toolbar.
 */
package com.zaldevia.motionmodule;

public final class MenuIds {
    public static final int editorMenu = R.menu.editor_menu;
}
