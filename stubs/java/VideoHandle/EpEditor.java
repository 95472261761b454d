// Stand-in for VideoHandle.EpEditor of the outside library EpMedia: runs Debian's ffmpeg on a worker thread.
package VideoHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Jni.FFmpegRunner;

public class EpEditor {

    /** Runs ffmpeg with the arguments given one by one without the leading "ffmpeg"; duration (microseconds) scales the progress. */
    public static void execCmd(final String[] cmd, final long duration, OnEditorListener listener) {
        final List<String> words = Arrays.asList(cmd);
        start(words.isEmpty() ? null : words.get(words.size() - 1), listener, args -> {
            args.addAll(words);
            return duration;
        });
    }

    /** Writes the video's clip and crop to the output path. */
    public static void exec(final EpVideo video, final OutputOption option, OnEditorListener listener) {
        start(option.outPath, listener, args -> {
            long total = video.input(args);
            String vf = video.cropFilter();
            if (option.width > 0 && option.height > 0) {
                vf = (vf == null ? "" : vf + ",") + "scale=" + option.width + ":" + option.height;
            }
            if (vf != null) {
                args.add("-vf");
                args.add(vf);
            }
            args.add(option.outPath);
            return total;
        });
    }

    /** Joins the videos (each with its clip and crop) one after another at the output size; silent inputs get silence. */
    public static void merge(final List<EpVideo> videos, final OutputOption option, OnEditorListener listener) {
        start(option.outPath, listener, args -> {
            long total = 0;
            StringBuilder graph = new StringBuilder();
            StringBuilder concat = new StringBuilder();
            int w = option.width, h = option.height;
            for (int i = 0; i < videos.size(); i++) {
                EpVideo v = videos.get(i);
                long d = v.input(args);
                total += d;
                String crop = v.cropFilter();
                graph.append('[').append(i).append(":v:0]").append(crop == null ? "" : crop + ",")
                        .append("scale=").append(w).append(':').append(h).append(":force_original_aspect_ratio=decrease,pad=")
                        .append(w).append(':').append(h).append(":(ow-iw)/2:(oh-ih)/2,setsar=1[v").append(i).append("];");
                if (FFmpegRunner.probe("-select_streams", "a", "-show_entries", "stream=index", "-of", "csv=p=0", v.path).isEmpty()) {
                    graph.append("anullsrc=r=44100:cl=stereo,atrim=duration=").append(d / 1e6).append("[a").append(i).append("];");
                    concat.append("[v").append(i).append("][a").append(i).append(']');
                } else {
                    concat.append("[v").append(i).append("][").append(i).append(":a:0]");
                }
            }
            graph.append(concat).append("concat=n=").append(videos.size()).append(":v=1:a=1[v][a]");
            args.add("-filter_complex");
            args.add(graph.toString());
            args.add("-map");
            args.add("[v]");
            args.add("-map");
            args.add("[a]");
            args.add("-fps_mode"); // inputs of different frame rates keep their own timing
            args.add("vfr");
            args.add(option.outPath);
            return total;
        });
    }

    private interface Job {
        /** Fills the ffmpeg arguments; returns the expected output length in microseconds. */
        long build(List<String> args);
    }

    private static void start(final String outPath, final OnEditorListener listener, final Job job) {
        new Thread(() -> {
            int code;
            try {
                List<String> args = new ArrayList<>();
                final long total = job.build(args);
                // EpMedia runs its own ffmpeg in-process through JNI. This stub starts a separate
                // ffmpeg process through FFmpegRunner, so what is accepted and what fails depend
                // on the installed ffmpeg build.
                code = new FFmpegRunner().run(args, us -> {
                    if (total > 0) listener.onProgress(Math.min(1f, (float) us / total));
                });
            } catch (Exception e) {
                code = -1;
            }
            if (code == 0) {
                listener.onSuccess();
            } else {
                if (outPath != null) new File(outPath).delete();
                listener.onFailure();
            }
        }, "EpEditor").start();
    }

    public static class OutputOption {
        final String outPath;
        int width;
        int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
