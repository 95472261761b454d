/*
 * Builds the typeface list with the default first, then one typeface per file in the typeface
 * asset folder, and hands it to the adapter on the UI thread.
 */
package com.quavoto.projection.player.activity.function

import android.graphics.Typeface

internal class TypefaceLoader(private val activity: BeautifyActivity) : () -> Unit {
    override fun invoke() {
        val lists = ArrayList<Typeface>()
        lists.add(Typeface.DEFAULT)
        activity.assets.list("typeface")?.forEach {
            lists.add(Typeface.createFromAsset(activity.assets, "typeface/$it"))
        }
        activity.runOnUiThread {
            activity.mTypefaceAdapter.setNewInstance(lists)
        }
    }
}
