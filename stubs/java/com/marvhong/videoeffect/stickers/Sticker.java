// Stand-in for com.marvhong.videoeffect.stickers.Sticker (video-effect library): a drawable placed at a
// position and size inside a StickerView.
package com.marvhong.videoeffect.stickers;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class Sticker {
    protected final Drawable drawable;
    protected final RectF bounds = new RectF();

    public Sticker(Drawable drawable) {
        this.drawable = drawable;
        int w = drawable == null ? 0 : drawable.getIntrinsicWidth(), h = drawable == null ? 0 : drawable.getIntrinsicHeight();
        bounds.set(0, 0, w > 0 ? w : 200, h > 0 ? h : 200);
    }

    public float getWidth() { return bounds.width(); }

    public float getHeight() { return bounds.height(); }

    public RectF getBounds() { return bounds; }

    public void setSize(float width, float height) {
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
    }

    public void moveTo(float left, float top) {
        bounds.offsetTo(left, top);
    }

    public void moveBy(float dx, float dy) {
        bounds.offset(dx, dy);
    }

    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    public void draw(Canvas canvas) {
        if (drawable == null) return;
        drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        drawable.draw(canvas);
    }
}
