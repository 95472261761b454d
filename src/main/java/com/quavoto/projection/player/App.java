/*
 * Keeps a static handle to the running Application, set in onCreate, so code without a Context,
 * such as the ad holder and its preferences, can reach it. getContext returns null until onCreate
 * has run. The folder getters create their folder before they return its path.
 */
package com.quavoto.projection.player;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * The application. Holds the process-wide context and the app's output and temp folders.
 */
public class App extends Application {
    public static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * The folder the editing screens save their videos in (no trailing slash).
     */
    public String getVideoPath() {
        File base = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir can return null when shared storage is unavailable; the internal
        // files folder is used instead.
        return folder(new File(base != null ? base : getFilesDir(), "video"));
    }

    /**
     * Scratch folder for intermediate images; deleted whole when an editor closes.
     */
    public String getCacheTempPath() {
        return folder(new File(getCacheDir(), "temp"));
    }

    private static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
