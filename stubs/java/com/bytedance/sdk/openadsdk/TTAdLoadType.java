// Stand-in for com.bytedance.sdk.openadsdk.TTAdLoadType (ad SDK load kind).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
