/*
 * Opens on a photo, shows it, and wires five buttons that each open an effect screen on it. The
 * photo comes from the intent's content URI when there is one; it is then written out as both the
 * current and the original photo, and the stored unblurred copy is cleared. Without a URI, the
 * current photo that the last screen stored is shown instead. The effect screens share this state
 * through StoreManager, and each button writes the shown photo as the original before opening its
 * screen.
 */
package lorrolin.com.editormodulecommon;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;
import com.lorrolin.neoneffectsmodule.activity.NeonEffectsActivity;
import com.zaldevia.dripeffectmodule.activity.DripEffectActivity;
import com.zaldevia.motionmodule.MotionEffectEditorModule;

import lorrolin.com.blurmodule.activity.BlurActivity;
import lorrolin.com.shapeblur.ShapeBlurEditorModule;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: shows the photo it was opened on, or the one the last effect screen stored, and opens
 * the effect screens on it.
 */
public class EditorActivity extends AppCompatActivity implements IEditorMainPhoto {
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        // A URI means a new photo, so both the current and the original copy on disk are replaced
        // with it.
        if (getIntent().getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When decoding fails or the stream can't be opened, photo stays null and the earlier
            // stored files are left alone.
            if (photo != null) {
                StoreManager.setCurrentBitmap(this, photo);
                StoreManager.setCurrentOriginalBitmap(this, photo);
                // Clears the unblurred copy the blur screen kept from an earlier photo, so that it
                // won't start from that image.
                Utils.unBlurImage = null;
            }
        } else {
            // Null when nothing has been stored yet; the image view then stays empty and no button
            // opens a screen.
            photo = StoreManager.getCurrentBitmap(this);
        }
        ((ImageView) findViewById(R.id.editor_photo)).setImageBitmap(photo);
        bindEffect(R.id.editor_motion, () -> new MotionEffectEditorModule().onIconClick(this));
        bindEffect(R.id.editor_blur, () -> BlurActivity.startFromEditor(this));
        bindEffect(R.id.editor_shape_blur, () -> new ShapeBlurEditorModule().onIconClick(this));
        bindEffect(R.id.editor_drip, () -> DripEffectActivity.start2(this));
        bindEffect(R.id.editor_neon, () -> NeonEffectsActivity.startFromEditor(this));
    }

    /**
     * Before opener starts a screen, the photo shown becomes the original that the screen reads.
     */
    private void bindEffect(int buttonId, final Runnable opener) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The original is written just before opening, so the screen reads the photo shown
                // now rather than an older original.
                if (photo != null) {
                    StoreManager.setCurrentOriginalBitmap(EditorActivity.this, photo);
                    opener.run();
                }
            }
        });
    }

    @Override
    public Dialog getLoadingDialog(Activity activity, int messageId, boolean cancelable) {
        // A plain dialog showing only the message; cancelable decides whether back or an outside
        // tap can close it.
        return new AlertDialog.Builder(activity).setMessage(messageId).setCancelable(cancelable).create();
    }
}
