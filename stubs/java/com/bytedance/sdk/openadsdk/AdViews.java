// Part of the stand-in for the Pangle (CSJ) ad SDK: the plain views its ads show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdViews {
    private AdViews() {
    }

    /** A coloured box with a centred "广告" label; tag names the ad kind (ad_splash, ad_video ...). */
    static FrameLayout box(Context c, int color, String tag) {
        FrameLayout f = new FrameLayout(c);
        f.setBackgroundColor(color);
        f.setTag(tag);
        TextView t = new TextView(c);
        t.setText("广告");
        t.setTextColor(Color.WHITE);
        f.addView(t, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return f;
    }

    static TextView button(FrameLayout parent, String text, View.OnClickListener l) {
        TextView b = new TextView(parent.getContext());
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setPadding(24, 12, 24, 12);
        b.setOnClickListener(l);
        parent.addView(b, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return b;
    }

    static int dp(Context c, float dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows an ad box over the activity's content with a "×" button. It closes on the button or
     * after autoCloseMs, and then runs onClose once. Without a window it closes at once.
     */
    static final class Overlay implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable onClose;
        private ViewGroup root;
        private View layer;
        private boolean closed;

        Overlay(Activity activity, FrameLayout ad, int width, int height, int dim, long autoCloseMs, Runnable onClose) {
            this.onClose = onClose;
            root = activity == null || activity.isFinishing() ? null : activity.findViewById(android.R.id.content);
            if (root == null) {
                handler.post(this);
                return;
            }
            FrameLayout l = new FrameLayout(activity);
            l.setBackgroundColor(dim);
            l.setClickable(true);
            button(ad, "×", v -> run());
            l.addView(ad, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
            layer = l;
            root.addView(l, new FrameLayout.LayoutParams(-1, -1));
            handler.postDelayed(this, autoCloseMs);
        }

        @Override
        public void run() {
            if (closed) return;
            closed = true;
            handler.removeCallbacks(this);
            if (root != null) root.removeView(layer);
            onClose.run();
        }
    }
}
