// Stand-in for com.bytedance.sdk.openadsdk.TTRewardVideoAd (ad SDK rewarded video): a plain
// full-window view with a "×" button that closes on the button or after 2 s.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new AdViews.Overlay(activity, activity == null ? null : AdViews.box(activity, 0xFF000000, "ad_video"),
                -1, -1, 0xFF000000, 2000, () -> {
            if (listener != null) listener.onAdClose();
        });
    }
}
