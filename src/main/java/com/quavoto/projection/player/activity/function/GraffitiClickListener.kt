/*
 * Click handler for the graffiti tool. It passes applySticker a continuation that shows the
 * graffiti panel and makes the graffiti view visible.
 */
package com.quavoto.projection.player.activity.function

import android.view.View
import kotlinx.android.synthetic.main.activity_beautify.*

internal class GraffitiClickListener(private val activity: BeautifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.applySticker {
            activity.showView(activity.cl_graffiti)
            activity.graffiti_view.visibility = View.VISIBLE
        }
    }
}
