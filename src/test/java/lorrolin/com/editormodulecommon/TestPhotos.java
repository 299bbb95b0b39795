package lorrolin.com.editormodulecommon;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

/**
 * A photo with a blue figure on a white ground, and the editor opened on it as a viewer would.
 */
public class TestPhotos {
    public static final int FIGURE = Color.rgb(20, 40, 200);

    /**
     * 400x200, white, with the figure at x 40..79, y 60..139.
     */
    public static Bitmap figurePhoto() {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 60; y < 140; y++) {
            for (int x = 40; x < 80; x++) {
                photo.setPixel(x, y, FIGURE);
            }
        }
        return photo;
    }

    public static EditorActivity openEditor(Bitmap photo) throws IOException {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        return Robolectric.buildActivity(EditorActivity.class, intent).setup().visible().get();
    }

    /**
     * Clicks the editor's button and starts the screen it asked for.
     */
    public static <T extends Activity> T openScreen(EditorActivity editor, int buttonId, Class<T> screen) {
        editor.findViewById(buttonId).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /**
     * Touches the view at bitmap points, one for each finger, mapped to the screen by the matrix.
     */
    public static void touch(View view, Matrix imageMatrix, int action, float... bitmapXY) {
        float[] points = bitmapXY.clone();
        imageMatrix.mapPoints(points);
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two fingers on the view around a bitmap point, moving from one horizontal gap to another.
     */
    public static void pinch(View view, Matrix imageMatrix, float x, float y, float fromGap, float toGap) {
        touch(view, imageMatrix, MotionEvent.ACTION_DOWN, x - fromGap / 2, y);
        touch(view, imageMatrix, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x - fromGap / 2, y, x + fromGap / 2, y);
        touch(view, imageMatrix, MotionEvent.ACTION_MOVE, x - toGap / 2, y, x + toGap / 2, y);
    }

    /**
     * The bitmap point that the image matrix shows at a point of the view.
     */
    public static float[] toBitmap(Matrix imageMatrix, float x, float y) {
        float[] point = {x, y};
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Once the layout has settled, each layer draws its picture where the photo view draws the
     * photo.
     */
    public static void assertLinedUp(ImageView photo, ImageView... layers) {
        shadowOf(Looper.getMainLooper()).idle();
        for (ImageView layer : layers) {
            assertArrayEquals(shownAt(photo), shownAt(layer), 0.5f);
        }
    }

    private static float[] shownAt(ImageView view) {
        RectF rect = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(rect);
        return new float[] {rect.left, rect.top, rect.right, rect.bottom};
    }

    /**
     * How many pixels of the bitmap have a colour that passes the test.
     */
    public static int count(Bitmap bitmap, IntPredicate colour) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                count += colour.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Moves the bar and lets it go.
     */
    public static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Runs the main looper until the condition holds, as the crop and blur finish on other threads.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
