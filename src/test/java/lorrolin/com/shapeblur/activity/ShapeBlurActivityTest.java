/*
 * Drives the shape blur screen as a user would. Before each test, the editor is opened on the
 * figure photo, its shape blur button is clicked, and the test waits until the screen has a saved
 * image matrix. Touches are given as photo pixels and mapped to the overlay view through that
 * matrix, so assertions can name photo pixels directly. Blurs finish off the UI thread, so
 * awaitNewBlur waits for blurredBitmap to become a new object. Tests read the screen's fields and
 * what StoreManager holds after save or close.
 */
package lorrolin.com.shapeblur.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import lorrolin.com.editormodulecommon.EditorActivity;
import lorrolin.com.editormodulecommon.TestPhotos;
import lorrolin.com.shapeblur.R;

@RunWith(RobolectricTestRunner.class)
public class ShapeBlurActivityTest {
    /**
     * Replaced before every test by openFromEditor, so no test sees another's changes.
     */
    private ShapeBlurActivity activity;

    @Before
    public void openFromEditor() throws Exception {
        EditorActivity editor = TestPhotos.openEditor(TestPhotos.figurePhoto());
        activity = TestPhotos.openScreen(editor, lorrolin.com.editormodulecommon.R.id.editor_shape_blur, ShapeBlurActivity.class);
        // Touches are mapped through savedImageMatrix, so nothing may touch the screen until it is
        // set. idleUntil stops after 500 rounds of 10 ms even if it is still null.
        TestPhotos.idleUntil(() -> activity.savedImageMatrix != null);
    }

    /**
     * The circle, centred on the figure's right edge: it spans x -6..126 of the 400x200 photo.
     */
    private void chooseCircleOverTheFigure() {
        // Position 0 is the circle. It starts centred on the photo at (200, 100), and the drag
        // moves it 140 pixels left to (60, 100).
        activity.shapeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        touch(MotionEvent.ACTION_DOWN, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 60, 100);
        touch(MotionEvent.ACTION_UP, 60, 100);
    }

    private void touch(int action, float... bitmapXY) {
        // Coordinates are photo pixels, mapped onto the overlay view through savedImageMatrix
        // before dispatch.
        TestPhotos.touch(activity.overlayImageView, activity.savedImageMatrix, action, bitmapXY);
    }

    private void awaitNewBlur(Runnable change) throws InterruptedException {
        // Compared by reference: the wait ends only when the field holds a different bitmap
        // object, or after idleUntil's 500 rounds.
        Bitmap before = activity.blurredBitmap;
        change.run();
        TestPhotos.idleUntil(() -> activity.blurredBitmap != before);
    }

    @Test
    public void opensOnTheCurrentPhotoAndBlursIt() {
        // (85, 100) is 6 pixels right of the figure's edge, so blur spreads blue into it. (300,
        // 20) is far from the figure and stays white.
        assertNotEquals(Color.WHITE, activity.blurredBitmap.getPixel(85, 100));
        assertEquals(Color.WHITE, activity.blurredBitmap.getPixel(300, 20));
    }

    @Test
    public void aShapeShowsTheBlurOverTheSharpPhotoAndTheToggleTheReverse() {
        chooseCircleOverTheFigure();
        // (85, 100) is inside the moved circle and shows blur. (200, 100) is outside it, and its
        // transparency lets the layer below show through.
        assertNotEquals(Color.WHITE, activity.compositeBitmap.getPixel(85, 100));
        assertEquals(0, Color.alpha(activity.compositeBitmap.getPixel(200, 100)));
        assertEquals(View.VISIBLE, activity.sourceImageView.getVisibility());

        // The toggle reverses the roles. Inside the shape the composite now shows the sharp white
        // photo, outside stays transparent, and the blurred view is the one shown below.
        activity.findViewById(R.id.shapeToggleButton).performClick();
        assertEquals(Color.WHITE, activity.compositeBitmap.getPixel(85, 100));
        assertEquals(0, Color.alpha(activity.compositeBitmap.getPixel(200, 100)));
        assertEquals(View.VISIBLE, activity.blurImageView.getVisibility());
    }

    @Test
    public void aPinchResizesTheShapeWithinItsBounds() {
        chooseCircleOverTheFigure();
        int side = activity.shapeMask.getWidth();
        // The fingers start 100 apart at y 100 and spread to 120 apart, a factor of 1.2. The mask
        // width follows as (int) (side * 1.2f).
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 90, 100, 210, 100);
        assertEquals((int) (side * 1.2f), activity.shapeMask.getWidth());

