/*
 * Lets the user paint over a photo so that chosen areas show either a blurred or an un-blurred
 * copy, with an ML cutout of the subject laid on top. onCreate loads the stored original and
 * starts an async Blurry blur. BlurResultListener picks up that result and starts the crop task,
 * and CropCompletedListener then builds the layer bitmaps, paint shaders and drawCanvas and sets
 * touchEnabled. Touches on maskImageView either pan and zoom the shared matrix or draw paths that
 * are recorded in strokes. The slider and colour callbacks re-run the blur through updateBlur,
 * applyBlurredBitmap and executeBlur. Save composes the drawn layer onto the background, stores it
 * and returns to the editor.
 */
package lorrolin.com.blurmodule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.DialogInfo;
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.R;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

import lorrolin.com.blurmodule.ArrayIds;
import lorrolin.com.blurmodule.ColorIds;
import lorrolin.com.blurmodule.DimenIds;
import lorrolin.com.blurmodule.DrawableIds;
import lorrolin.com.blurmodule.LayoutIds;
import lorrolin.com.blurmodule.MenuIds;
import lorrolin.com.blurmodule.StringIds;
import lorrolin.com.blurmodule.ViewIds;
import lorrolin.com.blurmodule.utils.BlurStroke;
import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;
import lorrolin.com.shapeblur.utils.ColorArrayLoader;
import lorrolin.com.shapeblur.utils.DrawableLoader;

/**
 * The activity is the listener for the blur-size slider (sizeBar) through onProgressChanged and
 * onStopTrackingTouch; the other two sliders use their own anonymous listeners.
 */
public class BlurActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, LZActivityOnResume {

    /**
     * Set to 100 and 50 in the static block and used as the blur-amount slider's max and starting
     * progress.
     */
    public static int maxBlurAmount, defaultBlurAmount;
    /**
     * Index of the highlighted effect item. It is static, so it is shared across instances, and it
     * is reset to 0 whenever an EffectAdapter is built.
     */
    static int selectedEffect;
    RelativeLayout paintLayout;
    /**
     * scaledOriginal is the source of every re-blur. currentBitmap is the bitmap handed to
     * BlurTask, and the un-blur toggle switches it between blurredResult and unBlurredBitmap.
     */
    Bitmap scaledOriginal, blurredResult, unBlurredBitmap, scaledBlurred, scaledUnBlurred, scaledSource, currentBitmap;
    /**
     * overlayBitmap is the crop cutout. displayBitmap is the bitmap that drawCanvas paints into
     * and that maskImageView shows.
     */
    Bitmap workingBitmap, overlayBitmap, displayBitmap;
    /**
     * currentScale is the ratio of the last pinch step. blurAmount is the tint alpha factor, kept
     * within 0..0.5 by the amount slider.
     */
    float currentScale, blurAmount;
    TypedArray iconArray, labelArray;
    RecyclerView effectList;
    EffectAdapter effectAdapter;
    /**
     * touchState drives onZoomTouch: 0 means idle, 1 means a one-finger drag and 2 means a pinch.
     * blurSampling comes from Utils.configureBlurProgress.
     */
    int defaultIconId, colors[], blurSampling, selectedColor, filterId, toolState, touchState;
    private float lastX, lastY;
    /**
     * Top-left position, in bitmap pixels, at which overlayBitmap is drawn; set from the crop
     * result.
     */
    int overlayX, overlayY;
    /**
     * After the crop, brushPaint's shader is the un-blurred image and blurPaint's shader is the
     * blurred one, so a stroke reveals whichever image its paint samples.
     */
    Paint brushPaint, blurPaint;
    /**
     * activePaint is the paint for the stroke being drawn. It is null in zoom mode (effect 2),
     * which makes refreshPreview do nothing.
     */
    private Paint activePaint, eraserPaint;
    TextView progressText;
    Canvas drawCanvas;
    ImageViewTouch photoView;
    ImageView  previewImageView, maskImageView;
    private LinearLayout colorContainer;
    HorizontalScrollView colorScroll;
    /**
     * Position of the last selected effect. It decides which paint updateStrokeWidth resizes: 0 is
     * brushPaint, 1 is blurPaint and 3 is eraserPaint.
     */
    int mode = 0;
    /**
     * Stays false until CropCompletedListener has created drawCanvas, so onDrawTouch ignores
     * touches before then.
     */
    boolean touchEnabled = false;
    private Path drawPath;
    /**
     * baseMatrix is photoView's fit matrix, captured after the first layout. drawMatrix is
     * assigned that same object, so panning and zooming also change baseMatrix, which onDrawTouch
     * inverts to map touches. savedMatrix is the snapshot taken at the start of a gesture.
     */
    Matrix drawMatrix = null, baseMatrix = null, savedMatrix=null;
    /**
     * matrixInitCount guards the one-time capture of baseMatrix. Both the onCreate layout listener
     * and LayoutReadyListener check it, so only the first one to run sets the matrices.
     */
    int matrixInitCount = 0, modeIndex;
    Bitmap effectCopy;
    /**
     * Stroke widths in screen pixels, starting at 40dp each. updateStrokeWidth divides them by the
     * zoom before setting them on the paints.
     */
    private int normalStrokePx = Utils.dpToPx(40)
            , eraserStrokePx = Utils.dpToPx(40)
            ,eraserAltStrokePx = Utils.dpToPx(40)
    ;
    /**
     * Tool flags that selectMode sets together. isZoomMode routes touches to onZoomTouch, and the
     * other three decide stroke.mode in endStroke.
     */
    private boolean isZoomMode = false
            ,isEraseMode = false
            ,isBrushMode = true
    ,isSpecialMode=false
    ;
    /**
     * Every finished stroke in drawing order, with its path in bitmap coordinates, width, colour
     * and mode. renderStrokes and BlurTask read it, and its size enables the undo item.
     */
    private ArrayList <BlurStroke> strokes = new ArrayList<>();
    private SeekBar normalSizeBar = null, eraserSizeBar = null, blurAmountBar = null;
    private RelativeLayout optionsLayout;
    private RelativeLayout filterLayout;
    RelativeLayout normalSizeLayout
            , eraserSizeLayout
            ;
    private TextView blurAmountText, normalSizeText, eraserSizeText;
     /**
      * blurredBitmap is the crop-time copy of blurredResult with the cutout drawn on. It is the
      * background layer outside un-blur mode and the base for saving. resultBitmap holds
      * BlurTask's output.
      */
     Bitmap blurredBitmap, resultBitmap;
    /**
     * One shared 30dp square with 5dp margins, built in the static block and given to every
     * palette button.
     */
    static final LinearLayout.LayoutParams buttonParams;
    private final View.OnClickListener colorClickListener;
    /**
     * Swaps which image each tool reveals: it decides the stroke mode in endStroke, the paint
     * choice in renderStrokes and the background image. The menu toggle flips it.
     */
    boolean isUnBlurMode;
    View selectedView;
    /**
     * Target of every Blurry into() call and the background layer that shows the blurred or
     * un-blurred image.
     */
    ImageView blurImageView;

