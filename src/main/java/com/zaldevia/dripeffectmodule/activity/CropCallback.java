package com.zaldevia.dripeffectmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zaldevia.dripeffectmodule.utils.BitmapUtils;
import com.zaldevia.ml.crop.commonmodule.utils.MLOnCropTaskCompleted;

class CropCallback implements MLOnCropTaskCompleted {

    final LayoutListener layoutListener;

    CropCallback(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onTaskCompleted(Bitmap croppedImage, Bitmap resizedCroppedImage, int imageWidth, int imageHeight) {

        if(croppedImage != null) {
            this.layoutListener.owner.maskBitmap = BitmapUtils.toMask(croppedImage);

            layoutListener.owner.imageWidth = imageWidth;
            layoutListener.owner.imageHeight = imageHeight;
            // ready must be true before the redraw below, or redraw returns at once.
            layoutListener.owner.ready = true;

            String dripName = layoutListener.owner.dripAdapter.getSelectedName();
            Bitmap tempdripBitmap = BitmapUtils.loadAsset(layoutListener.owner, dripName + ".png");
            int tembrushColor = layoutListener.owner.brushColor;
            Color.parseColor("#FFFFFF");

            if (!"none".equals(dripName)) {
                layoutListener.owner.dripBitmap = tempdripBitmap;

            }
            // -3 draws no band even though a drip may be loaded, and scale -1 resets paintMatrix.
            layoutListener.owner.redraw(0, 0, false, -1, -3, layoutListener.owner.displayBitmap, layoutListener.owner.maskBitmap);
        }

    }
}
