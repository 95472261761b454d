/*
 * Bitmap helpers that render a view, stack two bitmaps at a target size, and save a PNG under a
 * unique name.
 */
package com.quavoto.projection.player.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import java.io.FileOutputStream

object ImageUtils {

    /**
     * Draws the view into a bitmap of its size. A view not laid out yet is measured first.
     */
    @JvmStatic
    fun getViewBitmap(view: View): Bitmap {
        if (view.width <= 0 || view.height <= 0) {
            // UNSPECIFIED lets the view take the size it wants, and the view is then laid out from
            // 0,0.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        // createBitmap rejects zero sizes, so a view that still measures 0 yields a blank 1 x 1
        // bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Writes the bitmap as a PNG with a new name into dir (created if missing) and returns its path.
     */
    @JvmStatic
    fun saveBitmapPNG(context: Context, bitmap: Bitmap, dir: String): String {
        val file = FileUtils.createFile("$dir/img_${FileUtils.getRandomFileName()}.png")
        // use closes the stream even when compress throws; PNG is lossless, so the quality value
        // has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * A width x height bitmap with background stretched over it and foreground (if any) stretched
     * over that. A size of 0 (video size not known yet) falls back to the background's size.
     */
    @JvmStatic
    fun combineBitmap(background: Bitmap, foreground: Bitmap?, width: Int, height: Int): Bitmap {
        val w = if (width > 0) width else background.width
        val h = if (height > 0) height else background.height
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val dst = Rect(0, 0, w, h)
        // A null source rect takes the whole bitmap and stretches it without keeping its ratio:
        // 400 x 300 into 1280 x 720 scales 3.2 across and 2.4 down.
        canvas.drawBitmap(background, null, dst, null)
        if (foreground != null) {
            // The foreground is drawn second, so it covers the background except where it is
            // transparent.
            canvas.drawBitmap(foreground, null, dst, null)
        }
        return result
    }
}
