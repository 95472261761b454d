package com.quavoto.projection.player.activity.function

import android.graphics.Bitmap
import android.widget.LinearLayout
import com.quavoto.projection.player.R

internal class FrameProgressCallback(private val activity: BeautifyActivity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // Posting to the frame strip runs addFrame on the UI thread, in arrival order.
        activity.findViewById<LinearLayout>(R.id.ll_beautify_frame).post {
            activity.addFrame(bitmap)
        }
    }
}
