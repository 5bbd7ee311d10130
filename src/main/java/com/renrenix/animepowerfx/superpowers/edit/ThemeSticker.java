/*
 * Mutable holder for one sticker theme: its display name, whether it is the chosen theme, and the
 * asset folder that holds its stickers.
 */
package com.renrenix.animepowerfx.superpowers.edit;

public class ThemeSticker {
    private String nameTheme;
    private boolean chooseTheme;

    /**
     * Holds an asset folder path such as "sticker/01", which getAllFileAssets lists to find the
     * theme's sticker files.
     */
    private String uriString;

    public ThemeSticker(String nameTheme, boolean chooseTheme, String uriString) {
        this.nameTheme = nameTheme;
        this.chooseTheme = chooseTheme;
        this.uriString = uriString;
    }

    public String getNameTheme() {
        return nameTheme;
    }

    public void setNameTheme(String nameTheme) {
        this.nameTheme = nameTheme;
    }

    public boolean isChooseTheme() {
        return chooseTheme;
    }

    public void setChooseTheme(boolean chooseTheme) {
        this.chooseTheme = chooseTheme;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }
}
