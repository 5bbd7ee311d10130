package com.renrenix.animepowerfx.superpowers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Drives the app as a user does: from the launcher activity onwards. */
final class AppFlow {

    /** Starts the launcher activity and waits until the sticker load has shown its buttons. */
    static SplashScreenActivity startSplashScreen() {
        final SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.llCamera).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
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
}
