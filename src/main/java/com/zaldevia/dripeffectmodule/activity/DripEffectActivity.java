/*
 * Lets the user lay a coloured drip band and an optional texture over a mask from the cropped
 * photo, then hands the result back to the editor activity. onCreate builds the tabs, swatches and
 * adapters and registers LayoutListener, which sets up the matrices and starts the crop;
 * CropCallback then fills maskBitmap and sets ready. Gestures, swatch picks, drip choices and
 * texture choices all call redraw, which rebuilds the whole image from displayBitmap, maskBitmap,
 * dripBitmap and textureBitmap and shows it in mainView. Gesture state lives in fields shared with
 * those helpers, and redraw remembers its last arguments so texture gestures can replay it.
 */
package com.zaldevia.dripeffectmodule.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zaldevia.dripeffectmodule.ArrayRes;
import com.zaldevia.dripeffectmodule.DrawableRes;
import com.zaldevia.dripeffectmodule.IdRes;
import com.zaldevia.dripeffectmodule.LayoutRes;
import com.zaldevia.dripeffectmodule.MenuRes;
import com.zaldevia.dripeffectmodule.StringRes;
import com.zaldevia.dripeffectmodule.adapter.DripAdapter;
import com.zaldevia.dripeffectmodule.adapter.FilterAdapter;
import com.zaldevia.dripeffectmodule.utils.BitmapUtils;
import com.lorrolin.common.DialogInfo;
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;
import lorrolin.com.shapeblur.utils.ColorArrayLoader;
import lorrolin.com.shapeblur.utils.DrawableLoader;

public class DripEffectActivity extends AppCompatActivity implements LZActivityOnResume {
    /**
     * One LayoutParams object, 30 dp square with 5 dp margins on every side, shared by every
     * swatch view that buildSwatches creates.
     */
    static final LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(Utils.dpToPx(30), Utils.dpToPx(30));

