/*
 * Shows a motion-trail effect on the current photo: the subject cutout is drawn over a copy of the
 * original, with faded copies stepped out along an angle. onCreate loads the photo, wires three
 * seek bars and registers LayoutReadyListener. After layout, that listener starts the crop task,
 * and CropCompletionListener stores the cutout and sets cropReady. Every control change and touch
 * goes through applyOffset, which takes the pending angle and re-renders; before cropReady a
 * render returns null and changes nothing. Save writes the last render to StoreManager, and both
 * save and discard hand off to the activity named by a string resource.
 */
package com.zaldevia.motionmodule.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zaldevia.motionmodule.DrawableIds;
import com.zaldevia.motionmodule.LayoutIds;
import com.zaldevia.motionmodule.MenuIds;
import com.zaldevia.motionmodule.StringIds;
import com.zaldevia.motionmodule.ViewIds;
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;

/**
 * Fields without private are package-private so that the listener classes in this package can read
 * and write them directly.
 */
public class MotionEffectActivity extends AppCompatActivity implements LZActivityOnResume {
    static final LinearLayout.LayoutParams buttonParams;

    private RelativeLayout anglePanel;
    private RelativeLayout alphaPanel;
    private RelativeLayout countPanel;

    private TextView angleLabel;
    private TextView countLabel;
    private TextView alphaLabel;

    /**
     * Position of the cutout on the original, taken from the crop result. Each render draws the
     * full cutout here and measures the copies' offsets from this point.
     */
    int cutoutLeft;
    int cutoutTop;

    Bitmap displayBitmap = null;
    Bitmap originalBitmap;
    ImageView resultView;
    ImageViewTouch imageView;

    /**
     * Set only by CropCompletionListener once a cutout arrives; renderEffect returns null until
     * then.
     */
    boolean cropReady;
    Bitmap maskBitmap;

    /**
     * Counted up by ProgressTimer; the progress bar is set to five times this value.
     */
    int tickCount = 0;
    /**
     * Raised to 1 on the first layout pass so the setup in LayoutReadyListener runs only once.
     */
    int layoutPassCount = 0;

    Matrix imageMatrix = null;
    Matrix initialMatrix = null;

    Bitmap scaledBitmap = null;
    /**
     * The last rendered result. It stays null until the first render after the crop, and it is
     * what the save item stores.
     */
    private Bitmap effectBitmap = null;

    /**
     * Number of faded copies, 0 to 10 from the count bar. It starts at 3 to match the bar's
     * initial progress.
     */
    private int copyCount = 3;
    /**
     * Alpha on the 0 to 255 scale given to the faded copies; the alpha bar maps its 0 to 100 range
     * onto this.
     */
    private int alphaValue = 200;

    private SeekBar alphaSeekBar = null;
    private SeekBar countSeekBar = null;
    private SeekBar angleSeekBar = null;

    double angleDegrees = 30;
    /**
     * The angle the last render used; 30 degrees is about 0.524 radians.
     */
    double angleRadians = Math.toRadians(angleDegrees);
    /**
     * Starts at the angle the bar shows; the angle bar changes it.
     */
    double pendingRadians = angleRadians;

    /**
     * Field initializers run in order while cutoutLeft and cutoutTop are still 0, so both start at
     * 0 until the crop result sets them.
     */
    float effectX = cutoutLeft;
    float effectY = cutoutTop;

    public MotionEffectActivity() {
        cropReady = false;
    }

