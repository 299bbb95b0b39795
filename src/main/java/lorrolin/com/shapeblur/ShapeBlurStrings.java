package lorrolin.com.shapeblur;

public final class ShapeBlurStrings {
    /**
     * A fully qualified class name: launchTargetActivity loads it by reflection.
     */
    public static final int launchClassName = R.string.target_activity_name;
    public static final int dialogMessage = R.string.shape_blur_close_message;
    public static final int cancelLabel = R.string.keep_editing_label;
    public static final int confirmLabel = R.string.blur_close_leave;
    public static final int blurLabelText = R.string.shape_blur_label;
}
