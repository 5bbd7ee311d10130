/*
 * Loads the asset file paths for each sticker theme off the main thread and stores them in lists
 * held by the application object. For each theme at index i, list i of StoreApplication's
 * arrayLists is refilled with the paths found under that theme's asset folder, using
 * Untils.getAllFileAssets.
 */
package com.renrenix.animepowerfx.superpowers.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renrenix.animepowerfx.superpowers.StoreApplication;
import com.renrenix.animepowerfx.superpowers.constants.Untils;
import com.renrenix.animepowerfx.superpowers.edit.ThemeSticker;

import java.util.ArrayList;

public class LoadDataAsyntask extends AsyncTask<ArrayList<ThemeSticker>, Void, Void> {
    Context context;
    StoreApplication storeApplication;
    Untils untils;

    public LoadDataAsyntask(Context context) {
        this.context = context;
    }



    @Override
    protected Void doInBackground(ArrayList<ThemeSticker>... arrayLists) {

        // The cast requires the application to be a StoreApplication, and arrayLists must already
        // hold at least as many lists as the passed theme list, or get(i) throws.
        storeApplication = (StoreApplication) context.getApplicationContext();
        untils = new Untils();

        for (int i = 0; i < arrayLists[0].size(); i++) {
            Log.e("stickerdebug", "uri " + arrayLists[0].get(i).getUriString());
            // Clearing first means a rerun replaces the paths instead of duplicating them.
            storeApplication.arrayLists.get(i).clear();
            storeApplication.arrayLists.get(i).addAll(untils.getAllFileAssets(context, arrayLists[0].get(i).getUriString()));
        }

        return null;
    }
}
