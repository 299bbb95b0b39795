/*
 * Shows its drawable scaled to fit and centred, and can produce the same mapping as a Matrix.
 * Callers can use that matrix to turn bitmap coordinates into view coordinates.
 */
package lorrolin.com.editormodulecommon;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its bitmap fitted and centred in the view.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scale type is set in the constructor, so the view is fitted even if setDisplayType
        // is never called.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setDisplayType(DisplayType displayType) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * The matrix that shows the bitmap fitted and centred in the view.
     */
    public Matrix getImageViewMatrix() {
        // With no drawable, the identity matrix is returned.
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, getWidth(), getHeight());
            // A 2000 by 1000 bitmap in a 1000 by 1000 view is scaled by 0.5 to 1000 by 500 and
            // moved down 250 to centre it, just as FIT_CENTER draws it.
            matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }
}
