/*
 * Test helpers that act as the host and the user on the main thread. waitFor polls a condition
 * while alternately idling Robolectric's main looper and sleeping briefly in real time. tapText
 * finds a view by depth-first text search, then climbs to a clickable ancestor and clicks it. shot
 * renders a view to a PNG, first laying out a view that has never had a size. fresh resets static
 * state that would otherwise carry over from one test to the next.
 */
package com.quavoto.projection.player;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the host and a user do: wait on the main looper, find and tap a text, take a screenshot. */
public final class Ui {
    private Ui() {}

    /**
     * A fresh start for a test: earlier tests leave screens registered on the bus, and a
     * ButterKnife click's re-enable message is dropped when the looper is reset.
     */
    public static void fresh() {
        // With the static default instance cleared, the next EventBus.getDefault() builds a new
        // bus with no subscribers.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Reopens ButterKnife's static click gate, which the reset looper would otherwise leave
        // shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until cond holds; false after seconds. */
    public static boolean waitFor(BooleanSupplier cond, int seconds) {
        // The deadline uses the wall clock, not the looper's clock. Each round moves the looper
        // clock on by 100 ms and also sleeps 30 ms of real time, so background threads get time to
        // finish their work.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) return true;
            try { Thread.sleep(30); } catch (InterruptedException e) { return false; }
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still counts.
        return cond.getAsBoolean();
    }

    /** The first shown view under root whose text is text. */
    public static TextView findText(View root, String text) {
        // Matches on the whole text only, visiting children depth first; visibility is not
        // checked. contentEquals also compares styled text with the plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view with that text, or its nearest clickable parent. */
    public static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no view with text " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Idling runs the work the click posted, such as recording a started activity or
        // dismissing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws view into a PNG file. */
    public static Bitmap shot(View view, File png) throws IOException {
        int w = view.getWidth(), h = view.getHeight();
        // A view that was never laid out gets a width of 360 and up to 640 of height. The height
        // is kept at least 1, because a bitmap cannot have a zero size.
        if (w == 0 || h == 0) {
            w = 360; h = 640;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, w, view.getMeasuredHeight());
            h = Math.max(1, view.getMeasuredHeight());
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value does not matter for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bmp;
    }
}
