/*
 * Lists every PhotoFilter value as a row, in enum order, with each row showing the same bitmap and
 * the filter's enum name. The photoFilters array backs both the row count and the lookup in the
 * click handler, so row position i always means photoFilters[i]. A tap reads the holder's current
 * position and reports that filter and position to filterListener.
 */
package com.renrenix.animepowerfx.superpowers.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrenix.animepowerfx.superpowers.R;
import com.renrenix.animepowerfx.superpowers.edit.FilterListener;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * One row per PhotoFilter: its name under the picture being edited. Tapping a row hands the
 * filter and its position to the FilterListener.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {
    private FilterListener filterListener;
    private Bitmap bitmap;
    /**
     * Read once from the enum, so the row order and count follow the declaration order of
     * PhotoFilter.
     */
    private PhotoFilter[] photoFilters = PhotoFilter.values();

    public FilterViewAdapter(FilterListener filterListener, Bitmap bitmap) {
        this.filterListener = filterListener;
        this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // All rows get the same bitmap; in this method only the label text changes from row to
        // row.
        holder.imgFilterView.setImageBitmap(bitmap);
        holder.txtFilterName.setText(photoFilters[position].name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bind argument, because a holder is
                // rebound and reused as rows scroll, and the bind-time position can be stale by
                // the time of the tap.
                int position = holder.getAdapterPosition();
                filterListener.onFilterSelected(photoFilters[position], position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoFilters.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFilterView;
        TextView txtFilterName;

        ViewHolder(View itemView) {
            super(itemView);
            imgFilterView = itemView.findViewById(R.id.imgFilterView);
            txtFilterName = itemView.findViewById(R.id.txtFilterName);
        }
    }
}