    static {
        int margin = Utils.dpToPx(5);
        swatchParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Shows the original photo fit to screen; its image matrix is copied to mainView and the hint
     * views at first layout.
     */
    ImageViewTouch photoView;
    /**
     * Shows the composed result; touches on it drive both gesture handlers.
     */
    ImageView mainView;
    Bitmap originalBitmap;
    /**
     * Position of the cut-out as reported by the crop, stored as given.
     */
    int cutoutLeft;
    int cutoutTop;
    private RecyclerView dripList;
    private RecyclerView textureList;
    DripAdapter dripAdapter;
    private LinearLayout swatchContainer;
    private HorizontalScrollView swatchScroll;
    private View colorPanel;
    /**
     * Colours loaded from the swatch array; a swatch's Integer tag indexes into it.
     */
    int[] swatchColors;
    /**
     * Tints the drip layer through an SRC_IN filter in redraw and, through BitmapUtils.tint, the
     * white base image.
     */
    int brushColor = Color.WHITE;
    /**
     * Raised by one on each ProgressTimer tick to drive the progress bar.
     */
    int elapsedTicks = 0;
    Matrix baseMatrix = null;
    /**
     * Drip gesture matrix. It starts as the same object as baseMatrix, is replaced by a fresh
     * identity whenever redraw gets scale -1, and only its scale and skew entries are read.
     */
    Matrix paintMatrix = null;
    /**
     * Texture gesture matrix; redraw takes its x scale once rotating is set.
     */
    Matrix overlayMatrix = null;
    /**
     * White asset scaled to the original photo's size; the untinted source for displayBitmap.
     */
    Bitmap whiteBitmap = null;
    /**
     * Last composed image, saved by the done action.
     */
    private Bitmap resultBitmap = null;
    /**
     * Base image that redraw copies on each call: the white image tinted with brushColor.
     */
    Bitmap displayBitmap = null;
    /**
     * Drip shape; null means redraw draws only the texture and the mask.
     */
    Bitmap dripBitmap = null;
    /**
     * Set once the crop result arrives; until then redraw and onBrushTouch return at once.
     */
    boolean ready = false;
    int currentTab = 0;
    /**
     * Mask built from the crop cut-out, drawn bottom-centred over the base.
     */
    Bitmap maskBitmap = null;
    int initCount = 0;
    /**
     * Pixels that the texture's first placement sits above the mask's top edge.
     */
    public static int dripOffset = 200;
    /**
     * Top-left corner of the drip in image pixels.
     */
    float dripX = 0.0F;
    float dripY = 0.0F;
    /**
     * Texture translation in image pixels.
     */
    int offsetX;
    int offsetY;
    /**
     * Latest texture drag step; the next texture-tab redraw adds it to the offset and then zeroes
     * it.
     */
    int deltaX = 0;
    int deltaY = 0;
    /**
     * Drag distance summed since the last non-continuous redraw; its absolute x value widens the
     * right-hand fill.
     */
    int accumY = 0;
    int accumX = 0;
    Bitmap textureBitmap = null;
    /**
     * Arguments of the latest redraw call, kept so texture gestures and texture choices can repeat
     * it.
     */
    int lastX;
    int lastY;
    boolean lastFromUser;
    float lastScale;
    int lastMode;
    Bitmap lastBase;
    Bitmap lastMask;
    /**
     * True until redraw first places a texture.
     */
    boolean firstDraw = true;
    ImageView dripHintView;
    ImageView bgHintView;
    /**
     * Whether each help hint has been seen; false makes redraw show the hint and record it as
     * shown.
     */
    boolean dripHelpShown = false;
    boolean bgHelpShown = false;
    Matrix savedMatrix = new Matrix();
    /**
     * 0 idle, 1 one-finger drag, 2 pinch; overlayTouchMode uses the same values.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float startDistance = 1.0F;
    public float pivotX = -1.0F;
    public float pivotY = -1.0F;
    /**
     * Set when a second finger lands; paintMatrix is only rotated once this exists.
     */
    float[] pointerCoords;
    /**
     * Last pinch ratio for the drip; 1 until the first pinch.
     */
    float scale = 1.0F;
    float currentAngle;
    float startAngle;
    float rotationDelta = -1.0F;
    /**
     * Set by the first texture pinch and not cleared in this class; until then the texture is
     * drawn at scale 1.
     */
    boolean rotating = false;
    /**
     * True on the drip tab; redraw adds texture drag steps only while it is false.
     */
    boolean dripMode = true;
    Matrix savedOverlayMatrix = new Matrix();
    int overlayTouchMode = 0;
    PointF lastOverlayPoint = new PointF();
    PointF overlayStart = new PointF();
    PointF overlayMid = new PointF();
    float overlayStartDist = 1.0F;
    public float overlayPivotX = -1.0F;
    public float overlayPivotY = -1.0F;
    float overlayScale = 1.0F;
    /**
     * Highlighted swatch, given the normal background again when another swatch is picked.
     */
    View selectedSwatch = null;

    /**
     * Averages the first two pointers' view coordinates; like spacing and angle it reads pointer
     * index 1, so it is only called while a second finger is down.
     */
    private void midpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Rebuilds the shown image from scratch: copies baseBitmap, draws the texture, then the mask,
     * then a tinted drip layer, and shows the copy in mainView. dx and dy are a drag step in image
     * pixels, continuous false resets the drip to its start, scale -1 resets paintMatrix, and
     * touchMode1 picks the pass: -3 skips the drip, -5 with no motion leaves out the guide line,
     * and -4 keeps it.
     */
    final void redraw(int dx, int dy, boolean continuous, float scale, int touchMode1, Bitmap baseBitmap, Bitmap maskBitmap)
    {
        if (!ready)
            return;

        // An OutOfMemoryError or IllegalArgumentException anywhere below is dropped, and mainView
        // keeps its previous image.
        try
        {
            // Stored before any drawing, so even a call that later returns early can be replayed.
            lastX = dx;
            lastY = dy;
            lastFromUser = continuous;
            lastScale = scale;
            lastMode = touchMode1;
            lastBase = baseBitmap;
            lastMask = maskBitmap;

            // Drawing happens on a mutable copy, so the base bitmap passed in is left untouched.
            Bitmap bmOverlay = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas c = new Canvas(bmOverlay);

            int bh = bmOverlay.getHeight();
            int mh = maskBitmap.getHeight();

            // The mask is centred horizontally and sits on the bottom edge: a 1000x800 base with a
            // 600x500 mask gives ox 200 and oy 300.
            int ox = (bmOverlay.getWidth() - maskBitmap.getWidth()) / 2;
            int oy = bh - mh;

            Matrix textureMatrix = new Matrix();

            if(textureBitmap != null){
                // While the texture hint is unseen, each texture draw shows it and records it in
                // the stored dialog info; a texture-tab touch sets bgHelpShown, so the next draw
                // hides it.
                if(!bgHelpShown) {
                    bgHintView.setVisibility(View.VISIBLE);
                    DialogInfo dialogInfo = StoreManager.getCurrentDialogInfo(this);
                    if (dialogInfo == null)
                        dialogInfo = new DialogInfo();

                    dialogInfo.is_show_drip_help_bg = true;
                    StoreManager.setCurrentDialogInfo(dialogInfo, this);

                }else {
                    bgHintView.setVisibility(View.GONE);
                }

                // The first texture draw places it at x 0, dripOffset above the mask top: oy=300
                // gives offsetY=100. After that, only texture-tab calls (dripMode false) add the
                // latest drag step, once.
                if(firstDraw) {
                    offsetX = 0;
                    offsetY = oy - dripOffset;
                    firstDraw = false;
                } else if(dripMode){
                    // do nothing
                } else {
                    offsetX += deltaX;
                    offsetY += deltaY;
                    deltaX = deltaY = 0;
                }
                float textureScale = 1.0F;

                Log.d("brushax=", String.valueOf(offsetX));
                Log.d("brushay=", String.valueOf(offsetY));

                // The overlay's x scale is used only after a texture pinch; the pinch pivot is in
                // image pixels.
                if (rotating) {
                    float[] matrixValues = new float[9];
                    overlayMatrix.getValues(matrixValues);
                    textureScale = matrixValues[Matrix.MSCALE_X];
                }

                textureMatrix.setTranslate(offsetX, offsetY);
                // Translates first, then scales about the pinch pivot, so the texture grows around
                // the point between the fingers.
                textureMatrix.postScale(textureScale, textureScale, overlayPivotX, overlayPivotY);
                c.drawBitmap(textureBitmap, textureMatrix, null);
            }

            // Drawn after the texture, so the mask covers it wherever the mask is opaque.
            c.drawBitmap(maskBitmap, ox, oy, null);

            Paint p1 = new Paint();
            // SRC_IN keeps the drip's alpha and replaces its colour with brushColor.
            p1.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

            float[] matrixValues = new float[9];
            paintMatrix.getValues(matrixValues);
            // The length of the first column, so a twist during the pinch leaves the scale as is.
            float scaleX = (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);

            // -1 is the reset signal. ACTION_UP passes -scale, so lifting a finger before any
            // pinch (scale still 1) also resets the matrix.
            if (scale == -1f) {
                scaleX = 1;
                paintMatrix = new Matrix();
            }

            Bitmap resizedBitmap = null;
            // The drip spans the image width and 30% of the mask height, both times scaleX, and is
            // skipped when either is 10 dp or less: width 1000, mask height 500 and scaleX 1 give
            // 1000x150.
            if (dripBitmap != null && bmOverlay.getWidth() * scaleX > Utils.dpToPx(10) && mh * 0.3 * scaleX > Utils.dpToPx(10)) {
                resizedBitmap = Bitmap.createScaledBitmap(dripBitmap, (int) (bmOverlay.getWidth() * scaleX), (int) (mh * 0.3 * scaleX), true);
            }

            // Drag steps accumulate into the drip position. A vertical drag step with no usable
            // resized drip returns before updating the image, so the previous result stays on
            // screen.
            if (continuous) {
                dripX += dx;
                dripY += dy;
                accumX += dx;
                accumY += dy;
                Log.d("dxx==", String.valueOf(dx));
                if (dy != 0 && resizedBitmap == null)
                    return;
            } else {
                // On reset the drip starts at the left edge, its top 30% of the mask height above
                // the bottom, e.g. 800 - 150 = 650; with scaleX not 1, dripY keeps its old value.
                dripX = 0;
                if (scaleX == 1) {
                    dripY = bh - (int) (((double) mh) * 0.3);
                }
                accumY = 0;
                accumX = 0;
            }
            // -3 comes from the crop callback and from choosing no drip, so the drip layer is left
            // out.
            if (resizedBitmap != null && touchMode1 != -3) {
                // Same hint handling as the texture hint; any drip-tab touch sets dripHelpShown.
                if(!dripHelpShown) {
                    dripHintView.setVisibility(View.VISIBLE);
                    DialogInfo dialogInfo = StoreManager.getCurrentDialogInfo(this);
                    if (dialogInfo == null)
                        dialogInfo = new DialogInfo();

                    dialogInfo.is_show_drip_help = true;
                    StoreManager.setCurrentDialogInfo(dialogInfo, this);
                }else {
                    dripHintView.setVisibility(View.GONE);
                }
                Log.d("wwwwwwwidth", "=" + resizedBitmap.getWidth());
                Log.d("wwwwwwwidth2scale2", "=" + scaleX);

                Path p = new Path();
                p.reset();
                // Drip layer: the tinted drip plus three regions filled with brushColor, so
                // everything below the drip's top reads as one coloured band.
                Bitmap bmOverlay1 = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas1 = new Canvas(bmOverlay1);
                canvas1.drawBitmap(resizedBitmap, dripX, dripY, p1);
                int dripHeight = resizedBitmap.getHeight();
                // Path p fills from the drip's bottom edge down to the image bottom, from dripX to
                // the right edge.
                p.moveTo(dripX, dripY + dripHeight);
                p.lineTo(bmOverlay.getWidth(), dripY + dripHeight);
                p.lineTo(bmOverlay.getWidth(), bmOverlay.getHeight());
                p.lineTo(dripX, bmOverlay.getHeight());
                p.lineTo(dripX, dripY + dripHeight);

                Path p2 = new Path();
                p2.reset();
                // p2 fills the area left of the drip, from its top down to the bottom.
                p2.moveTo(0, dripY);
                p2.lineTo(dripX, dripY);
                p2.lineTo(dripX, bmOverlay.getHeight());
                p2.lineTo(0, bmOverlay.getHeight());
                p2.lineTo(0, dripY);

                Path p3 = new Path();
                p3.reset();
                // p3 fills the area right of the drip, out to |accumX| beyond the image width.
                p3.moveTo(dripX + resizedBitmap.getWidth(), dripY);
                p3.lineTo(bmOverlay.getWidth() + Math.abs(accumX), dripY);
                p3.lineTo(bmOverlay.getWidth() + Math.abs(accumX), bmOverlay.getHeight());
                p3.lineTo(dripX + resizedBitmap.getWidth(), bmOverlay.getHeight());
                p3.lineTo(dripX + resizedBitmap.getWidth(), dripY);

                Paint p4 = new Paint();
                p4.setColor(brushColor);
                p4.setStyle(Paint.Style.FILL);

                // guide line while the drip is being moved or scaled
                if (touchMode1 == -4 || dx != 0 || dy != 0 || touchMode1 != -5) {
                    // The test fails only for mode -5 with no movement: a finger lift, a swatch
                    // pick, and the 600 ms follow-up after a drip choice.
                    Paint p5 = new Paint();
                    p5.setColor(Color.GREEN);
                    p5.setStrokeWidth(5);
                    // Drawn on c before the drip layer, so opaque parts of that layer cover it.
                    c.drawLine(0, dripY, bmOverlay.getWidth(), dripY, p5);
                }

                canvas1.drawPath(p, p4);
                canvas1.drawPath(p2, p4);
                canvas1.drawPath(p3, p4);

                Paint p6 = new Paint();
                p6.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));


                // A second layer lets the texture be drawn SRC_ATOP: it appears only where the
                // drip layer has pixels and takes their alpha.
                Bitmap bmOverlay2 = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bmOverlay2);
                canvas2.drawBitmap(bmOverlay1, 0, 0, new Paint());
                if(textureBitmap != null)
                    canvas2.drawBitmap(textureBitmap, textureMatrix, p6);

                c.drawBitmap(bmOverlay2, 0, 0, null);
            }

