/*
 * Opens a text input dialog on click. On confirm, it adds the entered text as a sticker using the
 * selected colour, typeface and opacity.
 */
package com.quavoto.projection.player.activity.function

import android.view.View
import android.widget.Toast
import com.marvhong.videoeffect.stickers.StickerUtils
import com.marvhong.videoeffect.stickers.TxtInputDialog
import kotlinx.android.synthetic.main.activity_beautify.*

internal class TextDialogClickListener(private val activity: BeautifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = TxtInputDialog(activity)
        dialog.setClickListener(object : TxtInputDialog.ClickListener() {
            override fun onSureClick(dialog: TxtInputDialog) {
                val txt = dialog.content
                // Null or empty input keeps the dialog open and only shows a toast.
                if (txt.isNullOrEmpty()) {
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show()
                    return
                }

                dialog.dismiss()
                // Opacity is the seek bar progress times 2 plus 55, so progress 0 gives 55 and
                // progress 50 gives 155.
                StickerUtils.addTextLineSticker(activity.sticker_view, txt, activity.mColorAdapter.baseCheckData,
                    activity.mTypefaceAdapter.baseCheckData, activity.sb_opacity.progress * 2 + 55)
            }
        }).show()
    }

}
