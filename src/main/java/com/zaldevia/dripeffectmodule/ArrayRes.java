/*
 * Names the colour list that fills the drip screen's swatches.
 */
package com.zaldevia.dripeffectmodule;

public final class ArrayRes {
    public static final int swatch_colors = R.array.blur_palette_colors;
}
