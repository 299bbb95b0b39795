package com.lorrolin.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Utils {
    /**
     * Cleared when a screen is closed from its toolbar.
     */
    public static boolean isChanged;

    /**
     * The unblurred photo, kept by the first blur save so the blur screens start from it again.
     */
    public static Bitmap unBlurImage;

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Turns the 0..100 blur slider into Blurry's sampling: 0..19 gives 1, 70 gives 3, 100 gives 5.
     */
    public static int configureBlurProgress(int progress) {
        return Math.max(1, progress / 20);
    }

    /**
     * A new bitmap of base's size with top drawn over base.
     */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return result;
    }
}
