/*
 * Frame callback that posts each bitmap to the frame strip view, so addFrame runs on that view's
 * UI thread.
 */
package com.quavoto.projection.player.activity.function

import android.graphics.Bitmap
import kotlinx.android.synthetic.main.activity_beautify.*

internal class FrameProgressCallback(private val activity: BeautifyActivity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        activity.ll_beautify_frame.post {
            activity.addFrame(bitmap)
        }
    }
}
