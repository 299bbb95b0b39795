/*
 * Tests the neon effects screen opened from the editor on the figure photo, taking expected pixels
 * from the effects' own images. A Python http.server, started once for the class, serves
 * stubs/server on the loopback interface, the same directory asset() reads data/ files from. Each
 * test starts after the held crop tasks have run and the progress bar is gone. Pixel checks use
 * the result view's bitmap in bitmap coordinates, while sticker gestures use StickerView
 * coordinates.
 */
package com.lorrolin.neoneffectsmodule.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.StoreManager;
import com.lorrolin.neoneffectsmodule.R;
import com.lorrolin.neoneffectsmodule.activity.NeonEffectsActivity;
import com.lorrolin.neoneffectsmodule.bitmaps.DualBitmapCallback;
import com.lorrolin.neoneffectsmodule.bitmaps.PhotoSource;
import com.lorrolin.neoneffectsmodule.view.Sticker;
import com.lorrolin.neoneffectsmodule.view.StickerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import lorrolin.com.editormodulecommon.EditorActivity;
import lorrolin.com.editormodulecommon.TestPhotos;

/**
 * The effects server stand-in runs for these tests. Effects are centred on the 40x80 figure at
 * x 40..79, y 60..139: the back, a 160 circle, and the front, a 160x100 ellipse, from (-20, 20).
 */
@RunWith(RobolectricTestRunner.class)
public class NeonEffectsActivityTest {
    /**
     * Shared by every test in the class: set in startServer and destroyed in stopServer.
     */
    private static Process server;
    private NeonEffectsActivity activity;
    private RecyclerView list;
    private ImageView result;

