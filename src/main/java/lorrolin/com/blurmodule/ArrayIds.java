package lorrolin.com.blurmodule;

public final class ArrayIds {
    /**
     * The tool strip: 0 brush, 1 erase, 2 zoom, 3 colours.
     */
    public static final int effectIcons = R.array.blur_tool_icons;
    public static final int effectLabels = R.array.blur_tool_labels;
    public static final int paletteColors = R.array.blur_palette_colors;
}
