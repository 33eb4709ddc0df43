package com.lorsalin.luckytime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (host's part only, no asserts; the test command does not run it): starts the API server stand-in,
 * launches SplashActivity as a phone would, follows each activity the app starts, prints each screen's
 * texts and saves its picture under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Lets the walk run outside the test command; the exit code is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in: " + TestEnv.server().baseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int screen = 0;
        while (activity != null) {
            // Moves the test clock 4 s first so timed steps fire before the wait.
            TestEnv.advance(4000);
            final Activity current = activity;
            // Waits until the screen either finishes or has started the next activity.
            TestEnv.waitFor(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null);
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                // READ_PHONE_STATE granted once the app asks, with a device id and an ANDROID_ID.
                TestEnv.phone();
            }
            show(activity, ++screen);
            // A null from follow ends the loop.
            activity = TestEnv.follow(activity);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
        for (String text : TestEnv.texts(root)) {
            System.out.println("   " + text);
        }
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The mkdirs result is ignored, since an existing directory is fine.
        dir.mkdirs();
        // The screen number comes first, e.g. "1-SplashActivity.png", so names follow visiting
        // order.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }
}
