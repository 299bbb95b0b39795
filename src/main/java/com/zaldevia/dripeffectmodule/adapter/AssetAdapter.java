/*
 * Fills a horizontal row of tappable items from a fixed list of asset names given by a subclass.
 * Each bind decodes the picture NAME.png from assets, shows it with its name, and highlights the
 * item whose name matches selectedName. A tap first records the name, then redraws every item so
 * only the new choice is highlighted, and finally passes the tapped item's icon view and name to
 * the subclass's onSelected.
 */
package com.zaldevia.dripeffectmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevia.dripeffectmodule.DrawableRes;
import com.zaldevia.dripeffectmodule.R;
import com.zaldevia.dripeffectmodule.utils.BitmapUtils;

/**
 * A row of "none" and assets NAME.png, each shown by its picture and name; a tap selects one.
 */
abstract class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.AssetViewHolder> {
    final Context context;
    private final String[] names;
    /**
     * Starts as none, so the none item is highlighted before anything is tapped.
     */
    private String selectedName = "none";

    AssetAdapter(Context context, String... names) {
        this.context = context;
        this.names = names;
    }

    public String getSelectedName() {
        return selectedName;
    }

    abstract void onSelected(ImageView imageView, String name);

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.blur_tool_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AssetViewHolder holder, int position) {
        final String name = names[position];
        // The picture is decoded on every bind, on the main thread. When the asset can't be read,
        // the no-colour drawable stands in for it.
        Bitmap picture = BitmapUtils.loadAsset(context, name + ".png");
        if (picture != null) {
            holder.icon.setImageBitmap(picture);
        } else {
            holder.icon.setImageResource(DrawableRes.swatch_none);
        }
        holder.label.setText(name);
        // Rebinding a recycled holder resets the background every time, so an old highlight can't
        // stay on a reused view.
        holder.background.setBackgroundColor(name.equals(selectedName)
                ? ContextCompat.getColor(context, R.color.blur_tool_highlight) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is set before notifyDataSetChanged so that the redraw highlights
                // the tapped item and clears the one chosen before.
                selectedName = name;
                notifyDataSetChanged();
                // The subclass hears of the choice only after the list has been updated; it gets
                // the tapped item's own icon view.
                onSelected(holder.icon, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class AssetViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final LinearLayout background;

        AssetViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.effectIcon);
            label = itemView.findViewById(R.id.effectLabel);
            background = itemView.findViewById(R.id.effectBackground);
        }
    }
}