    static {
        // 30dp square with 5dp margins.
        buttonParams = new LinearLayout.LayoutParams(Utils.dpToPx(30), Utils.dpToPx(30));
        int margin = Utils.dpToPx(5);
        buttonParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Copies the pending angle into angleRadians, re-renders with the current count and alpha,
     * then moves effectX and effectY by the first two offsets.
     */
    final void applyOffset(float offsetX, float offsetY, float reservedX, float reservedY) {
        angleRadians = pendingRadians;
        renderEffect();
        effectX += offsetX;
        effectY += offsetY;
    }

    /**
     * Draws onto a mutable ARGB_8888 copy of the original, so the original is never drawn on and
     * each call starts from a clean image. The result is kept in effectBitmap and shown in
     * resultView.
     */
    private Bitmap renderEffect() {
        if (!cropReady) {
            return null;
        }
        Log.d("alpha=", "" + angleRadians);
        Bitmap copy = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);

        // The copies use the cutout with alphaValue applied; the final full-opacity draw uses the
        // unchanged maskBitmap.
        Bitmap maskWithAlpha = com.zaldevia.ml.crop.commonmodule.utils.Utils.changeAlpha(
                maskBitmap, alphaValue
        );

        double radius;
        // Canvas y grows downward, so x adds radius times cos while y subtracts radius times sin.
        // At 30 degrees (cos 0.866, sin 0.5) the copies run up and to the right.
        double cos = Math.cos(angleRadians);
        double sin = Math.sin(angleRadians);

        Log.d("alphacos=", "" + cos);
        Log.d("alphasin=", "" + sin);

        // The guard keeps 180 / copyCount from dividing by zero when the count bar is at 0; then
        // only the full mask is drawn.
        if (copyCount > 0) {
            // Division is done on integers before conversion. With 3 copies the step is
            // dpToPx(60), so the copies sit about 180, 120 and 60 dp out. With 7 copies, 180/7 is
            // 25 and the farthest sits about 175 dp out.
            int step = Utils.dpToPx(180 / copyCount);
            int copyIndex = copyCount;
            // Draws the faded copies along the angle, farthest first
            while (copyIndex > 0) {
                radius = step * copyIndex;
                canvas.drawBitmap(maskWithAlpha, (int) (cutoutLeft + radius * cos), (int) (cutoutTop - radius * sin), null);
                --copyIndex;
            }
        }
        // Drawn last so the sharp cutout covers the faded copies at its own position.
        canvas.drawBitmap(maskBitmap, cutoutLeft, cutoutTop, null);
        effectBitmap = copy;
        resultView.setImageBitmap(copy);
        return copy;
    }

