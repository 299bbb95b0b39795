/*
 * Tests the blur screen opened from the editor on the figure photo, waiting for touchEnabled and
 * reading the activity's display bitmap. Drags go to the mask view in bitmap pixels through
 * baseMatrix, and awaitChange waits for background redraws until a watched pixel changes. The
 * tests cover the sharp figure, layer alignment, brush, erase and undo, tint, size, unblur, zoom,
 * save with a second photo, and close.
 */
package lorrolin.com.blurmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.lorrolin.common.StoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import lorrolin.com.blurmodule.R;
import lorrolin.com.editormodulecommon.EditorActivity;
import lorrolin.com.editormodulecommon.TestPhotos;

@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {
    /**
     * The second photo's white ground is swapped for this colour, and plain grey blurs to itself.
     */
    private static final int GREY = Color.rgb(175, 175, 185);
    private BlurActivity activity;

    @Before
    public void openFromEditor() throws Exception {
        openFrom(TestPhotos.openEditor(TestPhotos.figurePhoto()));
    }

    /**
     * Also opens the second screen in the save test.
     */
    private void openFrom(EditorActivity editor) throws InterruptedException {
        activity = TestPhotos.openScreen(editor, lorrolin.com.editormodulecommon.R.id.editor_blur, BlurActivity.class);
        TestPhotos.idleUntil(() -> activity.touchEnabled);
    }

    private int shown(int x, int y) {
        return activity.displayBitmap.getPixel(x, y);
    }

    /**
     * Runs the change, then the main looper until the shown pixel differs from what it was.
     */
    private void awaitChange(Runnable change, int x, int y) throws InterruptedException {
        // The pixel is read before the change runs, so a change that lands synchronously still
        // counts.
        int before = shown(x, y);
        change.run();
        TestPhotos.idleUntil(() -> shown(x, y) != before);
    }

    /**
     * Position 0 is the starting brush; the tests use 1 to erase, 2 to zoom and 3 for the palette.
     */
    private void selectTool(int position) {
        activity.effectList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A drag on the mask view from one bitmap point to another.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        // Bitmap points go through baseMatrix rather than the mask view's own image matrix, which
        // the zoom test shows can move.
        TestPhotos.touch(activity.maskImageView, activity.baseMatrix, MotionEvent.ACTION_DOWN, fromX, fromY);
        TestPhotos.touch(activity.maskImageView, activity.baseMatrix, MotionEvent.ACTION_MOVE, toX, toY);
        TestPhotos.touch(activity.maskImageView, activity.baseMatrix, MotionEvent.ACTION_UP, toX, toY);
    }

    private boolean undoEnabled() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Reads whether the toolbar's Undo item is enabled; it stays off until a stroke is on
        // record.
        return toolbar.getMenu().findItem(R.id.menuUndo).isEnabled();
    }

    @Test
    public void blursThePhotoAndKeepsTheSubjectSharp() {
        // (40, 100) in the figure stays exactly figure-coloured, (85, 100) just right of it picks
        // up blurred figure colour, and (300, 20) stays white.
        assertEquals(TestPhotos.FIGURE, shown(40, 100));
        assertNotEquals(Color.WHITE, shown(85, 100));
        assertEquals(Color.WHITE, shown(300, 20));
    }

    @Test
    public void theLayersLineUpWithThePhotoWhateverToolIsChosen() {
        TestPhotos.assertLinedUp(activity.photoView, activity.blurImageView, activity.maskImageView);
        // Each tool from 1 to 3 is checked, as switching tool must leave every layer aligned.
        for (int tool = 1; tool <= 3; tool++) {
            selectTool(tool);
            TestPhotos.assertLinedUp(activity.photoView, activity.blurImageView, activity.maskImageView);
        }
    }

    @Test
    public void brushPaintsSharpPixelsBackAndEraseBlurredOnesAndUndoDropsTheLast() throws Exception {
        assertFalse(undoEnabled());
        drag(100, 100, 110, 100);
        // The brush paints the sharp photo back: (85, 100), 15 px left of the stroke, turns white,
        // and undo turns on.
        assertEquals(Color.WHITE, shown(85, 100));
        assertTrue(undoEnabled());

        selectTool(1);
        drag(100, 100, 110, 100);
        // Erasing over the same stroke brings the blur back.
        assertNotEquals(Color.WHITE, shown(85, 100));

        awaitChange(() -> activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuUndo)), 85, 100);
        // The first undo drops the erase and the second drops the brush stroke, leaving nothing to
        // undo.
        assertEquals(Color.WHITE, shown(85, 100));
        awaitChange(() -> activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuUndo)), 85, 100);
        assertNotEquals(Color.WHITE, shown(85, 100));
        assertFalse(undoEnabled());
    }

    @Test
    public void aPaletteColourTintsTheBlurAndTheAmountBarItsStrength() throws Exception {
        selectTool(3);
        LinearLayout palette = activity.findViewById(R.id.colorContainer);
        // Swatches 1 and 2 carry different colour filters.
        assertNotEquals(((ImageView) palette.getChildAt(1)).getDrawable().getColorFilter(),
                ((ImageView) palette.getChildAt(2)).getDrawable().getColorFilter());
        awaitChange(() -> palette.getChildAt(1).performClick(), 300, 20);
        int light = shown(300, 20);
        // Swatch 1 tints the blurred white ground toward red at (300, 20).
        assertTrue(Color.red(light) > Color.green(light));

        awaitChange(() -> TestPhotos.release(activity.findViewById(R.id.blurAmountBar), 100), 300, 20);
        // Releasing the amount bar at 100 strengthens the tint, pulling green further down.
        assertTrue(Color.green(shown(300, 20)) < Color.green(light));
    }

    @Test
    public void theSizeBarChangesTheBlurWhenReleased() throws Exception {
        // At the starting size (110, 100) is clear; size 100 spreads blur to it, and size 0 leaves
        // even (85, 100) clear.
        assertEquals(Color.WHITE, shown(110, 100));
        awaitChange(() -> TestPhotos.release(activity.findViewById(R.id.sizeBar), 100), 110, 100);
        assertNotEquals(Color.WHITE, shown(110, 100));

        awaitChange(() -> TestPhotos.release(activity.findViewById(R.id.sizeBar), 0), 85, 100);
        assertEquals(Color.WHITE, shown(85, 100));
    }

    @Test
    public void unBlurToggleBlursTheSubjectInstead() throws Exception {
        awaitChange(() -> activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuToggleUnblur)), 40, 100);
        // Unblur blurs the figure, so (40, 100) loses its exact colour, and the ground at (85,
        // 100) becomes fully transparent.
        assertNotEquals(TestPhotos.FIGURE, shown(40, 100));
        assertEquals(0, Color.alpha(shown(85, 100)));
    }

    @Test
    public void zoomModePansWithoutPainting() {
        selectTool(2);
        float[] before = new float[9];
        activity.maskImageView.getImageMatrix().getValues(before);
        drag(100, 100, 130, 100);

        float[] after = new float[9];
        activity.maskImageView.getImageMatrix().getValues(after);
        // Zoom pans: a 30 px bitmap drag moves the translation by 30 times the scale, for example
        // 60 view px at scale 2, and paints nothing, so the blur stays and undo stays off.
        assertEquals(before[Matrix.MTRANS_X] + 30 * before[Matrix.MSCALE_X], after[Matrix.MTRANS_X], 0.5f);
        assertNotEquals(Color.WHITE, shown(85, 100));
        assertFalse(undoEnabled());
    }

    @Test
    public void saveStoresTheResultAndReturnsToTheEditorAndANewPhotoStartsFresh() throws Exception {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuSave));

        Bitmap stored = StoreManager.getCurrentBitmap(activity);
        // Save stores the result at once, with the figure sharp and the blur around it.
        assertEquals(TestPhotos.FIGURE, stored.getPixel(40, 100));
        assertNotEquals(Color.WHITE, stored.getPixel(85, 100));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The editor opened on another photo, the figure on a grey ground: the blur shows that one.
        Bitmap second = TestPhotos.figurePhoto();
        for (int y = 0; y < second.getHeight(); y++) {
            for (int x = 0; x < second.getWidth(); x++) {
                if (second.getPixel(x, y) == Color.WHITE) {
                    second.setPixel(x, y, GREY);
                }
            }
        }
        // A screen from the second editor must show that photo, not one kept from the first
        // screen.
        openFrom(TestPhotos.openEditor(second));
        assertEquals(GREY, shown(300, 20));
    }

    @Test
    public void closeAsksAndLeaveReturnsWithoutStoring() {
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving without storing keeps the white ground at (85, 100) in the stored photo.
        assertEquals(Color.WHITE, StoreManager.getCurrentBitmap(activity).getPixel(85, 100));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
