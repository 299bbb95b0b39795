/*
 * Names the blur screen layout and the layout of one tool item.
 */
package lorrolin.com.blurmodule;

public final class LayoutIds {
    public static final int activityBlur = R.layout.blur_activity;
    public static final int effectItem = R.layout.blur_tool_item;
}
