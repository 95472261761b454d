// Stand-in for com.bytedance.sdk.openadsdk.TTAdNative (ad SDK loader). Loads answer on the main
// thread at once: an empty code id (or no init) fails, else the ad is handed over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private static CSJAdError check(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) return new CSJAdError(4000, "sdk not initialised");
        if (slot == null || TextUtils.isEmpty(slot.codeId)) return new CSJAdError(40006, "code id empty");
        return null;
    }

    /** timeoutMs is not needed: the plain ad loads at once. Render fails when no image size is given. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        handler.post(() -> {
            CSJAdError e = check(slot);
            if (e != null) {
                listener.onSplashLoadFail(e);
                return;
            }
            // The real SDK fetches the ad over the network and can fail even with a valid slot,
            // for example when no ad is available. Here the ad is built locally, so once check
            // passes, loading always succeeds.
            CSJSplashAd ad = new CSJSplashAd();
            listener.onSplashLoadSuccess(ad);
            if (slot.imageWidth <= 0 || slot.imageHeight <= 0) {
                listener.onSplashRenderFail(ad, new CSJAdError(40008, "image size empty"));
            } else {
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            CSJAdError e = check(slot);
            if (e != null) listener.onError(e.getCode(), e.getMsg());
            else listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.BANNER);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.FEED);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.INTERSTITIAL);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, int kind) {
        handler.post(() -> {
            CSJAdError e = check(slot);
            // The real SDK can hand over several ads in this list. This stub always hands over
            // exactly one.
            if (e != null) listener.onError(e.getCode(), e.getMsg());
            else listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot, kind)));
        });
    }
}
