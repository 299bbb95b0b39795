/*
 * Tests the motion trail screen opened from the editor on the figure photo. The angle, count and
 * alpha bars redraw the result, save stores it and reopens the editor on it, and discarding stores
 * nothing. Each test starts once cropReady is set, and pixels are read from the result view's
 * bitmap.
 */
package com.zaldevia.motionmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.lorrolin.common.StoreManager;
import com.zaldevia.motionmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import lorrolin.com.editormodulecommon.EditorActivity;
import lorrolin.com.editormodulecommon.TestPhotos;

@RunWith(RobolectricTestRunner.class)
public class MotionEffectActivityTest {
    private MotionEffectActivity activity;

    @Before
    public void openFromEditor() throws Exception {
        EditorActivity editor = TestPhotos.openEditor(TestPhotos.figurePhoto());
        activity = TestPhotos.openScreen(editor, lorrolin.com.editormodulecommon.R.id.editor_motion, MotionEffectActivity.class);
        TestPhotos.idleUntil(() -> activity.cropReady);
    }

    private Bitmap result() {
        return ((BitmapDrawable) activity.resultView.getDrawable()).getBitmap();
    }

    /**
     * The tests read pixels right after, so they rely on setProgress firing the bar's listener and
     * redrawing before it returns.
     */
    private void slide(int barId, int progress) {
        ((SeekBar) activity.findViewById(barId)).setProgress(progress);
    }

    @Test
    public void drawsTheTrailThatFollowsTheAngleCountAndAlphaBars() {
        // The first render takes the angle the bar shows, 30 degrees.
        Bitmap first = result();
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.angleSeekBar)).getProgress());

        // Count 3 at angle 0: copies 60, 120 and 180 px to the right of the figure at x 40.
        slide(R.id.angleSeekBar, 0);
        assertTrue(result().getPixel(220, 100) != Color.WHITE);
        // At angle 0 the trail stays level, so the top-left corner stays white.
        assertEquals(Color.WHITE, result().getPixel(60, 20));
        slide(R.id.angleSeekBar, 30);
        // Back at 30, the render equals the first pixel for pixel.
        assertTrue(first.sameAs(result()));

        slide(R.id.angleSeekBar, 90);
        // At 90 degrees the trail turns vertical: x 120 clears and (60, 20), above the figure, is
        // covered.
        assertEquals(Color.WHITE, result().getPixel(120, 100));
        assertTrue(result().getPixel(60, 20) != Color.WHITE);

        slide(R.id.angleSeekBar, 0);
        slide(R.id.countSeekBar, 1);
        // One copy is left: x 120, where the 60 px step put one, is white, while x 240 is covered,
        // as a copy 180 px over the x 40..79 figure spans 220..259.
        assertEquals(Color.WHITE, result().getPixel(120, 100));
        assertTrue(result().getPixel(240, 100) != Color.WHITE);

        slide(R.id.alphaSeekBar, 100);
        // Alpha 100 draws the copy in the exact figure colour; alpha 0 leaves the white ground.
        assertEquals(TestPhotos.FIGURE, result().getPixel(240, 100));
        slide(R.id.alphaSeekBar, 0);
        assertEquals(Color.WHITE, result().getPixel(240, 100));
    }

    @Test
    public void saveStoresTheResultAndReturnsToTheEditor() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.saveItem));

        // Save stores the result at once, trail included.
        assertTrue(StoreManager.getCurrentBitmap(activity).getPixel(120, 100) != Color.WHITE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // An editor built from the started intent shows the stored result, trail included.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next).setup().get();
        ImageView photo = editor.findViewById(lorrolin.com.editormodulecommon.R.id.editor_photo);
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(120, 100) != Color.WHITE);
    }

    @Test
    public void discardReturnsWithoutStoring() {
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Discard keeps the stored photo, so x 120 is still the white ground.
        assertEquals(Color.WHITE, StoreManager.getCurrentBitmap(activity).getPixel(120, 100));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
