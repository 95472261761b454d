// Stand-in for the Pangle (CSJ) ad SDK entry point com.bytedance.sdk.openadsdk.TTAdSdk: a plain,
// offline ad SDK. Init succeeds when an app id is given; ads are plain local views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /** Result is posted on the main thread: success when config has an app id, else fail. */
    public static void init(Context context, TTAdConfig config, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.getAppId())) {
                initSuccess = false;
                if (callback != null) callback.fail(4000, "app id empty");
            } else {
                initSuccess = true;
                if (callback != null) callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
