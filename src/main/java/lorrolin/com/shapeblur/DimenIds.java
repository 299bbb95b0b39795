/*
 * Holds the dimension resource id that sets the shape icon size.
 */
package lorrolin.com.shapeblur;

public final class DimenIds {
    public static final int shapeIconSize = R.dimen.shape_blur_icon_size;
}