    @BeforeClass
    public static void startServer() throws Exception {
        // Stderr is merged into stdout and both are discarded, so the server's log never fills an
        // unread pipe.
        server = new ProcessBuilder("python3", "-m", "http.server", "8000", "--bind", "127.0.0.1", "--directory", "stubs/server")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls by connecting up to 100 times, 100 ms apart, which is about 10 seconds, and
        // returns on the first connection; if none succeeds the loop just ends and the tests run
        // on.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8000)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * The crop is held until the screen has had its first layout, as the real model takes longer.
     */
    @Before
    public void openFromEditor() throws Exception {
        EditorActivity editor = TestPhotos.openEditor(TestPhotos.figurePhoto());
        List<Runnable> crops = new ArrayList<>();
        // AsyncTask work submitted while the screen opens goes into crops instead of running.
        ShadowPausedAsyncTask.overrideExecutor(crops::add);
        activity = TestPhotos.openScreen(editor, lorrolin.com.editormodulecommon.R.id.editor_neon, NeonEffectsActivity.class);
        // The default executor is restored before the held tasks run, after openScreen has laid
        // the screen out.
        ShadowPausedAsyncTask.reset();
        crops.forEach(Runnable::run);
        list = activity.findViewById(R.id.effectList);
        result = activity.findViewById(R.id.resultView);
        // Setup returns only once the progress bar is gone, so each test starts on a settled
        // result.
        TestPhotos.idleUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    private int shown(int x, int y) {
        return ((BitmapDrawable) result.getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * Scrolling and idling first lays the holder out, since findViewHolderForAdapterPosition gives
     * null for positions that are not laid out. The wait compares Bitmap identity, not pixels, so
     * it ends once the result view holds a different Bitmap object.
     */
    private void choose(int position) throws InterruptedException {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap before = ((BitmapDrawable) result.getDrawable()).getBitmap();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestPhotos.idleUntil(() -> ((BitmapDrawable) result.getDrawable()).getBitmap() != before);
    }

    /**
     * Names starting with data/ are read from stubs/server on disk and others from the app's
     * assets; each call decodes the whole image to read one pixel.
     */
    private int asset(String name, int x, int y) throws IOException {
        try (InputStream in = name.startsWith("data/") ? new java.io.FileInputStream("stubs/server/" + name) : activity.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in).getPixel(x, y);
        }
    }

    /**
     * Points are bitmap pixels, passed with the result view's image matrix so TestPhotos.touch can
     * place them on the view.
     */
    private void touch(int action, float... bitmapXY) {
        TestPhotos.touch(result, result.getImageMatrix(), action, bitmapXY);
    }

    /**
     * Counts pixels that are neither the white ground nor the figure colour, so only the drawn
     * effect.
     */
    private int countEffectPixels() {
        return TestPhotos.count(((BitmapDrawable) result.getDrawable()).getBitmap(), pixel -> pixel != Color.WHITE && pixel != TestPhotos.FIGURE);
    }

    /**
     * x and y go straight to dispatchTouchEvent, so they are StickerView coordinates, not bitmap
     * ones.
     */
    private void touchSticker(StickerView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The subject over the back, with the front over the subject's upper part.
     */
    private void assertDrawnAroundTheFigure(String front, String back) throws IOException {
        // (60, 130) in the figure's lower part stays figure-coloured, (60, 100) in its upper part
        // shows the front, (60, 170) below the y 60..139 figure shows the back, and (300, 20) is
        // outside both.
        assertEquals(TestPhotos.FIGURE, shown(60, 130));
        assertEquals(asset(front, 80, 50), shown(60, 100));
        assertEquals(asset(back, 80, 80), shown(60, 170));
        assertEquals(Color.WHITE, shown(300, 20));
    }

    @Test
    public void aLocalEffectDrawsBehindTheSubjectWithItsFrontOverIt() throws Exception {
        TestPhotos.assertLinedUp(activity.findViewById(R.id.photoView), result);
        // Entry 1 is a local effect: its expected pixels come from neon1_*.png in the assets.
        choose(1);
        assertDrawnAroundTheFigure("neon1_front.png", "neon1_back.png");
    }

    @Test
    public void anEffectOnTheServerLoadsAndDrawsTheSameWay() throws Exception {
        // Entry 29 is fetched from the server; choose() scrolls it into view first.
        choose(29);
        assertDrawnAroundTheFigure("data/neon/front_back/front_5.png", "data/neon/front_back/back_5.png");
    }

    @Test
    public void aRemoteEffectTakesALocalFrontAndKeepsItsBackWhenItsFrontFails() throws Exception {
        Bitmap[] loaded = new Bitmap[2];
        // The callback gets the back as source and the front as overlay, while PhotoSource takes
        // the front first and the back second.
        DualBitmapCallback keep = (source, overlay) -> {
            loaded[0] = source;
            loaded[1] = overlay;
        };
        String back = AppConfig.HOST + "data/neon/front_back/back_5.png";
        new PhotoSource("neon1_front.png", back, null).loadBitmaps(activity, keep);
        // Waits on the back, loaded[0], since both cases below set it.
        TestPhotos.idleUntil(() -> loaded[0] != null);
        assertEquals(asset("neon1_front.png", 80, 50), loaded[1].getPixel(80, 50));

        loaded[0] = null;
        // When the front URL fails, the back still arrives and the overlay comes back null.
        new PhotoSource(AppConfig.HOST + "data/neon/front_back/none.png", back, null).loadBitmaps(activity, keep);
        TestPhotos.idleUntil(() -> loaded[0] != null);
        assertEquals(asset("data/neon/front_back/back_5.png", 80, 80), loaded[0].getPixel(80, 80));
        assertNull(loaded[1]);
    }

    @Test
    public void draggingMovesTheEffectAndAPinchScalesItAboutTheFingers() throws Exception {
        choose(1);
        // (150, 100) lies right of the back until the 50 px drag moves the effect over it.
        assertEquals(Color.WHITE, shown(150, 100));
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        touch(MotionEvent.ACTION_UP, 150, 100);
        assertNotEquals(Color.WHITE, shown(150, 100));

        // Doubled about the back's right edge, at x 190, the edge stays where it is.
        int before = countEffectPixels();
        // The 160-wide back, placed from x -20, spans x -20..139; after the 50 px drag it spans
        // 30..189, so its right edge is at 190, where the pinch from a 40 to an 80 px gap is
        // centred.
        TestPhotos.pinch(result, result.getImageMatrix(), 190, 100, 40, 80);
        assertTrue(countEffectPixels() > before);
        // 185 and 195 lie just inside and just outside the fixed edge.
        assertNotEquals(Color.WHITE, shown(185, 100));
        assertEquals(Color.WHITE, shown(195, 100));
    }

    @Test
    public void theEntryWithoutFilesLeavesOnlyThePhotoEvenWhenDragged() throws Exception {
        choose(1);
        // Entry 0 has no files: chosen after entry 1 it clears the effect, and the drag that
        // follows draws nothing back where entry 1's back was.
        choose(0);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 110, 100);
        assertEquals(TestPhotos.FIGURE, shown(60, 130));
        assertEquals(Color.WHITE, shown(60, 170));
    }

    @Test
    public void theTabsScrollTheListAndFollowIt() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Tab 1 scrolls position 77 into view and 0 out of it, and tab 0 scrolls back; scrolling
        // to 150 by hand then selects tab 1, so the tabs also follow the list.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.findViewByPosition(77) != null);
        assertTrue(layout.findViewByPosition(0) == null);

        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.findViewByPosition(0) != null);

        list.scrollToPosition(150);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void aStickerIsMovedRotatedScaledAndDeletedByItsHandles() throws Exception {
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        choose(72);
        // Entry 72 adds its sticker to the bank later, so the test waits for a non-empty bank.
        TestPhotos.idleUntil(() -> !stickers.getBank().isEmpty());
        Sticker sticker = stickers.getBank().values().iterator().next();
        // A copy, since the gestures below change sticker.bounds.
        RectF start = new RectF(sticker.bounds);

        touchSticker(stickers, MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
        touchSticker(stickers, MotionEvent.ACTION_MOVE, start.centerX() + 30, start.centerY());
        touchSticker(stickers, MotionEvent.ACTION_UP, start.centerX() + 30, start.centerY());
        assertEquals(start.left + 30, sticker.bounds.left, 0.01f);

        RectF moved = new RectF(sticker.bounds);
        touchSticker(stickers, MotionEvent.ACTION_DOWN, sticker.scaleRect.centerX(), sticker.scaleRect.centerY());
        touchSticker(stickers, MotionEvent.ACTION_MOVE, sticker.scaleRect.centerX() + 32, sticker.scaleRect.centerY() + 32);
        touchSticker(stickers, MotionEvent.ACTION_UP, 0, 0);
        // Dragging the scale handle 32 px right and 32 px down doubles the width about an
        // unchanged centre.
        assertEquals(moved.width() * 2, sticker.bounds.width(), 0.5f);
        assertEquals(moved.centerX(), sticker.bounds.centerX(), 0.5f);

        float width = sticker.bounds.width();
        touchSticker(stickers, MotionEvent.ACTION_DOWN, sticker.rotateRect.centerX(), sticker.rotateRect.centerY());
        // 1.4142 is √2 and 0.7071 is 1/√2: with the handle moved to width/√2 straight right of the
        // centre, the bounds are expected to widen by √2.
        touchSticker(stickers, MotionEvent.ACTION_MOVE, sticker.bounds.centerX() + width * 0.7071f, sticker.bounds.centerY());
        touchSticker(stickers, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(width * 1.4142f, sticker.bounds.width(), 0.5f);

        // A single ACTION_DOWN on the delete handle removes the sticker; no move or up follows.
        touchSticker(stickers, MotionEvent.ACTION_DOWN, sticker.deleteRect.centerX(), sticker.deleteRect.centerY());
        assertTrue(stickers.getBank().isEmpty());
    }

    @Test
    public void saveDrawsTheStickersIntoTheResultAndReturnsToTheEditor() throws Exception {
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        choose(72);
        TestPhotos.idleUntil(() -> !stickers.getBank().isEmpty());
        // Bank key 1 is read, so the sticker is expected under that key; its centre is mapped from
        // view to bitmap coordinates to find it in the stored photo.
        RectF bounds = stickers.getBank().get(1).bounds;
        float[] centre = TestPhotos.toBitmap(result.getImageMatrix(), bounds.centerX(), bounds.centerY());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.saveItem));
        TestPhotos.idleUntil(() -> shadowOf(activity).getNextStartedActivity() != null);

        Bitmap stored = StoreManager.getCurrentBitmap(activity);
        // The stored photo has the sticker drawn in, since its pixel matches 2.png at (32, 32),
        // and saving emptied the bank.
        assertEquals(asset("data/neon/sticker/new/2.png", 32, 32), stored.getPixel((int) centre[0], (int) centre[1]));
        assertTrue(stickers.getBank().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEntryWhoseFilesCannotLoadShowsTheFailedMessage() {
        EffectAdapter adapter = (EffectAdapter) list.getAdapter();
        // The adapter's listener is called directly with arrowItem, without a click, and the
        // looper is idled so the toast is shown.
        adapter.selectionListener.onItemClick(adapter.arrowItem);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.neon_effect_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeAsksAndConfirmReturnsWithoutStoring() throws Exception {
        choose(1);
        // Back asks first; the positive button leaves without storing, so (60, 170), where entry
        // 1's back showed, is still white in the stored photo.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.WHITE, StoreManager.getCurrentBitmap(activity).getPixel(60, 170));
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
