/*
 * Names the toolbar menu inflated by the blur screen.
 */
package lorrolin.com.blurmodule;

public final class MenuIds {
    public static final int blurMenu = R.menu.blur_menu;
}
