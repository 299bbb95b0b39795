/*
 * Gathers drawable resource IDs under short names; unselectedBackground and defaultBackground hold
 * the same drawable, so both draw alike.
 */
package lorrolin.com.shapeblur;

public final class ShapeBlurDrawables {
    public static final int navigationIcon = R.drawable.ic_close;
    public static final int tintSource = R.drawable.blur_color_swatch;
    public static final int noneIcon = R.drawable.blur_no_color;
    public static final int selectedBackground = R.drawable.blur_color_selected;
    public static final int unselectedBackground = R.drawable.blur_color_unselected;
    public static final int defaultBackground = R.drawable.blur_color_unselected;
}
