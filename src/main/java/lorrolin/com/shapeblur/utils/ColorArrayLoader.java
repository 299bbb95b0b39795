package lorrolin.com.shapeblur.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

public class ColorArrayLoader {
   // Reads a typed array resource as colors; entries that are not colors fall back to black.
   public static int[] loadColors(final Resources resources, final int key) {
        final TypedArray typedArray = resources.obtainTypedArray(key);
        final int length = typedArray.length();
        // An empty array resource gives a zero-length result.
        final int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            colors[i] = typedArray.getColor(i, Color.BLACK);
        }
        // Recycle only after every read, because the TypedArray must not be touched afterwards.
        typedArray.recycle();
        return colors;
    }
}
