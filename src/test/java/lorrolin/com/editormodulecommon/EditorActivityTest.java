/*
 * Opens the editor on the figure photo through a view intent and checks that the photo view shows
 * it at its full 400-pixel width. It then clicks the motion button and checks two things: that the
 * motion screen is the next one started, and that the stored original still holds the figure.
 */
package lorrolin.com.editormodulecommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lorrolin.common.StoreManager;
import com.zaldevia.motionmodule.activity.MotionEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Test
    public void showsThePhotoItWasOpenedOnAndOpensTheMotionScreenOnIt() throws Exception {
        EditorActivity editor = TestPhotos.openEditor(TestPhotos.figurePhoto());

        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_photo)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        // (50, 70) lies inside the figure block (x 40..79, y 60..139), so this pixel is blue only
        // if the real photo is shown.
        assertEquals(TestPhotos.FIGURE, shown.getPixel(50, 70));

        editor.findViewById(R.id.editor_motion).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(MotionEffectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestPhotos.FIGURE, StoreManager.getCurrentOriginalBitmap(editor).getPixel(50, 70));
    }
}
