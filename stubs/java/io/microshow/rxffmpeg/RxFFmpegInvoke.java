// Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke of the outside library RxFFmpeg: runs Debian's ffmpeg.
package io.microshow.rxffmpeg;

import java.util.Arrays;
import java.util.List;

import Jni.FFmpegRunner;
import Jni.VideoUitls;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command (a leading "ffmpeg" is skipped) on an io thread and delivers on the main thread: progress,
     * then completion on exit code 0 or an error carrying ffmpeg's message. Cancelling stops the process.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            FFmpegRunner runner = new FFmpegRunner();
            emitter.setCancellable(runner::cancel);
            try {
                List<String> args = Arrays.asList(command);
                int in = args.indexOf("-i");
                long total = in >= 0 && in + 1 < args.size() ? VideoUitls.getDuration(args.get(in + 1)) : 0;
                int code = runner.run(args, us -> emitter.onNext(
                        new RxFFmpegProgress(total > 0 ? (int) Math.min(100, us * 100 / total) : 0, us)));
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new RuntimeException("ffmpeg exit " + code + ": " + runner.log()));
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