            // resultBitmap is what the done action stores.
            mainView.setImageBitmap(resultBitmap = bmOverlay);
        }
        catch (OutOfMemoryError | IllegalArgumentException e) {
        }
    }

    // region onTouch
    private float spacing(MotionEvent event) {
        // Distance in view pixels between the first two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x + y * y));
    }

    private float angle(MotionEvent event) {
        // Angle in degrees of the line from pointer 1 to pointer 0; atan2 gives -180 to 180.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Drip-tab gestures: one finger drags the drip, and two fingers scale it. Touch points are
     * mapped through the inverse of mainView's image matrix, so drag steps reach redraw in image
     * pixels.
     */
    public boolean onBrushTouch(View view, MotionEvent event)
    {
        if (!ready)
            return true;

        // Any drip-tab touch counts as having seen the drip hint.
        dripHelpShown = true;

        Matrix invmatrix = new Matrix();
        Matrix imageMatrix = mainView.getImageMatrix();
        imageMatrix.invert(invmatrix);

        // lastPoint keeps raw view coordinates for the matrix; startPoint keeps mapped image
        // coordinates for redraw's steps.
        float[] eventXY = new float[] {event.getX(), event.getY()};
        invmatrix.mapPoints(eventXY);
        int x = (int) eventXY[0];
        int y = (int) eventXY[1];

        ImageView img = (ImageView) view;
        Log.d("hhhhhhhhhhh3=", "" + img.getHeight());

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(paintMatrix);
                lastPoint.set(event.getX(), event.getY());
                startPoint.set(x, y);
                touchMode = 1;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                // Lifting a finger redraws without the guide line; see redraw for what -scale does
                // when scale is still 1.
                redraw(0, 0, true, -scale, -5, displayBitmap, maskBitmap);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);

                // Saves the matrix plus the starting distance, midpoint and angle, so each move
                // rebuilds the pinch from its start instead of compounding it.
                savedMatrix.set(paintMatrix);
                midpoint(midPoint, event);
                touchMode = 2;
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = angle(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // redraw reads only the scale and skew of paintMatrix, so this translation
                    // does not move the drip; diffX and diffY do. An image point moving from
                    // (100,200) to (104,195) sends a step of (4,-5).
                    paintMatrix.set(savedMatrix);
                    paintMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    int diffX = (int) (x - startPoint.x);
                    int diffY = (int) (y - startPoint.y);
                    redraw(diffX, diffY, true, scale, -4, displayBitmap, maskBitmap);
                    // Both anchors advance on each move, so the next diff is only the new step.
                    lastPoint.set(event.getX(), event.getY());
                    startPoint.set(x, y);
                }
                else if (touchMode == 2) {
                    float newDistance = spacing(event);
                    // Moves are ignored while the fingers are 10 px apart or closer.
                    if (newDistance > 10f) {
                        paintMatrix.set(savedMatrix);
                        // Ratio to the distance at touch-down, applied to the saved matrix:
                        // fingers 200 px apart that spread to 300 px give scale 1.5.
                        scale = newDistance / startDistance;
                        pivotX = midPoint.x;
                        pivotY = midPoint.y;
                        paintMatrix.postScale(scale, scale,
                                pivotX, pivotY);

                        if (pointerCoords != null) {
                            currentAngle = angle(event);
                            rotationDelta = currentAngle - startAngle;
                            // Rotates about the view's centre by the change in finger angle since
                            // touch-down.
                            paintMatrix.postRotate(rotationDelta, img.getMeasuredWidth() / 2, img.getMeasuredHeight() / 2);
                        }

                        redraw(0, 0, true, scale, -4, displayBitmap, maskBitmap);
                    }

                }
                break;
        }
        return true;
    }

    /**
     * Texture-tab gestures: a drag moves the texture, and a pinch scales it. Each move stores its
     * change in fields and replays the last redraw call, which picks those fields up; the drip is
     * left where it was.
     */
    public boolean onOverlayTouch(View view, MotionEvent event)
    {
        // Touching here marks both hints as seen.
        bgHelpShown = true;
        dripHelpShown = true;

        Matrix invmatrix = new Matrix();
        Matrix imageMatrix = mainView.getImageMatrix();
        imageMatrix.invert(invmatrix);

        float[] eventXY = new float[] {event.getX(), event.getY()};
        invmatrix.mapPoints(eventXY);
        int x = (int) eventXY[0];
        int y = (int) eventXY[1];

        ImageView img = (ImageView) view;
        Log.d("hhhhhhhhhhh3=", "" + img.getHeight());

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                savedOverlayMatrix.set(overlayMatrix);
                lastOverlayPoint.set(event.getX(), event.getY());
                overlayStart.set(x, y);
                overlayTouchMode = 1;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                overlayTouchMode = 0;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                overlayStartDist = spacing(event);
                savedOverlayMatrix.set(overlayMatrix);
                midpoint(overlayMid, event);
                overlayTouchMode = 2;
                break;

            case MotionEvent.ACTION_MOVE:
                if (overlayTouchMode == 1) {
                    overlayMatrix.set(savedOverlayMatrix);
                    overlayMatrix.postTranslate(event.getX() - lastOverlayPoint.x, event.getY() - lastOverlayPoint.y);

                    // Step in image pixels since the last move, e.g. (50,80) to (53,78) gives
                    // (3,-2); the replayed redraw adds it to the texture offset and zeroes it,
                    // because dripMode is false on this tab.
                    deltaX = (int) (x - overlayStart.x);
                    deltaY = (int) (y - overlayStart.y);

                    redraw(lastX, lastY, lastFromUser, lastScale, lastMode, lastBase, lastMask);
                    lastOverlayPoint.set(event.getX(), event.getY());
                    overlayStart.set(x, y);
                }
                else if (overlayTouchMode == 2) {
                    float newDistance = spacing(event);

                    overlayMatrix.set(savedOverlayMatrix);
                    // Ratio to the start distance, with no minimum spacing here; redraw reads the
                    // result back as the matrix's x scale.
                    overlayScale = newDistance / overlayStartDist;

                    // The pivot is used in image pixels, so the view midpoint is mapped there.
                    float[] pivot = {overlayMid.x, overlayMid.y};
                    invmatrix.mapPoints(pivot);
                    overlayPivotX = pivot[0];
                    overlayPivotY = pivot[1];
                    overlayMatrix.postScale(overlayScale, overlayScale, overlayPivotX, overlayPivotY);

                    // From now on redraw scales the texture by overlayMatrix.
                    rotating = true;

                    redraw(lastX, lastY, lastFromUser, lastScale, lastMode, lastBase, lastMask);
                }
                break;
        }
        return true;
    }
