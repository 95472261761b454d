// Stand-in for com.bytedance.sdk.openadsdk.TTAdManager (ad SDK manager): makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
