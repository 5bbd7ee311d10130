/*
 * Dialog that shows a horizontal row of filter previews for the given bitmap and closes when its
 * outer layout is tapped. The context passed to the constructor also serves as the filter
 * listener, so filter picks go back to that context through FilterViewAdapter.
 */
package com.renrenix.animepowerfx.superpowers.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrenix.animepowerfx.superpowers.R;
import com.renrenix.animepowerfx.superpowers.adapter.FilterViewAdapter;
import com.renrenix.animepowerfx.superpowers.edit.FilterListener;

public class FilterDialog extends Dialog {
    private RecyclerView rvFilter;
    private RelativeLayout llDialogFilter;
    private FilterViewAdapter filterViewAdapter;

    private Bitmap bitmap;

    public FilterDialog(@NonNull Context context, int themeResId, Bitmap bitmap) {
        super(context, themeResId);
        setContentView(R.layout.dialog_filter);
        this.bitmap = bitmap;

        rvFilter = findViewById(R.id.rvFilter);
        llDialogFilter = findViewById(R.id.llDialogFilter);
        llDialogFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The cast throws ClassCastException unless the context implements FilterListener.
        filterViewAdapter = new FilterViewAdapter((FilterListener) context, bitmap);
        rvFilter.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvFilter.setAdapter(filterViewAdapter);

    }


}
