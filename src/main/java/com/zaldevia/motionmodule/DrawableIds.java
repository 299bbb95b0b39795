/*
 * Holds the drawable resource id used as the toolbar's navigation icon.
 */
package com.zaldevia.motionmodule;

public final class DrawableIds {

    public static final int navigationIcon = R.drawable.ic_close;
}
