/*
 * Callback that reports a chosen sticker theme by an int id.
 */
package com.renrenix.animepowerfx.superpowers.edit;

public interface StickerThemeListener {
    void onStickerSelected(int id);
}
