/*
 * Holds the layout resource id that the motion effect activity inflates.
 */
package com.zaldevia.motionmodule;

public final class LayoutIds {
    public static final int activityLayout = R.layout.motion_effect_activity;
}
