/*
 * Wraps SDK start-up so the rest of the app can ask one question, isInitAndReady, before it loads
 * ads. The flag it keeps follows the SDK's own result and is cleared on failure. The notice switch
 * lives in the private preferences file ad_setting.
 */
package com.quavoto.projection.player.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quavoto.projection.player.App;

/**
 * Starts the ad SDK with AdConfig's app id and keeps the personalised-ads switch (stored, on by
 * default).
 */
public class TTAdManagerHolder {
    private static final String PREFS = "ad_setting";
    private static final String KEY_NOTICE = "personal_notice";
    /**
     * False until start-up succeeds; a later failed init sets it back to false.
     */
    private static boolean sReady;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The SDK answers on the main thread; ready is set before the callback runs.
     */
    public static void init(final TTAdSdk.Callback callback) {
        TTAdConfig config = new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).build();
        TTAdSdk.init(App.getContext(), config, new TTAdSdk.Callback() {
            @Override
            public void success() {
                sReady = true;
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                sReady = false;
                callback.fail(code, msg);
            }
        });
    }

    public static boolean isInitAndReady() {
        // Both the local flag and the SDK's own check must hold.
        return sReady && TTAdSdk.isInitSuccess();
    }

    public static boolean getNoticeState() {
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        // apply writes in the background, but the new value can be read back at once.
        prefs().edit().putBoolean(KEY_NOTICE, open).apply();
    }

    private static SharedPreferences prefs() {
        // Needs App.onCreate to have run, since App.getContext is null before that.
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
