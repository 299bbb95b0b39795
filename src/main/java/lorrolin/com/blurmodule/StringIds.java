package lorrolin.com.blurmodule;

public final class StringIds {
    /**
     * A fully qualified class name: openEditorActivity loads it by reflection.
     */
    public static final int editorActivityClassName = R.string.target_activity_name;
    public static final int closeConfirmMessage = R.string.blur_close_message;
    public static final int closeConfirmStay = R.string.keep_editing_label;
    public static final int closeConfirmLeave = R.string.blur_close_leave;
    public static final int sizeLabel = R.string.blur_size_label;
}
