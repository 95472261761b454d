/*
 * Drives the app's first screens as a plain program rather than as a test. main() picks a runner
 * class and runs only its start method through JUnitCore, then exits with 0 or 1. start() builds
 * StartActivity and takes a screenshot of the consent dialog. Only when the agree property is true
 * does it tap agreement. It then builds each next activity by hand from the Intent the previous
 * one recorded, since Robolectric records started activities instead of launching them. It shoots
 * the splash screen, an ad if one appears, and the main screen, all into the screens.dir folder.
 */
package com.quavoto.projection.player;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.quavoto.projection.player.activity.LauncherActivity;
import com.quavoto.projection.player.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Starts the app from its launcher under Robolectric, as the host would, and writes a PNG of each
 * screen it reaches: the consent dialog; with -Dagree=true, the splash and the main screen.
 * Not a test: run it with `mvn test-compile exec:exec@start [-Dagree=true]`.
 */
public final class StartRunner {
    public static void main(String[] args) {
        // start() runs in this same JVM and reads screens.dir, so setting it here redirects the
        // shots.
        if (args.length > 0) System.setProperty("screens.dir", args[0]);
        // Robolectric's native graphics (real pixels) has no Linux Arm library: plain graphics there
        boolean nativeGraphics = !System.getProperty("os.name").startsWith("Linux")
                || System.getProperty("os.arch").matches("amd64|x86_64");
        // Request.method runs only "start". Run inherits that method and changes only the graphics
        // mode.
        Result r = new JUnitCore().run(Request.method(nativeGraphics ? Run.class : PlainRun.class, "start"));
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.out.println(r.wasSuccessful() ? "screens in " + System.getProperty("screens.dir") : "FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run extends PlainRun {
    }

    @RunWith(RobolectricTestRunner.class)
    public static class PlainRun {
        @Test
        public void start() throws Exception {
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The consent dialog is whichever dialog setup showed last. If none was shown, this is
            // null and the next line throws.
            Dialog consent = ShadowDialog.getLatestDialog();
            Ui.shot(consent.getWindow().getDecorView(), new File(dir, "1-consent.png"));
            if (!Boolean.getBoolean("agree")) {
                System.out.println("consent dialog shown; run with -Dagree=true to agree and go on");
                return;
            }
            // findText matches the whole text, so tapping "同意" never hits the "不同意" button.
            Ui.tapText(consent.getWindow().getDecorView(), "同意");
            // getNextStartedActivity removes the Intent from the queue, so it is consumed exactly
            // once.
            Intent toSplash = shadowOf(start).getNextStartedActivity();
            LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class, toSplash).setup().get();
            Ui.shot(splash.getWindow().getDecorView(), new File(dir, "2-splash.png"));
            ViewGroup container = splash.findViewById(R.id.splash_container);
            // Waiting for either an ad view or the splash moving on means a run without an ad
            // doesn't sit out the full 30 seconds. The shot is taken only when the container
            // really filled.
            if (Ui.waitFor(() -> container.getChildCount() > 0 || shadowOf(splash).peekNextStartedActivity() != null, 30)
                    && container.getChildCount() > 0) {
                Ui.shot(splash.getWindow().getDecorView(), new File(dir, "3-splash-ad.png"));
            }
            // peekNextStartedActivity leaves the Intent queued, so the next line can still take
            // it.
            Ui.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 30);
            Intent toMain = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash did not go on to the main screen", toMain);
            Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
            // A condition that never holds makes waitFor simply run the main looper for about one
            // second, letting the main screen settle before the shot.
            Ui.waitFor(() -> false, 1);
            Ui.shot(main.getWindow().getDecorView(), new File(dir, "4-main.png"));
        }
    }
}
