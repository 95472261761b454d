package com.quavoto.projection.player.activity.function

import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import com.marvhong.videoeffect.stickers.StickerUtils
import com.marvhong.videoeffect.stickers.StickerView
import com.marvhong.videoeffect.stickers.TxtInputDialog
import com.quavoto.projection.player.R

internal class TextDialogClickListener(private val activity: BeautifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = TxtInputDialog(activity)
        dialog.setClickListener(object : TxtInputDialog.ClickListener() {
            override fun onSureClick(dialog: TxtInputDialog) {
                val txt = dialog.content
                // Null or empty input keeps the dialog open and shows a prompt.
                if (txt.isNullOrEmpty()) {
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show()
                    return
                }

                dialog.dismiss()
                // Opacity is progress * 2 + 55, e.g. progress 50 gives 155. Color and typeface
                // come from the checked adapter items; the typeface may be null.
                StickerUtils.addTextLineSticker(activity.findViewById<StickerView>(R.id.sticker_view), txt, activity.mColorAdapter.baseCheckData,
                    activity.mTypefaceAdapter.baseCheckData, activity.findViewById<SeekBar>(R.id.sb_opacity).progress * 2 + 55)
            }
        }).show()
    }

}
