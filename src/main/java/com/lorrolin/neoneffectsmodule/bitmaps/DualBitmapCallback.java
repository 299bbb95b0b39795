/*
 * Receives a source bitmap and its overlay; either may be null after a failure.
 */
package com.lorrolin.neoneffectsmodule.bitmaps;

import android.graphics.Bitmap;

public interface DualBitmapCallback {
    void onBitmapsReady(Bitmap source, Bitmap overlay);
}
