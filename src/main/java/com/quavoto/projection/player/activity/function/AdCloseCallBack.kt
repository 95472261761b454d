/*
 * Runnable that pauses the beautify player when it is playing or buffering, then starts the export
 * inside continuations passed to applyGraffiti and then applySticker.
 */
package com.quavoto.projection.player.activity.function

import kotlinx.android.synthetic.main.activity_beautify.*

internal class AdCloseCallBack(private val activity: BeautifyActivity) : Runnable {
    override fun run() {
        if (activity.video_filter_player.isPlaying ||
            activity.video_filter_player.isBufferingPlaying) {
            activity.video_filter_player.pause()
        }

        activity.applyGraffiti {
            activity.applySticker {
                activity.showLoadingC("正在导出")
                // Filter position 0 skips doFilter and masks the source path directly.
                if (activity.mFilterAdapter.baseCheckPosition == 0) {
                    activity.doMask(activity.mPath)
                } else {
                    activity.doFilter()
                }
            }
        }
    }


}
