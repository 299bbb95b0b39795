/*
 * Lets the user place an effect layer behind a cut-out of the current photo, drag and pinch-scale
 * that layer, and save the result. At creation it loads the original bitmap and starts an ML crop
 * task. The task's callback stores the cut-out, its mask and its top-left position, and effect
 * taps are ignored until that callback has run. A tapped effect's bitmaps are loaded, and
 * applyEffect rebuilds the result by copying the original and drawing the effect, the cut-out and
 * the overlay in that order, while effects flagged as selected go to the sticker view instead.
 * Touches on the result view feed drag and pinch deltas into applyEffect through shared
 * translation, scale and pivot fields, and saving merges the stickers before moving to the next
 * screen.
 */
package com.lorrolin.neoneffectsmodule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zaldevia.ml.crop.commonmodule.utils.MLCropAsyncTask;
import com.zaldevia.ml.crop.commonmodule.utils.MLOnCropTaskCompleted;
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;
import com.lorrolin.neoneffectsmodule.Drawables;
import com.lorrolin.neoneffectsmodule.Ids;
import com.lorrolin.neoneffectsmodule.Layouts;
import com.lorrolin.neoneffectsmodule.Menus;
import com.lorrolin.neoneffectsmodule.Strings;
import com.lorrolin.neoneffectsmodule.adapters.EffectAdapter;
import com.lorrolin.neoneffectsmodule.bitmaps.BitmapCallback;
import com.lorrolin.neoneffectsmodule.bitmaps.DualBitmapCallback;
import com.lorrolin.neoneffectsmodule.bitmaps.PhotoSource;
import com.lorrolin.neoneffectsmodule.bitmaps.StickerEffectTask;
import com.lorrolin.neoneffectsmodule.view.StickerView;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;

public class NeonEffectsActivity extends AppCompatActivity implements LZActivityOnResume {

    private EffectAdapter effectAdapter;
    private RecyclerView effectList;
    ImageViewTouch imageView;
    /**
     * Layer drawn behind the cut-out. For animated effects without an overlay, applyEffect
     * replaces it with a copy scaled to cover the whole result.
     */
    Bitmap effectBitmap;
    /**
     * Mutable ARGB_8888 copy of the original that each redraw rebuilds from scratch; the result
     * view shows it and save passes it to the sticker task.
     */
    Bitmap resultBitmap;
    Bitmap originalBitmap;
    Bitmap maskBitmap;
    ImageView resultView;
    private ProgressDialog progressDialog;
    RelativeLayout controlsLayout;
    /**
     * Tint colour last applied by applyEffect; asking for the same colour again returns early
     * without redrawing.
     */
    String currentColor = "";
    /**
     * Cut-out from the crop task, drawn at cropX, cropY in original-bitmap pixels; it stays null
     * until the task's callback has run.
     */
    Bitmap cropBitmap = null;
    int cropX;
    int cropY;
    /**
     * applyEffect reads only the X scale from this matrix; the layer's translation is tracked
     * separately in translateX and translateY.
     */
    Matrix drawMatrix = new Matrix();
    /**
     * The touch image view's matrix, captured once after first layout and shared with the result
     * view so both display the bitmap the same way.
     */
    Matrix baseMatrix = null;
    /**
     * Last effect tapped; touch-driven redraws pass null and fall back to this.
     */
    PhotoSource currentEffect = null;
    /**
     * Seconds elapsed on the progress timer, turned into bar progress at 5 per tick.
     */
    private int progressTicks = 0;
    /**
     * Set by the crop callback; item clicks return early until then, because drawing needs
     * cropBitmap.
     */
    private boolean cropReady = false;
    /**
     * True when the loaded effect was a selected one, which lives in the sticker view, so
     * touch-driven redraws of the composited layer are skipped.
     */
    private boolean effectApplied = false;
    /**
     * True while redrawing from a touch, so deltas add to the stored translation instead of
     * resetting it to the centred position.
     */
    boolean useCurrentEffect = false;
    private SeekBar intensitySeekBar = null;
    StickerView stickerView;

    /**
     * drawMatrix as it was when the current gesture started; each move rebuilds drawMatrix from
     * it.
     */
    Matrix savedMatrix = new Matrix();

    // Touch mode: 0 = none, 1 = drag, 2 = zoom
    int touchMode = 0;

    // Remember some things for zooming
    PointF startPoint = new PointF();
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing at the second pointer down, the denominator of the pinch ratio.
     */
    float startDistance = 1f;
    /**
     * Pinch ratio of the latest gesture, passed to applyEffect; any value other than -1 keeps the
     * scale already read from drawMatrix.
     */
    float scale = 1f;

