/*
 * Names the toolbar menu inflated by the neon effects screen.
 */
package com.lorrolin.neoneffectsmodule;

public final class Menus {
    public static final int neon_effects_menu = R.menu.editor_menu;
}
