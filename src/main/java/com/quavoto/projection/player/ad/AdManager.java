/*
 * A single shared AdManager holds the screen set last with setActivity. Every load reads that
 * screen at call time, checks adsOff, builds an AdSlot and asks the SDK from TTAdManagerHolder for
 * an ad. Full-screen ads report their end through EventBus, so a waiting screen can carry on.
 * Banner and feed ads report it by showing or hiding the given container. The watch and dialog
 * time stamps and the one-video switch are static fields of AdActivity, read and written here.
 */
package com.quavoto.projection.player.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads and shows the video, dialog, banner and feed ads for the screen last set. The video ad
 * always ends in ADCloseEvent and the dialog ad in ADDialogCloseEvent, also when nothing is shown.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * The reference is weak so the manager does not keep a closed screen alive. It starts empty,
     * so calls made before setActivity are treated as ads off.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static AdManager getInstance() {
        // Created lazily on the first call; callers chain it, e.g.
        // getInstance().setActivity(this).showBannerBottom(view).
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    private static boolean adsOff(Activity activity) {
        // True when either switch says off, when the SDK has not finished starting, or when there
        // is no live screen to show the ad in.
        return AdConfig.adDisable || !AdConfig.isShowAd || !TTAdManagerHolder.isInitAndReady()
                || activity == null || activity.isFinishing();
    }

    private static AdSlot slot(Activity activity, String codeId, float widthDp, float heightDp) {
        return new AdSlot.Builder().setCodeId(codeId)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.getScreenHeight(activity))
                .build();
    }

    /**
     * Skipped (close event at once) when ads are off, when onlyOneVideo is set and a video was
     * already watched, or within AdDelay of the last one.
     */
    public void showVideoAdOnce() {
        final Activity activity = activityRef.get();
        // With no video watched yet, lastWatchVideo is 0, so the delay test passes. If a video was
        // closed 10 s ago, the ad is skipped whenever AdDelay, in milliseconds, is above 10000.
        if (adsOff(activity) || (AdActivity.onlyOneVideo && AdActivity.lastWatchVideo > 0)
                || System.currentTimeMillis() - AdActivity.lastWatchVideo < AdActivity.AdDelay) {
            EventBus.getDefault().post(new ADCloseEvent());
            return;
        }
        // Asks for the full screen in dp, e.g. a 1080 x 2340 px screen at density 3 asks for 360 x
        // 780.
        AdSlot adSlot = slot(activity, AdConfig.getVideoCodeId(), UIUtils.getScreenWidthDp(activity),
                UIUtils.px2dip(activity, UIUtils.getScreenHeight(activity)));
        TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(AdConfig.AD_LOG_TAG, "video ad fail " + code + " " + message);
                // A failed load still posts the close event, so a screen waiting for the video
                // never stalls.
                EventBus.getDefault().post(new ADCloseEvent());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(() -> {
                    // The time stamp is set only when a shown video is closed, so failed or
                    // skipped loads do not start the AdDelay wait.
                    AdActivity.lastWatchVideo = System.currentTimeMillis();
                    EventBus.getDefault().post(new ADCloseEvent());
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }

    public void loadDialogAdNew() {
        final Activity activity = activityRef.get();
        if (adsOff(activity)) {
            EventBus.getDefault().post(new ADDialogCloseEvent());
            return;
        }
        // Unlike the video ad, the dialog ad has no delay check and no once-only check.
        TTAdManagerHolder.get().createAdNative(activity).loadInteractionExpressAd(slot(activity, AdConfig.getDialogCodeId(), 300, 300),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.i(AdConfig.AD_LOG_TAG, "dialog ad fail " + code + " " + message);
                        EventBus.getDefault().post(new ADDialogCloseEvent());
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        TTNativeExpressAd ad = ads.get(0);
                        ad.setExpressInteractionListener(() -> {
                            // lastShowDialog is stamped in the same callback that posts the close
                            // event.
                            AdActivity.lastShowDialog = System.currentTimeMillis();
                            EventBus.getDefault().post(new ADDialogCloseEvent());
                        });
                        ad.showInteractionExpressAd(activity);
                    }
                });
    }

    public void showBannerBottom(ViewGroup container) {
        loadInto(container, AdConfig.getBannerCodeId(), true);
    }

    public void loadExpressAd(ViewGroup container) {
        loadInto(container, AdConfig.getFeedCodeId(), false);
    }

    /**
     * Puts a banner (60 dp high) or feed ad into the container; without an ad it stays empty and gone.
     */
    private void loadInto(final ViewGroup container, String codeId, boolean banner) {
        if (container == null) return;
        Activity activity = activityRef.get();
        if (adsOff(activity)) {
            hide(container);
            return;
        }
        // A container that is not laid out yet reports width 0, so the screen width stands in;
        // e.g. 1080 px at density 3 becomes 360 dp.
        int widthPx = container.getWidth() > 0 ? container.getWidth() : UIUtils.getScreenWidthInPx(activity);
        // Banners ask for a height of 60 dp, feed ads for 0.
        AdSlot adSlot = slot(activity, codeId, UIUtils.px2dip(activity, widthPx), banner ? 60 : 0);
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(AdConfig.AD_LOG_TAG, (banner ? "banner" : "feed") + " ad fail " + code + " " + message);
                hide(container);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TTNativeExpressAd ad = ads.get(0);
                // When the ad's listener fires, the container is emptied and hidden.
                ad.setExpressInteractionListener(() -> hide(container));
                // Old content is removed first, so repeated loads into the same container do not
                // stack ads.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                container.setVisibility(View.VISIBLE);
            }
        };
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        if (banner) {
            adNative.loadBannerExpressAd(adSlot, listener);
        } else {
            adNative.loadNativeExpressAd(adSlot, listener);
        }
    }

    private static void hide(ViewGroup container) {
        container.removeAllViews();
        // The container is set to GONE rather than hidden in place, so an empty container takes no
        // space in the layout.
        container.setVisibility(View.GONE);
    }
}
