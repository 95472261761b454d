/*
 * Supplies the fixed lists of frame and sticker images as Android resource ids. Each FrameModel
 * holds an icon and an iconBig id. Frames give these two fields different mipmaps. Stickers go
 * through the one-argument constructor, so both fields hold the same id. Each call to loadFrame or
 * loadSticker builds a new list, so a caller can change its result without affecting later calls.
 */
package com.quavoto.projection.player.entity

import com.quavoto.projection.player.R

import kotlin.jvm.JvmStatic

class FrameModel(val icon: Int,val iconBig: Int) {
    /**
     * Stickers use this constructor: with no separate large image, iconBig simply repeats icon.
     */
    constructor(icon: Int) : this(icon,icon)
    companion object {
        @JvmStatic
        fun loadFrame(): ArrayList<FrameModel> {
            val list = arrayListOf<FrameModel>()
            // Frame entries pair frame_xNN with frame_dNN of the same number, so index i holds
            // image number i+1; for example, index 0 uses frame_x01 and frame_d01.
            list.add(FrameModel(R.mipmap.frame_x01,R.mipmap.frame_d01))
            list.add(FrameModel(R.mipmap.frame_x02,R.mipmap.frame_d02))
            list.add(FrameModel(R.mipmap.frame_x03,R.mipmap.frame_d03))
            list.add(FrameModel(R.mipmap.frame_x04,R.mipmap.frame_d04))
            list.add(FrameModel(R.mipmap.frame_x05,R.mipmap.frame_d05))
            list.add(FrameModel(R.mipmap.frame_x06,R.mipmap.frame_d06))
            list.add(FrameModel(R.mipmap.frame_x07,R.mipmap.frame_d07))
            list.add(FrameModel(R.mipmap.frame_x08,R.mipmap.frame_d08))
            list.add(FrameModel(R.mipmap.frame_x09,R.mipmap.frame_d09))
            list.add(FrameModel(R.mipmap.frame_x10,R.mipmap.frame_d10))
            list.add(FrameModel(R.mipmap.frame_x11,R.mipmap.frame_d11))
            list.add(FrameModel(R.mipmap.frame_x12,R.mipmap.frame_d12))
            list.add(FrameModel(R.mipmap.frame_x13,R.mipmap.frame_d13))
            list.add(FrameModel(R.mipmap.frame_x14,R.mipmap.frame_d14))
            list.add(FrameModel(R.mipmap.frame_x15,R.mipmap.frame_d15))
            list.add(FrameModel(R.mipmap.frame_x16,R.mipmap.frame_d16))
            list.add(FrameModel(R.mipmap.frame_x17,R.mipmap.frame_d17))
            list.add(FrameModel(R.mipmap.frame_x18,R.mipmap.frame_d18))
            list.add(FrameModel(R.mipmap.frame_x19,R.mipmap.frame_d19))
            list.add(FrameModel(R.mipmap.frame_x20,R.mipmap.frame_d20))
            // The returned list holds 20 frames in numeric order, from index 0 (number 01) to
            // index 19 (number 20).
            return list
        }

        @JvmStatic
        fun loadSticker(): ArrayList<FrameModel> {
            val list = arrayListOf<FrameModel>()
            // From sticker01 to sticker23, index i holds sticker number i+1, so index 22 is
            // sticker23.
            list.add(FrameModel(R.mipmap.sticker01))
            list.add(FrameModel(R.mipmap.sticker02))
            list.add(FrameModel(R.mipmap.sticker03))
            list.add(FrameModel(R.mipmap.sticker04))
            list.add(FrameModel(R.mipmap.sticker05))
            list.add(FrameModel(R.mipmap.sticker06))
            list.add(FrameModel(R.mipmap.sticker07))
            list.add(FrameModel(R.mipmap.sticker08))
            list.add(FrameModel(R.mipmap.sticker09))
            list.add(FrameModel(R.mipmap.sticker10))
            list.add(FrameModel(R.mipmap.sticker11))
            list.add(FrameModel(R.mipmap.sticker12))
            list.add(FrameModel(R.mipmap.sticker13))
            list.add(FrameModel(R.mipmap.sticker14))
            list.add(FrameModel(R.mipmap.sticker15))
            list.add(FrameModel(R.mipmap.sticker16))
            list.add(FrameModel(R.mipmap.sticker17))
            list.add(FrameModel(R.mipmap.sticker18))
            list.add(FrameModel(R.mipmap.sticker19))
            list.add(FrameModel(R.mipmap.sticker20))
            list.add(FrameModel(R.mipmap.sticker21))
            list.add(FrameModel(R.mipmap.sticker22))
            list.add(FrameModel(R.mipmap.sticker23))
            // sticker24 is not added, so from here on index i holds sticker number i+2; for
            // example, index 23 is sticker25 and index 43 is sticker45.
            list.add(FrameModel(R.mipmap.sticker25))
            list.add(FrameModel(R.mipmap.sticker26))
            list.add(FrameModel(R.mipmap.sticker27))
            list.add(FrameModel(R.mipmap.sticker28))
            list.add(FrameModel(R.mipmap.sticker29))
            list.add(FrameModel(R.mipmap.sticker30))
            list.add(FrameModel(R.mipmap.sticker31))
            list.add(FrameModel(R.mipmap.sticker32))
            list.add(FrameModel(R.mipmap.sticker33))
            list.add(FrameModel(R.mipmap.sticker34))
            list.add(FrameModel(R.mipmap.sticker35))
            list.add(FrameModel(R.mipmap.sticker36))
            list.add(FrameModel(R.mipmap.sticker37))
            list.add(FrameModel(R.mipmap.sticker38))
            list.add(FrameModel(R.mipmap.sticker39))
            list.add(FrameModel(R.mipmap.sticker40))
            list.add(FrameModel(R.mipmap.sticker41))
            list.add(FrameModel(R.mipmap.sticker42))
            list.add(FrameModel(R.mipmap.sticker43))
            list.add(FrameModel(R.mipmap.sticker44))
            list.add(FrameModel(R.mipmap.sticker45))
            // The returned list holds 44 stickers: 23 from sticker01 to sticker23, then 21 from
            // sticker25 to sticker45. Any code that maps a list position back to a sticker number
            // must allow for the skipped number.
            return list
        }

    }
}
