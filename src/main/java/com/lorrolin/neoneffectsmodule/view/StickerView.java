/*
 * A view that draws bitmap stickers and lets the user select, move, rotate, scale or delete them
 * by touch. Stickers are kept in a LinkedHashMap keyed by increasing ids, so insertion order sets
 * both the draw order and the hit-test order. A down event picks a mode from the handle or body it
 * hits, move events apply the distance from the last point to the selected sticker, and up or
 * cancel resets the mode.
 */
package com.lorrolin.neoneffectsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

public class StickerView extends View {

	private static int modeNone = 0;
	private static int modeMove = 1;
	private static int modeDelete = 2;
	private static int modeRotate = 3;
	private static int modeScale = 4;
	private static int modeSkew = 5;

	private int mode ;
	private float lastX, lastY;

	private Sticker selectedSticker ;

	private Paint paint = new Paint();
	/**
	 * Also read by StickerEffectTask through getBank, which returns this live map.
	 */
	private LinkedHashMap<Integer, Sticker> bank ;
	private int nextId ;


	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		bank = new LinkedHashMap<>();

		init(context);
	}


	private void init(Context context) {

		mode = modeNone ;
		paint.setColor(Color.RED);
		paint.setAlpha(100);
	}


	public void addSticker(Bitmap stickerImage) {

		Sticker stickerObj = new Sticker(getContext());
		stickerObj.init(stickerImage, this);

		if(selectedSticker != null) {
			selectedSticker.selected = false;
		}

		// Ids start at 1 and are never reused, so removing a sticker leaves the other keys
		// unchanged.
		nextId++;

		bank.put(nextId, stickerObj);

		this.invalidate();
	}


	public void clearStickers() {

		bank.clear();
		invalidate();
	}


	public LinkedHashMap<Integer, Sticker> getBank() {
		return bank;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Integer id : bank.keySet()) {
			Sticker sticker = bank.get(id);
			sticker.draw(canvas);
		}

	}



	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event) ;

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		int keyToDelete = -1;


		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {

				// The loop does not stop at the first hit, so when stickers overlap, the last one
				// hit in insertion order (the one drawn on top) ends up selected with its mode.
				// For each sticker the delete handle is tested first, then scale, rotate and the
				// body.
				for (Integer id : bank.keySet()) {
					Sticker sticker = bank.get(id);
					if (sticker.deleteRect.contains(x, y)) {
						keyToDelete = id;
						mode = modeDelete;
						Log.d("resssssss", "delllllllllllll");
						continue;
					} else if (sticker.scaleRect.contains(x, y)) {
						Log.d("resssssss", "ressssss");
						if (selectedSticker != null)
							selectedSticker.selected = false;
						selectedSticker = sticker;
						selectedSticker.selected = true;
						mode = modeScale;
						// Returning true from the down event keeps the following move and up
						// events coming to this view.
						ret = true;
					} else if (sticker.rotateRect.contains(x, y)) {
						if (selectedSticker != null)
							selectedSticker.selected = false;
						selectedSticker = sticker;
						selectedSticker.selected = true;
						mode = modeRotate;
						ret = true;
					} else if (sticker.bounds.contains(x, y)) {
						if (selectedSticker != null)
							selectedSticker.selected = false;
						selectedSticker = sticker;
						selectedSticker.selected = true;

						mode = modeMove;
						ret = true;
						invalidate();
					} else {
						continue;
					}

					// Only a selected sticker records the touch point
					lastX = x;
					lastY = y;
				}

				// A down event that hit nothing while no mode is set clears the selection.
				if (ret == false && selectedSticker != null && mode == modeNone) {
					selectedSticker.selected = false;
					selectedSticker = null;
					invalidate();
				}

				// Deletion happens only if no later sticker's hit changed the mode away from
				// delete; keyToDelete stays -1 without a delete hit, and real ids are above 0.
				if (keyToDelete > 0 && mode == modeDelete) {
					bank.remove(keyToDelete);
					mode = modeNone;
					invalidate();
				}
			}
			break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = modeNone;
				ret = false;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == modeMove) {
					// Deltas are measured from the previous event, not the down point: a down at
					// (100, 100) and then a move to (110, 95) calls move(10, -5), and the stored
					// point becomes (110, 95).
					float dx = x - lastX;
					float dy = y - lastY;
					if (selectedSticker != null) {
						selectedSticker.move(dx, dy);
						invalidate();
					}
				} else if (mode == modeRotate) {
					float dxd = x - lastX;
					float dyd = y - lastY;
					if (selectedSticker != null) {
						selectedSticker.rotate(lastX, lastY, dxd, dyd);
						invalidate();
					}
				} else if (mode == modeScale) {
					float dxd = x - lastX;
					float dyd = y - lastY;
					if (selectedSticker != null) {
						selectedSticker.scale(lastX, lastY, dxd, dyd);
						invalidate();
					}
				} else if (mode == modeSkew) {
					float dxd = x - lastX;
					float dyd = y - lastY;
					if (selectedSticker != null) {
						selectedSticker.skew(lastX, lastY, dxd, dyd);
						invalidate();
					}
				} else {
					return true;
				}

				lastX = x;
				lastY = y;
				return true;
		}

		return ret;
	}

}
