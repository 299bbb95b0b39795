/*
 * Gives the blur screen its own names for the view and menu ids it looks up. They cover the
 * stacked image views, the size and blur-amount controls, the colour strip, the brush and eraser
 * size panels, the tool list with its item parts, and the undo, save and un-blur menu items.
 */
package lorrolin.com.blurmodule;

public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int progressBar = R.id.progressBar;
    public static final int photoView = R.id.photoView;
    /**
     * Views used by the blur screen: the blurred image, the preview and the painted mask.
     */
    public static final int blurImage = R.id.blurImage;
    public static final int previewImage = R.id.previewImage;
    public static final int maskImage = R.id.maskImage;
    public static final int optionsLayout = R.id.optionsLayout;
    /**
     * Brush size controls: a label, a bar and the text showing its value.
     */
    public static final int sizeLabel = R.id.sizeLabel;
    public static final int sizeBar = R.id.sizeBar;
    public static final int sizeValueText = R.id.sizeValueText;
    /**
     * Blur amount controls: a bar and the text showing its value.
     */
    public static final int blurAmountBar = R.id.blurAmountBar;
    public static final int blurAmountText = R.id.blurAmountText;
    public static final int colorScroll = R.id.colorScroll;
    public static final int colorContainer = R.id.colorContainer;
    public static final int filterLayout = R.id.filterLayout;
    /**
     * The normal and eraser tools each have their own size panel with a bar and a value text.
     */
    public static final int normalSizeLayout = R.id.normalSizeLayout;
    public static final int normalSizeBar = R.id.normalSizeBar;
    public static final int normalSizeText = R.id.normalSizeText;
    public static final int eraserSizeLayout = R.id.eraserSizeLayout;
    public static final int eraserSizeBar = R.id.eraserSizeBar;
    public static final int eraserSizeText = R.id.eraserSizeText;
    public static final int paintLayout = R.id.paintLayout;
    public static final int effectList = R.id.effectList;
    public static final int effectIcon = R.id.effectIcon;
    public static final int effectLabel = R.id.effectLabel;
    public static final int effectBackground = R.id.effectBackground;
    /**
     * Toolbar menu items for undo, save and turning the un-blur mode on or off.
     */
    public static final int menuUndo = R.id.menuUndo;
    public static final int menuSave = R.id.menuSave;
    public static final int menuToggleUnblur = R.id.menuToggleUnblur;
}
