/*
 * Holds layout resource ids for a shape item and the activity screen.
 */
package lorrolin.com.shapeblur;

public final class LayoutIds {
    public static final int shapeItem = R.layout.blur_tool_item;
    public static final int activityLayout = R.layout.shape_blur_activity;
}
