// Stand-in for io.microshow.rxffmpeg.RxFFmpegSubscriber of the outside library RxFFmpeg.
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subscribers.ResourceSubscriber;

/** dispose() before the end stops ffmpeg and calls onCancel(). */
public abstract class RxFFmpegSubscriber extends ResourceSubscriber<RxFFmpegProgress> {
    private volatile boolean done;

    public RxFFmpegSubscriber() {
        add(Disposable.fromAction(() -> {
            if (!done) {
                done = true;
                onCancel();
            }
        }));
    }

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress p) {
        onProgress(p.progress, p.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        done = true;
        onError(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    @Override
    public void onComplete() {
        done = true;
        onFinish();
    }
}
