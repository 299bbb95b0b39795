/*
 * Supplies the drip choices none, drip_1, drip_2 and drip_3 to the shared asset row, and hands
 * each tap straight to a listener as its icon view and name. Unlike the texture row, it passes
 * none on as a name.
 */
package com.zaldevia.dripeffectmodule.adapter;

import android.content.Context;
import android.widget.ImageView;

/**
 * "none" and the drips, each an asset NAME.png.
 */
public class DripAdapter extends AssetAdapter {
    public interface DripSelectListener {
        void onDripSelected(ImageView imageView, String name);
    }

    private final DripSelectListener listener;

    public DripAdapter(DripSelectListener listener, Context context) {
        super(context, "none", "drip_1", "drip_2", "drip_3");
        this.listener = listener;
    }

    @Override
    void onSelected(ImageView imageView, String name) {
        listener.onDripSelected(imageView, name);
    }
}
