/*
 * Backs a GridView of sticker asset paths. Count, item and id all come from arrayList by position,
 * and the position itself serves as the id. getView reuses a recycled cell when one is offered,
 * loads the asset image into it through Glide, and sets a new click listener so that a tap reports
 * this cell's path to stickerListener.
 */
package com.renrenix.animepowerfx.superpowers.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrenix.animepowerfx.superpowers.R;
import com.renrenix.animepowerfx.superpowers.edit.StickerListener;

import java.util.ArrayList;

/**
 * Grid of one theme's stickers. Each cell shows the asset at its path; tapping it hands that path
 * to the StickerListener.
 */
public class StickerAdapter extends BaseAdapter {
    private Context context;
    private StickerListener stickerListener;
    private int layoutId;
    /**
     * The caller's list is held by reference, so count and items follow whatever it contains when
     * the grid asks.
     */
    private ArrayList<String> arrayList;

    public StickerAdapter(Context context, StickerListener stickerListener, int layoutId, ArrayList<String> arrayList) {
        this.context = context;
        this.stickerListener = stickerListener;
        this.layoutId = layoutId;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate only when the grid offers no view to reuse. The parent supplies layout params,
        // and attachToRoot is false because the grid adds the cell itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ImageView imgSticker = convertView.findViewById(R.id.imgSticker);
        // Paths are relative to the asset root, such as "sticker/01/1.png".
        Glide.with(context).load(Uri.parse("file:///android_asset/" + arrayList.get(position))).into(imgSticker);
        // Set anew on every call because a recycled cell still carries the listener for the
        // position it showed before. The final position captured here is the one this call binds.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerListener.onStickerSelected(arrayList.get(position));
            }
        });
        return convertView;
    }
}
