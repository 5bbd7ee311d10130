package com.renrenix.animepowerfx.superpowers.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the editor's tool bar that names the current tool.
 */
public class PowerFXTextView extends AppCompatTextView {
    public PowerFXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
