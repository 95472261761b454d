// Stand-in for com.marvhong.videoeffect.stickers.StickerUtils (video-effect library): adds image and text
// stickers to a StickerView.
package com.marvhong.videoeffect.stickers;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

public class StickerUtils {

    public static void addSticker(StickerView stickerView, int resId) {
        stickerView.addSticker(new Sticker(ContextCompat.getDrawable(stickerView.getContext(), resId)));
    }

    public static void addTextLineSticker(StickerView stickerView, String text, int color, Typeface typeface, int alpha) {
        stickerView.addSticker(new TextLineSticker(text, color, typeface, alpha));
    }
}
