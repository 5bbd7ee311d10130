package com.madrapps.pikolo.listeners;

/**
 * Replacement for the colour picker library's listener: told the colour that a touch picked.
 */
public abstract class SimpleColorSelectionListener {
    public abstract void onColorSelected(int color);
}
