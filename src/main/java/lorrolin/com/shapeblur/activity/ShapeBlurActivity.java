/*
 * Lets the user cut a shape out of one version of the current image and lay it over the other, a
 * blurred shape on the sharp image or a sharp shape on the blurred one. onCreate takes the image
 * from StoreManager and blurs a copy of it with Blurry. When the blur is ready it fills three
 * stacked image views (sharp source, blurred preview, overlay), aligns them with mainImageView
 * after layout, and installs the touch handler and the tint swatches. The seek bars and swatch
 * clicks run applyBlur, which passes its result through applyPreviewBitmap to drawShape. drawShape
 * rebuilds compositeBitmap and masks it with the chosen shape at shapeCenterX/shapeCenterY, and
 * drags and pinches on the overlay move or scale that mask. Saving lays the composite over the
 * matching base, stores the result and hands off to the activity named by a string resource.
 */
package lorrolin.com.shapeblur.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import jp.wasabeef.blurry.Blurry;
import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;
import lorrolin.com.shapeblur.ArrayIds;
import lorrolin.com.shapeblur.ColorIds;
import lorrolin.com.shapeblur.DimenIds;
import lorrolin.com.shapeblur.LayoutIds;
import lorrolin.com.shapeblur.MenuIds;
import lorrolin.com.shapeblur.ShapeBlurDrawables;
import lorrolin.com.shapeblur.ShapeBlurIds;
import lorrolin.com.shapeblur.ShapeBlurStrings;
import lorrolin.com.shapeblur.utils.ColorArrayLoader;
import lorrolin.com.shapeblur.utils.DrawableLoader;

/**
 * Handles the blur seek bar itself; the alpha seek bar gets its own listener in setupAlphaSeekBar.
 */
