/*
 * Array resource ids for the shape blur's shape names and tint colours.
 */
package lorrolin.com.shapeblur;

public final class ArrayIds {
    public static final int shapeNames = R.array.shape_blur_names;
    /**
     * The same colour array the blur module's palette uses.
     */
    public static final int tintColors = R.array.blur_palette_colors;
}