    /**
     * Field initializers run before this body, so defaultSize is already 70 here and blurSampling
     * is derived from 70. blurAmount .25 matches the amount slider's default (50 × 0.5 / 100).
     */
    public BlurActivity() {
        overlayBitmap = null;
         selectedColor = Color.WHITE;
        blurLevel = 6;
        blurAmount = .25f;
        blurSampling = Utils.configureBlurProgress(defaultSize);
        selectedView = null;
        colorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdk = Build.VERSION.SDK_INT;
                // The no-colour button carries the String "-2" and each swatch carries an Integer
                // index, so toString followed by parseInt handles both kinds of tag.
                int selectedIndex = Integer.parseInt(view.getTag().toString());
                if (selectedIndex == -2) {
                    BlurActivity.this.selectedColor = Color.WHITE;
                } else {
                    BlurActivity.this.selectedColor = colors[selectedIndex];
                }
                // Puts the unselected background back on the previously chosen swatch before
                // highlighting this one.
                if (selectedView != null) {
                    Drawable img = ContextCompat.getDrawable(BlurActivity.this, DrawableIds.unselectedColorBackground);
                    // setBackgroundDrawable is kept for versions below API 16, which lack
                    // setBackground.
                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        selectedView.setBackgroundDrawable(img);
                    } else {
                        selectedView.setBackground(img);
                    }
                }
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackgroundDrawable(ContextCompat.getDrawable(BlurActivity.this, DrawableIds.selectedColorBackground));
                } else {
                    view.setBackground(ContextCompat.getDrawable(BlurActivity.this, DrawableIds.selectedColorBackground));
                }
                // Re-blurs with the new tint. selectedView is updated only afterwards, so the next
                // click resets this view.
                updateBlur(false);
                selectedView = view;
            }
        };
        filterId = 0;
        resultBitmap = null;
        isUnBlurMode = false;
        touchState = 0;
        // These points are reused by every zoom gesture. oldDistance starts at a non-zero value
        // and is overwritten when a pinch begins.
        startPoint = new PointF();
        midPoint = new PointF();
        oldDistance = 1f;
        displayBitmap = null;
    }

    /**
     * Scales only the alpha channel and keeps RGB. Example: a colour with alpha 255 and factor 0.25
     * gives alpha round(63.75) = 64. blurAmount keeps factor within 0..0.5.
     */
    public static int applyAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }


    /**
     * Draws the whole in-progress path onto drawCanvas on every draw event, so displayBitmap
     * builds up the stroke as the finger moves. It is skipped in zoom mode, where activePaint is
     * null.
     */
    private void refreshPreview() {
        if (activePaint != null) {
            drawCanvas.drawPath(drawPath, activePaint);
            maskImageView.setImageBitmap(displayBitmap);
            maskImageView.invalidate();
        }
    }

    /**
     * Returns a mutable copy of bitmap with overlayBitmap drawn at (overlayX, overlayY), also
     * stored in workingBitmap. In un-blur mode DST_IN keeps the copy's pixels only as far as the
     * overlay has alpha, so the overlay is first laid on a transparent layer of the copy's size;
     * otherwise the overlay is laid on top.
     */
    private Bitmap createBaseBitmap(Bitmap bitmap) {
        workingBitmap = bitmap.copy(bitmap.getConfig(), true);
        Canvas bitmapCanvas = new Canvas(workingBitmap);
        Paint alphaCompositePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaCompositePaint.setXfermode(isUnBlurMode ? new PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                : new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        bitmapCanvas.drawBitmap(workingBitmap, 0.0f, 0.0f, null);
        if (overlayBitmap != null) {
            Bitmap layer = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(layer).drawBitmap(overlayBitmap, overlayX, overlayY, null);
            bitmapCanvas.drawBitmap(layer, 0.0f, 0.0f, alphaCompositePaint);
        }
        return workingBitmap;
    }

    /**
     * Sets the pinch pivot to the midpoint of the first two pointers; for example, (0,0) and
     * (100,50) give (50,25). It needs two pointers and is called only on ACTION_POINTER_DOWN.
     */
    private void computeMidpoint(PointF point, MotionEvent event) {
        point.set(
                (event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2
        );
    }

    /**
     * Takes a new blur result. Because currentBitmap is set before the null check, a null input
     * also clears it.
     */
    private void applyBlurredBitmap(Bitmap bitmap, boolean updateNeeded) {
        currentBitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        // A same-size copy of the blur, used both as blurPaint's shader and as the preview image.
        scaledBlurred = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        blurPaint.setShader(new BitmapShader(scaledBlurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        previewImageView.setImageBitmap(scaledBlurred);
        displayBitmap = bitmap;
        // BlurTask then rebuilds the display layer from the new bitmap and the recorded strokes.
        executeBlur(updateNeeded);
    }

    /**
     * Re-runs the blur with the current radius, sampling and tint. When fromLast is true (undo),
     * selectedColor is first restored from the latest stroke.
     */
    private void updateBlur(boolean fromLast) {
        if (fromLast && strokes.size() > 0) {
            selectedColor = strokes.get(strokes.size() - 1).color;
        }
        // A blur level of -1, set when the size slider is at 0, skips Blurry and passes an
        // unblurred copy straight to applyBlurredBitmap.
        if (blurLevel == -1) {
            applyBlurredBitmap(scaledOriginal.copy(scaledOriginal.getConfig(), true), fromLast);
        } else {
            Blurry.BitmapComposer taskInstance;
            // White (also picked by the "-2" button) means no tint colour is configured.
            if (selectedColor != Color.WHITE) {
                // The tint keeps the colour's RGB and scales its alpha by blurAmount. For example,
                // an opaque colour with blurAmount 0.25 gets alpha 64.
                int overlayColor = applyAlpha(selectedColor, blurAmount);
                Bitmap sourceBitmap = scaledOriginal.copy(scaledOriginal.getConfig(), true);
                Blurry.Composer config = Blurry.with(this);
                config.radius(blurLevel);
                config.sampling(blurSampling);
                config.color(overlayColor);
                // The result arrives asynchronously. A null bitmap is dropped, and otherwise it
                // goes through applyBlurredBitmap.
                config.async(new Blurry.ImageComposer.ImageComposerListener() {
                    @Override
                    public void onImageReady(BitmapDrawable bitmapDrawable) {
                        blurredResult = bitmapDrawable.getBitmap();
                        if (blurredResult == null) {
                            return;
                        }
                        applyBlurredBitmap(blurredResult, fromLast);
                    }
                });
                taskInstance = config.from(sourceBitmap);
            } else {
                Bitmap sourceBitmap = scaledOriginal.copy(scaledOriginal.getConfig(), true);
                Blurry.Composer config = Blurry.with(this);
                config.radius(blurLevel);
                config.sampling(blurSampling);
                config.async(new Blurry.ImageComposer.ImageComposerListener() {
                    @Override
                    public void onImageReady(BitmapDrawable bitmapDrawable) {
                        blurredResult = bitmapDrawable.getBitmap();
                        if (blurredResult == null) {
                            return;
                        }
                        applyBlurredBitmap(blurredResult, fromLast);
                    }
                });
                taskInstance = config.from(sourceBitmap);
            }
            // into() also sets the blurred image on blurImageView.
            taskInstance.into(blurImageView);
        }
    }

    /**
     * Keeps the stroke's on-screen thickness constant under zoom, because paths are drawn in
     * bitmap coordinates. For example, 120px at zoom 2 gives a 60px stroke in the bitmap. It does
     * nothing until drawMatrix exists, and modes other than 0, 1 and 3 leave the widths alone.
     */
    final void updateStrokeWidth() {
        if (drawMatrix != null) {
            float[] arr = new float[9];
            drawMatrix.getValues(arr);
            float zoom = arr[Matrix.MSCALE_X];
            float sizePx;
            if (mode == 0) {
                sizePx = normalStrokePx / zoom;
                brushPaint.setStrokeWidth(sizePx);
            } else if (mode == 1) {
                sizePx = eraserStrokePx / zoom;
                blurPaint.setStrokeWidth(sizePx);
            }  else if (mode == 3) {
                sizePx = eraserAltStrokePx / zoom;
                eraserPaint.setStrokeWidth(sizePx);
            }
        }
    }

    static {
        // Runs once when the class loads. The shared buttonParams and the slider limits are ready
        // before any instance exists.
        int pad = Utils.dpToPx(5);
        buttonParams = new LinearLayout.LayoutParams(Utils.dpToPx(30), Utils.dpToPx(30));
        buttonParams.setMargins(pad, pad, pad, pad);
        maxBlurAmount = 100;
        defaultBlurAmount = 50;
        selectedEffect = 0;
    }

    //add color options to palette container
    private void addColorButtons() {
        Drawable colorButton = DrawableLoader.loadDrawable(this, DrawableIds.colorSwatch);
        //get color list
        colors = ColorArrayLoader.loadColors(getResources(), ArrayIds.paletteColors);
        // The first button, tagged "-2", selects white, which updateBlur treats as no tint.
        ImageView noColButton = new ImageView(this);
        noColButton.setLayoutParams(buttonParams);
        noColButton.setImageResource(DrawableIds.noColorButton);
        noColButton.setTag("-2");
        colorContainer.addView(noColButton);
        noColButton.setOnClickListener(colorClickListener);

        //make color buttons
        for (int c = 0; c < colors.length; c++) {
            // Each swatch gets its own mutated copy of the template, so its colour filter is its
            // own.
            Drawable colorImage = colorButton.getConstantState().newDrawable().mutate();
            colorImage.setColorFilter(colors[c], PorterDuff.Mode.SRC_ATOP);
            ImageView colBtn = new ImageView(this);
            colBtn.setLayoutParams(buttonParams);
            colBtn.setImageDrawable(colorImage);
            // The Integer tag is this swatch's index into colors, which colorClickListener reads
            // back.
            colBtn.setTag(c);
            colorContainer.addView(colBtn);
            colBtn.setOnClickListener(colorClickListener);
        }
    }
    /**
     * Euclidean distance between the first two pointers; for example, (0,0) and (30,40) give 50.
     */
    private float pointerDistance(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
    /**
     * Opens this screen from an editor, carrying over its two origin flags, and finishes the
     * caller. The argument must be an Activity, or the cast throws.
     */
    public static void startFromEditor(IEditorMainPhoto activity) {
        Activity act = (Activity) activity;
        Intent intent = new Intent(act, BlurActivity.class);
        intent.putExtra("from_collage", act.getIntent().getBooleanExtra("from_collage", false));
        intent.putExtra("from_edit_image_activity", act.getIntent().getBooleanExtra("from_edit_image_activity", false));
        act.startActivity(intent);
        act.finish();
    }

    /**
     * The editor class name comes from a string resource and is loaded by reflection. If it is not
     * found, the stack trace is printed and the current activity stays open.
     */
    public static void openEditorActivity(Activity act, boolean camera, boolean containSticker,boolean fromCollage,boolean fromEditImageActivity ) {
        try {
            Intent intent = new Intent(act, Class.forName(act.getString(StringIds.editorActivityClassName)));
            intent.putExtra("from_edit_image_activity", fromEditImageActivity);
            intent.putExtra("from_collage", fromCollage);
            intent.putExtra("arg_is_camera", camera);
            intent.putExtra("contain_sticker", containSticker);
            act.startActivity(intent);
            act.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs BlurTask on the current strokes and bitmaps. Its callback installs the new result, the
     * preview and a fresh canvas on that preview, so later strokes land on the new layer.
     */
    private void executeBlur(boolean fromLastColor) {
        new BlurTask(new BlurCallback() {
            @Override
            public void onBlurred(Bitmap bitmap, Bitmap preview, Canvas canvas) {
                resultBitmap = bitmap;
                displayBitmap = preview;
                drawCanvas = canvas;
                drawCanvas = new Canvas(displayBitmap);
                if (isUnBlurMode) {
                    // In un-blur mode the background shows the scaled un-blurred image; otherwise
                    // it shows blurredBitmap.
                    BlurActivity.this.blurImageView.setImageBitmap(BlurActivity.this.scaledUnBlurred);
                }
                else{
                    BlurActivity.this.blurImageView.setImageBitmap(BlurActivity.this.blurredBitmap);
                }

            }
        }, resultBitmap, strokes, filterId, displayBitmap, effectAdapter, drawCanvas, maskImageView, this, fromLastColor, currentBitmap).execute();
    }

    /**
     * Back shows the confirmation dialog instead of finishing right away.
     */
    @Override
    public void onBackPressed() {
        onClose();
    }

    /**
     * Asks before leaving. "Stay" only dismisses the dialog, and "leave" opens the editor without
     * storing any result.
     */
    private void onClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(StringIds.closeConfirmMessage));
        builder.setCancelable(true);
        builder.setNegativeButton(getResources().getString(StringIds.closeConfirmStay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getResources().getString(StringIds.closeConfirmLeave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openEditorActivity(BlurActivity.this
                        , false, true
                        , BlurActivity.this.getIntent().getBooleanExtra("from_collage", false)
                        , BlurActivity.this.getIntent().getBooleanExtra("from_edit_image_activity", false)
                );
            }
        });
        builder.create().show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityBlur);
        ProgressBar progressView = findViewById(ViewIds.progressBar);
        colorContainer = findViewById(ViewIds.colorContainer);//palette color button container
        colorScroll = findViewById(ViewIds.colorScroll);
        filterLayout = findViewById(ViewIds.filterLayout);
        // The init methods look up the size layouts, so they must run before the two visibility
        // calls below.
        initNormalSizeBar();
        initEraserSizeBar();
        initBlurAmountBar();
        eraserSizeLayout.setVisibility(View.GONE);
        normalSizeLayout.setVisibility(View.VISIBLE);

        Toolbar tb = findViewById(ViewIds.toolbar);

        // Makes sure a DialogInfo is stored, creating and saving an empty one on first use.
        DialogInfo dialogInfo = StoreManager.getCurrentDialogInfo(this);
        if (dialogInfo==null) {
            dialogInfo = new DialogInfo();
            StoreManager.setCurrentDialogInfo(dialogInfo, this);
        }
        boolean is_shown_shape_dialog = dialogInfo.is_shown_blur_dialog;

        tb.setNavigationIcon(ContextCompat.getDrawable(this, DrawableIds.navigationIcon));
        setSupportActionBar(tb);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                Utils.isChanged=false;
                onClose();
            }
        });
        optionsLayout = findViewById(ViewIds.optionsLayout);
        TextView sizeLabel = findViewById(ViewIds.sizeLabel);
        progressText = findViewById(ViewIds.sizeValueText);
        SeekBar sizeBar = findViewById(ViewIds.sizeBar);
        sizeBar.setMax(100);
        // The size slider runs from 0 to 100 and starts at defaultSize (70), the same value
        // blurSampling was derived from.
        sizeBar.setProgress(defaultSize);
        progressText.setText("" + defaultSize);   //initialise text
        sizeLabel.setText(StringIds.sizeLabel);
        sizeBar.setOnSeekBarChangeListener(this);
        //get the image view
        photoView = findViewById(ViewIds.photoView);
        blurImageView = findViewById(ViewIds.blurImage);
        previewImageView = findViewById(ViewIds.previewImage);
        maskImageView = findViewById(ViewIds.maskImage);
        paintLayout = findViewById(ViewIds.paintLayout);

        // Without a stored original there is nothing to edit. The early return stops the rest of
        // the setup from running on a finished activity.
        Bitmap baseBmp = StoreManager.getCurrentOriginalBitmap(this);
        //close activity
        if (baseBmp == null) {
            Toast.makeText(this, getString(R.string.core_original_bitmap_problem), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        effectList = findViewById(ViewIds.effectList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        effectList.setLayoutManager(layoutManager);

        effectAdapter = new EffectAdapter();
        effectList.setAdapter(effectAdapter);

        //set brush parameters
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);    //Joins: BEVEL, ROUND, MITER
        brushPaint.setStrokeCap(Paint.Cap.ROUND);   //Caps: BUTT, ROUND, SQUARE
        // The starting widths of 50 only apply until updateStrokeWidth sets the zoom-adjusted
        // size.
        brushPaint.setStrokeWidth(50);
        activePaint = brushPaint;
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setAntiAlias(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);    //Joins: BEVEL, ROUND, MITER
        blurPaint.setStrokeCap(Paint.Cap.ROUND);   //Caps: BUTT, ROUND, SQUARE
        blurPaint.setStrokeWidth(50);
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);    //Joins: BEVEL, ROUND, MITER
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);   //Caps: BUTT, ROUND, SQUARE
        eraserPaint.setStrokeWidth(50);
        drawPath = new Path();

        scaledOriginal = Bitmap.createScaledBitmap(baseBmp
                , baseBmp.getWidth(), baseBmp.getHeight(), true);
        photoView.setImageBitmap(baseBmp);
        photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The matrix is read after layout because photoView has only fitted the image by then. The
        // listener removes itself after one call and gives the three overlay image views the same
        // matrix, so all layers line up.
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                BlurActivity activity = BlurActivity.this;
                if (activity.matrixInitCount == 0) {
                    activity.baseMatrix = photoView.getImageViewMatrix();
                    activity.matrixInitCount++;
                    activity.maskImageView.setImageMatrix(baseMatrix);
                    activity.previewImageView.setImageMatrix(baseMatrix);
                    activity.blurImageView.setImageMatrix(baseMatrix);
                    if (drawMatrix == null) {
                        drawMatrix = baseMatrix;
                    }
                }
            }
        });

        // If an earlier save set Utils.unBlurImage, it becomes the un-blurred source instead of
        // the current original.
        if (Utils.unBlurImage!=null) {
            unBlurredBitmap = Utils.unBlurImage;
        }
        else {
            unBlurredBitmap = baseBmp;
        }
        // Scaled to the original's size so that the blurred and un-blurred layers share pixel
        // coordinates. It then replaces scaledOriginal as the source for later blurs.
        scaledSource = Bitmap.createScaledBitmap(unBlurredBitmap
                , baseBmp.getWidth(), baseBmp.getHeight(), true);
        scaledOriginal = scaledSource;
        Bitmap copiedBitmap = scaledSource.copy(scaledSource.getConfig(), true);
        // create blur builder
        Blurry.Composer config = Blurry.with(this);
        config.radius(blurLevel);
        config.sampling(blurSampling);
        config.async(new BlurResultListener(BlurActivity.this, progressView));
        config.from(copiedBitmap).into(blurImageView);

        maskImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isZoomMode) {
                    onDrawTouch(view, motionEvent);
                } else {
                    onZoomTouch(view, motionEvent);
                }
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            }
        });

        addColorButtons();
    }
    float oldDistance;
    PointF startPoint;
    PointF midPoint;
    /**
     * Pans or pinch-zooms drawMatrix and applies it to the three stacked image views. Each move
     * starts again from savedMatrix, so changes do not compound. For example, fingers moving from
     * 100px apart to 150px apart scale by 1.5 about the midpoint.
     */
    public boolean onZoomTouch(View v, MotionEvent event) {
        if (drawMatrix == null) {
            drawMatrix = baseMatrix;
        }
        if (savedMatrix == null) {
            savedMatrix = new Matrix();
        }
        Log.d("hhhhhhhhhhh2=", ""+blurredResult.getHeight());
        Log.d("hhhhhhhhhhh3=", ""+v.getHeight());
        if (isZoomMode) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(drawMatrix);
                startPoint.set(event.getX(), event.getY());
                touchState = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = pointerDistance(event);
                // A pinch starts only when the fingers are more than 10px apart, which keeps the
                // later division by oldDistance away from tiny values.
                if (oldDistance > 10f) {
                    savedMatrix.set(drawMatrix);
                    computeMidpoint(midPoint, event);
                    touchState = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 1) {
                    drawMatrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    drawMatrix.postTranslate(dx, dy);
                } else if (touchState==2) {
                    float newDistance = pointerDistance(event);
                    if (newDistance > 10f) {
                        drawMatrix.set(savedMatrix);
                        float scale = newDistance / oldDistance;
                        currentScale = scale;
                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        Log.d("aaaaaaascale=", ""+currentScale);
                        updateStrokeWidth();
                    }
                }
                break;
        }
        // All three layers get the same matrix so that they stay aligned.
        maskImageView.setImageMatrix(drawMatrix);
        blurImageView.setImageMatrix(drawMatrix);
        previewImageView.setImageMatrix(drawMatrix);
        }
        return true;
    }

    //drawing touch
    public boolean onDrawTouch(View v, MotionEvent event) {
        if (baseMatrix!=null && touchEnabled) {
            Matrix inverse = new Matrix();
            baseMatrix.invert(inverse);
            float x = event.getX();
            float y = event.getY();
            float[] pts = {x, y};
            inverse.mapPoints(pts);
            int tx = (int) pts[0];
            int ty = (int) pts[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww1");
                    startStroke(tx, ty);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww2");
                    continueStroke(tx, ty);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww3");
                    endStroke(tx, ty);
                    break;
                // Other actions, such as extra pointers or cancel, return without refreshing the
                // preview.
                default:
                    return true;
            }
            refreshPreview();
        }
        return true;
    }

    /**
     * Draws strokes from fromStroke up to but not including toStroke onto createBaseBitmap(base).
     * The paint depends on stroke mode and isUnBlurMode: mode 0 gives brushPaint normally and
     * blurPaint in un-blur mode, and mode 1 gives the reverse. Mode 3 strokes get no paint and are
     * skipped.
     */
    public Bitmap renderStrokes(Bitmap base, int fromStroke, int toStroke) {
        Bitmap output = createBaseBitmap(base);
        output.setHasAlpha(true);
        Canvas canvas = new Canvas(output);
        for (int i = fromStroke; i < toStroke; i++) {
            Paint paint = null;
            if (strokes.get(i).mode == 0 && !isUnBlurMode) {
                // Each stroke's own width is set on the shared paint, and the paint keeps the last
                // stroke's width afterwards.
                brushPaint.setStrokeWidth(strokes.get(i).width);
                paint = brushPaint;
            } else if (strokes.get(i).mode == 0 && isUnBlurMode
                    || strokes.get(i).mode == 1 && !isUnBlurMode ) {
                blurPaint.setStrokeWidth(strokes.get(i).width);
                paint = blurPaint;
            } else if (strokes.get(i).mode == 1 && isUnBlurMode) {
                brushPaint.setStrokeWidth(strokes.get(i).width);
                paint = brushPaint;
            }
            if (paint != null) {
                canvas.drawPath(strokes.get(i).path, paint);
            }
        }
        return output;
    }
    /**
     * Builds the normal-size slider once. Its range is 0..65 and it starts at 40, matching the
     * 40dp starting width. A progress of 0 becomes 0px and is clamped to 1px.
     */
    public void initNormalSizeBar() {
        if (normalSizeBar == null) {
            normalSizeBar = findViewById(ViewIds.normalSizeBar);
            normalSizeLayout = findViewById(ViewIds.normalSizeLayout);
            normalSizeText = findViewById(ViewIds.normalSizeText);

            normalSizeLayout.setVisibility(View.VISIBLE);
            normalSizeBar.setMax(70 - 5);
            normalSizeBar.setProgress(70 - 30);
            normalSizeText.setText(""+(70 - 30));
            normalSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    normalStrokePx = Utils.dpToPx(progress);
                    if (normalStrokePx<=0) {
                        normalStrokePx = 1;
                    }
                    normalSizeText.setText(""+progress);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The new width is applied on release, adjusted for zoom through
                    // updateStrokeWidth.
                    updateStrokeWidth();
                }
            });
        }
    }

    /**
     * Same as the normal-size slider, but for eraserStrokePx, which sizes blurPaint in mode 1.
     */
    public void initEraserSizeBar() {
        if (eraserSizeBar == null) {
            eraserSizeBar = findViewById(ViewIds.eraserSizeBar);
            eraserSizeLayout = findViewById(ViewIds.eraserSizeLayout);
            eraserSizeText = findViewById(ViewIds.eraserSizeText);

            eraserSizeLayout.setVisibility(View.VISIBLE);
            eraserSizeBar.setMax(70-5);
            eraserSizeText.setText(""+(70-30));
            eraserSizeBar.setProgress(70-30);
            eraserSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    eraserStrokePx = Utils.dpToPx(progress);
                    if (eraserStrokePx<=0) {
                        eraserStrokePx = 1;
                    }
                    eraserSizeText.setText(""+progress);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateStrokeWidth();
                }
            });
        }
    }

    /**
     * Maps progress 0..100 to a blurAmount of 0..0.5; for example, 80 gives 0.4. The blur is
     * redone only on release.
     */
    public void initBlurAmountBar() {
        if (blurAmountBar == null) {
            blurAmountBar = findViewById(ViewIds.blurAmountBar);
            blurAmountText = findViewById(ViewIds.blurAmountText);

            blurAmountBar.setMax(maxBlurAmount);
            blurAmountText.setText(""+defaultBlurAmount);
            blurAmountBar.setProgress(defaultBlurAmount);
            blurAmountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    blurAmount = progress*0.5f/100;
                    blurAmountText.setText(""+progress);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateBlur(false);
                }
            });
        }
    }

    /**
     * Smooths the path with a quadratic curve that uses the previous point as its control and ends
     * halfway to the new point. For example, a last point of (10,10) and a new point of (20,30)
     * give quadTo(10,10,15,20).
     */
    public boolean continueStroke(float x, float y) {
        drawPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Starts a fresh path, so any earlier unfinished path is discarded.
     */
    public boolean startStroke(float x, float y) {
        drawPath.reset();
        drawPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        return true;
    }
    /**
     * Ends the path at the last move point, draws it and records a copy as a BlurStroke. The brush
     * stores mode 0 normally and mode 1 in un-blur mode, and the erase tool stores the reverse.
     * Under the same isUnBlurMode, renderStrokes therefore picks the paint that was active when
     * the stroke was drawn.
     */
    public boolean endStroke(float x, float y) {
        drawPath.lineTo(lastX, lastY);
        drawCanvas.drawPath(drawPath, activePaint);
        BlurStroke stroke = new BlurStroke();
        // The path is copied because drawPath is reset and reused for the next stroke.
        stroke.path = new Path(drawPath);
        if (isSpecialMode) {
            stroke.mode = 3;
        }
        else if (isBrushMode) {
            if (!isUnBlurMode) {
                stroke.mode = 0;
            } else {
                stroke.mode = 1;
            }
        } else if (isEraseMode) {
            if (isUnBlurMode ) {
            stroke.mode = 0;
            } else {
                stroke.mode = 1;
            }
        }
        stroke.color = selectedColor;
        stroke.width = activePaint.getStrokeWidth();
        strokes.add(stroke);
        // Rebuilds the menu so that onPrepareOptionsMenu can enable undo.
        invalidateOptionsMenu();
        drawPath.reset();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.blurMenu, menu);
        return true;
    }

    /**
     * Lists the effect tools from two typed arrays and switches tool state on click. The saved*
     * fields remember the last drawing tool so that effect 3, the colour panel, can restore it;
     * zoom does not update them.
     */
    class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

        private boolean savedZoomMode = false;
        private boolean savedEraseMode = false;
        private boolean savedBrushMode = true;
        private boolean savedSpecialMode = false;

        private Paint savedPaint = null;
        EffectAdapter() {
            selectedEffect = 0;
            defaultIconId = DrawableIds.defaultEffectIcon;
            iconArray = getResources().obtainTypedArray(ArrayIds.effectIcons);
            labelArray = getResources().obtainTypedArray(ArrayIds.effectLabels);
        }

        @Override
        public void onBindViewHolder(final EffectViewHolder holder, final int position) {
             // Falls back to defaultIconId when the icon array has no resource at this position.
             holder.iconView.setImageResource(iconArray.getResourceId(position, defaultIconId));
            int iconSize = (int) getResources().getDimension(DimenIds.effectIconSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            holder.iconView.setLayoutParams(params);
            holder.labelView.setText(labelArray.getString(position));
            holder.backgroundView.setBackgroundColor(Color.TRANSPARENT);
            // The background is cleared first because recycled holders may still show an earlier
            // highlight.
            if (selectedEffect == position) {
                holder.backgroundView.setBackgroundColor(
                        ContextCompat.getColor(getApplicationContext(), ColorIds.effectHighlight));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightItem(position, view);
                    selectMode(position, view);
                }
            });
        }

        /**
         * Clears the old highlight only if its holder is on screen. The clear happens even for
         * position 5, which then leaves nothing highlighted while selectedEffect keeps its old
         * index.
         */
        private void highlightItem(int position, View view) {
            int highlightColor = ContextCompat.getColor(getApplicationContext(), ColorIds.effectHighlight);
            if (selectedEffect != -1 && effectList.findViewHolderForAdapterPosition(selectedEffect) != null) {
                ((EffectAdapter.EffectViewHolder) effectList.findViewHolderForAdapterPosition(selectedEffect)).backgroundView
                        .setBackgroundColor(Color.TRANSPARENT);
            }
            // Position 5 is never highlighted
            if (position != 5) {
                ((EffectAdapter.EffectViewHolder) effectList.findViewHolderForAdapterPosition(position)).backgroundView.setBackgroundColor(highlightColor);
                selectedEffect = position;
            }
        }
        /**
         * Every choice hides the colour and options panels and shows the filter panel. Positions 0
         * and 1 pick the brush or erase tool, 2 turns on zoom and 3 shows the colour panel. Other
         * positions only run the common steps.
         */
        void selectMode(int position, View view){
            toolState = 2;
            colorScroll.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);
            mode = position;
            // mode is set just before this call so that the matching paint gets the zoom-adjusted
            // width.
            updateStrokeWidth();
            switch (position) {
                case 0: {
                    activePaint = brushPaint;
                    paintLayout.setVisibility(View.GONE);
                    eraserSizeLayout.setVisibility(View.GONE);
                    normalSizeLayout.setVisibility(View.VISIBLE);
                    isZoomMode = false;
                    isEraseMode = false;
                    isBrushMode = true;
                    isSpecialMode = false;
                    savedZoomMode = isZoomMode;
                    savedEraseMode = isEraseMode;
                    savedBrushMode = isBrushMode;
                    savedSpecialMode = isSpecialMode;
                    savedPaint = brushPaint;
                } break;
                case 1: {
                    activePaint = blurPaint;
                    paintLayout.setVisibility(View.GONE);
                    eraserSizeLayout.setVisibility(View.VISIBLE);
                    normalSizeLayout.setVisibility(View.GONE);
                    isZoomMode = false;
                    isEraseMode = true;
                    isBrushMode = false;
                    isSpecialMode = false;
                    savedZoomMode = isZoomMode;
                    savedEraseMode = isEraseMode;
                    savedBrushMode = isBrushMode;
                    savedSpecialMode = isSpecialMode;
                    savedPaint = blurPaint;
                }
                break;
                case 2: {
                    // A null activePaint stops refreshPreview from drawing while zoom is on.
                    activePaint = null;
                    paintLayout.setVisibility(View.VISIBLE);
                    eraserSizeLayout.setVisibility(View.GONE);
                    normalSizeLayout.setVisibility(View.GONE);
                    isZoomMode = true;
                    isEraseMode = false;
                    isBrushMode = false;
                    isSpecialMode = false;
                }
                break;

                case 3: {
                    colorScroll.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    eraserSizeLayout.setVisibility(View.GONE);
                    normalSizeLayout.setVisibility(View.GONE);
                    optionsLayout.setVisibility(View.VISIBLE);
                    // Restores the last drawing tool, so touches after opening the colour panel
                    // still draw with it. If no tool was saved, the brush is used.
                    isZoomMode = savedZoomMode;
                    isEraseMode = savedEraseMode;
                    isBrushMode = savedBrushMode;
                    isSpecialMode = savedSpecialMode;
                    if (savedPaint==null) {
                        activePaint = brushPaint;
                    } else {
                        activePaint = savedPaint;
                    }
                }
                break;
            }
            modeIndex = position;
        }

        @Override
        public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(LayoutIds.effectItem, parent, false);
            return new EffectViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The number of items is the number of labels.
            return labelArray.length();
        }

        class EffectViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView labelView;
            LinearLayout backgroundView;
            View rootView;

            EffectViewHolder(View itemView) {
                super(itemView);

                rootView = itemView;
                iconView = itemView.findViewById(ViewIds.effectIcon);
                labelView = itemView.findViewById(ViewIds.effectLabel);
                backgroundView = itemView.findViewById(ViewIds.effectBackground);
            }
        }
    }

    /**
     * Undo re-runs the blur with the latest stroke's colour. Save composes the drawn layer onto
     * the background, stores it and opens the editor, which happens even when no bitmap could be
     * built. The toggle picks the bitmap for the new mode and flips isUnBlurMode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menuUndo) {
            updateBlur(true);
        } else if (item.getItemId() == ViewIds.menuSave) {
            if (Utils.unBlurImage==null) {
                // Only the first save records the un-blurred source, and onCreate reuses it on the
                // next visit.
                Utils.unBlurImage = scaledOriginal;
            }
            Bitmap returnedBitmap = null;
            if (isUnBlurMode) {
                if (scaledUnBlurred != null) {
                    returnedBitmap = Utils.overlay(scaledUnBlurred, displayBitmap);
                }
            }
            else if (scaledBlurred!=null){
                returnedBitmap = Utils.overlay(blurredBitmap, displayBitmap);

            }
            if (returnedBitmap!=null) {
                StoreManager.setCurrentBitmap(this, returnedBitmap);
                StoreManager.setCurrentEffecdedBitmap(this, returnedBitmap);
            }
            openEditorActivity(BlurActivity.this, false, true
                    , getIntent().getBooleanExtra("from_collage", false)
                    , getIntent().getBooleanExtra("from_edit_image_activity", false)
            );
        } else if (item.getItemId() == ViewIds.menuToggleUnblur) {
            // Chosen before the flip: leaving normal mode takes the un-blurred bitmap, and leaving
            // un-blur mode takes blurredResult.
            currentBitmap = !isUnBlurMode ? blurredResult:unBlurredBitmap;
            isUnBlurMode = !isUnBlurMode;
            updateBlur(false);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem undo = menu.findItem(ViewIds.menuUndo);

        // Undo is enabled only when strokes exist, and its icon is greyed with alpha 80 otherwise.
        if (strokes.size() > 0) {
            undo.setEnabled(true);
            undo.getIcon().setAlpha(255);
        }
        else {
            undo.setEnabled(false);
            undo.getIcon().setAlpha(80);
        }

        return true;
    }

    /**
     * Advanced by ProgressTimer, which sets the progress bar to five times this count.
     */
    int progressTicks = 0;
    /**
     * Radius passed to Blurry, where -1 means no blur.
     */
    int blurLevel;
    private int defaultSize = 70;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("progggeress=", "" + progress);
        progressText.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sets the blur from the released slider: 0 gives -1 (no blur), 5 gives 0 and is raised to 1,
     * and 70 gives 7. Sampling is derived from the raw progress.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress()==0) {
            blurLevel = -1;
        } else {
            blurLevel = seekBar.getProgress()/10;
        }
        if (blurLevel!=-1 && blurLevel < 1) {
            blurLevel = 1;
        }
        blurSampling = Utils.configureBlurProgress(seekBar.getProgress());
        updateBlur(false);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