        // From the same start, a 360 gap would mean a 3.6-fold shape. The width still equals the
        // 1.2 result, so a move past the bound leaves the size as it was.
        touch(MotionEvent.ACTION_MOVE, 0, 100, 360, 100);
        assertEquals((int) (side * 1.2f), activity.shapeMask.getWidth());
    }

    @Test
    public void theOutlineCheckBoxDrawsTheOutline() {
        activity.shapeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The circle starts centred at x 200, so left + 1 is one pixel inside its left edge.
        int left = 200 - activity.shapeMask.getWidth() / 2;
        assertEquals(Color.WHITE, activity.compositeBitmap.getPixel(left + 1, 100));

        activity.findViewById(R.id.shapeOutlineCheck).performClick();
        // OR-ing in 0xff000000 sets the alpha to full, so only the outline's RGB of (255, 235, 59)
        // is compared.
        assertEquals(Color.rgb(255, 235, 59), activity.compositeBitmap.getPixel(left + 1, 100) | 0xff000000);
    }

    @Test
    public void aColourTintsTheBlurAndTheAlphaBarItsStrength() throws Exception {
        chooseCircleOverTheFigure();
        LinearLayout colours = activity.findViewById(R.id.colorContainer);
        // Child 1 of the colour row tints the blur. On the white ground at (300, 20), the tinted
        // result has more red than green.
        awaitNewBlur(() -> colours.getChildAt(1).performClick());
        int light = activity.blurredBitmap.getPixel(300, 20);
        assertTrue(Color.red(light) > Color.green(light));

        // Raising the alpha bar to 100 strengthens the tint, so green at the same pixel drops
        // below the first tinted value.
        awaitNewBlur(() -> TestPhotos.release(activity.findViewById(R.id.alphaSeekBar), 100));
        assertTrue(Color.green(activity.blurredBitmap.getPixel(300, 20)) < Color.green(light));

        // Outside the shape the sharp layer is still the photo, and Save stores what is shown.
        Bitmap sharp = ((BitmapDrawable) activity.sourceImageView.getDrawable()).getBitmap();
        Bitmap shape = ((BitmapDrawable) activity.overlayImageView.getDrawable()).getBitmap();
        assertEquals(Color.WHITE, sharp.getPixel(300, 20));
        // Save must store exactly the sharp layer with the overlay's picture combined over it by
        // Utils.overlay, compared pixel for pixel by sameAs.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.saveItem));
        assertTrue(Utils.overlay(sharp, shape).sameAs(StoreManager.getCurrentBitmap(activity)));
    }

    @Test
    public void theOvalIsWiderThanItIsTall() {
        // Position 2 is the oval, centred at (200, 100). It covers a point 60 pixels to the right
        // but not one 60 pixels below.
        activity.shapeList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotEquals(0, Color.alpha(activity.compositeBitmap.getPixel(260, 100)));
        assertEquals(0, Color.alpha(activity.compositeBitmap.getPixel(200, 160)));
    }

    @Test
    public void theBlurBarChangesTheBlurOnRelease() throws Exception {
        // At 100 the blur reaches (110, 100), 31 pixels right of the figure's last column at x 79.
        awaitNewBlur(() -> TestPhotos.release(activity.findViewById(R.id.sizeBar), 100));
        assertNotEquals(Color.WHITE, activity.blurredBitmap.getPixel(110, 100));

        // At 0, even (85, 100), 6 pixels from the figure, stays white, so the blur then spreads
        // less than 6 pixels.
        awaitNewBlur(() -> TestPhotos.release(activity.findViewById(R.id.sizeBar), 0));
        assertEquals(Color.WHITE, activity.blurredBitmap.getPixel(85, 100));
    }

    @Test
    public void thePanelCheckBoxSwapsTheControlRowsUnderTheLinedUpLayers() {
        // Checked before and after the swap, so that changing the panel cannot shift the sharp and
        // shape layers off the photo.
        TestPhotos.assertLinedUp(activity.mainImageView, activity.sourceImageView, activity.overlayImageView);
        activity.findViewById(R.id.shapePanelCheck).performClick();
        assertEquals(View.GONE, activity.shapeScroll.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shapeBlurContainer).getVisibility());
        TestPhotos.assertLinedUp(activity.mainImageView, activity.sourceImageView, activity.overlayImageView);

        activity.findViewById(R.id.shapePanelCheck).performClick();
        assertEquals(View.VISIBLE, activity.shapeScroll.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shapeBlurContainer).getVisibility());
    }

    @Test
    public void saveStoresTheCompositeAndReturnsToTheEditor() {
        chooseCircleOverTheFigure();
        // With the circle centred at (60, 100), (85, 100) and the figure's edge at (40, 100) are
        // inside it and blurred. (200, 100) is outside it and stays the white photo.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.saveItem));

        Bitmap stored = StoreManager.getCurrentBitmap(activity);
        assertNotEquals(Color.WHITE, stored.getPixel(85, 100));
        assertNotEquals(TestPhotos.FIGURE, stored.getPixel(40, 100));
        assertEquals(Color.WHITE, stored.getPixel(200, 100));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeAsksAndConfirmReturnsWithoutStoring() {
        // Back raises a confirm dialog. Idling the main looper after the positive click runs
        // whatever that click posted before the checks.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored bitmap is still white next to the figure, so closing saved no blur.
        assertEquals(Color.WHITE, StoreManager.getCurrentBitmap(activity).getPixel(85, 100));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
