package com.quavoto.projection.player.activity.function

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavoto.projection.player.R

internal class TextClickListener(private val activity: BeautifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Pending graffiti is applied before the text panel is shown.
        activity.applyGraffiti {
            activity.showView(activity.findViewById<ConstraintLayout>(R.id.cl_text))
        }
    }
}