    /**
     * Resolves the next activity by a class name read from a string resource, passes the four
     * flags as extras and finishes this activity. If the class is not found, the trace is printed
     * and nothing is started or finished, so the current activity stays open.
     */
    public static void launchResultActivity(Activity activity, boolean isCamera, boolean containSticker,
                                            boolean isFromCollage, boolean isFromEditImageActivity) {
        try {
            Intent intent = new Intent(activity, Class.forName(activity.getString(StringIds.targetActivityName)));
            intent.putExtra("from_edit_image_activity", isFromEditImageActivity);
            intent.putExtra("from_collage", isFromCollage);
            intent.putExtra("arg_is_camera", isCamera);
            intent.putExtra("contain_sticker", containSticker);
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The editor object must be an Activity, or the cast throws ClassCastException. Only the
     * collage and edit-image flags are forwarded, each defaulting to false, and the caller is
     * finished after this activity starts.
     */
    public static void startFromEditor(IEditorMainPhoto activity) {
        Activity act = (Activity) activity;
        Intent intent = new Intent(act, MotionEffectActivity.class);

        boolean isFromCollage = act.getIntent().getBooleanExtra("from_collage", false);
        intent.putExtra("from_collage", isFromCollage);

        boolean isFromEditImageActivity = act.getIntent().getBooleanExtra("from_edit_image_activity", false);
        intent.putExtra("from_edit_image_activity", isFromEditImageActivity);

        act.startActivity(intent);
        act.finish();
    }

    /**
     * Asks before leaving. The negative button and a cancel only dismiss the dialog. The positive
     * button leaves through launchResultActivity without storing effectBitmap, so the effect is
     * discarded.
     */
    private void onClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(StringIds.closeDialogTitle));
        builder.setCancelable(true);

        builder.setNegativeButton(getResources().getString(StringIds.keepEditingLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(getResources().getString(StringIds.discardLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchResultActivity(
                        MotionEffectActivity.this, false, true,
                        MotionEffectActivity.this.getIntent().getBooleanExtra("from_collage", false),
                        MotionEffectActivity.this.getIntent().getBooleanExtra("from_edit_image_activity", false));
            }
        });

        builder.create().show();
    }

    /**
     * The null check makes repeated calls harmless. Progress is set before the listener is
     * attached, so the initial value triggers no render.
     */
    public void initCountControl() {
        if (countSeekBar == null) {
            this.countSeekBar = this.findViewById(ViewIds.countSeekBar);
            this.countPanel = this.findViewById(ViewIds.countPanel);
            this.countLabel = this.findViewById(ViewIds.countLabel);
            this.countPanel.setVisibility(View.VISIBLE);

            this.countSeekBar.setMax(10);
            this.countSeekBar.setProgress(3);
            this.countLabel.setText("" + 3);

            this.countSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each move sets the count and re-renders at once; a count of 0 leaves only
                    // the cutout.
                    MotionEffectActivity.this.copyCount = progress;
                    if (MotionEffectActivity.this.copyCount < 0) {
                        MotionEffectActivity.this.copyCount = 0;
                    }

                    MotionEffectActivity.this.countLabel.setText("" + progress);
                    MotionEffectActivity.this.applyOffset(0.0F, 0.0F, 0.0F, 0.0F);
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

    public void initAlphaControl() {
        if (alphaSeekBar == null) {
            alphaSeekBar = findViewById(ViewIds.alphaSeekBar);
            alphaPanel = findViewById(ViewIds.alphaPanel);
            alphaLabel = findViewById(ViewIds.alphaLabel);
            alphaPanel.setVisibility(View.VISIBLE);

            alphaSeekBar.setMax(100);

            // Maps alpha onto the bar with integer division. 200 times 100 over 255 gives 78, and
            // moving back, 78 times 255 over 100 gives 198, so the round trip is not exact;
            // progress 100 gives 255.
            int progressVal = (alphaValue * 100) / 255;
            alphaLabel.setText("" + progressVal);
            alphaSeekBar.setProgress(progressVal);

            alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    alphaValue = (progress * 255) / 100;
                    if (alphaValue < 0) {
                        alphaValue = 0;
                    }

                    alphaLabel.setText("" + progress);
                    applyOffset(0.0F, 0.0F, 0.0F, 0.0F);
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

    public void initAngleControl() {
        if (angleSeekBar == null) {
            this.angleSeekBar = this.findViewById(ViewIds.angleSeekBar);
            this.anglePanel = this.findViewById(ViewIds.anglePanel);
            this.angleLabel = this.findViewById(ViewIds.angleLabel);
            this.anglePanel.setVisibility(View.VISIBLE);
            // The bar covers a full turn in whole degrees, and 30 matches the starting
            // angleDegrees.
            this.angleSeekBar.setMax(360);
            this.angleSeekBar.setProgress(30);
            this.angleLabel.setText("" + 30);
            this.angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    MotionEffectActivity.this.angleLabel.setText("" + progress);
                    // Only pendingRadians is set here; applyOffset copies it into angleRadians
                    // before rendering.
                    MotionEffectActivity.this.pendingRadians = Math.toRadians(progress);
                    MotionEffectActivity.this.applyOffset(0.0F, 0.0F, 0.0F, 0.0F);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Back goes to the confirmation dialog instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        onClose();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(LayoutIds.activityLayout);
        ProgressBar progressBarView = this.findViewById(ViewIds.progressBar);
        Toolbar toolbarView = this.findViewById(ViewIds.toolbar);
        toolbarView.setNavigationIcon(ContextCompat.getDrawable(this, DrawableIds.navigationIcon));
        this.setSupportActionBar(toolbarView);
        toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                // Clears the shared change flag before the dialog, and only on the toolbar path;
                // the back key path leaves it as is.
                Utils.isChanged = false;
                MotionEffectActivity.this.onClose();
            }
        });

        imageView = this.findViewById(ViewIds.imageView);
        this.resultView = this.findViewById(ViewIds.resultView);
        // Works on the photo held by StoreManager. The touch view shows it fitted to the screen,
        // and resultView later shows the rendered effect.
        this.originalBitmap = StoreManager.getCurrentOriginalBitmap(this);
        this.imageView.setImageBitmap(this.originalBitmap);
        this.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Crop setup waits for the first global layout because it needs the touch view's matrix
        // after the image is fitted.
        this.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, progressBarView));

        // The controls are wired after this, but their changes render nothing until the crop
        // completes and sets cropReady.
        this.initAngleControl();
        this.initCountControl();
        this.initAlphaControl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(MenuIds.editorMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // On save, the last render becomes both the current and the effected bitmap. If nothing
        // has been rendered yet, storage is left alone but the activity still moves on.
        if (menuItem.getItemId() == ViewIds.saveItem) {
            if (this.effectBitmap != null) {
                StoreManager.setCurrentBitmap(this, this.effectBitmap);
                StoreManager.setCurrentEffecdedBitmap(this, this.effectBitmap);
            }
            launchResultActivity(this, false, true, this.getIntent().getBooleanExtra("from_collage", false),
                    this.getIntent().getBooleanExtra("from_edit_image_activity", false));

        }
        // Returns true for every item, including items other than save.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, whatever its action, re-renders and adds the event's x and y to
        // effectX and effectY. Returning true consumes the stream so that later moves keep
        // arriving.
        applyOffset(event.getX(), event.getY(), 0.0F, 0.0F);
        return true;
    }
}
