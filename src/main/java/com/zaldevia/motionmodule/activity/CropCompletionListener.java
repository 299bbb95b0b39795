/*
 * Receives the crop result and hands the cutout and its top-left position to the activity. It then
 * marks the activity ready and triggers the first render. effectX and effectY start at the cutout
 * position.
 */
package com.zaldevia.motionmodule.activity;

import android.graphics.Bitmap;

import com.zaldevia.ml.crop.commonmodule.utils.MLOnCropTaskCompleted;

class CropCompletionListener implements MLOnCropTaskCompleted {
    final LayoutReadyListener listener;

    CropCompletionListener(LayoutReadyListener layoutReadyListener) {
        this.listener = layoutReadyListener;
    }

    @Override
    public void onTaskCompleted(Bitmap cutout, Bitmap mask, int left, int top) {
        // A null cutout is ignored, leaving cropReady false so renders keep returning null.
        if (cutout != null) {
            this.listener.activity.maskBitmap = cutout;
            this.listener.activity.cutoutLeft = left;
            this.listener.activity.cutoutTop = top;
            this.listener.activity.effectX = left;
            this.listener.activity.effectY = top;
            this.listener.activity.cropReady = true;
            // All offsets are zero, so this call only renders with the current angle, count and
            // alpha.
            this.listener.activity.applyOffset(0.0F, 0.0F, 0.0F, 0.0F);
        }

    }
}
