// Stand-in for Jni.VideoUitls of the outside library EpMedia: reads a video's duration with Debian's ffprobe.
package Jni;

public class VideoUitls {

    /** Duration of the media file in microseconds (the unit EpEditor.execCmd takes), 0 when unknown. */
    public static long getDuration(String path) {
        try {
            return (long) (Double.parseDouble(FFmpegRunner.probe("-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path)) * 1000000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
