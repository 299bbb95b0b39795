/*
 * Finishes setup once photoView has been laid out. It unregisters itself, builds the white base
 * image at the photo's size, and gives mainView and both hint views photoView's fit matrix. Then
 * it attaches TouchListener and starts the crop, with CropCallback and a progress timer. initCount
 * limits this body to one run, and the listener also carries the activity and progress bar to the
 * helper classes that receive it.
 */
package com.zaldevia.dripeffectmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.zaldevia.dripeffectmodule.ImageRes;
import com.zaldevia.dripeffectmodule.utils.BitmapUtils;
import com.zaldevia.ml.crop.commonmodule.utils.MLCropAsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DripEffectActivity owner;

    final ProgressBar progressBar;

    LayoutListener(DripEffectActivity activity, ProgressBar bar) {
        owner = activity;
        progressBar = bar;
    }

    public void onGlobalLayout() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removed first so that later layouts do not run this again; below API 16 the older
            // method name is used.
            owner.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        if (owner.initCount == 0) {
            Bitmap tempBitmap = BitmapUtils.loadAsset(owner, "white.png");
            // Scaled to the original photo's pixel size, so the base lines up with the photo under
            // the same matrix.
            owner.whiteBitmap = Bitmap.createScaledBitmap(tempBitmap, owner.originalBitmap.getWidth(), owner.originalBitmap.getHeight(), true);
            owner.displayBitmap = owner.whiteBitmap;
            owner.mainView.setImageBitmap(owner.displayBitmap);

            View.OnTouchListener onTouchListener = new TouchListener(this);
            owner.mainView.setOnTouchListener(onTouchListener);

            // mainView and the hint views copy photoView's fit matrix, so they line up with the
            // photo.
            owner.baseMatrix = owner.photoView.getImageViewMatrix();
            owner.initCount += 1;

            owner.mainView.setImageMatrix(owner.baseMatrix);

            GlideDrawableImageViewTarget target1 = new GlideDrawableImageViewTarget(owner.dripHintView);
            Glide.with(owner).load(ImageRes.drip_help).into(target1);
            GlideDrawableImageViewTarget target2 = new GlideDrawableImageViewTarget(owner.bgHintView);
            Glide.with(owner).load(ImageRes.bg_help).into(target2);

            owner.dripHintView.setImageMatrix(owner.baseMatrix);
            owner.bgHintView.setImageMatrix(owner.baseMatrix);

            // After this, paintMatrix is the same object as baseMatrix; the texture's
            // overlayMatrix starts at scale 1.
            if (owner.paintMatrix == null) {
                owner.paintMatrix = owner.baseMatrix;
            }
            if (owner.overlayMatrix == null) {
                owner.overlayMatrix = new Matrix();
            }

            progressBar.setVisibility(View.VISIBLE);
            // A 21 s countdown ticking each second; the crop task is given the same progress bar.
            new ProgressTimer(this, 21000, 1000).start();

            new MLCropAsyncTask(new CropCallback(this), owner, progressBar, null);
        }
    }
}
