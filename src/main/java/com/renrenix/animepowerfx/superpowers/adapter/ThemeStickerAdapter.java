/*
 * Shows one row per entry of the application's shared themeStickerArrayList and reads that list on
 * every count and bind instead of keeping its own copy. Changes made through storeApplication
 * therefore show once the adapter is notified. Each row's text shows the theme name and takes its
 * selected state from isChooseTheme. A tap casts the context and reports the holder's current
 * position, so updating which theme is chosen is left to the listener.
 */
package com.renrenix.animepowerfx.superpowers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrenix.animepowerfx.superpowers.R;
import com.renrenix.animepowerfx.superpowers.StoreApplication;
import com.renrenix.animepowerfx.superpowers.edit.StickerThemeListener;
import com.renrenix.animepowerfx.superpowers.edit.ThemeSticker;

/**
 * Strip of the sticker themes in storeApplication.themeStickerArrayList; the chosen one shows as
 * selected. Tapping a theme hands its position to the context, which must be a
 * StickerThemeListener.
 */
public class ThemeStickerAdapter extends RecyclerView.Adapter<ThemeStickerAdapter.ViewHolder> {
    private Context context;
    private StoreApplication storeApplication;

    public ThemeStickerAdapter(Context context, StoreApplication storeApplication) {
        this.context = context;
        this.storeApplication = storeApplication;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theme_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Position indexes the shared list directly, so the row order is the list order.
        ThemeSticker themeSticker = storeApplication.themeStickerArrayList.get(position);
        holder.txtNameTheme.setText(themeSticker.getNameTheme());
        // Called on every bind, so a recycled row that showed the chosen theme loses its selected
        // state when it now shows another theme.
        holder.txtNameTheme.setSelected(themeSticker.isChooseTheme());
        // The position is read when the tap happens, not at bind, so the report stays correct
        // after rows are rebound or moved.
        holder.txtNameTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerThemeListener) context).onStickerSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list each time; when the list changes size, the
        // RecyclerView must be notified before it binds again.
        return storeApplication.themeStickerArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameTheme;

        ViewHolder(View itemView) {
            super(itemView);
            txtNameTheme = itemView.findViewById(R.id.txtNameTheme);
        }
    }
}
