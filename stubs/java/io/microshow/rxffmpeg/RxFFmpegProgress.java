// Stand-in for io.microshow.rxffmpeg.RxFFmpegProgress of the outside library RxFFmpeg.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    /** 0..100, against the length of the first input */
    public int progress;
    /** output time written so far, microseconds */
    public long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