    /**
     * Pinch centre in bitmap pixels used as the scale pivot; it stays -1 until the first pinch.
     */
    public float pivotX = -1;
    public float pivotY = -1;

    /**
     * Effect layer's top-left in bitmap pixels: set to the centred position when an effect loads,
     * then moved by drag deltas.
     */
    int translateX = 0;
    int translateY = 0;

    /**
     * Posted to the UI thread; the null and isShowing checks make a call before showDialog, or a
     * second call, do nothing.
     */
    private void hideDialog() {
        runOnUiThread(new Thread(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }));
    }

    /**
     * Confirmation before leaving. Cancel only closes the dialog; confirm moves to the next screen
     * with the same flags the save path uses.
     */
    private void onClose() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(Strings.close_message));
        builder.setCancelable(true);
        builder.setNegativeButton(getResources().getString(Strings.close_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getResources().getString(Strings.close_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchNextActivity(NeonEffectsActivity.this, false, true,
                        getIntent().getBooleanExtra("from_collage", false),
                        getIntent().getBooleanExtra("from_edit_image_activity", false));
            }
        });
        builder.create().show();
    }

    /**
     * Needs at least two pointers; stores the average of the first two touch points.
     */
    private void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Non-cancelable so the user cannot dismiss it while an effect is loading; hideDialog closes
     * it from the load callback.
     */
    private void showDialog() {
        runOnUiThread(new Thread(new Runnable() {
            public void run() {
                progressDialog = ProgressDialog.show(NeonEffectsActivity.this, getResources().getString(Strings.loading_title), getResources().getString(Strings.loading_message));
                progressDialog.setCancelable(false);
            }
        }));
    }

    /**
     * Rebuilds resultBitmap from the original plus the effect layer at the stored position and
     * scale. translateX and translateY are deltas added to the stored position only when
     * effectParam is null (a touch). A scale of -1 resets the layer to scale 1, and a
     * currentPhotoFrame of -1 skips the tint step.
     */
    @SuppressLint("WrongConstant")
    private void applyEffect(int translateX, int translateY, float scale, PhotoSource effectParam, int currentPhotoFrame) {
        Canvas canvas;
        Matrix matrix;
        try {
            // Selected effects are added as a sticker and not composited. A touch redraw (null
            // param) is also dropped while such an effect is active.
            if (effectParam != null && effectParam.getSelected()) {
                if (stickerView != null && effectBitmap != null) {
                    stickerView.addSticker(effectBitmap);
                }
                return;
            } else if (effectParam == null && effectApplied) {
                return;
            }
            // Every redraw starts from a fresh copy of the original, so layers from the previous
            // effect never accumulate.
            stickerView.clearStickers();
            resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(resultBitmap);
            boolean useScale = false;
            if (scale > -1) {
                useScale = true;
            }
            Paint tintPaint = new Paint();
            // A null param means a touch; with no effect chosen yet there is nothing to draw.
            if (effectParam == null) {
                useCurrentEffect = true;
                effectParam = currentEffect;
                if (effectParam == null) {
                    return;
                }
            } else {
                useCurrentEffect = false;
            }
            // The colour picked for the frame tints through a LightingColorFilter; a repeat of
            // currentColor stops the redraw here.
            if (effectParam.getFrames() != null && currentPhotoFrame != -1) {
                String color = effectParam.pickFrame(currentPhotoFrame);
                if (color.equals(currentColor)) {
                    return;
                }
                currentColor = color;
                ColorFilter filter = new LightingColorFilter(Color.parseColor(color), 1);
                tintPaint.setColorFilter(filter);
            }

            // Centres the effect over the cut-out. For example, cropX 100 with an effect 600 wide
            // and a crop 400 wide gives 100 - (600 - 400) / 2 = 0.
            int xPos = cropX - (effectBitmap.getWidth() - cropBitmap.getWidth()) / 2;
            int yPos = cropY - (effectBitmap.getHeight() - cropBitmap.getHeight()) / 2;

            offsetX = xPos;
            offsetY = yPos;

            // Touch redraws accumulate deltas onto the stored position; a newly loaded effect
            // resets it to the centred position.
            if (useCurrentEffect) {
                effectParam = currentEffect;
                this.translateX += translateX;
                this.translateY += translateY;
            } else {
                this.translateX = xPos;
                this.translateY = yPos;
            }

            float[] f = new float[9];
            drawMatrix.getValues(f);

            //Get scale from matrix.
            float currentScale = f[Matrix.MSCALE_X];
            // Scale -1 comes from a new effect load, so the gesture scale is discarded together
            // with drawMatrix.
            if (scale == -1) {
                currentScale = 1.0f;
                drawMatrix = new Matrix();
            }

            // Translation is applied first, then scaling about the pinch pivot, so zoom keeps the
            // pinch centre fixed on the bitmap.
            matrix = new Matrix();
            matrix.setTranslate(this.translateX, this.translateY);
            matrix.postScale(currentScale, currentScale, pivotX, pivotY);
        } catch (OutOfMemoryError e) {
            return;
        } catch (NullPointerException e) {
            return;
        }

        try {
            // Animated effects without an overlay are pinned to the top-left and stretched to
            // cover the result.
            if (effectBitmap != null && effectParam.getAnimated()) {
                if (overlayBitmap == null) {
                    if (!useCurrentEffect) {
                        this.translateX = 0;
                        this.translateY = 0;
                        matrix.setTranslate(this.translateX, this.translateY);
                    }
                    // Cover scaling uses the larger ratio. For example, a 1080x1920 result and a
                    // 540x540 effect give max(2, 3.556), so the effect becomes 1920x1920; later
                    // calls then compute a factor of 1 and keep that size.
                    float xScale = (float) resultBitmap.getWidth() / effectBitmap.getWidth();
                    float yScale = (float) resultBitmap.getHeight() / effectBitmap.getHeight();
                    float scaleFactor = Math.max(xScale, yScale);
                    effectBitmap = Bitmap.createScaledBitmap(effectBitmap, Math.round(effectBitmap.getWidth() * scaleFactor), Math.round(effectBitmap.getHeight() * scaleFactor), true);
                }
                canvas.drawBitmap(effectBitmap, matrix, null);
            } else if (effectBitmap != null && !effectParam.getAnimated()) {
                canvas.drawBitmap(effectBitmap, matrix, null);
            }
            // Drawing the cut-out after the effect keeps the subject in front of it; the overlay
            // uses the same matrix and lands on top of both.
            if (cropBitmap != null) {
                canvas.drawBitmap(cropBitmap, cropX, cropY, null);
            }
            if (overlayBitmap != null) {
                canvas.drawBitmap(overlayBitmap, matrix, null);
            }
            resultView.setImageBitmap(resultBitmap);
        } catch (OutOfMemoryError e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Needs two pointers; returns the distance between the first two, for example (0,0) and
     * (30,40) give 50.
     */
    private float computeSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The target class name comes from a string resource and is loaded by reflection. If it cannot
     * be found, the stack trace is printed and this activity stays open; otherwise the four flags
     * are forwarded and this activity finishes.
     */
    public static void launchNextActivity(Activity activity, boolean fromCamera, boolean containSticker, boolean isFromCollage, boolean isFromEditImageActivity) {
        try {
            Class nextClass;
            nextClass = Class.forName(activity.getString(Strings.next_activity_class));
            Intent intent = new Intent(activity, nextClass);
            intent.putExtra("from_edit_image_activity", isFromEditImageActivity);
            intent.putExtra("from_collage", isFromCollage);
            intent.putExtra("arg_is_camera", fromCamera);
            intent.putExtra("contain_sticker", containSticker);
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Opens this activity from the editor screen, passing on its flags
    public static void startFromEditor(IEditorMainPhoto activity) {
        // The argument must be an Activity, or the cast throws ClassCastException.
        Activity ac = (Activity) activity;
        Intent intent = new Intent(ac, NeonEffectsActivity.class);
        intent.putExtra("from_collage", ac.getIntent().getBooleanExtra("from_collage", false));
        intent.putExtra("from_edit_image_activity", ac.getIntent().getBooleanExtra("from_edit_image_activity", false));
        ac.startActivity(intent);
        ac.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog instead of finishing directly.
        onClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_neon_effects);

        Toolbar toolbar = findViewById(Ids.toolbar);
        effectList = findViewById(Ids.effects_list);
        imageView = findViewById(Ids.image_view_touch);
        resultView = findViewById(Ids.result_image);
        stickerView = findViewById(Ids.sticker_view);
        originalBitmap = StoreManager.getCurrentOriginalBitmap(this);
        resultBitmap = originalBitmap;
        imageView.setImageBitmap(originalBitmap);
        resultView.setImageBitmap(originalBitmap);

        final ProgressBar progressBar = findViewById(Ids.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // The bar moves on a fixed schedule, 5 points a second, and stops rising once it exceeds
        // 90. Tick 18 sets 90 and tick 19 sets 95, after which the check fails.
        new CountDownTimer(21000, 1000) {
            public void onTick(long millisUntilFinished) {
                progressTicks++;
                if (progressBar.getProgress() <= 90) {
                    progressBar.setProgress((progressTicks * 5));
                }
            }
            public void onFinish() {
            }
        }.start();

        // The callback stores the cut-out, mask and position, then sets cropReady so effect taps
        // start working.
        new MLCropAsyncTask(new MLOnCropTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap cropBitmap, Bitmap maskBitmap, int x, int y) {
                NeonEffectsActivity.this.cropBitmap = cropBitmap;
                cropX = x;
                cropY = y;
                NeonEffectsActivity.this.maskBitmap = maskBitmap;
                cropReady = true;
            }
        },
                this,
                progressBar,
                null
        );

        // Must run before any item click, which toggles controlsLayout.
        setupIntensitySeekBar();

        final TabLayout categoriesLayout = findViewById(Ids.category_tabs);
        TabLayout.Tab categoryTab = categoriesLayout.newTab();
        categoryTab.setText(getText(Strings.first_category));
        categoriesLayout.addTab(categoryTab);
        categoryTab = categoriesLayout.newTab();
        categoryTab.setText(getText(Strings.second_category));
        categoriesLayout.addTab(categoryTab);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectAdapter = new EffectAdapter(new EffectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final PhotoSource photoSource) {
                try {
                    // Taps before the cut-out exists are ignored.
                    if (!cropReady) {
                        return;
                    }

                    currentEffect = photoSource;

                    // The colour controls appear only for effects that define frames.
                    if (photoSource.getFrames() != null) {
                        controlsLayout.setVisibility(View.VISIBLE);
                    } else {
                        controlsLayout.setVisibility(View.GONE);
                    }

                    // An effect with no source or overlay path resets the result to the original
                    // plus cut-out and clears both layers. A selected effect also gets this reset,
                    // but it goes on to load its bitmaps.
                    if ((photoSource.sourcePath == null && photoSource.overlayPath == null)
                            || photoSource.getSelected()) {
                        resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(resultBitmap);
                        canvas.drawBitmap(cropBitmap, cropX, cropY, null);
                        resultView.setImageBitmap(resultBitmap);

                        if (!photoSource.getSelected()) {
                            effectBitmap = null;
                            overlayBitmap = null;
                            return;
                        }
                    }

                    // Hidden again at the start of the load callback, whatever its outcome.
                    showDialog();

                    photoSource.loadBitmaps(getBaseContext(), new DualBitmapCallback() {
                                @Override
                                public void onBitmapsReady(Bitmap effectBitmap, Bitmap overlayBitmap) {
                                    try {
                                        hideDialog();
                                        // With neither bitmap loaded, the previous layers are kept
                                        // and only a toast reports the failure.
                                        if (effectBitmap == null && overlayBitmap == null) {
                                            Toast toast = Toast.makeText(NeonEffectsActivity.this, getText(Strings.effect_load_failed), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            return;
                                        }

                                        // Records whether this effect lives in the sticker view,
                                        // which governs later touch redraws.
                                        if (photoSource.getSelected()) {
                                            effectApplied = true;
                                        } else {
                                            effectApplied = false;
                                        }

                                        NeonEffectsActivity.this.effectBitmap = effectBitmap;
                                        NeonEffectsActivity.this.overlayBitmap = overlayBitmap;
                                        // A scale of -1 resets the layer scale and the drawMatrix,
                                        // and -1 for the frame skips the tint, so each new effect
                                        // starts centred at scale 1.
                                        applyEffect(0, 0, -1, photoSource, -1);
                                    } catch (OutOfMemoryError e) {
                                    } catch (NullPointerException e) {
                                    }
                                }
                            }
                    );
                } catch (OutOfMemoryError e) {
                }
            }
        },
                this,
                categoriesLayout,
                layoutManager
        );

        effectList.setLayoutManager(layoutManager);
        effectList.setAdapter(effectAdapter);

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, Drawables.nav_back));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("uuuuuuuuuu","pppppppppp");
                // Reset before the dialog opens, so it is already cleared even if the user then
                // cancels.
                Utils.isChanged = false;
                onClose();
            }
        });
        // Runs once after the touch image view has laid out and computed its matrix; the listener
        // removes itself first.
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //noinspection deprecation
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Copying this matrix makes the result view draw the bitmap exactly as the touch
                // view does, which the touch mapping relies on.
                baseMatrix = imageView.getImageViewMatrix();

                resultView.setImageMatrix(baseMatrix);
                resultView.setImageBitmap(originalBitmap);
                resultView.invalidate();
                // Attached only here, after the result view has its matrix, so touches are never
                // mapped through an unset matrix.
                resultView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        onImageTouch(view, motionEvent);
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(Menus.neon_effects_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Shows the composited result in the touch view with the base matrix, then lets the
        // sticker task merge the stickers using that view's matrix before moving on.
        if (id == Ids.action_save) {
            imageView.setImageBitmap(resultBitmap);
            imageView.setImageMatrix(baseMatrix);

            StickerEffectTask stickerTask = new StickerEffectTask(this,
                    imageView.getImageViewMatrix(),
                    stickerView,
                    new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap resultBitmap) {
                            launchNextActivity(NeonEffectsActivity.this, false, true,
                                    getIntent().getBooleanExtra("from_collage", false),
                                    getIntent().getBooleanExtra("from_edit_image_activity", false));
                        }
                    });
            stickerTask.execute(resultBitmap);
        }

        return true;
    }

    private int offsetX;
    private int offsetY;
    Bitmap overlayBitmap;
    /**
     * Maps each touch into bitmap pixels through the inverse of the result view's matrix. Drags
     * send pixel deltas to applyEffect, and pinches update the scale and pivot before redrawing.
     */
    public boolean onImageTouch(View view, MotionEvent event) {
        // Inverting the view matrix turns screen coordinates into bitmap pixels, the space
        // applyEffect positions layers in.
        Matrix inverse = new Matrix();
        resultView.getImageMatrix().invert(inverse);
        float[] touch = new float[2];
        touch[0] = event.getX();
        touch[1] = event.getY();
        inverse.mapPoints(touch);
        int imageX = (int) touch[0];
        int imageY = (int) touch[1];

        Log.d("hhhhhhhhhhh3=", view.getHeight() + "");

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // One finger starts a drag from the current drawMatrix.
                savedMatrix.set(drawMatrix);
                startPoint.set(event.getX(), event.getY());
                lastPoint.set(imageX, imageY);
                touchMode = 1;
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture, so after a pinch a new drag needs a new down
            // event.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom, recording the starting spacing and midpoint.
                startDistance = computeSpacing(event);
                savedMatrix.set(drawMatrix);
                computeMidpoint(midPoint, event);
                touchMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                // The bitmap-pixel delta since the last move is added to the stored position
                // inside applyEffect.
                if (touchMode == 1) {
                    drawMatrix.set(savedMatrix);
                    drawMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    applyEffect(
                            (int) (imageX - lastPoint.x),
                            (int) (imageY - lastPoint.y),
                            this.scale,
                            null,
                            -1);
                    // Both points are reset to the current touch, so the next move sends only the
                    // new delta.
                    startPoint.set(event.getX(), event.getY());
                    lastPoint.set(imageX, imageY);
                } else if (touchMode == 2) {
                    // The ratio is relative to the start of the pinch: spacing growing from 200 to
                    // 300 px gives 1.5. Applied to the saved matrix, that becomes the X scale
                    // applyEffect reads.
                    float currentDistance = computeSpacing(event);
                    drawMatrix.set(savedMatrix);
                    this.scale = currentDistance / startDistance;
                    // The pivot is used in bitmap pixels, so the view midpoint is mapped there.
                    float[] pivot = {midPoint.x, midPoint.y};
                    inverse.mapPoints(pivot);
                    this.pivotX = pivot[0];
                    this.pivotY = pivot[1];
                    drawMatrix.postScale(this.scale, this.scale, this.pivotX, this.pivotY);
                    applyEffect(0, 0, this.scale, null, -1);
                }
                break;
        }

        return true;
    }

    /**
     * The null check means only the first call finds the views and sets them up. The controls stay
     * hidden until an effect with frames is tapped.
     */
    public void setupIntensitySeekBar() {
        if (intensitySeekBar == null) {
            intensitySeekBar = findViewById(Ids.intensity_seek_bar);
            controlsLayout = findViewById(Ids.controls_layout);
            controlsLayout.setVisibility(View.GONE);
            // The bar's range comes from PhotoSource and it starts at 0.
            intensitySeekBar.setMax(PhotoSource.maxProgress);
            intensitySeekBar.setProgress(0);

            intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }
}
