/*
 * Reverses the video track, the audio track or both of the loaded video into a new file in the
 * app's video folder. The two checkboxes choose which of three commands is sent to EpEditor.
 * Playback position is kept across pause and resume through msec, the same way as in
 * GraffitiActivity.
 */
package com.quavoto.projection.player.activity.function

import android.content.Context
import android.widget.Toast

import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.util.FileUtils

import kotlinx.android.synthetic.main.activity_fun_inverted.*

import org.jetbrains.anko.startActivity

import Jni.VideoUitls

import VideoHandle.EpEditor

class InvertedActivity : BaseFunActivity() {
    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<InvertedActivity>("videoPath" to path)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_inverted
    }

    override fun init() {
        initTopBar(topBar, "视频倒放")
        if (loadVideoPath()) {
            playVideo(video_view, videoPath!!)
            loadAd(bannerView, bannerView2)
        }
    }

    override fun doSave() {
        // At least one box must be checked, otherwise nothing is exported.
        if (!cb_inverted_audio.isChecked && !cb_inverted_video.isChecked) {
            Toast.makeText(this, "至少有一个视频或音频倒放！", Toast.LENGTH_SHORT).show()
            return
        }
        if (video_view.isPlaying) {
            video_view.pause()
        }
        var cmd: Array<String>
        showLoading("")
        // Keeps the source extension: "clip.mov" gives a ".mov" output.
        val savePath = "${App.getContext().videoPath}/video_${FileUtils.getRandomFileName()}${videoPath!!.substring(videoPath!!.lastIndexOf("."))}"
        // Both boxes checked: video and audio reversed, with the superfast preset.
        cmd = arrayOf("-i", videoPath, "-vf", "reverse", "-af", "areverse", "-preset", "superfast", savePath)

        // Video only: no audio filter, so the audio is kept in its original order.
        if (cb_inverted_video.isChecked) {
            if (!cb_inverted_audio.isChecked) {
                cmd = arrayOf("-i", videoPath, "-vf", "reverse", savePath)
            }
        }
        // Audio only: -map 0 keeps every input stream, the video is copied unchanged and only the
        // audio is reversed.
        if (!cb_inverted_video.isChecked) {
            if (cb_inverted_audio.isChecked) {
                cmd = arrayOf("-i", videoPath, "-map", "0", "-c:v", "copy", "-af", "areverse", savePath)
            }
        }
        EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath), onEditorListener(savePath))
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    /**
     * Playback position saved in onPause and sought to in onResume.
     */
    private var msec: Int = 0
    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }
}
