// Stand-in for com.marvhong.videoeffect.view.GraffitiView (video-effect library): finger drawing with a
// pen or an eraser into a transparent bitmap.
package com.marvhong.videoeffect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GraffitiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PorterDuffXfermode clear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private int color = Color.WHITE; // the swatch that the palettes show checked (position 1)
    private boolean eraser;
    private float graffitiWidth = 10f;
    private float eraserWidth = 30f;
    private boolean painted;
    private float lastX, lastY;

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) { this.color = color; }

    public void setEraser(boolean eraser) { this.eraser = eraser; }

    public boolean isEraser() { return eraser; }

    public float getGraffitiWidth() { return graffitiWidth; }

    public void setGraffitiWidth(float width) { graffitiWidth = width; }

    public float getEraserWidth() { return eraserWidth; }

    public void setEraserWidth(float width) { eraserWidth = width; }

    /** True once something was drawn since the last reset. */
    public boolean isPaint() { return painted; }

    /** Sets the drawing bitmap's size (drawing done so far is dropped). */
    public void setGraffitiSize(int width, int height) {
        if (width <= 0 || height <= 0) return;
        paintBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBit);
        painted = false;
        invalidate();
    }

    /** The bitmap holding the drawing (transparent where nothing was drawn). */
    public Bitmap getPaintBit() {
        if (paintBit == null) setGraffitiSize(Math.max(1, getWidth()), Math.max(1, getHeight()));
        return paintBit;
    }

    public void reset() {
        if (paintBit != null) paintBit.eraseColor(Color.TRANSPARENT);
        painted = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (paintBit == null || !painted) setGraffitiSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintBit != null) canvas.drawBitmap(paintBit, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getPaintBit();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                stroke(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                stroke(x, y);
                return true;
            default:
                return true;
        }
    }

    private void stroke(float x, float y) {
        paint.setXfermode(eraser ? clear : null);
        paint.setColor(eraser ? Color.TRANSPARENT : color);
        paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
        if (x == lastX && y == lastY) paintCanvas.drawPoint(x, y, paint);
        else paintCanvas.drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
        if (!eraser) painted = true;
        invalidate();
    }
}
