/*
 * Runs one-time setup after the touch view's first layout. It gives resultView a scaled copy of
 * the original and the fitted view matrix, shows the progress bar, starts ProgressTimer and
 * creates the crop task, whose result goes to CropCompletionListener. Its two fields let those
 * helpers reach the activity and the bar.
 */
package com.zaldevia.motionmodule.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.zaldevia.ml.crop.commonmodule.utils.MLCropAsyncTask;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MotionEffectActivity activity;
    final ProgressBar progressBar;

    LayoutReadyListener(MotionEffectActivity motionEffectActivity, ProgressBar progressBar) {
        this.activity = motionEffectActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first so later layout passes make no further calls. The old method name
        // covers API levels below 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // layoutPassCount keeps the setup from running again if the listener is registered a
        // second time.
        if (this.activity.layoutPassCount == 0) {
            this.activity.scaledBitmap = Bitmap.createScaledBitmap(this.activity.originalBitmap, this.activity.originalBitmap.getWidth(), this.activity.originalBitmap.getHeight(), true);
            this.activity.displayBitmap = this.activity.scaledBitmap;
            this.activity.resultView.setImageBitmap(this.activity.displayBitmap);
            // This is the touch view's matrix after the image is fitted, so resultView draws at
            // the same place and scale.
            this.activity.imageMatrix = this.activity.imageView.getImageViewMatrix();
            ++this.activity.layoutPassCount;
            this.activity.resultView.setImageMatrix(this.activity.imageMatrix);
            if (this.activity.initialMatrix == null) {
                this.activity.initialMatrix = this.activity.imageMatrix;
            }

            this.progressBar.setVisibility(View.VISIBLE);
            // Runs for 21 seconds with a tick every second.
            new ProgressTimer(this, 21000L, 1000L).start();
            new MLCropAsyncTask(new CropCompletionListener(this), this.activity, this.progressBar, null);
        }

    }
}
