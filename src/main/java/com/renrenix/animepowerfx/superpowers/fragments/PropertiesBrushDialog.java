/*
 * Dialog version of the brush properties controls, built entirely in the constructor from the same
 * properties_brush_dialog layout and closed by tapping rlDialogProperties. The color picker and
 * both seek bars report to a Properties listener set through setPropertiesChangeListener. Its
 * Properties interface has the same methods as the fragment's but is a separate type, so a
 * listener must implement this one to be accepted.
 */
package com.renrenix.animepowerfx.superpowers.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.renrenix.animepowerfx.superpowers.R;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

public class PropertiesBrushDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    private HSLColorPicker hslPickColor;
    private SeekBar sbOpacity, sbBrushSize;

    /**
     * Same three callbacks as PropertiesBSFragment.Properties, but declared here as a distinct
     * type.
     */
    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    private Properties mProperties;
    private RelativeLayout rlDialogProperties;


    public PropertiesBrushDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // The layout must be set before the findViewById calls below, or they return null and the
        // listener setup throws.
        setContentView(R.layout.properties_brush_dialog);

        hslPickColor = findViewById(R.id.hslPickColor);
        sbOpacity = findViewById(R.id.sbOpacity);
        sbBrushSize = findViewById(R.id.sbSize);
        rlDialogProperties = findViewById(R.id.rlDialogProperties);
        // Tapping this layout dismisses the dialog.
        rlDialogProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sbOpacity.setOnSeekBarChangeListener(this);
        sbBrushSize.setOnSeekBarChangeListener(this);
        hslPickColor.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                // No null check here, so setPropertiesChangeListener must run before a color is
                // picked.
                mProperties.onColorChanged(color);
            }
        });
    }

    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }


    /**
     * One listener serves both seek bars, and the view id picks opacity or size; values are
     * forwarded only once a listener is set.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if (mProperties != null) {
                    mProperties.onOpacityChanged(progress);
                }
                break;
            case R.id.sbSize:
                if (mProperties != null) {
                    mProperties.onBrushSizeChanged(progress);
                }
                break;
        }
    }

    /**
     * Left empty because only progress changes are reported.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
