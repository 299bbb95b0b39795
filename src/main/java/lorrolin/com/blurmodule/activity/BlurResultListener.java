/*
 * Receives the first blur from onCreate and stores it as blurredResult, then starts the crop step.
 * It shows the progress bar, starts a ProgressTimer that runs for 21 seconds and ticks every
 * second, and creates an MLCropAsyncTask that reports to CropCompletedListener. A null blur result
 * stops here.
 */
package lorrolin.com.blurmodule.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.zaldevia.ml.crop.commonmodule.utils.MLCropAsyncTask;

import jp.wasabeef.blurry.Blurry;

class BlurResultListener implements Blurry.ImageComposer.ImageComposerListener {
    final BlurActivity activity;
    final ProgressBar progressBar;
    BlurResultListener(BlurActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onImageReady(BitmapDrawable bitmapDrawable) {
        activity.blurredResult = bitmapDrawable.getBitmap();
        if (activity.blurredResult == null) {
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        // creating a timer for progress bar while crop operation
        new ProgressTimer(this, 7 * (3000),1000).start();
        new MLCropAsyncTask(new CropCompletedListener(this), activity, progressBar, null);
        // displayBitmap falls back to the blur only if nothing has set it yet.
        if (activity.displayBitmap==null) {
            activity.displayBitmap = activity.blurredResult;
        }
    }
}
