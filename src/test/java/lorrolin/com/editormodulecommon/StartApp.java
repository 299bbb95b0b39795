/*
 * Decodes the file given by the photo system property and opens the editor on it. It then draws
 * the editor's whole window into a bitmap, saves it as a PNG in target and prints the absolute
 * path.
 */
package lorrolin.com.editormodulecommon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: opens the editor on the photo named by -Dphoto and writes a PNG of its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Bitmap photo = BitmapFactory.decodeFile(System.getProperty("photo"));
        View screen = TestPhotos.openEditor(photo).getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which must be non-zero or createBitmap
        // throws.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
