package com.renrenix.animepowerfx.superpowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Drives the app as a user does: from the launcher activity onwards. */
final class AppFlow {

    static SplashScreenActivity startSplashScreen() {
        return splashScreen().get();
    }

    /** Starts the launcher activity and waits until the sticker load has shown its buttons. */
    static ActivityController<SplashScreenActivity> splashScreen() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idleUntil(() -> controller.get().findViewById(R.id.llCamera).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** Picks the picture in the splash screen's gallery and starts the editor that it asks for. */
    static MainEditActivity openEditor(Uri picture) {
        SplashScreenActivity splashScreen = startSplashScreen();
        splashScreen.findViewById(R.id.llGallery).performClick();
        Intent chooser = shadowOf(splashScreen).getNextStartedActivity();
        shadowOf(splashScreen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        Intent editor = shadowOf(splashScreen).getNextStartedActivity();
        return Robolectric.buildActivity(MainEditActivity.class, editor).setup().get();
    }

    /** A 96 by 96 PNG in external storage. */
    static File pictureFile() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "picture.png");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sticker/02/1.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, as background work posts back to it. */
    static void idleUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue("timed out", false);
    }

    /** A finger put down on the view, at the given fractions of its width and height, and lifted after holdMillis. */
    static void touch(View view, float x, float y, long holdMillis) {
        shadowOf(Looper.getMainLooper()).idle();
        x *= view.getWidth();
        y *= view.getHeight();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows the given text. */
    static View findByText(View root, String text) {
        ArrayList<View> found = viewsWithText(root, text);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    static ArrayList<View> viewsWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** A private field of a library or platform object whose state no public member shows. */
    static Object field(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
