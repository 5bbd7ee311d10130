/*
 * Robolectric tests of the launcher screen, covering its sticker data in StoreApplication, the
 * three buttons and the intents they start, and the rating dialog shown on back. Each test starts
 * the activity through AppFlow, which waits until the buttons are visible. A test then clicks a
 * button and either reads the next started intent from the shadow activity or feeds a result back
 * with receiveResult. The editor intent must carry the picture URI as a string extra under
 * Constants.TAG_URISELECT.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenix.animepowerfx.superpowers.constants.Constants;
import com.renrenix.animepowerfx.superpowers.edit.ThemeSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import company.librate.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** The README's start command runs it to print what the splash screen shows. */
    @Test
    public void start() {
        SplashScreenActivity activity = AppFlow.startSplashScreen();
        ImageView background = activity.findViewById(R.id.imgBgSplashScreen);
        // The background is set after startup, so the looper is idled until the image has a
        // drawable.
        AppFlow.idleUntil(() -> background.getDrawable() != null);
        StoreApplication storeApplication = (StoreApplication) activity.getApplication();
        assertEquals(11, storeApplication.themeStickerArrayList.size());
        StringBuilder shown = new StringBuilder("Splash screen shows:");
        for (int id : new int[]{R.id.llCamera, R.id.llGallery, R.id.llMore}) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Each button's first child is its label, and the labels are collected into the
            // printed line.
            shown.append(' ').append(((TextView) ((ViewGroup) button).getChildAt(0)).getText());
        }
        for (int i = 0; i < 11; i++) {
            ThemeSticker themeSticker = storeApplication.themeStickerArrayList.get(i);
            // Every theme must have at least one sticker, and theme i's paths sit at arrayLists
            // index i.
            assertFalse(storeApplication.arrayLists.get(i).isEmpty());
            shown.append(String.format("%n  theme %s: %d stickers", themeSticker.getNameTheme(),
                    storeApplication.arrayLists.get(i).size()));
        }
        // The last list holds paths under sticker/11/, so the lists follow the order of the theme
        // folders.
        assertTrue(storeApplication.arrayLists.get(10).get(0).startsWith("sticker/11/"));
        System.out.println(shown);
    }

    /** The splash screen is recreated while the camera is in front, as the system may do. */
    @Test
    public void cameraOpensTheEditorOnTheTakenPhoto() {
        ActivityController<SplashScreenActivity> controller = AppFlow.splashScreen();
        controller.get().findViewById(R.id.llCamera).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent names the file the camera must write: Pic.jpg in external storage.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pic.jpg")), output);

        SplashScreenActivity activity = controller.recreate().get();
        // The result carries no data, so the URI checked below can only come from what the
        // recreated activity kept of the capture target.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertOpensEditorOn(activity, output);
    }

    @Test
    public void galleryOpensTheEditorOnThePickedPictureUnlessCancelled() {
        SplashScreenActivity activity = AppFlow.startSplashScreen();
        activity.findViewById(R.id.llGallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The chooser wraps a GET_CONTENT pick that accepts any image type.
        assertEquals("image/*", pick.getType());

        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertOpensEditorOn(activity, picture);
    }

    private static void assertOpensEditorOn(SplashScreenActivity activity, Uri picture) {
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainEditActivity.class.getName(), editor.getComponent().getClassName());
        // The picture URI travels as a string extra, not as the intent's data.
        assertEquals(picture.toString(), editor.getStringExtra(Constants.TAG_URISELECT));
    }

    @Test
    public void moreOpensThePolicy() {
        SplashScreenActivity activity = AppFlow.startSplashScreen();
        activity.findViewById(R.id.llMore).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The address comes from R.string.policy and opens with ACTION_VIEW.
        assertEquals(Uri.parse(activity.getString(R.string.policy)), view.getData());
    }

    @Test
    public void backAsksForARatingUntilTheUserRated() {
        SplashScreenActivity declined = AppFlow.startSplashScreen();
        // Back shows the rating dialog instead of leaving while the user has not rated.
        declined.onBackPressed();
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        assertTrue(rateDialog.isShowing());
        assertFalse(declined.isFinishing());
        // Not now closes the dialog and also finishes the activity.
        AppFlow.findByText(rateDialog.getWindow().getDecorView(), "Not now").performClick();
        assertFalse(rateDialog.isShowing());
        assertTrue(declined.isFinishing());

        SplashScreenActivity rated = AppFlow.startSplashScreen();
        rated.onBackPressed();
        rateDialog = ShadowDialog.getLatestDialog();
        assertTrue(rateDialog.isShowing());
        AppFlow.findByText(rateDialog.getWindow().getDecorView(), "Rate").performClick();
        // A new RateDialog reports the app as rated, so the choice outlives the dialog instance.
        // After rating, back finishes the activity without asking again.
        assertTrue(new RateDialog(rated, "", true).isRate());
        assertFalse(rated.isFinishing());
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
    }
}
