/*
 * Sets the neon screen's back icon to the shared close drawable.
 */
package com.lorrolin.neoneffectsmodule;

public final class Drawables {
    public static final int nav_back = R.drawable.ic_close;
}
