/*
 * Replays the recorded strokes over the base bitmap off the main thread and hands the result back
 * to the blur screen. In undo mode it first drops the last stroke on the main thread, then renders
 * the strokes that are left, starting from the first. The finished bitmap is shown in the mask
 * view and passed to the callback along with a fresh canvas over it.
 */
package lorrolin.com.blurmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.ArrayList;

import lorrolin.com.blurmodule.utils.BlurStroke;

/**
 * Rebuilds the painted layer over the new blur from the recorded strokes; for undo it first drops
 * the last stroke.
 */
class BlurTask extends AsyncTask<Void, Void, Bitmap> {
    private final BlurCallback callback;
    private final ArrayList<BlurStroke> strokes;
    private final ImageView maskImageView;
    private final BlurActivity activity;
    private final boolean undo;
    private final Bitmap base;

    BlurTask(BlurCallback callback, Bitmap resultBitmap, ArrayList<BlurStroke> strokes, int filterId, Bitmap displayBitmap,
             BlurActivity.EffectAdapter effectAdapter, Canvas drawCanvas, ImageView maskImageView, BlurActivity activity,
             boolean undo, Bitmap base) {
        this.callback = callback;
        this.strokes = strokes;
        this.maskImageView = maskImageView;
        this.activity = activity;
        this.undo = undo;
        this.base = base;
    }

    @Override
    protected void onPreExecute() {
        // The stroke list is shared with the activity, so it is only changed here on the main
        // thread, before doInBackground reads it. An undo with no strokes left still renders the
        // bare base.
        if (undo && !strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            // Redraws the options menu now that the number of strokes has changed.
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Every stroke is replayed from index 0, so the result depends only on base and the list:
        // with three strokes and undo, strokes 0 and 1 are drawn.
        return activity.renderStrokes(base, 0, strokes.size());
    }

    @Override
    protected void onPostExecute(Bitmap preview) {
        maskImageView.setImageBitmap(preview);
        // One bitmap serves as both result and preview, and the canvas draws on it directly, so
        // later strokes appear in the mask view without setting it again.
        callback.onBlurred(preview, preview, new Canvas(preview));
    }
}
