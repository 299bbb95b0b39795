/*
 * Takes the crop result and, when a cut-out came back, turns it into the activity's mask, records
 * its offsets, marks the activity ready and loads the selected drip before the first redraw. A
 * null cut-out changes nothing, so the activity stays not ready and redraw keeps returning at
 * once.
 */
package com.zaldevia.dripeffectmodule.activity;

import android.graphics.Bitmap;

import com.zaldevia.dripeffectmodule.utils.BitmapUtils;
import com.zaldevia.ml.crop.commonmodule.utils.MLOnCropTaskCompleted;

class CropCallback implements MLOnCropTaskCompleted {

    final LayoutListener layoutListener;

    CropCallback(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onTaskCompleted(Bitmap cutout, Bitmap mask, int left, int top) {

        if(cutout != null) {
            this.layoutListener.owner.maskBitmap = BitmapUtils.toMask(cutout);

            layoutListener.owner.cutoutLeft = left;
            layoutListener.owner.cutoutTop = top;
            layoutListener.owner.ready = true;

            String dripName = layoutListener.owner.dripAdapter.getSelectedName();
            Bitmap tempdripBitmap = BitmapUtils.loadAsset(layoutListener.owner, dripName + ".png");

            if (!"none".equals(dripName)) {
                layoutListener.owner.dripBitmap = tempdripBitmap;

            }
            // Scale -1 resets the drip's size and position, and mode -3 leaves the drip out of
            // this first image.
            layoutListener.owner.redraw(0, 0, false, -1, -3, layoutListener.owner.displayBitmap, layoutListener.owner.maskBitmap);
        }

    }
}
