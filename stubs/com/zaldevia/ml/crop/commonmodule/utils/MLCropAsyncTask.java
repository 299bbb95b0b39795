/*
 * Stand-in for the ML crop library, whose model can't be had. In place of the model, the subject is
 * every pixel whose colour is far from the picture's border colour.
 */
package com.zaldevia.ml.crop.commonmodule.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.lorrolin.common.StoreManager;

/**
 * Starts when constructed: crops the stored original (or the given bitmap) off the UI thread, then
 * on the UI thread hides the progress bar and hands the cut-out subject to the listener.
 */
public class MLCropAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * How far, as the sum of the channel differences, a pixel must be from the border colour to
     * count as the subject.
     */
    private static final int DISTANCE = 96;

    private final MLOnCropTaskCompleted listener;
    private final ProgressBar progressBar;
    private final Bitmap source;
    private Bitmap cutout;
    private Bitmap mask;
    private int left;
    private int top;

    public MLCropAsyncTask(MLOnCropTaskCompleted listener, Activity activity, ProgressBar progressBar, Bitmap bitmap) {
        this.listener = listener;
        this.progressBar = progressBar;
        this.source = bitmap != null ? bitmap : StoreManager.getCurrentOriginalBitmap(activity);
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Void doInBackground(Void... params) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int border = borderColor(pixels, width, height);
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (distance(pixels[y * width + x], border) > DISTANCE) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                } else {
                    pixels[y * width + x] = Color.TRANSPARENT;
                }
            }
        }
        if (maxX < 0) {
            return null;
        }
        int boxWidth = maxX - minX + 1;
        int boxHeight = maxY - minY + 1;
        cutout = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
        cutout.setPixels(pixels, minY * width + minX, width, 0, 0, boxWidth, boxHeight);
        mask = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);
        left = minX;
        top = minY;
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        listener.onTaskCompleted(cutout, mask, left, top);
    }

    private static int borderColor(int[] pixels, int width, int height) {
        long red = 0, green = 0, blue = 0, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    red += Color.red(pixels[y * width + x]);
                    green += Color.green(pixels[y * width + x]);
                    blue += Color.blue(pixels[y * width + x]);
                    count++;
                }
            }
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    private static int distance(int color, int other) {
        return Math.abs(Color.red(color) - Color.red(other)) + Math.abs(Color.green(color) - Color.green(other))
                + Math.abs(Color.blue(color) - Color.blue(other));
    }
}
