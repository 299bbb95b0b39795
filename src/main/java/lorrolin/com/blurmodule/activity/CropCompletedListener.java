/*
 * Finishes setup once the crop task returns the subject cutout and its position. It builds
 * blurredBitmap from the blur with the cutout drawn on top and scales the blurred and un-blurred
 * images to the same size. It sets them as the shaders of blurPaint and brushPaint, creates
 * displayBitmap and drawCanvas, resets the tool to the brush and finally sets touchEnabled. It
 * also registers a LayoutReadyListener in case the matrix has not been captured yet.
 */
package lorrolin.com.blurmodule.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;

import com.zaldevia.ml.crop.commonmodule.utils.MLOnCropTaskCompleted;

class CropCompletedListener implements MLOnCropTaskCompleted {
    final BlurResultListener listener;
    CropCompletedListener(BlurResultListener listener) {
        this.listener = listener;
    }
    @Override
    public void onTaskCompleted(Bitmap cutout, Bitmap mask, int left, int top) {
        BlurActivity activity = listener.activity;
        // The cutout becomes the overlay, drawn at (left, top).
        activity.overlayBitmap = cutout;
        activity.overlayX = left;
        activity.overlayY = top;
        // ARGB_8888 and mutable, because a Canvas draws into it and the cutout needs an alpha
        // channel.
        activity.blurredBitmap = activity.blurredResult.copy(Bitmap.Config.ARGB_8888, true);
        activity.blurredBitmap.setHasAlpha(true);
        activity.displayBitmap = activity.blurredBitmap;
        Canvas canvas = new Canvas(activity.blurredBitmap);
        Paint alphaCompositePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaCompositePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(activity.blurredBitmap, 0.0f, 0.0f, null);
        // SRC_OVER lays the cutout over the blur at the crop's top-left position.
        canvas.drawBitmap(activity.overlayBitmap, activity.overlayX, activity.overlayY, alphaCompositePaint);
        activity.currentBitmap = activity.blurredResult;
        activity.scaledBlurred = Bitmap.createScaledBitmap(activity.blurredResult, activity.blurredResult.getWidth(), activity.blurredResult.getHeight(), true);
        // The un-blurred image is scaled to the blur's size so that both shaders sample the same
        // pixel coordinates.
        activity.scaledUnBlurred = Bitmap.createScaledBitmap(activity.unBlurredBitmap, activity.blurredResult.getWidth(), activity.blurredResult.getHeight(), true);
        if (activity.isUnBlurMode) {
            activity.blurImageView.setImageBitmap(activity.scaledUnBlurred);
        }
        else {
            activity.blurImageView.setImageBitmap(activity.blurredBitmap);
        }
        activity.previewImageView.setImageBitmap(activity.scaledBlurred);
        // CLAMP repeats the edge pixels for any stroke that goes beyond the image.
        activity.brushPaint.setShader(new BitmapShader(activity.scaledUnBlurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        activity.blurPaint.setShader(new BitmapShader(activity.scaledBlurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        activity.displayBitmap = activity.blurredBitmap;
        activity.drawCanvas = new Canvas(activity.displayBitmap);
        activity.maskImageView.setImageBitmap(activity.displayBitmap);
        activity.effectCopy = activity.blurredBitmap.copy(activity.blurredBitmap.getConfig(), true);
        activity.blurImageView.setVisibility(View.VISIBLE);
        activity.previewImageView.setVisibility(View.GONE);
        activity.photoView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        activity.brushPaint.setShader(new BitmapShader(activity.scaledUnBlurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        activity.blurPaint.setShader(new BitmapShader(activity.scaledBlurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (activity.isUnBlurMode) {
            activity.blurImageView.setImageBitmap(activity.scaledUnBlurred);
        }
        else {
            activity.blurImageView.setImageBitmap(activity.blurredBitmap);
        }
        activity.previewImageView.setImageBitmap(activity.scaledBlurred);
        activity.displayBitmap = activity.blurredBitmap;
        if (activity.drawMatrix == null) {
            activity.drawMatrix = activity.baseMatrix;
        }
        // Mode 0 makes updateStrokeWidth size brushPaint, matching the normal-size slider made
        // visible below.
        activity.mode = 0;
        activity.updateStrokeWidth();
        activity.maskImageView.setImageBitmap(activity.displayBitmap);
        activity.drawCanvas = new Canvas(activity.displayBitmap);
        activity.maskImageView.invalidate();
        activity.blurImageView.invalidate();
        activity.previewImageView.invalidate();
        activity.maskImageView.invalidate();
        activity.blurImageView.setVisibility(View.VISIBLE);
        activity.previewImageView.setVisibility(View.GONE);
        activity.paintLayout.setVisibility(View.GONE);
        activity.eraserSizeLayout.setVisibility(View.GONE);
        activity.normalSizeLayout.setVisibility(View.VISIBLE);
        // Set last, so drawing starts only once drawCanvas and the shaders are in place.
        activity.touchEnabled = true;
    }
}
