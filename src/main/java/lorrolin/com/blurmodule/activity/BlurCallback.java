/*
 * Returns the rebuilt painted layer to the blur screen, with a canvas to keep drawing on it.
 */
package lorrolin.com.blurmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

interface BlurCallback {
    void onBlurred(Bitmap result, Bitmap preview, Canvas canvas);
}
