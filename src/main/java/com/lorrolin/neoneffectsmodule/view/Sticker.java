package com.lorrolin.neoneffectsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.lorrolin.neoneffectsmodule.R;

/**
 * A bitmap under its own matrix. When selected it shows a frame with delete, rotate and scale
 * handles at its top left, top right and bottom right corners; the rects follow the matrix.
 */
public class Sticker {
    public boolean selected;
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public RectF bounds = new RectF();
    public RectF deleteRect = new RectF();
    public RectF rotateRect = new RectF();
    public RectF scaleRect = new RectF();

    private final Bitmap deleteIcon;
    private final Bitmap rotateIcon;
    private final Bitmap scaleIcon;
    private final Paint framePaint = new Paint();
    private final float[] corners = new float[8];

    public Sticker(Context context) {
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
        rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);
        scaleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    /**
     * Places the bitmap at the centre of the view, selected.
     */
    public void init(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        matrix.setTranslate((view.getWidth() - bitmap.getWidth()) / 2f, (view.getHeight() - bitmap.getHeight()) / 2f);
        selected = true;
        update();
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (selected) {
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
            }
            canvas.drawBitmap(deleteIcon, deleteRect.left, deleteRect.top, null);
            canvas.drawBitmap(rotateIcon, rotateRect.left, rotateRect.top, null);
            canvas.drawBitmap(scaleIcon, scaleRect.left, scaleRect.top, null);
        }
    }

    public void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        update();
    }

    /**
     * Turns about the centre by the angle that the step (dx, dy) from (x, y) sweeps around it.
     */
    public void rotate(float x, float y, float dx, float dy) {
        float centreX = bounds.centerX();
        float centreY = bounds.centerY();
        double before = Math.atan2(y - centreY, x - centreX);
        double after = Math.atan2(y + dy - centreY, x + dx - centreX);
        matrix.postRotate((float) Math.toDegrees(after - before), centreX, centreY);
        update();
    }

    /**
     * Scales about the centre by how much the step (dx, dy) from (x, y) moves away from it.
     */
    public void scale(float x, float y, float dx, float dy) {
        float centreX = bounds.centerX();
        float centreY = bounds.centerY();
        double before = Math.hypot(x - centreX, y - centreY);
        double after = Math.hypot(x + dx - centreX, y + dy - centreY);
        if (before > 0) {
            matrix.postScale((float) (after / before), (float) (after / before), centreX, centreY);
            update();
        }
    }

    /**
     * Slants about the centre by the step (dx, dy) over the sticker's size.
     */
    public void skew(float x, float y, float dx, float dy) {
        matrix.postSkew(dx / bounds.height(), dy / bounds.width(), bounds.centerX(), bounds.centerY());
        update();
    }

    private void update() {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float[] points = {0, 0, width, 0, width, height, 0, height};
        matrix.mapPoints(corners, points);
        matrix.mapRect(bounds, new RectF(0, 0, width, height));
        place(deleteRect, deleteIcon, corners[0], corners[1]);
        place(rotateRect, rotateIcon, corners[2], corners[3]);
        place(scaleRect, scaleIcon, corners[4], corners[5]);
    }

    private static void place(RectF rect, Bitmap icon, float x, float y) {
        rect.set(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, x + icon.getWidth() / 2f, y + icon.getHeight() / 2f);
    }
}
