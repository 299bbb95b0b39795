/*
 * Tests the drip screen opened from the editor on the figure photo, reading pixels from the main
 * view's bitmap. Helpers click list entries and palette swatches, select the texture tab, and send
 * drags and pinches in bitmap pixels through the main view's image matrix. The tests cover drip
 * bands, recolouring, textures behind the figure, once-only hints, done and close. The shared
 * editor lets a test open a second screen, and hint flags are read from StoreManager's stored
 * dialog info.
 */
package com.zaldevia.dripeffectmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrolin.common.StoreManager;
import com.zaldevia.dripeffectmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorrolin.com.editormodulecommon.EditorActivity;
import lorrolin.com.editormodulecommon.TestPhotos;

/**
 * The 40x80 figure stands at x 180..219, y 120..199 of the 400x200 result.
 */
@RunWith(RobolectricTestRunner.class)
public class DripEffectActivityTest {
    /**
     * The colour that child 1 of colorContainer paints, the swatch chooseRed clicks.
     */
    private static final int RED = 0xFFE53935;
    /**
     * What texture entry 1 draws at (50, 20).
     */
    private static final int TEXTURE = 0xFF8D6E63;
    /**
     * What texture entry 2 draws.
     */
    private static final int TEAL = 0xFF26A69A;
    private EditorActivity editor;
    private DripEffectActivity activity;

    @Before
    public void openFromEditor() throws Exception {
        editor = TestPhotos.openEditor(TestPhotos.figurePhoto());
        activity = open();
    }

    private DripEffectActivity open() throws InterruptedException {
        DripEffectActivity screen = TestPhotos.openScreen(editor, lorrolin.com.editormodulecommon.R.id.editor_drip, DripEffectActivity.class);
        // Waits until the activity sets ready before any test clicks or reads pixels.
        TestPhotos.idleUntil(() -> screen.ready);
        return screen;
    }

