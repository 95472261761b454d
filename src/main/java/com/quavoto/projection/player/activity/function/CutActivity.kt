/*
 * Lets the user choose a time range on a playing video and writes that range as a new file. On the
 * first prepare, the range bar is set to span the whole duration, and its listener keeps start and
 * end in whole seconds. doSave passes these to the editor as a start point and a length. The
 * playback position is kept across pause and resume in msec.
 */
package com.quavoto.projection.player.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.MediaUtils
import kotlinx.android.synthetic.main.activity_fun_cut.*
import org.jetbrains.anko.startActivity

class CutActivity : BaseFunActivity() {

    /**
     * Set after the first prepare so the range bar and its listener are set up only once.
     */
    private var isPrepared = false

    /**
     * Playback position in milliseconds, saved in onPause and used to seek on resume and on
     * prepare.
     */
    private var msec = 0

    /**
     * Selected range bounds in whole seconds, truncated from the range bar's millisecond values.
     */
    private var start: Int = 0
    private var end: Int = 0

    companion object {

        @JvmStatic
        fun show(context: Context?, path: String) {
            context?.startActivity<CutActivity>("videoPath" to path)
        }

    }

    override fun getContentViewId(): Int = R.layout.activity_fun_cut

    override fun init() {
        initTopBar(topBar, "视频编辑")

        if (loadVideoPath()) {
            initView()
            loadAd(bannerView, bannerView2)
        }
    }

    private fun initView() {
        video_view.setOnPreparedListener { mp ->
            if (!video_view.isPlaying) {
                video_view.seekTo(msec)
                video_view.start()
            }
            if (isPrepared) {
                return@setOnPreparedListener
            }

            sb_range_time.setOnRangeChangedListener(object : OnRangeChangedListener {

                override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    sb_range_time.getLeftSeekBar().setIndicatorText(MediaUtils.updateTime2(leftValue.toLong()))
                    sb_range_time.getRightSeekBar().setIndicatorText(MediaUtils.updateTime2(rightValue.toLong()))
                    // Dividing by 1000 truncates: left 1500 ms and right 9800 ms give start 1 and
                    // end 9.
                    start = (leftValue / 1000).toInt()
                    end = (rightValue / 1000).toInt()
                    // The label is built from the raw millisecond values, so it can differ from
                    // the truncated seconds sent to the editor.
                    tv_video_cutter_time.text = MediaUtils.formatTimeUnit2("裁剪时长：", rightValue.toLong(), leftValue.toLong())
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

            })

            // The range uses the player's duration in milliseconds, and both thumbs start at the
            // ends so the default selection is the whole video.
            sb_range_time.setRange(0f, mp.duration.toFloat(), 1000f)
            sb_range_time.setProgress(0f, mp.duration.toFloat())

            isPrepared = true
        }

        playVideo(video_view, videoPath)
    }

    override fun doSave() {
        showLoading("")

        val storagePath = App.getContext().getVideoPath()
        val fileName = FileUtils.getRandomFileName()
        // The extension keeps its dot, so the output has the same extension as the source.
        val extension = videoPath.substring(videoPath.lastIndexOf("."))
        val outputPath = "${storagePath}/video_$fileName$extension"

        // With start 1 and end 9 from the range bar, the clip below starts at second 1 and lasts 8
        // seconds.
        val epVideo = EpVideo(videoPath)
        // 视频裁剪
        // 第1个参数：开始剪的时间点，单位秒。
        // 第2个参数：要裁剪的时长。
        epVideo.clip(start, (end - start))
        EpEditor.exec(epVideo, EpEditor.OutputOption(outputPath), onEditorListener(outputPath))
    }

    override fun onResume() {
        super.onResume()

        // Restarts from the saved position if playback is not already running.
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // The position is stored only while playing, so a video that was already paused keeps
            // the last saved msec.
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

}
