// Stand-in for com.marvhong.videoeffect.composer.Mp4Composer (video-effect library): instead of a GL
// pipeline it runs ffmpeg as a child process on a background thread, applying the params' filter as -vf.
package com.marvhong.videoeffect.composer;

import com.marvhong.videoeffect.ComproserParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Mp4Composer {

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }

    private final ComproserParams params;
    private Listener listener;
    private volatile Process process;
    private volatile boolean canceled;

    public Mp4Composer(ComproserParams params) {
        this.params = params;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        Thread thread = new Thread(this::compose, "Mp4Composer");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void cancel() {
        canceled = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    /**
     * This stub transcodes through an outside ffmpeg process, while the library decodes, filters
     * and re-encodes with MediaCodec and OpenGL inside the app.
     */
    private void compose() {
        try {
            String src = params.getSrcPath(), dest = params.getDestPath();
            if (src == null || !new File(src).isFile() || dest == null) throw new IOException("bad source or destination: " + src + " -> " + dest);
            File parent = new File(dest).getParentFile();
            if (parent != null) parent.mkdirs();
            double duration = probeDuration(src);
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-i", src, "-map", "0:v:0", "-map", "0:a?"));
            String vf = params.getFilter() == null ? null : params.getFilter().getFfmpegFilter();
            if (vf != null && !vf.isEmpty()) cmd.addAll(Arrays.asList("-vf", vf));
            cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-c:a", "copy",
                    "-progress", "pipe:1", "-nostats", dest));
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            if (canceled) process.destroy();
            LinkedList<String> tail = new LinkedList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("out_time_us=") || line.startsWith("out_time_ms=")) {
                        try {
                            double sec = Long.parseLong(line.substring(line.indexOf('=') + 1).trim()) / 1e6;
                            if (duration > 0 && listener != null && !canceled) listener.onProgress(Math.min(1.0, Math.max(0.0, sec / duration)));
                        } catch (NumberFormatException ignored) { // "N/A" before the first frame
                        }
                    } else if (line.indexOf('=') < 0 || line.contains(" ")) {
                        tail.add(line);
                        if (tail.size() > 5) tail.removeFirst();
                    }
                }
            }
            int code = process.waitFor();
            if (canceled) return;
            if (code != 0) throw new IOException("ffmpeg exited with " + code + ": " + String.join(" | ", tail));
            if (listener != null) listener.onCompleted();
        } catch (Exception e) {
            if (!canceled && listener != null) listener.onFailed(e);
        }
    }

    /** Length of the input in seconds by ffprobe, 0 when unknown. */
    static double probeDuration(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).redirectErrorStream(true).start();
            String out;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                out = in.readLine();
            }
            p.waitFor();
            return out == null ? 0 : Double.parseDouble(out.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
