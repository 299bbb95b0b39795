/*
 * Holds the single menu resource id, exposed as a constant named saveMenu.
 */
package lorrolin.com.shapeblur;

public final class MenuIds {
    public static final int saveMenu = R.menu.editor_menu;
}
