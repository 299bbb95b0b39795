package lorrolin.com.blurmodule.utils;

import android.graphics.Path;

/**
 * One finished stroke: its path in bitmap pixels, mode (0 brush, 1 erase, 3 special, relative to
 * the un-blur mode), tint colour and width in bitmap pixels.
 */
public class BlurStroke {
    public Path path;
    public int mode;
    public int color;
    public float width;
}
