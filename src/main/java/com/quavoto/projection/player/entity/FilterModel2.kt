/*
 * Builds the fixed list of filter choices, each pairing a display title, a thumbnail resource and
 * its MagicFilterType. loadFilter gets each title's string resource and each thumbnail from
 * MagicFilterFactory, then reads the title text through App.context, so it depends on that
 * context.
 */
package com.quavoto.projection.player.entity

import com.marvhong.videoeffect.helper.MagicFilterFactory
import com.marvhong.videoeffect.helper.MagicFilterType
import com.quavoto.projection.player.App

import kotlin.jvm.JvmStatic

/**
 * 设置model对象
 */
class FilterModel2(val title: String, val icon: Int,val filterType: MagicFilterType){
    companion object {
        @JvmStatic
        fun loadFilter(): ArrayList<FilterModel2> {
            val list = ArrayList<FilterModel2>()
            // 分别加入数组类型的对象（包括图标，text文字）
            // 循环加入
            val types = arrayOf(MagicFilterType.NONE, MagicFilterType.INVERT, MagicFilterType.SEPIA,
                MagicFilterType.BLACKANDWHITE, MagicFilterType.TEMPERATURE, MagicFilterType.OVERLAY,
                MagicFilterType.BARRELBLUR,
                MagicFilterType.POSTERIZE, MagicFilterType.CONTRAST, MagicFilterType.GAMMA,
                MagicFilterType.HUE, MagicFilterType.CROSSPROCESS, MagicFilterType.GRAYSCALE,
                MagicFilterType.CGACOLORSPACE)
            // The list keeps the order of the types array, so NONE is always index 0 and the list
            // always holds 14 entries, ending with CGACOLORSPACE at index 13.
            for (type in types) {
                val string = App.context.getString(MagicFilterFactory.filterType2Name(type))
                val filterType2Thumb = MagicFilterFactory.filterType2Thumb(type)
                list.add(FilterModel2(string,filterType2Thumb,type))
            }
            return list
        }
    }
}
