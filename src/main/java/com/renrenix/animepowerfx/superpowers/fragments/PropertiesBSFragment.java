/*
 * DialogFragment that inflates the brush properties layout and forwards changes from a color
 * picker and two seek bars to a Properties listener. Widgets are wired in onViewCreated, after
 * onCreateView has inflated the layout, and the listener comes only from
 * setPropertiesChangeListener, which should be called before the user touches the controls. Seek
 * bar progress and picker colors are passed on unscaled.
 */
package com.renrenix.animepowerfx.superpowers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrenix.animepowerfx.superpowers.R;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

public class PropertiesBSFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Receives the brush color, opacity and size straight from the widgets, with no scaling or
     * range change.
     */
    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    /**
     * Stays null until setPropertiesChangeListener is called.
     */
    private Properties mProperties;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.properties_brush_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HSLColorPicker hslColorPicker = view.findViewById(R.id.hslPickColor);
        SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = view.findViewById(R.id.sbSize);

        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);

        hslColorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                // mProperties is used here with no null check, so a listener must be set before a
                // color is picked or a NullPointerException follows.
                mProperties.onColorChanged(color);
            }
        });
    }

    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }


    /**
     * Both seek bars share this one listener, so the view id decides which callback fires;
     * progress is forwarded whether the change came from the user or from code, and events before
     * a listener is set are dropped by the null checks.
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
