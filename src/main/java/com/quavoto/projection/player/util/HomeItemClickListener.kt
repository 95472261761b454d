/*
 * A single callback that reports a clicked home item by an int type.
 */
package com.quavoto.projection.player.util

interface HomeItemClickListener {
    fun itemClick(type: Int)
}
