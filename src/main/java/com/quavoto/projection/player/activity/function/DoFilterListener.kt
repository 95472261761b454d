/*
 * Receives Mp4Composer callbacks for the filter pass. Progress is only printed, success hands the
 * composed file at params.destPath to doMask, and failure cleans up.
 */
package com.quavoto.projection.player.activity.function

import com.marvhong.videoeffect.ComproserParams
import com.marvhong.videoeffect.composer.Mp4Composer
import com.quavoto.projection.player.util.FileUtils
import kotlinx.android.synthetic.main.activity_beautify.*

class DoFilterListener(private val activity: BeautifyActivity, private val params:ComproserParams) : Mp4Composer.Listener {
    override fun onProgress(progress: Double) {
        println("doFilter---onProgress: $progress")
    }

    override fun onCompleted() {
        println("doFilter---onCompleted")
        activity.doMask(params.destPath)
    }

    override fun onFailed(exception: Exception) {
        println("doFilter---onFailed()")
        // The UI calls are posted to the UI thread, and the partial output file is deleted before
        // the error tip is shown.
        activity.runOnUiThread {
            activity.hideLoading()
            FileUtils.delFile(params.destPath)
            activity.showErrorTip(activity.topBar, "保存失败！视频格式不支持或被处理过")
        }
    }
}
