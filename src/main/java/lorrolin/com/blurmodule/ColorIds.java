/*
 * Names the highlight colour behind the selected tool.
 */
package lorrolin.com.blurmodule;

public final class ColorIds {
    public static final int effectHighlight = R.color.blur_tool_highlight;
}
