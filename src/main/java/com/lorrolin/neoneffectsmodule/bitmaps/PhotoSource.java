/*
 * Describes one photo effect by a source path, an overlay path and a thumbnail path, and loads
 * them as bitmaps. Paths starting with "http" are fetched with Glide. Other paths are decoded from
 * the app's assets by loadBitmap, which turns a null path, an IOException or an OutOfMemoryError
 * into null. loadBitmaps keeps the decoded bitmaps in fields so a later call can answer at once,
 * and it reports both through one DualBitmapCallback. pickFrame maps a value from 0 to maxProgress
 * onto the frames array, and the selected flag is plain state for callers.
 */
package com.lorrolin.neoneffectsmodule.bitmaps;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.io.InputStream;

public class PhotoSource {
    public String overlayPath = null;
    public String sourcePath = null;
    public String thumbnailPath = null;

    Bitmap sourceBitmap = null;
    Bitmap overlayBitmap = null;

    /**
     * Shared by every instance; pickFrame divides it by the frame count.
     */
    public static int maxProgress = 100;
    private String[] frames = null;

    private boolean animated = false;
    private boolean selected = false;

    public PhotoSource(String overlay, String source, String thumbnail) {
        this.overlayPath = overlay;
        this.sourcePath = source;
        this.thumbnailPath = thumbnail;
    }

    public PhotoSource(String overlay, String source, String thumbnail, boolean animated) {
        this.overlayPath = overlay;
        this.sourcePath = source;
        this.thumbnailPath = thumbnail;
        this.animated = animated;
    }

    public PhotoSource(String overlay, String source, String thumbnail, boolean animated, boolean pro) {
        this.overlayPath = overlay;
        this.sourcePath = source;
        this.thumbnailPath = thumbnail;
        this.animated = animated;
    }

    private Bitmap loadBitmap(Context context, String path) {
        if(path == null)
            return null;

        Bitmap result = null;
        try {
            AssetManager assets = context.getAssets();
            try (InputStream is = assets.open(path)) {
                result = BitmapFactory.decodeStream(is);
            }
        } catch (IOException ex) {
            result = null;
        } catch (OutOfMemoryError ex) {
            result = null;
        }
        return result;
    }

    /**
     * Once sourceBitmap is set, returns at once with the cached pair, even if the overlay is null.
     * With a null sourcePath the callback is never called. For local paths the callback runs
     * synchronously, and a bitmap that failed to decode stays null, so the next call tries again.
     */
    public void loadBitmaps(final Context context, final DualBitmapCallback bitmapCallback) {
        if(sourceBitmap != null) {
            bitmapCallback.onBitmapsReady(sourceBitmap, overlayBitmap);
            return;
        }

        if(sourcePath == null)
            return;

        // Remote sources are loaded asynchronously, the overlay after the source
        if(sourcePath.startsWith("http")) {
            // A failed source reports (null, null), and the overlay is requested only after the
            // source arrives, so the callback runs with sourceBitmap already set.
            Glide.with(context)
                    .load(sourcePath)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            bitmapCallback.onBitmapsReady(null, null);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            sourceBitmap = resource;

                            if(overlayPath != null) {
                                if(overlayPath.startsWith("http")) {
                                    Glide.with(context)
                                            .load(overlayPath)
                                            .asBitmap()
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                    bitmapCallback.onBitmapsReady(sourceBitmap, null);
                                                }

                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                                    overlayBitmap = resource;
                                                    bitmapCallback.onBitmapsReady(sourceBitmap, overlayBitmap);
                                                }
                                            });
                                }
                                else {
                                    // A non-http overlay is decoded from assets inline, inside
                                    // Glide's callback.
                                    overlayBitmap = loadBitmap(context, overlayPath);
                                    bitmapCallback.onBitmapsReady(sourceBitmap, overlayBitmap);
                                }
                            }
                            else {
                                bitmapCallback.onBitmapsReady(sourceBitmap, null);
                            }
                        }
                    });
        }
        else {
            if(sourceBitmap == null)
                sourceBitmap = loadBitmap(context, sourcePath);

            if(overlayBitmap == null)
                overlayBitmap = loadBitmap(context, overlayPath);

            bitmapCallback.onBitmapsReady(sourceBitmap, overlayBitmap);
        }
    }

    // Maps a progress value onto one of the frames
    public String pickFrame(int progress) {
        // Returns null while frames is null.
        if(frames == null)
            return null;

        // Each frame covers maxProgress / frames.length units, using integer division. With 4
        // frames the step is 25, so progress 60 gives 60 / 25 = 2 and progress 100 gives 4.
        int index = progress / (maxProgress / frames.length);

        Log.d("indexindexindeP=", "" + progress);
        Log.d("indexindexindex=", "" + index);
        try {
            // Progress at or past maxProgress lands one past the end, so the index is clamped to
            // the last frame; 100 with 4 frames becomes 3.
            if(index >= frames.length) index = frames.length - 1;
            return frames[index];
        } catch (Exception e) {
            return frames[frames.length-1];
        }
    }

    public String[] getFrames() {
        return frames;
    }

    /**
     * Decoded from assets, not through Glide, so an http thumbnail path gives null.
     */
    public Bitmap loadThumbnail(Context context) {
        return loadBitmap(context, thumbnailPath);
    }

    public boolean getAnimated() {
        return animated;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selection) {
        selected = selection;
    }
}