public class ShapeBlurActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, LZActivityOnResume {
    /**
     * One static 30dp-square params object shared by every swatch icon that populateShapes adds;
     * the static block below gives it its margins.
     */
    static final LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(30), Utils.dpToPx(30));
    /**
     * The alpha seek bar's listener turns progress into alphaRatio as 0.5 * progress / 100, so the
     * default of 50 gives 0.25, the same as alphaRatio's starting value.
     */
    public static int alphaMaxProgress = 100;
    public static int alphaProgress = 50;
    /**
     * Adapter position of the highlighted shape item, or -1 when none is highlighted; the
     * ShapeAdapter constructor resets it.
     */
    static int selectedShapeIndex = -1;

    static {
        // Five dp on each of the four sides around every swatch icon.
        final int margin = Utils.dpToPx(5);
        iconLayoutParams.setMargins(margin, margin, margin, margin);
    }

    CheckBox shapeOverlayCheck;
    CheckBox panelToggleCheck;
    float lastPinchDelta;
    /**
     * Loaded in populateShapes; each swatch's Integer tag is an index into this array.
     */
    int[] tintColors;
    int selectedBackgroundRes;
    String[] shapeNames;
    TextView blurValueText;
    ImageViewTouch mainImageView;
    ImageView sourceImageView;
    ImageView blurImageView;
    ImageView overlayImageView;
    ImageView hiddenImageView;
    Bitmap baseBitmap;
    Bitmap blurredBitmap;
    Bitmap compositeBitmap;
    RecyclerView shapeList;
    TextView alphaValueText;
    Bitmap sourceScaledBitmap;
    Bitmap currentBitmap;
    Bitmap blurredPreview;
    Bitmap sourceBitmap;
    HorizontalScrollView shapeScroll;
    private RelativeLayout controlPanel;
    private LinearLayout shapeContainer;
    private LinearLayout blurContainer;
    private int seekMax = 100;
    private int defaultSeekProgress = 60;
    /**
     * Starts from the same default progress that onCreate gives the blur seek bar, so the first
     * blur matches the slider's position.
     */
    private int blurSampling = Utils.configureBlurProgress(defaultSeekProgress);
    /**
     * When false, the composite is cut from the blurred bitmap and the sharp source view shows
     * beneath it. When true, the composite is cut from the sharp source and the blurred preview
     * view shows beneath it.
     */
    private boolean showBlurred = false;
    private Bitmap shapeBitmap = null;
    Matrix savedImageMatrix = null;
    int layoutCount = 0;
    private SeekBar alphaSeekBar = null;
    /**
     * A tint colour from tintColors, or -1 for no tint; applyBlur only passes a colour to Blurry
     * when this is not -1.
     */
    private int selectedColor = -1;
    /**
     * Blur radius for Blurry, or -1 for no blur at all. The start value 6 is what
     * applyBlurProgress gives for the default progress of 60.
     */
    private int blurRadius = 6;
    private float alphaRatio = 0.5f * 0.5f;
    /**
     * Centre of the shape mask in compositeBitmap pixels, moved by drags and clamped inside the
     * bitmap in drawShape.
     */
    int shapeCenterX = 0;
    int shapeCenterY = 0;
    float shapeScale = 1f;
    /**
     * The shape bitmap scaled to its current on-image size. It is set to null when a new shape is
     * chosen so that drawShape rebuilds it at the default size.
     */
    Bitmap shapeMask = null;
    Drawable shapeOverlayDrawable = null;
    /**
     * The swatch that currently has the selected background, so the next click can give it back
     * the unselected one.
     */
    View selectedView = null;
    private final View.OnClickListener shapeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The "none" icon's tag is the String "-2" and each swatch's tag is an Integer index,
            // so toString lets both go through the same parse.
            final int apiLevel = Build.VERSION.SDK_INT;
            int idx = Integer.parseInt(v.getTag().toString());
            // Tag "-2" marks the "none" icon. Other tags index tintColors. The stored value is the
            // colour itself, or -1 for none.
            if (idx == -2)
                selectedColor = -1;
            else
                selectedColor = tintColors[idx];

            // Puts the unselected background back on the previous swatch before the clicked one is
            // highlighted.
            if (selectedView != null) {
                // setBackground only exists from API 16, so older devices use the older
                // setBackgroundDrawable.
                if (apiLevel < Build.VERSION_CODES.JELLY_BEAN)
                    selectedView.setBackgroundDrawable(ContextCompat.getDrawable(ShapeBlurActivity.this, ShapeBlurDrawables.unselectedBackground));
                else
                    selectedView.setBackground(ContextCompat.getDrawable(ShapeBlurActivity.this, ShapeBlurDrawables.unselectedBackground));
            }

            if (apiLevel < Build.VERSION_CODES.JELLY_BEAN)
                v.setBackgroundDrawable(ContextCompat.getDrawable(ShapeBlurActivity.this, ShapeBlurDrawables.selectedBackground));
            else
                v.setBackground(ContextCompat.getDrawable(ShapeBlurActivity.this, ShapeBlurDrawables.selectedBackground));

            // Blurs again with the new tint; the clicked view only becomes selectedView after
            // that, ready for the next click.
            applyBlur();
            selectedView = v;
        }
    };

    Matrix baseMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * 0 when idle, 1 for a one-finger drag and 2 for a pinch, as set in onImageTouch.
     */
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Distance between the first two fingers when the second one went down; pinch moves divide by
     * it.
     */
    float initialSpan = 1f;
    float currentScale = 1f;
    Bitmap initialBitmap = null;

    /**
     * Straight-line distance between pointers 0 and 1, so fingers at (0,0) and (30,40) give 50.
     * The event must hold at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Looks up the target activity class by the name in a string resource, passes the four flags
     * as extras, starts it and finishes the caller. If the class is not found the stack trace is
     * printed, and the caller is neither left nor finished.
     */
    public static void launchTargetActivity(Activity mActivity, boolean isCamera, boolean containSticker, boolean fromCollage, boolean fromEditImage) {
        try {
            Intent intent = new Intent(mActivity, Class.forName(mActivity.getString(ShapeBlurStrings.launchClassName)));
            intent.putExtra("from_edit_image_activity", fromEditImage);
            intent.putExtra("from_collage", fromCollage);
            intent.putExtra("arg_is_camera", isCamera);
            intent.putExtra("contain_sticker", containSticker);
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The editor must be an Activity, since it is cast to one. Its from_collage and
     * from_edit_image_activity flags are copied onto the new intent, and the editor is then
     * finished.
     */
    public static void startFromEditor(IEditorMainPhoto editorMainPhoto) {
        Activity activity = (Activity) editorMainPhoto;
        Intent intent = new Intent(activity, ShapeBlurActivity.class);
        intent.putExtra("from_collage", activity.getIntent().getBooleanExtra("from_collage", false));
        intent.putExtra("from_edit_image_activity", activity.getIntent().getBooleanExtra("from_edit_image_activity", false));
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Asks before leaving. The negative button only closes the dialog; the positive one leaves
     * without storing anything, through launchTargetActivity with isCamera false and
     * containSticker true.
     */
    private void onClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(ShapeBlurStrings.dialogMessage));
        builder.setCancelable(true);
        builder.setNegativeButton(getResources().getString(ShapeBlurStrings.cancelLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getResources().getString(ShapeBlurStrings.confirmLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchTargetActivity(ShapeBlurActivity.this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
            }
        });
        builder.create().show();
    }

    /**
     * Keeps the colour's red, green and blue and scales only its alpha, rounded. An opaque colour
     * (alpha 255) with ratio 0.25 gets alpha round(63.75) = 64.
     */
    public static int scaleAlpha(int color, float alphaRatio) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        return Color.argb(Math.round(a * alphaRatio), r, g, b);
    }

    /**
     * Maps seek progress to a radius of one tenth, rounded down. Progress 0 means no blur (-1), 5
     * gives 0 and is raised to 1, 60 gives 6 and 100 gives 10.
     */
    private void applyBlurProgress(int progress) {
        if (progress == 0) {
            blurRadius = -1;
        } else {
            blurRadius = progress / 10;
        }
        if (blurRadius != -1 && blurRadius < 1)
            blurRadius = 1;
        // Sampling is worked out from the raw progress, not from the radius.
        blurSampling = Utils.configureBlurProgress(progress);
        applyBlur();
    }

    /**
     * Writes the midpoint of pointers 0 and 1 into the given point, e.g. (100,40) and (300,80)
     * give (200,60).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Makes the given bitmap the new blurredBitmap. It feeds the blurred preview and overlay views
     * and then redraws the shape at its current position with the scale reset. A null bitmap
     * changes nothing in the views.
     */
    private void applyPreviewBitmap(Bitmap bitmap) {
        try {
            blurredBitmap = bitmap;
            if (blurredBitmap == null) {
                return;
            }
            // Marked as having alpha so that the areas outside the mask can show as transparent
            // once it is cut.
            blurredBitmap.setHasAlpha(true);
            blurredPreview = Bitmap.createScaledBitmap(
                    blurredBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true);

            blurImageView.setImageBitmap(blurredPreview);
            overlayImageView.setImageBitmap(blurredBitmap);
            initialBitmap = blurredBitmap;
            // Redraws the composite from the new bitmap, keeping the shape's centre and mask size.
            drawShape(0, 0, -1, null);

        } catch (java.lang.OutOfMemoryError e) {
        }
    }

    /**
     * Every branch works on a copy of baseBitmap, so the unblurred base stays intact for later
     * runs. Blurry runs asynchronously, so the preview is only updated when onImageReady is
     * called.
     */
    private void applyBlur() {
        // Progress 0: no blur is computed and a plain copy of the base goes straight to the
        // preview, without waiting.
        if (blurRadius == -1) {
            final Bitmap tempBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
            applyPreviewBitmap(tempBitmap);
        } else if (selectedColor != -1) {
            // The tint is laid over the blur with its alpha scaled by the alpha slider, e.g.
            // alphaRatio 0.25 turns alpha 255 into 64.
            final int scaledColor = scaleAlpha(selectedColor, alphaRatio);
            Bitmap tempBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
            Blurry.with(this).radius(blurRadius).sampling(blurSampling).color(scaledColor).async(new Blurry.ImageComposer.ImageComposerListener() {
                @Override
                public void onImageReady(final BitmapDrawable bitmapDrawable) {
                    blurredBitmap = bitmapDrawable.getBitmap();
                    if (blurredBitmap == null) {
                        return;
                    }
                    applyPreviewBitmap(blurredBitmap);
                }
            }).from(tempBitmap).into(sourceImageView);
        } else {
            Bitmap tempBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
            Blurry.with(this).radius(blurRadius).sampling(blurSampling).async(new Blurry.ImageComposer.ImageComposerListener() {
                        @Override
                        public void onImageReady(final BitmapDrawable bitmapDrawable) {
                            blurredBitmap = bitmapDrawable.getBitmap();
                            if (blurredBitmap == null) {
                                return;
                            }
                            applyPreviewBitmap(blurredBitmap);
                        }
                    }
            ).from(tempBitmap).into(sourceImageView);
        }
    }

    /**
     * Fills shapeContainer with tint swatches: first a "none" icon tagged "-2", then one icon per
     * colour in tintColors, tagged with its index. Every icon shares shapeClickListener.
     */
    private void populateShapes() {
        Drawable tintSource = DrawableLoader.loadDrawable(this, ShapeBlurDrawables.tintSource);
        tintColors = ColorArrayLoader.loadColors(getResources(), ArrayIds.tintColors);

        final ImageView noneView = new ImageView(this);
        noneView.setLayoutParams(iconLayoutParams);
        noneView.setImageResource(ShapeBlurDrawables.noneIcon);
        noneView.setTag("-2");
        shapeContainer.addView(noneView);
        noneView.setOnClickListener(shapeClickListener);

        for (int i = 0; i < tintColors.length; ++i) {
            // A new, mutated drawable for each swatch, so that each colour filter stays on its own
            // icon and is not shared through the common drawable state.
            Drawable colorDrawable = tintSource.getConstantState().newDrawable().mutate();
            colorDrawable.setColorFilter(tintColors[i], PorterDuff.Mode.SRC_ATOP);
            ImageView swatchView = new ImageView(this);
            swatchView.setLayoutParams(iconLayoutParams);
            swatchView.setImageDrawable(colorDrawable);
            swatchView.setTag(i);
            shapeContainer.addView(swatchView);
            swatchView.setOnClickListener(shapeClickListener);
        }
    }

    /**
     * Back goes through the same confirmation dialog as the toolbar's navigation icon.
     */
    @Override
    public void onBackPressed() {
        onClose();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLayout);

        RelativeLayout topPanel = findViewById(ShapeBlurIds.topPanelId);
        topPanel.setVisibility(View.VISIBLE);
        mainImageView = findViewById(ShapeBlurIds.mainImageId);

        // Finds and sets up the alpha seek bar before the rest of the views are looked up.
        setupAlphaSeekBar();

        shapeContainer = findViewById(ShapeBlurIds.shapeContainerId);
        shapeScroll = findViewById(ShapeBlurIds.shapeScrollId);
        blurContainer = findViewById(ShapeBlurIds.blurContainerId);
        controlPanel = findViewById(ShapeBlurIds.controlPanelId);
        shapeOverlayCheck = findViewById(ShapeBlurIds.shapeOverlayCheckId);
        panelToggleCheck = findViewById(ShapeBlurIds.panelToggleCheckId);
        ImageView toggleButton = findViewById(ShapeBlurIds.toggleButtonId);

        // Switches between the shape and tint controls and the blur controls, so only one of the
        // two groups shows at a time.
        panelToggleCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shapeScroll.getVisibility() == View.VISIBLE) {
                    shapeScroll.setVisibility(View.GONE);
                    controlPanel.setVisibility(View.GONE);
                    blurContainer.setVisibility(View.VISIBLE);
                } else {
                    shapeScroll.setVisibility(View.VISIBLE);
                    controlPanel.setVisibility(View.VISIBLE);
                    blurContainer.setVisibility(View.GONE);
                }
            }
        });
        // Swaps which image the shape is cut from and which one shows beneath it, then redraws.
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBlurred = !showBlurred;
                drawShape(0, 0, -1, null);
            }
        });

        // Redraws so that the shape's outline drawable is added or removed, depending on the new
        // check state.
        shapeOverlayCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawShape(0, 0, -1, null);
            }
        });

        // find the SeekBar view
        TextView blurLabel = findViewById(ShapeBlurIds.blurLabelId);
        blurValueText = findViewById(ShapeBlurIds.blurValueId);
        SeekBar blurSeekBar = findViewById(ShapeBlurIds.blurSeekId);
        blurSeekBar.setMax(seekMax);
        blurSeekBar.setProgress(defaultSeekProgress);
        blurValueText.setText("" + defaultSeekProgress);
        blurLabel.setText(ShapeBlurStrings.blurLabelText);
        blurSeekBar.setOnSeekBarChangeListener(this);

        Toolbar toolbar = findViewById(ShapeBlurIds.toolbarId);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, ShapeBlurDrawables.navigationIcon));
        setSupportActionBar(toolbar);
        // The navigation icon clears Utils.isChanged and then asks, like the back button, before
        // leaving.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");

                Utils.isChanged = false;
                onClose();


            }
        });

        sourceImageView = findViewById(ShapeBlurIds.sourceImageId);
        blurImageView = findViewById(ShapeBlurIds.blurImageId);
        overlayImageView = findViewById(ShapeBlurIds.overlayImageId);
        hiddenImageView = findViewById(ShapeBlurIds.hiddenImageId);
        hiddenImageView.setVisibility(View.INVISIBLE);


        // The image being edited; its size sets the size of the working copy below.
        currentBitmap = StoreManager.getCurrentBitmap(this);

        shapeList = findViewById(ShapeBlurIds.shapeListId);
        LinearLayoutManager llm = new LinearLayoutManager(ShapeBlurActivity.this, LinearLayoutManager.HORIZONTAL, false);
        shapeList.setLayoutManager(llm);
        ShapeAdapter shapeAdapter = new ShapeAdapter();
        shapeList.setAdapter(shapeAdapter);

        // An unblurred image kept in Utils.unBlurImage is used in place of the current bitmap when
        // there is one. That image is scaled to the current bitmap's size to form baseBitmap, the
        // input to every later blur.
        sourceBitmap = Utils.unBlurImage == null ? currentBitmap : Utils.unBlurImage;
        Bitmap workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, currentBitmap.getWidth(), currentBitmap.getHeight(), true);
        baseBitmap = workingBitmap;
        Bitmap tempBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
        // First blur at the default radius and sampling. Most of the screen's setup waits for it,
        // because every layer is sized from the blurred result.
        Blurry.with(this).radius(blurRadius).sampling(blurSampling).async(new Blurry.ImageComposer.ImageComposerListener() {

                    @Override
                    public void onImageReady(final BitmapDrawable bitmapDrawable) {
                        blurredBitmap = bitmapDrawable.getBitmap();
                        if (blurredBitmap == null) {
                            return;
                        }

                        // The composite starts as the blurred image with no shape cut; saving uses
                        // it as it stands if the user never picks a shape.
                        compositeBitmap = Bitmap.createScaledBitmap(
                                blurredBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true);

                        blurredPreview = Bitmap.createScaledBitmap(
                                blurredBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true);

                        // The sharp source is scaled to the blurred bitmap's size so that the
                        // stacked layers match pixel for pixel.
                        sourceScaledBitmap = Bitmap.createScaledBitmap(
                                sourceBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true);

                        sourceImageView.setImageBitmap(sourceScaledBitmap);
                        blurImageView.setImageBitmap(blurredPreview);
                        mainImageView.setImageBitmap(currentBitmap);
                        // mainImageView is fixed, with scaling off and fit to screen, and its
                        // matrix is the one the other views copy.
                        mainImageView.setScaleEnabled(false);
                        mainImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                        overlayImageView.setImageBitmap(blurredBitmap);

                        blurredBitmap.setHasAlpha(true);

                        // After layout, copies mainImageView's fitted matrix onto the three
                        // stacked views so they line up with it, and sets their bitmaps again. The
                        // listener removes itself first, so it runs only once for the layout pass
                        // that reaches it.
                        mainImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // removeOnGlobalLayoutListener exists from API 16; older
                                        // devices use the older method name.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            mainImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        } else {

                                            mainImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        }
                                        savedImageMatrix = mainImageView.getImageViewMatrix();
                                        layoutCount++;
                                        overlayImageView.setImageMatrix(savedImageMatrix);
                                        blurImageView.setImageMatrix(savedImageMatrix);
                                        sourceImageView.setImageMatrix(savedImageMatrix);
                                        sourceImageView.setImageBitmap(sourceScaledBitmap);
                                        blurImageView.setImageBitmap(blurredPreview);
                                        overlayImageView.setImageBitmap(blurredBitmap);
                                        overlayImageView.invalidate();
                                        sourceImageView.invalidate();
                                        blurImageView.invalidate();
                                    }
                                }
                        );

                        if (initialBitmap == null) {
                            initialBitmap = blurredBitmap;
                        }

                        // Touches on the top overlay view move or scale the shape. The listener
                        // returns true, so the overlay keeps the whole gesture.
                        overlayImageView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                onImageTouch(v, event);
                                return true; // indicate event was handled
                            }
                        });
                        // The swatches are only added once the first blur has arrived.
                        populateShapes();
                    }
                }
        ).from(tempBitmap).into(sourceImageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.saveMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Handle item selection
        if (id == ShapeBlurIds.saveMenuItemId) {
            Bitmap returnedBitmap = null;

            if (Utils.unBlurImage == null) {
                Utils.unBlurImage = baseBitmap;
            }

            // The composite is laid over the sharp source when the shape is blurred, and over the
            // blurred preview when the shape is sharp. If a needed bitmap is null nothing is
            // stored.
            if (compositeBitmap != null) {
                if (!showBlurred) {
                    if (sourceScaledBitmap != null)
                        returnedBitmap = Utils.overlay(sourceScaledBitmap, compositeBitmap);
                } else if (blurredPreview != null)
                    returnedBitmap = Utils.overlay(blurredPreview, compositeBitmap);
            }
            if (returnedBitmap != null) {
                StoreManager.setCurrentBitmap(this, returnedBitmap);
                StoreManager.setCurrentEffecdedBitmap(this, returnedBitmap);
            }
            // Leaves for the target activity whether or not a result was stored.
            launchTargetActivity(this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only updates the number while the blur slider moves; the blur itself runs once, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

        // now show it in your text field
        Log.d("progggeress=", progress + "");
        blurValueText.setText(progress + "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar sk) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sk) {
        Log.d("progggeress=", sk.getProgress() + "");

        // Runs the blur again for the progress where the finger was lifted.
        applyBlurProgress(sk.getProgress());
    }

    /**
     * Rebuilds compositeBitmap and cuts the current shape out of it. xChange and yChange move the
     * centre in bitmap pixels. sc multiplies the current mask size, where -1 means scale 1. A
     * non-null shapeName loads that shape and centres it again at its default size.
     */
    public void drawShape(int xChange, int yChange, float sc, String shapeName) {

        try {
            if (sc == -1) {
                shapeScale = 1f;
            } else {
                shapeScale = sc;
            }

            Log.d("ssssssssssss", "=" + shapeScale);
            if (blurredBitmap != null) {
                // Blurred shape over the sharp image: the composite is cut from a mutable copy of
                // the blur, and the sharp layer shows beneath.
                if (!showBlurred) {
                    compositeBitmap = blurredBitmap.copy(blurredBitmap.getConfig(), true);

                    sourceImageView.setVisibility(View.VISIBLE);
                    blurImageView.setVisibility(View.GONE);
                } else {
                    // Sharp shape over the blur: the composite is cut from the source scaled to
                    // the blur's size, and the blurred layer shows beneath.
                    Bitmap sourceScaled = Bitmap.createScaledBitmap(
                            sourceBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true);
                    compositeBitmap = sourceScaled.copy(sourceScaled.getConfig(), true);

                    compositeBitmap.setHasAlpha(true);
                    sourceImageView.setVisibility(View.GONE);
                    blurImageView.setVisibility(View.VISIBLE);
                }
            }
            // A new shape resets the scale and the mask. It loads the mask bitmap from the
            // drawable named shapeName and the outline from the drawable named "ic_" plus that
            // name, then places the shape in the middle of the composite.
            if (shapeName != null) {
                shapeScale = 1f;
                shapeMask = null;

                int resId = getResources().getIdentifier(shapeName, "drawable", getPackageName());
                this.shapeBitmap = BitmapFactory
                        .decodeResource(getResources(), resId);
                shapeOverlayDrawable = ContextCompat.getDrawable(ShapeBlurActivity.this,
                        getResources().getIdentifier("ic_" + shapeName, "drawable", getPackageName()));
                if (compositeBitmap == null) return;
                shapeCenterX = compositeBitmap.getWidth() / 2;
                shapeCenterY = compositeBitmap.getHeight() / 2;
            }

            // Until a shape has been chosen the method stops here, so the overlay keeps the bitmap
            // it was last given.
            if (shapeBitmap == null || shapeOverlayDrawable == null) return;
            if (compositeBitmap == null) return;

            int smallestSide;
            if (compositeBitmap.getWidth() > compositeBitmap.getHeight())
                smallestSide = compositeBitmap.getHeight();
            else
                smallestSide = compositeBitmap.getWidth();

            // Moves the centre and then clamps it to 0 through the bitmap's width and height.
            // Moving 50 left from x = 20 stops at 0.
            shapeCenterX += xChange;
            shapeCenterY += yChange;
            if (shapeCenterX < 0) shapeCenterX = 0;
            if (shapeCenterY < 0) shapeCenterY = 0;
            if (shapeCenterX > compositeBitmap.getWidth())
                shapeCenterX = compositeBitmap.getWidth();
            if (shapeCenterY > compositeBitmap.getHeight())
                shapeCenterY = compositeBitmap.getHeight();

            // The full side of a fresh mask: two thirds of the smallest side, so 600 for a 900x1200
            // bitmap. It is forced to at least 1 because a side of 1 gives 0, which
            // createScaledBitmap does not accept.
            int maskSide = (smallestSide * 2 / 3);
            maskSide = maskSide == 0 ? 1 : maskSide;


            // Resizes the current mask, not the original shape, so scale steps add up. A step is
            // only applied if the new width stays between a fifth and 1.3 times the smallest side.
            // With a side of 900, a 600 mask at 1.1 becomes 660 because it is inside 180 to 1170,
            // while a step to 1200 is skipped.
            if (shapeMask == null) {
                shapeMask = Bitmap.createScaledBitmap(this.shapeBitmap, maskSide, maskSide, true);
            } else if (shapeMask.getWidth() * shapeScale > smallestSide * 1 / 5 && shapeMask.getWidth() * shapeScale < smallestSide * 1.3) {
                try {
                    shapeMask = Bitmap.createScaledBitmap(shapeMask, (int) (shapeMask.getWidth() * shapeScale), (int) (shapeMask.getHeight() * shapeScale), true);
                } catch (java.lang.OutOfMemoryError e) {
                    // fall back to the default mask size when the rescaled mask does not fit in memory
                    shapeMask = Bitmap.createScaledBitmap(this.shapeBitmap, maskSide, maskSide, true);
                }
            }

            // The composite is mutable here because it always comes from copy(..., true), which
            // Canvas needs in order to draw into it.
            Canvas canvas = new Canvas(compositeBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // DST_IN keeps the composite's pixels only where the mask is opaque, so the mask is
            // first laid on a transparent layer of the composite's size. The composite must have
            // alpha for the cut to show.
            PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            paint.setXfermode(mode);
            canvas.drawBitmap(compositeBitmap, 0, 0, null);
            Bitmap layer = Bitmap.createBitmap(compositeBitmap.getWidth(), compositeBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The mask is drawn with its centre at shapeCenterX, shapeCenterY; parts that fall
            // outside the layer are simply cut off.
            new Canvas(layer).drawBitmap(shapeMask, shapeCenterX - shapeMask.getWidth() / 2,
                    shapeCenterY - shapeMask.getHeight() / 2, null);
            canvas.drawBitmap(layer, 0, 0, paint);

            // When checked, the outline drawable is drawn on top of the cut shape, in the same
            // square as the mask.
            if (shapeOverlayCheck.isChecked()) {
                shapeOverlayDrawable.setBounds(shapeCenterX - shapeMask.getWidth() / 2,
                        shapeCenterY - shapeMask.getHeight() / 2,
                        shapeCenterX + shapeMask.getWidth() / 2,
                        shapeCenterY + shapeMask.getHeight() / 2);

                shapeOverlayDrawable.draw(canvas);
            }

            paint.setXfermode(null);
            overlayImageView.setImageBitmap(compositeBitmap);
            overlayImageView.invalidate();
        } catch (java.lang.OutOfMemoryError e) {
        }
    }

    /**
     * Maps each touch through the inverse of the overlay's image matrix into bitmap pixels. With a
     * matrix of scale 0.5, a touch at (100,50) becomes (200,100). Drags then move the shape by the
     * change in those pixels, and pinches scale it by the ratio between the fingers' horizontal
     * gap and its value at the previous event.
     */
    public boolean onImageTouch(View v, MotionEvent event) {

        if (savedImageMatrix != null) {
            baseMatrix = savedImageMatrix;
        }
        Matrix invertMatrix = new Matrix();
        Matrix matrix = overlayImageView.getImageMatrix();
        matrix.invert(invertMatrix);
        float[] eventXY = new float[]{event.getX(), event.getY()};
        invertMatrix.mapPoints(eventXY);

        int x = (int) eventXY[0];
        int y = (int) eventXY[1];
        // blurredBitmap is not null here, because the touch listener is only installed after the
        // first blur produced a bitmap.
        Log.d("hhhhhhhhhhh2=", blurredBitmap.getHeight() + "");
        if (initialBitmap == null) {
            initialBitmap = blurredBitmap;
        }
        Log.d("hhhhhhhhhhh3=", v.getHeight() + "");
        // ACTION_MASK removes the pointer index bits, so second-finger down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Records the start in screen and in bitmap coordinates, then enters drag mode.
                savedMatrix.set(baseMatrix);
                startPoint.set(event.getX(), event.getY());
                lastPoint.set(x, y);
                touchMode = 1;
                break;
            // A second finger switches to pinch mode and records the starting distance, horizontal
            // gap and midpoint.
            case MotionEvent.ACTION_POINTER_DOWN:
                initialSpan = spacing(event);
                lastPinchDelta = event.getX(0) - event.getX(1);
                savedMatrix.set(baseMatrix);
                midPoint(midPoint, event);
                touchMode = 2;
                break;
            // Lifting any finger ends the gesture. Lifting one finger of a pinch does not resume
            // dragging until a new first touch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    baseMatrix.set(savedMatrix);
                    baseMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    // The shape moves by how far the finger moved in bitmap pixels since the
                    // previous move event, not since the gesture began.
                    drawShape((int) (x - lastPoint.x), (int) (y - lastPoint.y), -1, null);
                    startPoint.set(event.getX(), event.getY());
                    lastPoint.set(x, y);
                } else if (touchMode == 2) {

                    float span = spacing(event);
                    baseMatrix.set(savedMatrix);
                    currentScale = span / initialSpan;
                    baseMatrix.postScale(currentScale, currentScale, midPoint.x, midPoint.y);

                    // Scale step comes from the fingers' horizontal gap between events, e.g. a gap
                    // of 200 then 220 gives 1.1.
                    float zoomDelta = event.getX(0) - event.getX(1);
                    drawShape(0, 0, zoomDelta / lastPinchDelta, null);
                    lastPinchDelta = zoomDelta;

                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only runs its setup once, guarded by alphaSeekBar still being null. Slider progress maps to
     * alphaRatio from 0 to 0.5 (e.g. 80 gives 0.4), and the blur runs again only when the finger
     * is lifted.
     */
    public void setupAlphaSeekBar() {
        if (alphaSeekBar == null) {
            alphaSeekBar = findViewById(ShapeBlurIds.alphaSeekId);
            alphaValueText = findViewById(ShapeBlurIds.alphaValueId);

            alphaSeekBar.setMax(alphaMaxProgress);
            alphaValueText.setText("" + alphaProgress);
            alphaSeekBar.setProgress(alphaProgress);

            alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    applyBlur();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    alphaRatio = 0.5f * progress / 100f;
                    alphaValueText.setText("" + progress);
                }
            });
        }
    }

    /**
     * Horizontal list of shapes, one per name in the string array. Each name is also the drawable
     * used for the shape's icon and mask.
     */
    class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

        /**
         * Each new adapter starts with no shape highlighted and reloads the shape names from
         * resources.
         */
        ShapeAdapter() {
            selectedShapeIndex = -1;
            selectedBackgroundRes = ShapeBlurDrawables.defaultBackground;
            shapeNames = getResources().getStringArray(ArrayIds.shapeNames);
        }

        class ShapeViewHolder extends RecyclerView.ViewHolder {
            View itemRoot;
            ImageView shapeIcon;
            LinearLayout shapeBackground;

            ShapeViewHolder(View itemView) {
                super(itemView);
                itemRoot = itemView;
                shapeIcon = itemView.findViewById(ShapeBlurIds.shapeIconId);
                shapeBackground = itemView.findViewById(ShapeBlurIds.shapeBackgroundId);
            }
        }

        /**
         * Tells the adapter to rebind the previous item, with change animations turned off. It
         * then clears the old item's background if its holder is on screen and highlights the
         * tapped one. The tapped item's holder must be on screen, since it is used without a null
         * check.
         */
        private void updateSelection(int newIndex, View itemView) {
            int lastIndex = selectedShapeIndex;
            int bgColor = ContextCompat.getColor(itemView.getContext(), ColorIds.selectedShapeColor);
            if (lastIndex != newIndex) {
                notifyItemChanged(lastIndex);
                ((SimpleItemAnimator) shapeList.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            if (lastIndex != -1 && shapeList.findViewHolderForAdapterPosition(lastIndex) != null) {
                ((ShapeViewHolder) shapeList.findViewHolderForAdapterPosition(selectedShapeIndex)).shapeBackground.setBackgroundColor(Color.TRANSPARENT);
            }
            ((ShapeViewHolder) shapeList.findViewHolderForAdapterPosition(newIndex)).shapeBackground.setBackgroundColor(bgColor);
            selectedShapeIndex = newIndex;
        }

        /**
         * Passing the name makes drawShape load this shape and centre it again at its default
         * size.
         */
        void selectShape(int idx, View view) {
            drawShape(0, 0, -1, shapeNames[idx]);
        }

        @Override

        public void onBindViewHolder(ShapeViewHolder holder, final int position) {
            int resId = getResources().getIdentifier(shapeNames[position], "drawable", getPackageName());
            holder.shapeIcon.setImageResource(resId);

            int dimen = (int) getResources().getDimension(DimenIds.shapeIconSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen, dimen);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            holder.shapeIcon.setLayoutParams(params);

            holder.shapeBackground.setBackgroundColor(Color.TRANSPARENT);

            if (selectedShapeIndex == position) {
                int color = ContextCompat.getColor(getApplicationContext(), ColorIds.selectedShapeColor);
                holder.shapeBackground.setBackgroundColor(color);
            }

            // A tap first moves the highlight and then draws the shape for this position.
            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSelection(position, v);
                    selectShape(position, v);
                }
            });
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.shapeItem, parent, false);
            return new ShapeViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // One item per shape name loaded in the constructor.
            return shapeNames.length;
        }
    }

}
