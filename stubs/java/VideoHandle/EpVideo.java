// Stand-in for VideoHandle.EpVideo of the outside library EpMedia: one input video with an optional clip and crop.
package VideoHandle;

import java.util.List;

import Jni.VideoUitls;

public class EpVideo {
    final String path;
    private int clipStart;
    private int clipDuration;
    private String crop;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start seconds (a duration of 0 or less keeps the rest of the video). */
    public EpVideo clip(int start, int duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    /** Crops a width x height area whose top-left corner is at (x, y), in video pixels. */
    public EpVideo crop(float width, float height, float x, float y) {
        crop = "crop=w='min(iw," + width + ")':h='min(ih," + height + ")':x=" + x + ":y=" + y;
        return this;
    }

    String cropFilter() {
        return crop;
    }

    /** Adds this input's arguments; returns its expected length in microseconds. */
    long input(List<String> args) {
        if (clipStart > 0) {
            args.add("-ss");
            args.add(String.valueOf(clipStart));
        }
        if (clipDuration > 0) {
            args.add("-t");
            args.add(String.valueOf(clipDuration));
        }
        args.add("-i");
        args.add(path);
        return clipDuration > 0 ? clipDuration * 1000000L : Math.max(0, VideoUitls.getDuration(path) - clipStart * 1000000L);
    }
}
