/*
 * Names the layout that the neon effects screen inflates.
 */
package com.lorrolin.neoneffectsmodule;

public final class Layouts {
    public static final int activity_neon_effects = R.layout.neon_effects_activity;
}
