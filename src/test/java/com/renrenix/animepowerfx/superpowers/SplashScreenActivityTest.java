package com.renrenix.animepowerfx.superpowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenix.animepowerfx.superpowers.constants.Constants;
import com.renrenix.animepowerfx.superpowers.edit.ThemeSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import company.librate.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Job 1; the README's start command runs it to print what the splash screen shows. */
    @Test
    public void start() {
        SplashScreenActivity activity = AppFlow.startSplashScreen();
        StoreApplication storeApplication = (StoreApplication) activity.getApplication();
        assertEquals(11, storeApplication.themeStickerArrayList.size());
        StringBuilder shown = new StringBuilder("Splash screen shows:");
        for (int id : new int[]{R.id.llCamera, R.id.llGallery, R.id.llMore}) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            shown.append(' ').append(((TextView) ((ViewGroup) button).getChildAt(0)).getText());
        }
        for (int i = 0; i < 11; i++) {
            ThemeSticker themeSticker = storeApplication.themeStickerArrayList.get(i);
            assertFalse(storeApplication.arrayLists.get(i).isEmpty());
            shown.append(String.format("%n  theme %s: %d stickers", themeSticker.getNameTheme(),
                    storeApplication.arrayLists.get(i).size()));
        }
        assertTrue(storeApplication.arrayLists.get(10).get(0).startsWith("sticker/11/"));
        System.out.println(shown);
    }
}
