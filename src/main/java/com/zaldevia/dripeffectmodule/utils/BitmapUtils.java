package com.zaldevia.dripeffectmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * The asset's bitmap, or null when it can't be read.
     */
    public static Bitmap loadAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A copy whose visible pixels take the colour.
     */
    public static Bitmap tint(Bitmap bitmap, int color) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(color, PorterDuff.Mode.SRC_ATOP);
        return result;
    }

    /**
     * A copy of the cut-out with hard edges: opaque where it is at least half opaque, transparent
     * elsewhere.
     */
    public static Bitmap toMask(Bitmap cutout) {
        Bitmap mask = cutout.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[mask.getWidth() * mask.getHeight()];
        mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.alpha(pixels[i]) < 128 ? Color.TRANSPARENT : pixels[i] | 0xff000000;
        }
        mask.setPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        return mask;
    }
}
