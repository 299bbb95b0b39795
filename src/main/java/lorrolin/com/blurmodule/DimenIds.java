/*
 * Names the size used for the blur tool icons.
 */
package lorrolin.com.blurmodule;

public final class DimenIds {
    public static final int effectIconSize = R.dimen.blur_tool_icon_size;
}
