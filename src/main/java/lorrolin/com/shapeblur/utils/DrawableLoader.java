/*
 * Loads a drawable by resource ID through ContextCompat, which works across platform versions.
 */
package lorrolin.com.shapeblur.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableLoader {
    public static Drawable loadDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
