/*
 * Captures photoView's image matrix after a layout pass, in the same way as onCreate's listener.
 * It removes itself after one call. Only if matrixInitCount is still 0 does it store baseMatrix,
 * apply it to the three overlay image views and seed drawMatrix, so whichever of the two listeners
 * runs first sets the matrices.
 */
package lorrolin.com.blurmodule.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CropCompletedListener cropListener;
    LayoutReadyListener(CropCompletedListener cropListener) {
        this.cropListener = cropListener;
    }
    @Override
    public void onGlobalLayout() {
        BlurActivity activity = cropListener.listener.activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (activity.matrixInitCount == 0) {
            activity.baseMatrix = activity.photoView.getImageViewMatrix();
            activity.matrixInitCount++;
            activity.maskImageView.setImageMatrix(activity.baseMatrix);
            activity.previewImageView.setImageMatrix(activity.baseMatrix);
            activity.blurImageView.setImageMatrix(activity.baseMatrix);
            if (activity.drawMatrix == null) {
                activity.drawMatrix = activity.baseMatrix;
            }
        }
    }
}
