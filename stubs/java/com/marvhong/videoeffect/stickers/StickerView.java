// Stand-in for com.marvhong.videoeffect.stickers.StickerView (video-effect library): holds stickers, lets
// the user pick one by tapping and move it by dragging, and renders them into a bitmap.
package com.marvhong.videoeffect.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    public interface OnCheckStickerListener {
        void onCheckedSticker(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private boolean locked;
    private OnCheckStickerListener listener;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
    }

    /** Adds a sticker centred (scaled down to fit half the view if it is bigger) and makes it current. */
    public void addSticker(Sticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
            sticker.setSize(sticker.getWidth() * scale, sticker.getHeight() * scale);
            sticker.moveTo((getWidth() - sticker.getWidth()) / 2, (getHeight() - sticker.getHeight()) / 2);
        }
        stickers.add(sticker);
        check(sticker);
    }

    private void check(Sticker sticker) {
        currentSticker = sticker;
        invalidate();
        if (listener != null) listener.onCheckedSticker(sticker);
    }

    public boolean isNoneSticker() { return stickers.isEmpty(); }

    public List<Sticker> getStickers() { return stickers; }

    public Sticker getCurrentSticker() { return currentSticker; }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() { return locked; }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    public void setOnCheckStickerListener(OnCheckStickerListener listener) { this.listener = listener; }

    /** The stickers drawn on a transparent bitmap of this view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker s : stickers) s.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        if (!locked && currentSticker != null) canvas.drawRect(currentSticker.getBounds(), borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || stickers.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker hit = null;
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) hit = stickers.get(i);
                }
                if (hit == null) return false;
                if (hit != currentSticker) check(hit);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker != null) {
                    currentSticker.moveBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
