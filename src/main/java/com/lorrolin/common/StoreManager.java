/*
 * Keeps the working photos as PNG files in the app's files directory and the three hint flags in
 * private shared preferences, all through static methods that take a Context, so one screen can
 * read back what another wrote. The bitmap getters and setters pass fixed file names to save and
 * load: current, original and effected. The flag getter treats the blur flag's key as a sign that
 * setCurrentDialogInfo has run, since that method writes all three keys at once.
 */
package com.lorrolin.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the photos and the hint flags in the app's own storage, so every screen sees what another
 * stored.
 */
public class StoreManager {
    /**
     * Name of the private preferences file that holds the flags.
     */
    private static final String PREFERENCES = "store_manager";

    public static Bitmap getCurrentBitmap(Context context) {
        return load(context, "current.png");
    }

    public static void setCurrentBitmap(Context context, Bitmap bitmap) {
        save(context, "current.png", bitmap);
    }

    public static Bitmap getCurrentOriginalBitmap(Context context) {
        return load(context, "original.png");
    }

    public static void setCurrentOriginalBitmap(Context context, Bitmap bitmap) {
        save(context, "original.png", bitmap);
    }

    public static void setCurrentEffecdedBitmap(Context context, Bitmap bitmap) {
        save(context, "effected.png", bitmap);
    }

    /**
     * Null until a DialogInfo has been stored.
     */
    public static DialogInfo getCurrentDialogInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The blur key stands for the whole set: setCurrentDialogInfo always writes all three keys
        // together, so if it is present the other two are as well.
        if (!preferences.contains("is_shown_blur_dialog")) {
            return null;
        }
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.is_shown_blur_dialog = preferences.getBoolean("is_shown_blur_dialog", false);
        dialogInfo.is_show_drip_help = preferences.getBoolean("is_show_drip_help", false);
        dialogInfo.is_show_drip_help_bg = preferences.getBoolean("is_show_drip_help_bg", false);
        return dialogInfo;
    }

    public static void setCurrentDialogInfo(DialogInfo dialogInfo, Context context) {
        // apply writes to disk in the background, but the new values are visible at once to a
        // following getCurrentDialogInfo in the same process.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("is_shown_blur_dialog", dialogInfo.is_shown_blur_dialog)
                .putBoolean("is_show_drip_help", dialogInfo.is_show_drip_help)
                .putBoolean("is_show_drip_help_bg", dialogInfo.is_show_drip_help_bg)
                .apply();
    }

    private static Bitmap load(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A file that was never saved gives null, for example current.png before any photo was
        // stored.
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inMutable lets callers draw on the decoded bitmap with a Canvas instead of copying it
        // first.
        options.inMutable = true;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static void save(Context context, String name, Bitmap bitmap) {
        // Each save replaces the file of that name, and try-with-resources closes the stream even
        // when compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only printed, so the caller is not told, and a later load returns
            // the older file or null.
            e.printStackTrace();
        }
    }
}
