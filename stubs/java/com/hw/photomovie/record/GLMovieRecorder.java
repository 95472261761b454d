// Stand-in for the outside library com.hw.photomovie (record.GLMovieRecorder): writes the renderer's PhotoMovie as an
// H.264 mp4 slideshow with Debian's ffmpeg (photos fitted to the size, xfade transitions of the movie type, the movie
// filter, the music looped and cut to the movie's length), on a background thread.
package com.hw.photomovie.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GLMovieRecorder {
    private static final int TRANSITION_MS = 500;
    private int width, height, bitRate, fps, iFrameInterval;
    private String output, music;
    private GLSurfaceMovieRenderer renderer;
    private volatile Exception audioRecordException;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int fps, int iFrameInterval, String path) {
        // libx264 needs even sizes; an unmeasured view (0) falls back to 720x1280.
        this.width = width > 1 ? width & ~1 : 720;
        this.height = height > 1 ? height & ~1 : 1280;
        this.bitRate = bitRate;
        this.fps = fps > 0 ? fps : 30;
        this.iFrameInterval = Math.max(iFrameInterval, 1);
        this.output = path;
    }

    public void setMusic(String path) {
        music = path;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    /** The exception of the music step (music missing or without sound), else null. */
    public Exception getAudioRecordException() {
        return audioRecordException;
    }

    /** Records on a background thread; both callbacks arrive on the main thread. */
    public void startRecord(final OnRecordListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = record((done, total) -> main.post(() -> listener.onRecordProgress(done, total)));
            main.post(() -> listener.onRecordFinish(ok));
        }, "GLMovieRecorder").start();
    }

    /** Runs ffmpeg and waits for it; progress goes to progress.onRecordProgress on the calling thread. */
    boolean record(ProgressListener progress) {
        PhotoMovie movie = renderer == null ? null : renderer.getPhotoMovie();
        if (movie == null || movie.getPhotoSource() == null || movie.getPhotoSource().size() == 0 || output == null) {
            return false;
        }
        audioRecordException = null;
        boolean withMusic = false;
        if (music != null && !music.isEmpty()) {
            try {
                withMusic = hasAudio(music);
                if (!withMusic) throw new IOException("no audio stream in " + music);
            } catch (Exception e) {
                audioRecordException = e;
            }
        }
        int total = movie.getDuration();
        try {
            new File(output).delete();
            Process p = new ProcessBuilder(buildCommand(movie, withMusic)).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.startsWith("out_time_us=") || line.startsWith("out_time_ms=")) {
                        try {
                            long ms = Long.parseLong(line.substring(line.indexOf('=') + 1).trim()) / 1000;
                            progress.onRecordProgress((int) Math.min(Math.max(ms, 0), total), total);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            boolean ok = p.waitFor() == 0 && new File(output).length() > 0;
            if (ok) progress.onRecordProgress(total, total);
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    /** The ffmpeg command: every photo shown photoTime ms, xfades of TRANSITION_MS overlapping the next photo. */
    List<String> buildCommand(PhotoMovie movie, boolean withMusic) {
        PhotoSource source = movie.getPhotoSource();
        int n = source.size();
        int t = movie.getType().photoTime;
        int d = Math.min(TRANSITION_MS, t / 2);
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-nostats");
        cmd.add("-loglevel");
        cmd.add("error");
        cmd.add("-progress");
        cmd.add("pipe:1");
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // All photos but the last last t+d: the overlap of each transition keeps the total at n*t.
            add(cmd, "-loop", "1", "-framerate", String.valueOf(fps), "-t", sec(i < n - 1 ? t + d : t),
                    "-i", path(source.get(i).getUri()));
            graph.append(String.format(Locale.US, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,"
                            + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=%d,format=yuv420p[p%d];",
                    i, width, height, width, height, fps, i));
        }
        String last = "p0";
        for (int i = 1; i < n; i++) {
            graph.append(String.format(Locale.US, "[%s][p%d]xfade=transition=%s:duration=%s:offset=%s[x%d];",
                    last, i, movie.getType().transition, sec(d), sec(i * t), i));
            last = "x" + i;
        }
        String vf = renderer.getMovieFilter() == null ? null : renderer.getMovieFilter().getFfmpegFilter();
        graph.append('[').append(last).append(']').append(vf == null ? "" : vf + ",").append("format=yuv420p[v]");
        if (withMusic) add(cmd, "-stream_loop", "-1", "-i", path(music));
        add(cmd, "-filter_complex", graph.toString(), "-map", "[v]");
        if (withMusic) add(cmd, "-map", n + ":a:0", "-c:a", "aac", "-b:a", "128k", "-shortest");
        add(cmd, "-c:v", "libx264", "-preset", "veryfast", "-b:v", String.valueOf(bitRate), "-r", String.valueOf(fps),
                "-g", String.valueOf(fps * iFrameInterval), "-pix_fmt", "yuv420p", "-movflags", "+faststart",
                "-t", sec(movie.getDuration()), output);
        return cmd;
    }

    private static boolean hasAudio(String file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=index", "-of", "csv=p=0", path(file)).redirectErrorStream(true).start();
        String out;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            out = r.readLine();
        }
        return p.waitFor() == 0 && out != null && !out.trim().isEmpty();
    }

    /** A plain path, or the path of a file:// uri. */
    private static String path(String uri) {
        if (uri == null || !uri.startsWith("file:")) return uri;
        try {
            return new File(URI.create(uri)).getPath();
        } catch (IllegalArgumentException e) {
            return uri.replaceFirst("^file:(//)?", "");
        }
    }

    private static String sec(int ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    private static void add(List<String> cmd, String... args) {
        for (String a : args) cmd.add(a);
    }

    /** Progress only (the recording thread's side of OnRecordListener). */
    interface ProgressListener {
        void onRecordProgress(int recordedDuration, int totalDuration);
    }

    public interface OnRecordListener {
        void onRecordFinish(boolean success);

        void onRecordProgress(int recordedDuration, int totalDuration);
    }
}
