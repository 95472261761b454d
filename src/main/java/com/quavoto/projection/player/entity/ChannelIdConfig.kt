/*
 * Maps the app's channel string resource to a numeric channel id; a channel name with no entry
 * gives null.
 */
package com.quavoto.projection.player.entity

import com.quavoto.projection.player.App
import com.quavoto.projection.player.R

import kotlin.jvm.JvmStatic

 object ChannelIdConfig {
    /**
     * Keys must match the R.string.channel text exactly, because the lookup is a case-sensitive
     * string match.
     */
    private val values = hashMapOf(
        "huawei" to 8, "vivo" to 9, "xiaomi" to 11, "oppo" to 12,
        "tecent" to 13, "wandoujia" to 14, "three" to 15, "baidu" to 16,
        "meizu" to 17
    )

    /**
     * 获取当前渠道id
     */
    @JvmStatic
    val value
        get() = values[App.context.getString(R.string.channel)]
}
