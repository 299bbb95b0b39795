/*
 * Stand-in for the ML crop library, which can't be had: see MLCropAsyncTask.
 */
package com.zaldevia.ml.crop.commonmodule.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Utils {
    /**
     * A copy of bitmap drawn with the given alpha, 0..255.
     */
    public static Bitmap changeAlpha(Bitmap bitmap, int alpha) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
