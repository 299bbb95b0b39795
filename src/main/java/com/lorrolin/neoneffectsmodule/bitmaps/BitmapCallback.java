/*
 * Receives one finished bitmap, such as a sticker render result.
 */
package com.lorrolin.neoneffectsmodule.bitmaps;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
