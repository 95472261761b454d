/*
 * Click handler for the sticker tool that passes applyGraffiti a continuation which shows the
 * sticker panel.
 */
package com.quavoto.projection.player.activity.function

import android.view.View
import kotlinx.android.synthetic.main.activity_beautify.*

internal class StickerClickListener(private val activity: BeautifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.applyGraffiti {
            activity.showView(activity.cl_sticker)
        }
    }
}
