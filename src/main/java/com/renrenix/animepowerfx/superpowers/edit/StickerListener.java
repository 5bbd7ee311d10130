/*
 * Callback that reports a chosen sticker by its uri string.
 */
package com.renrenix.animepowerfx.superpowers.edit;

public interface StickerListener {
    void onStickerSelected(String uri);
}
