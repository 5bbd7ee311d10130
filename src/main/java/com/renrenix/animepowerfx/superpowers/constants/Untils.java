/*
 * Builds the fixed list of sticker themes and turns an asset folder into relative file paths,
 * which is what LoadDataAsyntask calls once per theme. It also reads the platform status bar
 * height for layout use.
 */
package com.renrenix.animepowerfx.superpowers.constants;

import android.content.Context;
import android.content.res.AssetManager;

import com.renrenix.animepowerfx.superpowers.edit.ThemeSticker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Untils {

    /**
     * Returns a new list on each call with eleven themes, where only the first starts chosen; the
     * list order gives each theme's index into StoreApplication's lists.
     */
    public ArrayList<ThemeSticker> getListThemeSticker(){

        ArrayList<ThemeSticker> arrayList = new ArrayList<>();

        arrayList.add(new ThemeSticker("KAMEJOKO", true, "sticker/01"));
        arrayList.add(new ThemeSticker("THUNDER", false, "sticker/02"));
        arrayList.add(new ThemeSticker("BEAM", false, "sticker/03"));
        arrayList.add(new ThemeSticker("FLASH", false, "sticker/04"));
        arrayList.add(new ThemeSticker("FLAME", false, "sticker/05"));
        arrayList.add(new ThemeSticker("WING", false, "sticker/06"));
        arrayList.add(new ThemeSticker("ARMOR", false, "sticker/07"));
        arrayList.add(new ThemeSticker("COMIC", false, "sticker/08"));
        arrayList.add(new ThemeSticker("MASK", false, "sticker/09"));
        arrayList.add(new ThemeSticker("HAIR", false, "sticker/10"));
        arrayList.add(new ThemeSticker("BOOMS", false, "sticker/11"));
        return arrayList;
    }

    /**
     * Returns "folder/file" for each entry in the asset folder, so "sticker/01" holding "a.png"
     * yields "sticker/01/a.png"; on IOException the stack trace is printed and the result stays
     * empty because files keeps its zero-length array.
     */
    public ArrayList<String> getAllFileAssets(Context context, String nameFolder) {
        //String nameFolder ten folder can lay duong dan.

        ArrayList<String> listAssets = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        String[] files = new String[0];
        try {
            files = assetManager.list(nameFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Arrays.asList wraps files again on every pass, but its size is simply files.length.
        for (int i = 0; i < Arrays.asList(files).size(); i++) {

            listAssets.add(nameFolder + "/" + Arrays.asList(files).get(i));

        }
        return listAssets;
    }
    /**
     * Looks up the system status_bar_height dimension by name and returns 0 when getIdentifier
     * finds nothing and returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
