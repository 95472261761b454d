// Stand-in for com.bytedance.sdk.openadsdk.AdSlot (ad SDK request: code id and sizes).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    float expressWidthDp, expressHeightDp;
    int imageWidth, imageHeight;
    TTAdLoadType loadType = TTAdLoadType.UNKNOWN;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidthDp = widthDp;
            slot.expressHeightDp = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            slot.loadType = type;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
