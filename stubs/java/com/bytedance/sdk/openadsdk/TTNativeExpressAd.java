// Stand-in for com.bytedance.sdk.openadsdk.TTNativeExpressAd (ad SDK banner, feed and interstitial
// ads): a plain coloured view with a "×" button that dismisses it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdDismiss();
    }

    static final int BANNER = 0, FEED = 1, INTERSTITIAL = 2;
    private final Context context;
    private final AdSlot slot;
    private final int kind;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot, int kind) {
        this.context = context;
        this.slot = slot;
        this.kind = kind;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Banner or feed view, sized by the slot's express size (dp), else full width. */
    public View getExpressAdView() {
        if (view == null) {
            FrameLayout v = AdViews.box(context, kind == BANNER ? 0xFF607D8B : 0xFF795548, kind == BANNER ? "ad_banner" : "ad_feed");
            float h = slot.expressHeightDp > 0 ? slot.expressHeightDp : kind == BANNER ? 60 : 150;
            v.setLayoutParams(new ViewGroup.LayoutParams(slot.expressWidthDp > 0 ? AdViews.dp(context, slot.expressWidthDp) : -1,
                    AdViews.dp(context, h)));
            AdViews.button(v, "×", x -> {
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                if (listener != null) listener.onAdDismiss();
            });
            view = v;
        }
        return view;
    }

    /** Interstitial: a box over the activity's content; closes on "×" or after 2 s. */
    public void showInteractionExpressAd(Activity activity) {
        float w = slot.expressWidthDp > 0 ? slot.expressWidthDp : 300, h = slot.expressHeightDp > 0 ? slot.expressHeightDp : 300;
        new AdViews.Overlay(activity, activity == null ? null : AdViews.box(activity, 0xFF009688, "ad_dialog"),
                AdViews.dp(context, w), AdViews.dp(context, h), 0x99000000, 2000, () -> {
            if (listener != null) listener.onAdDismiss();
        });
    }
}
