package com.zaldevia.motionmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zaldevia.ml.crop.commonmodule.utils.MLOnCropTaskCompleted;

/**
 * Receives the crop result; left/top are the mask's position over the original.
 */
class CropCompletionListener implements MLOnCropTaskCompleted {
    final LayoutReadyListener listener;

    CropCompletionListener(LayoutReadyListener layoutReadyListener) {
        this.listener = layoutReadyListener;
    }

    @Override
    public void onTaskCompleted(Bitmap maskBitmap, Bitmap fgBitmap, int left, int top) {
        // A null mask is ignored, leaving cropReady false so renders keep returning null.
        if (maskBitmap != null) {
            this.listener.activity.maskBitmap = maskBitmap;
            this.listener.activity.bitmapWidth = left;
            this.listener.activity.bitmapHeight = top;
            this.listener.activity.effectX = (float) left;
            this.listener.activity.effectY = (float) top;
            // Must be true before applyOffset, otherwise the first render returns null.
            this.listener.activity.cropReady = true;
            int color = this.listener.activity.selectedColor;
            Color.parseColor("#FFFFFF");
            this.listener.activity.applyOffset(0.0F, 0.0F, 0.0F, 0.0F);
        }

    }
}
