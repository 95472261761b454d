// Stand-in helper shared by the EpMedia (VideoHandle, Jni) and RxFFmpeg (io.microshow.rxffmpeg) stand-ins:
// runs Debian's ffmpeg and ffprobe as child processes. No counterpart in those libraries.
package Jni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegRunner {

    /** Receives ffmpeg's out_time (microseconds) while it runs. */
    public interface Progress {
        void onTime(long outTimeUs);
    }

    private static final Pattern DELOGO_KEY = Pattern.compile("([:=])([xywh])=([-0-9.Ee]+)");
    private static final Pattern PROBE_KEY = Pattern.compile("(width|height|rotation)=(-?\\d+)");

    private final StringBuilder log = new StringBuilder();
    private Process process;
    private boolean cancelled;

    /** Runs ffmpeg with the given arguments (a leading "ffmpeg" is skipped); blocks; returns the exit code, -1 when cancelled. */
    public int run(List<String> args, Progress progress) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "error",
                "-nostats", "-progress", "pipe:1", "-y"));
        cmd.addAll(adapt(args.subList(!args.isEmpty() && "ffmpeg".equals(args.get(0)) ? 1 : 0, args.size())));
        final Process p;
        synchronized (this) {
            if (cancelled) return -1;
            p = process = new ProcessBuilder(cmd).start();
        }
        Thread err = new Thread(() -> read(p.getErrorStream(), log));
        err.start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = out.readLine()) != null; ) {
                if (progress != null && line.startsWith("out_time_ms=")) {
                    try {
                        progress.onTime(Math.max(0, Long.parseLong(line.substring(12).trim())));
                    } catch (NumberFormatException ignored) {
                        // "N/A" before the first frame
                    }
                }
            }
        }
        int code = p.waitFor();
        err.join();
        synchronized (this) {
            return cancelled ? -1 : code;
        }
    }

    /** Stops a running ffmpeg (or keeps it from starting). */
    public synchronized void cancel() {
        cancelled = true;
        if (process != null) process.destroy();
    }

    /** What ffmpeg wrote to stderr (errors only). */
    public String log() {
        synchronized (log) {
            return log.toString().trim();
        }
    }

    /** Runs ffprobe -v error with the given arguments and returns its trimmed stdout ("" on failure). */
    public static String probe(String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(false).start();
            StringBuilder out = new StringBuilder();
            Thread err = new Thread(() -> read(p.getErrorStream(), new StringBuilder()));
            err.start();
            read(p.getInputStream(), out);
            err.join();
            return p.waitFor() == 0 ? out.toString().trim() : "";
        } catch (IOException | InterruptedException e) {
            return "";
        }
    }

    /**
     * The bundled ffmpeg of the replaced libraries accepted a delogo box touching the frame edge; Debian's ffmpeg 5
     * rejects it ("Logo area is outside of the frame"), so such a box is pulled 1 pixel inside the frame.
     */
    private static List<String> adapt(List<String> args) {
        List<String> out = new ArrayList<>(args);
        int in = out.indexOf("-i");
        for (int i = 0; i < out.size(); i++) {
            String a = out.get(i);
            if (!a.startsWith("delogo=") || in < 0 || in + 1 >= out.size()) continue;
            int[] size = new int[3]; // width height rotation, as ffmpeg's autorotation shows the frame
            Matcher p = PROBE_KEY.matcher(probe("-select_streams", "v:0", "-show_entries",
                    "stream=width,height:stream_side_data=rotation", "-of", "default=nw=1", out.get(in + 1)));
            while (p.find()) {
                size[p.group(1).equals("width") ? 0 : p.group(1).equals("height") ? 1 : 2] = Integer.parseInt(p.group(2));
            }
            if (Math.abs(size[2]) % 180 == 90) size = new int[]{size[1], size[0]};
            if (size[0] <= 0 || size[1] <= 0) continue;
            int[] v = new int[4]; // x y w h
            Matcher m = DELOGO_KEY.matcher(a);
            while (m.find()) v["xywh".indexOf(m.group(2))] = (int) Double.parseDouble(m.group(3));
            for (int k = 0; k < 2; k++) {
                int max = size[k] - 1;
                if (v[k] < 1) {
                    v[k + 2] -= 1 - v[k];
                    v[k] = 1;
                }
                if (v[k] + v[k + 2] > max) v[k + 2] = max - v[k];
            }
            StringBuffer sb = new StringBuffer();
            m.reset();
            while (m.find()) m.appendReplacement(sb, m.group(1) + m.group(2) + "=" + v["xywh".indexOf(m.group(2))]);
            m.appendTail(sb);
            out.set(i, sb.toString());
        }
        return out;
    }

    private static void read(InputStream in, StringBuilder sink) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
            for (String line; (line = r.readLine()) != null; ) {
                synchronized (sink) {
                    sink.append(line).append('\n');
                }
            }
        } catch (IOException ignored) {
        }
    }
}
