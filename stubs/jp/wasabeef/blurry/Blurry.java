/*
 * Stand-in for Blurry 3, whose async(listener) API no registry serves: the called members only,
 * doing the blur itself. The result has the source's size: scaled down by sampling, tinted with
 * color (SRC_ATOP), blurred with radius, scaled back up.
 */
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Blurry {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private int color;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        public Composer color(int color) {
            this.color = color;
            return this;
        }

        /**
         * The blur is then computed off the UI thread and handed only to the listener, on it; the
         * target view is left to the listener.
         */
        public Composer async(ImageComposer.ImageComposerListener listener) {
            this.listener = listener;
            return this;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(this, bitmap);
        }
    }

    public static class BitmapComposer {
        private final Composer composer;
        private final Bitmap source;

        BitmapComposer(Composer composer, Bitmap source) {
            this.composer = composer;
            this.source = source;
        }

        public void into(final ImageView imageView) {
            if (composer.listener == null) {
                imageView.setImageDrawable(new BitmapDrawable(composer.context.getResources(), blur()));
                return;
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = new BitmapDrawable(composer.context.getResources(), blur());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            composer.listener.onImageReady(drawable);
                        }
                    });
                }
            });
        }

        /**
         * Blurs with two box-average passes, rows then columns. Blurry itself uses its own stack
         * blur or RenderScript, so exact pixel values differ from the library's.
         */
        private Bitmap blur() {
            int width = Math.max(1, source.getWidth() / composer.sampling);
            int height = Math.max(1, source.getHeight() / composer.sampling);
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(small).drawColor(composer.color, PorterDuff.Mode.SRC_ATOP);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            boxBlur(pixels, width, height, composer.radius, 1, width);
            boxBlur(pixels, height, width, composer.radius, width, 1);
            small.setPixels(pixels, 0, width, 0, 0, width, height);
            return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        }

        /**
         * Averages each pixel with its neighbours up to radius away along one direction: lines of
         * length pixels, a step apart within a line and lineStep apart from line to line.
         */
        private static void boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                int start = l * lineStep;
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[start + i * step];
                }
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, count = 0;
                    for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                        a += line[j] >>> 24;
                        r += (line[j] >> 16) & 0xff;
                        g += (line[j] >> 8) & 0xff;
                        b += line[j] & 0xff;
                        count++;
                    }
                    pixels[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
                }
            }
        }
    }

    public static class ImageComposer {
        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }
    }
}
