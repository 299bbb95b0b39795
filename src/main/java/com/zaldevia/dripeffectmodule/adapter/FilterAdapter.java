package com.zaldevia.dripeffectmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zaldevia.dripeffectmodule.utils.BitmapUtils;

/**
 * "none" and the textures, each an asset NAME.png.
 */
public class FilterAdapter extends AssetAdapter {
    /**
     * (null, null) removes the texture, (view, bitmap) sets one, and (view, null) means its asset
     * failed to load.
     */
    public interface FilterSelectListener {
        void onFilterSelected(ImageView imageView, Bitmap bitmap);
    }

    private final FilterSelectListener listener;

    public FilterAdapter(FilterSelectListener listener, Context context) {
        super(context, "none", "texture_1", "texture_2", "texture_3");
        this.listener = listener;
    }

    @Override
    void onSelected(ImageView imageView, String name) {
        if ("none".equals(name)) {
            listener.onFilterSelected(null, null);
        } else {
            listener.onFilterSelected(imageView, BitmapUtils.loadAsset(context, name + ".png"));
        }
    }
}