// endregion

    // region add/set swatch
    private final View.OnClickListener swatchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            final int sdk = Build.VERSION.SDK_INT;

            // Colour is locked while a texture is set; choosing a texture sets the brush to white.
            if(textureBitmap != null){
                Toast.makeText(DripEffectActivity.this, getText(StringRes.color_locked), Toast.LENGTH_LONG).show();

            }else {
                // Tags are the string "-2" for the none swatch and an Integer index for the rest;
                // toString makes both parseable.
                final int idx = Integer.parseInt(view.getTag().toString());

                if (idx == -2)
                {
                    // The none swatch stands for white.
                    brushColor = Color.WHITE;
                }
                else
                {
                    brushColor = swatchColors[idx];
                }

                if (selectedSwatch != null)
                {
                    Drawable myDrawable = ContextCompat.getDrawable(DripEffectActivity.this, DrawableRes.swatch_normal);

                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        selectedSwatch.setBackgroundDrawable(myDrawable);
                    } else {
                        selectedSwatch.setBackground(myDrawable);
                    }
                }

                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackgroundDrawable(ContextCompat.getDrawable(DripEffectActivity.this, DrawableRes.swatch_selected));
                } else {
                    view.setBackground(ContextCompat.getDrawable(DripEffectActivity.this, DrawableRes.swatch_selected));
                }
                // The base is re-tinted and the drip redrawn in place: continuous with no step
                // keeps its position, and -5 leaves out the guide line.
                displayBitmap = BitmapUtils.tint(whiteBitmap, brushColor);

                redraw(0, 0, true, scale, -5, displayBitmap, maskBitmap);

                selectedSwatch = view;
            }
        }
    };

    /**
     * Fills swatchContainer with a leading none swatch and one tinted dot per colour in the swatch
     * array, all sharing swatchClickListener.
     */
    private void buildSwatches()
    {
        Drawable myDrawable = DrawableLoader.loadDrawable(this, DrawableRes.swatch_dot);
        Drawable newDrawable;

        swatchColors = ColorArrayLoader.loadColors(getResources(), ArrayRes.swatch_colors);

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(swatchParams);
        imageView.setImageResource(DrawableRes.swatch_none);
        imageView.setTag("-2");
        swatchContainer.addView(imageView);
        imageView.setOnClickListener(swatchClickListener);

        for (int i = 0; i < swatchColors.length; i++)
        {
            // Each dot gets its own mutated copy, so setting one colour filter does not tint every
            // dot.
            newDrawable = myDrawable.getConstantState()
                    .newDrawable().mutate();
            newDrawable.setColorFilter(swatchColors[i], PorterDuff.Mode.SRC_ATOP);

            imageView = new ImageView(this);
            imageView.setLayoutParams(swatchParams);
            imageView.setImageDrawable(newDrawable);
            imageView.setTag(Integer.valueOf(i));
            swatchContainer.addView(imageView);
            imageView.setOnClickListener(swatchClickListener);
        }
    }
