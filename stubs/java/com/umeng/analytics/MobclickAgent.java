// Stand-in for the Umeng analytics API com.umeng.analytics.MobclickAgent: sends nothing; events
// are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    /**
     * Does nothing in this stub, whereas Umeng's MobclickAgent switches page collection mode here.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("MobclickAgent", eventId + ": " + label);
    }

    /**
     * Empty here; Umeng's real onResume and onPause record session and page time.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
