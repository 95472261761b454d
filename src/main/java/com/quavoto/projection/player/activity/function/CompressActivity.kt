/*
 * Shrinks a video's resolution by a percentage the user picks, and writes the result to the app's
 * video folder through an EpEditor FFmpeg command. The slider updates pixel, and doSave, reached
 * through BaseFunActivity, pauses the preview, shows loading and runs the scale command with the
 * listener from onEditorListener. msec keeps the playback position across pause and resume.
 */
package com.quavoto.projection.player.activity.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.widget.SeekBar

import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.util.FileUtils

import kotlinx.android.synthetic.main.activity_fun_compress.*

import org.jetbrains.anko.startActivity

class CompressActivity : BaseFunActivity() {

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<CompressActivity>("videoPath" to path)
        }
    }

    /**
     * Playback position in milliseconds, saved in onPause and sought to in onResume; it is 0 on
     * first start.
     */
    private var msec = 0

    /**
     * Scale factor for both dimensions; 0.5 matches the 50% shown when the slider is at 40.
     */
    private var pixel = 0.5f

    override fun init() {
        initTopBar(topBar, "视频压缩")
        if (loadVideoPath()) {
            // 进度被修改后
            sb_pixel.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The slider's 0 maps to 10%, so progress 40 gives 0.5, and the output can
                    // never be scaled to zero.
                    pixel = (10 + progress) / 100.0f
                    tv_pixel.text = "${10 + progress}%"
                }

                override fun onStartTrackingTouch(bar: SeekBar?) {
                }

                override fun onStopTrackingTouch(bar: SeekBar?) {
                }
            })

            playVideo(video_view, videoPath)
            loadAd(bannerView, bannerView2)
        }
    }

    override fun doSave() {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showLoading("")

        val parentPath = App.getContext().getVideoPath()
        //  生成不重复的字符串
        val outputFile = "$parentPath/video_" + FileUtils.getRandomFileName() + videoPath.substring(videoPath.lastIndexOf("."))
        //执行压缩命令：按所选比例缩放视频分辨率
        val cmd = arrayOf("-i", videoPath, "-vf", "scale=trunc(iw*$pixel/2)*2:trunc(ih*$pixel/2)*2", outputFile)
        EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath), onEditorListener(outputFile))
    }

    override fun onResume() {
        super.onResume()

        // Resumes from the saved position only when playback is not already running.
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_compress
    }
}
