/*
 * Holds the color resource id used for a selected shape.
 */
package lorrolin.com.shapeblur;

public final class ColorIds {
    public static final int selectedShapeColor = R.color.shape_blur_selected;
}