// endregion

    // region Overrides
    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once.
        onClose();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.drip_activity);

        swatchContainer = findViewById(IdRes.swatch_container);
        swatchScroll = findViewById(IdRes.swatch_scroll);
        colorPanel = findViewById(IdRes.color_panel);
        dripList = findViewById(IdRes.drip_list);
        textureList = findViewById(IdRes.texture_list);
        ProgressBar progressBar = findViewById(IdRes.progress_bar);
        Toolbar toolbar = findViewById(IdRes.toolbar);

        DialogInfo dialogInfo = StoreManager.getCurrentDialogInfo(this);

        // Hints already recorded as shown in the stored dialog info stay hidden.
        if(dialogInfo != null && dialogInfo.is_show_drip_help) {
            dripHelpShown = true;
        } else {
            dripHelpShown = false;
        }

        if(dialogInfo != null && dialogInfo.is_show_drip_help_bg) {
            bgHelpShown = true;
        } else {
            bgHelpShown = false;
        }

        TabLayout tabLayout = findViewById(IdRes.tab_layout);
        // Two tabs, 0 for drip and 1 for texture; TouchListener routes gestures by this index.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        LayoutInflater inflater=LayoutInflater.from(this);
        LinearLayout linearLayout1 = (LinearLayout) inflater.inflate(LayoutRes.tab_item, null);

        TextView textView = linearLayout1.findViewById(IdRes.tab_title);
        textView.setText(getText(StringRes.tab_drip));

        ImageView imageView = linearLayout1.findViewById(IdRes.tab_icon);
        imageView.setImageResource(DrawableRes.ic_tab_drip);
        tabLayout.getTabAt(0).setCustomView(linearLayout1);

        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(this).inflate(LayoutRes.tab_item, null);
        textView = linearLayout2.findViewById(IdRes.tab_title);
        textView.setText(getText(StringRes.tab_texture));

        imageView = linearLayout2.findViewById(IdRes.tab_icon);
        imageView.setImageResource(DrawableRes.ic_tab_texture);
        tabLayout.getTabAt(1).setCustomView(linearLayout2);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the drip list and swatches. Tab 1 shows the texture list and colour
                // panel, and makes redraw apply texture drag steps.
                currentTab = tab.getPosition();

                if (currentTab == 0)
                {
                    dripMode = true;
                    textureList.setVisibility(View.GONE);
                    dripList.setVisibility(View.VISIBLE);
                    swatchScroll.setVisibility(View.VISIBLE);
                    colorPanel.setVisibility(View.GONE);
                }
                else
                {
                    textureList.setVisibility(View.VISIBLE);
                    dripList.setVisibility(View.GONE);
                    swatchScroll.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.VISIBLE);
                    dripMode = false;
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, DrawableRes.ic_back));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Log.d("uuuuuuuuuu", "pppppppppp");
                // Leaving through the toolbar clears Utils.isChanged, then asks for the same
                // confirmation as back.
                Utils.isChanged = false;
                onClose();
            }
        });

        photoView = findViewById(IdRes.photo_view);
        mainView = findViewById(IdRes.main_view);
        dripHintView = findViewById(IdRes.drip_hint);
        bgHintView = findViewById(IdRes.bg_hint);

        // Its size sets whiteBitmap's size at first layout.
        originalBitmap = StoreManager.getCurrentOriginalBitmap(this);

        photoView.setImageBitmap(originalBitmap);
        photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        FilterAdapter.FilterSelectListener filterSelectListener = new FilterAdapter.FilterSelectListener() {
            @Override
            public void onFilterSelected(ImageView imageView, Bitmap bitmap) {

                // Three cases: an item view with no bitmap means a failed load, neither means no
                // texture, and a bitmap sets the texture.
                if (imageView != null && bitmap == null) {
                    Toast toast = Toast.makeText(DripEffectActivity.this, getText(StringRes.texture_load_failed), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if(imageView == null && bitmap == null) {
                    // Clearing the texture replays the last redraw, so the texture disappears in
                    // place.
                    textureBitmap = null;
                    redraw(lastX, lastY, lastFromUser, lastScale, lastMode, lastBase, lastMask);
                } else {
                    textureBitmap = bitmap;
                    // A texture forces a white brush and base, then replays the last redraw on the
                    // new base.
                    brushColor = getResources().getColor(android.R.color.white);
                    displayBitmap = BitmapUtils.tint(whiteBitmap, brushColor);
                    redraw(lastX, lastY, lastFromUser, lastScale, lastMode, displayBitmap, lastMask);
                }
            }
        };

        FilterAdapter filterAdapter = new FilterAdapter(filterSelectListener, this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        textureList.setLayoutManager(layoutManager1);
        textureList.setAdapter(filterAdapter);


        DripAdapter.DripSelectListener dripSelectListener = new DripAdapter.DripSelectListener() {
            @Override
            public void onDripSelected(final ImageView imageView, final String selectedDrip) {
                // The asset is loaded before the none check and kept only for a real drip.
                Bitmap tempdripBitmap = BitmapUtils.loadAsset(DripEffectActivity.this, selectedDrip + ".png");

                if (!"none".equals(selectedDrip))
                {
                    dripBitmap = tempdripBitmap;
                    // A new drip is placed at its start and shown with the guide line; 600 ms
                    // later it is redrawn without it. The 100 ms ticks do nothing.
                    redraw(0, 0, false, -1, -4, displayBitmap, maskBitmap);

                    CountDownTimer timer = new CountDownTimer(600, 100) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            redraw(0, 0, false, -1, -5, displayBitmap, maskBitmap);
                        }
                    };
                    timer.start();
                }
                else
                {
                    dripBitmap = null;
                    // With no drip, only the texture and the mask remain.
                    redraw(0, 0, false, -1, -3, displayBitmap, maskBitmap);
                }
            }
        };

        dripAdapter = new DripAdapter(dripSelectListener, this);
        LinearLayoutManager dripLayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dripList.setLayoutManager(dripLayoutmanager);
        dripList.setAdapter(dripAdapter);

        buildSwatches();

        ViewTreeObserver viewTreeObserver = photoView.getViewTreeObserver();

        // Setup continues at first layout, once photoView's fit matrix is known.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this, progressBar));
    }
