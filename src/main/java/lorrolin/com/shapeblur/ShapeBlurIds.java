/*
 * Gathers view and menu item IDs from R.id under shape blur names. Several names differ from the
 * IDs they hold: shapeScrollId and shapeContainerId point at the colour scroll and container;
 * blurLabelId, blurSeekId and blurValueId point at the size label, bar and text; shapeListId,
 * shapeIconId and shapeBackgroundId point at the effect list, icon and background. The ID, not the
 * field name, is what finds the view in a layout.
 */
package lorrolin.com.shapeblur;

public final class ShapeBlurIds {
    public static final int toolbarId = R.id.toolbar;
    public static final int topPanelId = R.id.shapeTopPanel;
    public static final int toggleButtonId = R.id.shapeToggleButton;
    public static final int shapeOverlayCheckId = R.id.shapeOutlineCheck;
    public static final int panelToggleCheckId = R.id.shapePanelCheck;
    public static final int mainImageId = R.id.photoView;
    public static final int sourceImageId = R.id.shapeSourceImage;
    public static final int blurImageId = R.id.blurImage;
    public static final int overlayImageId = R.id.shapeOverlayImage;
    public static final int hiddenImageId = R.id.shapeHiddenImage;
    public static final int shapeScrollId = R.id.colorScroll;
    public static final int shapeContainerId = R.id.colorContainer;
    public static final int controlPanelId = R.id.optionsLayout;
    public static final int alphaSeekId = R.id.alphaSeekBar;
    public static final int alphaValueId = R.id.alphaLabel;
    public static final int blurContainerId = R.id.shapeBlurContainer;
    public static final int blurLabelId = R.id.sizeLabel;
    public static final int blurSeekId = R.id.sizeBar;
    public static final int blurValueId = R.id.sizeValueText;
    public static final int shapeListId = R.id.effectList;
    public static final int shapeIconId = R.id.effectIcon;
    public static final int shapeBackgroundId = R.id.effectBackground;
    public static final int saveMenuItemId = R.id.saveItem;
}
