/*
 * Bakes the stickers of a StickerView into the edited photo. drawStickers draws each sticker with
 * its matrix, post-concatenated with the inverted task matrix, onto the copied bitmap.
 * onEffectResult then empties the view, stores the result through StoreManager and passes it to
 * the optional callback.
 */
package com.lorrolin.neoneffectsmodule.bitmaps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lorrolin.common.StoreManager;
import com.lorrolin.neoneffectsmodule.view.Sticker;
import com.lorrolin.neoneffectsmodule.view.StickerView;

import java.util.LinkedHashMap;

public class StickerEffectTask extends BaseEffectTask {

	BitmapCallback callback;
	StickerView stickerView;

	public StickerEffectTask(Activity activity, Matrix matrix, StickerView stickerView, BitmapCallback callback) {
		super(activity, matrix);
		this.callback = callback ;
		this.stickerView = stickerView;
	}



	@Override
	public void drawStickers(Canvas canvas, Matrix matrix) {

		if(stickerView != null) {
			LinkedHashMap<Integer, Sticker> bank = stickerView.getBank();
			for (Integer id : bank.keySet()) {
				Sticker sticker = bank.get(id);

				// This is the sticker's own Matrix object, so postConcat changes the sticker; the
				// stickers are cleared once the result arrives.
				Matrix concatenatedMatrix = sticker.matrix;
				concatenatedMatrix.postConcat(matrix);
				canvas.drawBitmap(sticker.bitmap, concatenatedMatrix, null);
			}
		}
	}



	@Override
	public void onEffectResult(Bitmap bitmap) {

		if(stickerView != null) {
			stickerView.clearStickers();
		}

		StoreManager.setCurrentEffecdedBitmap(activity, bitmap);
		StoreManager.setCurrentBitmap(activity, bitmap);

		if(callback != null)
			callback.onBitmapReady(bitmap);
	}

}
