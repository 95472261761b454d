/*
 * Builds test media with the ffmpeg command-line tool and tells Robolectric's media shadows what a
 * device would read from those files. video() and photo() write files through run(). video() then
 * calls register(), which uses ffprobe, through probe(), to read the duration and frame size,
 * passes them to ShadowMediaMetadataRetriever and ShadowMediaPlayer, and registers one extracted
 * frame per second. Registration is keyed by a DataSource made from the path string, so code under
 * test must open the file by that same path. Any child process that fails raises AssertionError,
 * so a test stops instead of going on without its media.
 */
package com.quavoto.projection.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test inputs made with ffmpeg, and what the device would know about them (metadata, frames,
 * player media info) registered with Robolectric.
 */
public final class Media {
    private Media() {}

    /** Runs a command; returns its output, fails on a non-zero exit. */
    public static String run(String... cmd) {
        try {
            // Stderr is merged into stdout, so a failure message carries ffmpeg's own error text
            // and only one pipe has to be drained.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // All output is read before waitFor(), because a child whose pipe fills up would never
            // exit.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new AssertionError(String.join(" ", cmd) + "\n" + out);
            return out.trim();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A test-pattern video of w x h and secs seconds, with a tone when sound; registered. */
    public static String video(File dir, String name, int w, int h, int secs, boolean sound) {
        dir.mkdirs();
        File f = new File(dir, name);
        // A call such as video(dir, "a.mp4", 320, 240, 3, true) gives
        // "testsrc=size=320x240:rate=25:duration=3". -y overwrites an earlier file without asking,
        // and -v error keeps the output empty on success.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                "-i", "testsrc=size=" + w + "x" + h + ":rate=25:duration=" + secs));
        // A second lavfi input adds a 440 Hz sine of the same length, which becomes the audio
        // stream.
        if (sound) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + secs));
        // -shortest ends the output at the shorter input. The path goes last because ffmpeg picks
        // the container from its extension.
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-shortest", f.getPath()));
        run(cmd.toArray(new String[0]));
        // register() probes the file, so it can only run after ffmpeg has written it.
        register(f.getPath());
        return f.getPath();
    }

    /** A one-colour JPEG photo. */
    public static String photo(File dir, String name, String color) {
        dir.mkdirs();
        File f = new File(dir, name);
        // Writes one 640x480 frame of a single colour. Photos are never registered, so the
        // metadata shadow knows nothing about them.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=" + color + ":s=640x480", "-frames:v", "1", f.getPath());
        return f.getPath();
    }

    /** Registers a file's duration, size and one frame a second, as the device would read them. */
    public static void register(String path) {
        // Gives lines such as "duration=3.000000", "width=320" and "height=240". A later width or
        // height line overwrites an earlier one.
        String[] info = probe(path, "format=duration:stream=width,height").split("\n");
        long ms = 0;
        String w = null, h = null;
        for (String line : info) {
            String[] kv = line.split("=");
            // Lines without "=" carry no value and are skipped.
            if (kv.length < 2) continue;
            // Seconds become rounded milliseconds, so "3.000000" gives 3000. A value that is not a
            // number throws NumberFormatException out of register().
            if (kv[0].equals("duration")) ms = Math.round(Double.parseDouble(kv[1]) * 1000);
            if (kv[0].equals("width")) w = kv[1];
            if (kv[0].equals("height")) h = kv[1];
        }
        DataSource ds = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        // The second MediaInfo argument is the preparation delay. With 0, the shadow player
        // prepares at once and reports ms as its duration.
        ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo((int) ms, 0));
        // No width means no video stream, so an audio-only file gets its duration registered but
        // no size and no frames.
        if (w == null) return;
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w);
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, h);
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        File frames = new File(path + ".frames");
        frames.mkdirs();
        // fps=1 keeps one frame per second. -start_number 0 makes file s.png hold second s, which
        // matches the loop below.
        run("ffmpeg", "-v", "error", "-y", "-i", path, "-vf", "fps=1", "-start_number", "0", frames + "/%d.png");
        // The loop stops at the first missing number. ffmpeg does not delete extra files, so PNGs
        // left in the same folder by an earlier, longer video are also registered.
        for (int s = 0; new File(frames, s + ".png").exists(); s++) {
            Bitmap b = BitmapFactory.decodeFile(new File(frames, s + ".png").getPath());
            // Frame times are in microseconds, so 2.png is registered at 2,000,000.
            ShadowMediaMetadataRetriever.addFrame(ds, s * 1000_000L, b);
        }
    }

    /** ffprobe's key=value lines for the given entries, e.g. "format=duration:stream=width". */
    public static String probe(String path, String entries) {
        // noprint_wrappers=1 drops the [FORMAT] and [STREAM] section lines, leaving only bare
        // key=value lines.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=noprint_wrappers=1", path);
    }

    /** The length of a media file in seconds. */
    public static double seconds(String path) {
        // Expects exactly one "duration=..." line; "duration=3.000000" gives 3.0.
        return Double.parseDouble(probe(path, "format=duration").replace("duration=", ""));
    }
}
