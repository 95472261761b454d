package com.quavoto.projection.player.activity.function

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.marvhong.videoeffect.view.GraffitiView
import com.quavoto.projection.player.R

internal class GraffitiClickListener(private val activity: BeautifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Pending stickers are applied before the graffiti panel opens, and the drawing view is
        // made visible with it.
        activity.applySticker {
            activity.showView(activity.findViewById<ConstraintLayout>(R.id.cl_graffiti))
            activity.findViewById<GraffitiView>(R.id.graffiti_view).visibility = View.VISIBLE
        }
    }
}
