/*
 * Three checks of shared helpers under Robolectric. StoreManager values written through one
 * activity are read back through another. Matrix3's inverse, loaded into an Android Matrix,
 * returns a mapped point to where it started. ImageViewTouch in fit-to-screen mode scales and
 * centres a bitmap in a 400x400 view.
 */
package lorrolin.com.editormodulecommon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.FrameLayout;

import com.lorrolin.common.DialogInfo;
import com.lorrolin.common.StoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorrolin.com.editormodulecommon.utils.Matrix3;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void storeManagerKeepsWhatAnotherScreenReads() {
        Activity writer = Robolectric.buildActivity(Activity.class).setup().get();
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // Read through the second activity before any write, so the later reads show that values
        // cross from writer to reader.
        assertNull(StoreManager.getCurrentBitmap(reader));
        assertNull(StoreManager.getCurrentDialogInfo(reader));

        StoreManager.setCurrentBitmap(writer, TestPhotos.figurePhoto());
        Bitmap original = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.RED);
        StoreManager.setCurrentOriginalBitmap(writer, original);
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.is_show_drip_help = true;
        StoreManager.setCurrentDialogInfo(dialogInfo, writer);

        assertEquals(TestPhotos.FIGURE, StoreManager.getCurrentBitmap(reader).getPixel(50, 70));
        // (2, 1) is the bottom-right pixel of the 3x2 original, so the whole bitmap came through,
        // not just its first pixel.
        assertEquals(Color.RED, StoreManager.getCurrentOriginalBitmap(reader).getPixel(2, 1));
        assertTrue(StoreManager.getCurrentDialogInfo(reader).is_show_drip_help);
        // is_show_drip_help_bg was never set, so its default false must survive the round trip
        // alongside the field that was set.
        assertTrue(!StoreManager.getCurrentDialogInfo(reader).is_show_drip_help_bg);
    }

    @Test
    public void matrix3InverseUndoesTheMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(2, 4);
        // Scale, rotate and translate together fill all six affine terms, so the inverse is tested
        // beyond a diagonal case.
        matrix.postRotate(30);
        matrix.postTranslate(10, -5);
        float[] values = new float[9];
        matrix.getValues(values);

        Matrix inverse = new Matrix();
        // Matrix3 is built from the nine values in the order Matrix.getValues gives them, and its
        // inverse's values go straight back into setValues, so both must use that order.
        inverse.setValues(new Matrix3(values).inverseMatrix().getValues());
        float[] point = {7, 3};
        matrix.mapPoints(point);
        inverse.mapPoints(point);
        // Mapping forward and then back must give (7, 3) again, within 1e-4.
        assertArrayEquals(new float[]{7, 3}, point, 1e-4f);
    }

    @Test
    public void imageViewTouchFitsAndCentresTheBitmap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewTouch view = new ImageViewTouch(activity, null);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 400));
        view.layout(0, 0, 400, 400);

        float[] values = new float[9];
        view.getImageViewMatrix().getValues(values);
        // Fitting 200x100 into 400x400 gives a scale of min(400/200, 400/100) = 2 and a 400x200
        // image. So x needs no shift, and y is centred by (400 - 200) / 2 = 100.
        assertEquals(2, values[Matrix.MSCALE_X], 1e-4f);
        assertEquals(2, values[Matrix.MSCALE_Y], 1e-4f);
        assertEquals(0, values[Matrix.MTRANS_X], 1e-4f);
        assertEquals(100, values[Matrix.MTRANS_Y], 1e-4f);
    }
}
