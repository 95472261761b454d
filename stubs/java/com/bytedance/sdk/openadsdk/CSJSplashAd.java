// Stand-in for com.bytedance.sdk.openadsdk.CSJSplashAd (ad SDK splash ad): a plain coloured view
// with a "跳过" button; closes itself 3 s after it is shown (close type 1 = skipped, 2 = time over).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOver = () -> close(2);
    private SplashAdListener listener;
    private boolean shown, closed;

    CSJSplashAd() {
    }

    /** 3 = opens a landing page. */
    public int getInteractionType() {
        // Always 3 in this stub, whatever the ad; the SDK returns the interaction type of the ad
        // it actually loaded.
        return 3;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        if (container == null || shown) return;
        shown = true;
        FrameLayout v = AdViews.box(container.getContext(), 0xFF3F51B5, "ad_splash");
        v.setOnClickListener(x -> {
            if (listener != null && !closed) listener.onSplashAdClick(this);
        });
        AdViews.button(v, "跳过", x -> close(1));
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(-1, -1));
        handler.post(() -> {
            if (listener != null && !closed) listener.onSplashAdShow(this);
        });
        handler.postDelayed(timeOver, 3000);
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        handler.removeCallbacks(timeOver);
        if (listener != null) listener.onSplashAdClose(this, type);
    }
}