// endregion

    public static void start2(IEditorMainPhoto editor) {
        // Opens this activity from the editor, carrying over its two origin flags, and finishes
        // the editor; editor must be an Activity, or the casts throw.
        Intent intent = new Intent((Activity)editor, DripEffectActivity.class);
        intent.putExtra("from_collage", ((Activity)editor).getIntent().getBooleanExtra("from_collage", false));
        intent.putExtra("from_edit_image_activity", ((Activity)editor).getIntent().getBooleanExtra("from_edit_image_activity", false));
        ((Activity)editor).startActivity(intent);
        ((Activity)editor).finish();
    }

    public static void openEditor(Activity context, boolean is_camera, boolean contain_sticker, boolean from_collage, boolean from_edit_image_activity) {

        try {
            // The editor class is named by a string resource and loaded by reflection. If it is
            // not found, the trace is printed and this activity stays open; otherwise this
            // activity finishes.
            Intent intent = new Intent(context, Class.forName(context.getString(StringRes.editor_activity_class)));
            intent.putExtra("from_edit_image_activity", from_edit_image_activity);
            intent.putExtra("from_collage", from_collage);
            intent.putExtra("arg_is_camera", is_camera);
            intent.putExtra("contain_sticker", contain_sticker);
            context.startActivity(intent);
            context.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onClose() {
        // Confirming returns to the editor without saving; cancelling or dismissing keeps the user
        // here.
        AlertDialog.Builder dialog = new AlertDialog.Builder( this );
        dialog.setMessage( getResources().getString( StringRes.close_message ) );
        dialog.setCancelable( true );
        dialog.setNegativeButton( getResources().getString( StringRes.close_cancel ), new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int which ) {
            }
        } );
        dialog.setPositiveButton( getResources().getString( StringRes.close_confirm ), new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialogInterface, int i ) {
                openEditor( DripEffectActivity.this, false, true,
                        getIntent().getBooleanExtra("from_collage", false),
                        getIntent().getBooleanExtra("from_edit_image_activity", false));
            }
        } );
        dialog.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.drip_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done saves resultBitmap as both the current and the effected bitmap when a composed
        // image exists, then returns to the editor either way.
        if(id == IdRes.action_done) {
            if (resultBitmap != null) {
                StoreManager.setCurrentBitmap(DripEffectActivity.this, resultBitmap);
                StoreManager.setCurrentEffecdedBitmap(DripEffectActivity.this, resultBitmap);
            }
                openEditor(this, false, true,
                        getIntent().getBooleanExtra("from_collage", false),
                        getIntent().getBooleanExtra("from_edit_image_activity", false));
        }

        return true;
    }
}
