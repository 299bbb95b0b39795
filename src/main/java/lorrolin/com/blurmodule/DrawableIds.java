/*
 * Names the blur screen's drawables: the close icon, the colour swatch states, the no-colour
 * button and the default brush icon used for tools.
 */
package lorrolin.com.blurmodule;

public final class DrawableIds {
    public static final int navigationIcon = R.drawable.ic_close;
    public static final int colorSwatch = R.drawable.blur_color_swatch;
    public static final int noColorButton = R.drawable.blur_no_color;
    public static final int selectedColorBackground = R.drawable.blur_color_selected;
    public static final int unselectedColorBackground = R.drawable.blur_color_unselected;
    public static final int defaultEffectIcon = R.drawable.ic_blur_brush;
}
