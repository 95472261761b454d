// Stand-in for com.marvhong.videoeffect.stickers.TextLineSticker (video-effect library): one line of text
// with colour, typeface and alpha, sized to its text.
package com.marvhong.videoeffect.stickers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

public class TextLineSticker extends Sticker {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Typeface typeface = Typeface.DEFAULT;
    private int textColor;
    private int alpha = 255;
    private final float padding;

    public TextLineSticker(String text, int textColor, Typeface typeface, int alpha) {
        super(null);
        this.text = text == null ? "" : text;
        this.textColor = textColor;
        this.alpha = alpha;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, Resources.getSystem().getDisplayMetrics());
        paint.setTextSize(px);
        padding = px / 4;
        setTypeface(typeface);
        resizeText();
    }

    public String getText() { return text; }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        paint.setTypeface(this.typeface);
    }

    public Typeface getTypeface() { return typeface; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }

    public void setAlpha(int alpha) { this.alpha = alpha; }

    public int getAlpha() { return alpha; }

    /** Fits the sticker's size to its text (after a typeface change). */
    public void resizeText() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        setSize(paint.measureText(text) + 2 * padding, fm.descent - fm.ascent + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(textColor);
        paint.setAlpha(alpha);
        canvas.drawText(text, bounds.left + padding, bounds.top + padding - paint.getFontMetrics().ascent, paint);
    }
}