    private int shown(int x, int y) {
        return ((BitmapDrawable) activity.mainView.getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * Only laid-out positions work, since findViewHolderForAdapterPosition gives null otherwise;
     * the idle runs what the click posts.
     */
    private void choose(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texture list sits under tab 1, so the tab is selected and the looper idled before the
     * click.
     */
    private void chooseTexture(int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        choose(R.id.texture_list, position);
    }

    /**
     * No idle follows: the tests read the ground straight after, so the swatch applies within the
     * click.
     */
    private void chooseRed() {
        ((LinearLayout) activity.findViewById(R.id.colorContainer)).getChildAt(1).performClick();
    }

    private void touch(int action, float... bitmapXY) {
        TestPhotos.touch(activity.mainView, activity.mainView.getImageMatrix(), action, bitmapXY);
    }

    private void pinch(float x, float y, float fromGap, float toGap) {
        TestPhotos.pinch(activity.mainView, activity.mainView.getImageMatrix(), x, y, fromGap, toGap);
    }

    /**
     * Counts exact matches only, over the whole shown bitmap.
     */
    private int count(int color) {
        return TestPhotos.count(((BitmapDrawable) activity.mainView.getDrawable()).getBitmap(), pixel -> pixel == color);
    }

    @Test
    public void theSubjectStandsBottomCentreOnTheWhiteGround() {
        TestPhotos.assertLinedUp(activity.photoView, activity.mainView);
        assertEquals(TestPhotos.FIGURE, shown(200, 190));
        assertEquals(TestPhotos.FIGURE, shown(180, 120));
        assertEquals(Color.WHITE, shown(60, 100));
    }

    @Test
    public void aDripDrawsItsBandOverTheSubjectsLowerPartAndNoneRemovesIt() {
        chooseRed();
        // Red fills the ground but not the figure.
        assertEquals(RED, shown(50, 50));
        assertEquals(TestPhotos.FIGURE, shown(200, 190));

        choose(R.id.effectList, 1);
        // Drip 1 covers (200, 190) near the figure's bottom but not (200, 165), so its band stays
        // in the lower part of the y 120..199 figure.
        assertEquals(RED, shown(200, 190));
        assertEquals(TestPhotos.FIGURE, shown(200, 165));

        choose(R.id.effectList, 0);
        assertEquals(TestPhotos.FIGURE, shown(200, 190));
    }

    @Test
    public void draggingMovesTheDripAndAPinchScalesIt() {
        // A drag before any drip is chosen leaves the next colour free to show.
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        touch(MotionEvent.ACTION_MOVE, 300, 80);
        touch(MotionEvent.ACTION_UP, 300, 80);
        chooseRed();
        assertEquals(RED, shown(50, 50));
        choose(R.id.effectList, 2);
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        touch(MotionEvent.ACTION_MOVE, 300, 80);
        touch(MotionEvent.ACTION_UP, 300, 80);
        // Dragged 20 px up, drip 2 reaches (200, 165).
        assertEquals(RED, shown(200, 165));

        choose(R.id.effectList, 2);
        // Chosen again, drip 2 covers (199, 179).
        assertEquals(RED, shown(199, 179));
        // A pinch about (200, 100) from a 200 px to a 100 px gap halves the drip and pulls it off
        // (199, 179).
        pinch(200, 100, 200, 100);
        assertEquals(TestPhotos.FIGURE, shown(199, 179));
    }

    @Test
    public void aSwatchRecoloursGroundAndDripButNotWhileATextureIsOn() {
        choose(R.id.effectList, 1);
        chooseRed();
        assertEquals(RED, shown(50, 50));
        assertEquals(RED, shown(200, 190));

        chooseTexture(1);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        ((LinearLayout) activity.findViewById(R.id.colorContainer)).getChildAt(2).performClick();
        // With texture 1 on, swatch 2 is refused with the drip_color_locked toast and the ground
        // at (300, 100) stays white.
        assertEquals(activity.getString(R.string.drip_color_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.WHITE, shown(300, 100));
    }

    @Test
    public void aTextureLiesBehindTheSubjectAndMovesAndScales() {
        chooseTexture(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.texture_list).getVisibility());
        TestPhotos.assertLinedUp(activity.photoView, activity.mainView);
        // Texture 1 sits at the left: it shows at (50, 20) and not at (150, 20) until it is
        // dragged 100 px right.
        assertEquals(TEXTURE, shown(50, 20));
        assertEquals(Color.WHITE, shown(150, 20));

        touch(MotionEvent.ACTION_DOWN, 50, 20);
        touch(MotionEvent.ACTION_MOVE, 150, 20);
        touch(MotionEvent.ACTION_UP, 150, 20);
        assertEquals(Color.WHITE, shown(50, 20));
        assertEquals(TEXTURE, shown(150, 20));

        // Another texture takes the dragged place.
        chooseTexture(2);
        assertEquals(Color.WHITE, shown(50, 20));
        assertEquals(TEAL, shown(150, 20));

        // Doubled about its right edge, at x 228, the texture grows and the edge stays.
        int before = count(TEAL);
        pinch(228, 20, 40, 80);
        assertTrue(count(TEAL) > before);
        // 223 and 233 lie 5 px inside and 5 px outside the fixed edge.
        assertEquals(TEAL, shown(223, 20));
        assertEquals(Color.WHITE, shown(233, 20));

        chooseTexture(0);
        // Entry 0 removes the texture; the figure still shows.
        assertEquals(0, count(TEAL));
        assertEquals(TestPhotos.FIGURE, shown(200, 190));
    }

    @Test
    public void eachHintShowsTheFirstTimeOnly() throws Exception {
        choose(R.id.effectList, 1);
        // Each hint shows on its first trigger, and its flag in the stored dialog info is set at
        // once.
        assertEquals(View.VISIBLE, activity.dripHintView.getVisibility());
        chooseTexture(1);
        assertEquals(View.VISIBLE, activity.bgHintView.getVisibility());
        assertTrue(StoreManager.getCurrentDialogInfo(activity).is_show_drip_help);
        assertTrue(StoreManager.getCurrentDialogInfo(activity).is_show_drip_help_bg);

        // A second screen from the same editor reads those flags, so both hints stay hidden.
        activity = open();
        choose(R.id.effectList, 1);
        chooseTexture(1);
        assertEquals(View.GONE, activity.dripHintView.getVisibility());
        assertEquals(View.GONE, activity.bgHintView.getVisibility());
    }

    @Test
    public void doneStoresTheResultAndReturnsToTheEditor() {
        chooseRed();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.saveItem));

        // Save stores the red ground without a dialog or any idling.
        assertEquals(RED, StoreManager.getCurrentBitmap(activity).getPixel(50, 50));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeAsksAndConfirmReturnsWithoutStoring() {
        chooseRed();
        // Back asks first; the positive button leaves without storing, so (50, 50) stays white
        // despite the red swatch.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.WHITE, StoreManager.getCurrentBitmap(activity).getPixel(50, 50));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
