package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

/**
 * Small replacement for the colour picker library's view: a ring of every hue around the centre.
 * A touch picks the hue at its angle (full saturation and brightness) and hands that colour to the
 * listener.
 */
public class HSLColorPicker extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimpleColorSelectionListener colorSelectionListener;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setColorSelectionListener(SimpleColorSelectionListener colorSelectionListener) {
        this.colorSelectionListener = colorSelectionListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY), ringWidth = radius / 4;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = colorAt(i * 60f);
        }
        // The sweep starts at three o'clock and turns clockwise, as the angle in onTouchEvent does.
        ringPaint.setShader(new SweepGradient(centerX, centerY, hues, null));
        ringPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(centerX, centerY, radius - ringWidth / 2, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double degrees = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (colorSelectionListener != null) {
            colorSelectionListener.onColorSelected(colorAt((float) (degrees + 360) % 360));
        }
        return true;
    }

    private static int colorAt(float hue) {
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }
}
