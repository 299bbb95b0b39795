/*
 * Checks that BlurActivity, set up on its own without the editor the other screen tests open
 * first, shows the common module's original-bitmap message as a toast and finishes.
 */
package lorrolin.com.blurmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlurActivityNoPhotoTest {

    @Test
    public void withNoStoredPhotoItShowsItsMessageAndFinishes() {
        // Built with no intent, and setup drives the activity through its whole start.
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class).setup().get();

        assertEquals(activity.getString(com.lorrolin.common.R.string.core_original_bitmap_problem), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
