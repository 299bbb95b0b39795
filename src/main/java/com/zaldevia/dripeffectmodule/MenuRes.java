/*
 * Names the toolbar menu inflated by the drip screen.
 */
package com.zaldevia.dripeffectmodule;

public final class MenuRes {
    public static final int drip_menu = R.menu.drip_menu;
}
