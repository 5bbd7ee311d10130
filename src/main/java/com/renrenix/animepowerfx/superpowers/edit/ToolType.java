/*
 * Enumerates the six editing tools the editor can switch between.
 */
package com.renrenix.animepowerfx.superpowers.edit;

public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER
}
