/*
 * Dialog action listener that dismisses the clicked dialog and then runs the supplied event
 * lambda.
 */
package com.quavoto.projection.player.activity.function

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal class ApplyStickerListener(private val event: () -> Unit) : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        // A null dialog throws here, before the event runs.
        dialog!!.dismiss()
        event()
    }

}
