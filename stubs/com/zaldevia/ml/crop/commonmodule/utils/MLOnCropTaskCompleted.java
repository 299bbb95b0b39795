/*
 * Stand-in for the ML crop library, which can't be had: see MLCropAsyncTask.
 */
package com.zaldevia.ml.crop.commonmodule.utils;

import android.graphics.Bitmap;

public interface MLOnCropTaskCompleted {
    /**
     * cutout holds the subject's own pixels, to be drawn at (left, top) of the original; mask is
     * the cutout's box as an opaque mask.
     */
    void onTaskCompleted(Bitmap cutout, Bitmap mask, int left, int top);
}
