/*
 * Lets the user pick a time range in each of two videos, trims both, and merges the two trimmed
 * clips into one new file. When each video view is prepared, it reports its duration, which sets
 * up a range seek bar; the bar's callbacks store the chosen start and end in whole seconds. Saving
 * runs a chain: metadata is read on a worker thread to choose the output size, the first clip is
 * cut, its success callback cuts the second, and that success merges both. Every failure path
 * hides the loading dialog and deletes the temporary clips made so far. Success deletes them too,
 * registers the merged file with the media store, opens it in a player and closes this screen.
 */
package com.quavoto.projection.player.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.activity.SimplePlayer
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.MediaUtils
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_fun_joiner.*
import org.jetbrains.anko.startActivity

/**
 * Only indexes 0 and 1 of videoPaths are read, so the list needs at least two entries and any
 * further entries are ignored.
 */
class JoinerActivity : BaseFunActivity() {
    /**
     * Output width and height, written by getSize on the save worker thread and read later by
     * joiner; both stay 0 until a save starts.
     */
    private var w: Int = 0
    private var h: Int = 0

    /**
     * Trim bounds in whole seconds, updated by the range seek bar callbacks. Each start and end
     * pair becomes a clip start and a length of end minus start, and each stays 0 until its bar
     * reports a range.
     */
    internal var start1 = 0
    internal var start2 = 0
    internal var end1 = 0
    internal var end2 = 0
    /**
     * Playback positions in milliseconds, saved in onPause and restored in onResume. They start at
     * 100 and are only updated for a view that was playing when the screen paused.
     */
    private var msec1 = 100
    private var msec2 = 100

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_joiner
    }

    /**
     * View setup and ads run only when loadVideoPaths succeeds, so a screen opened without usable
     * paths gets no players or listeners.
     */
    override fun init() {
        initTopBar(topBar, "视频合并")
        if (loadVideoPaths()) {
            initView()
            loadAd(bannerView, bannerView2)
        }
    }

    private fun initView() {
        initVideo1()
        initVideo2()
    }

    private fun initVideo1() {
        // The seek bar is configured only once the player knows the duration, so its range runs
        // from 0 to the video length in milliseconds.
        video_view1.setOnPreparedListener {
            sb_range_time1.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    sb_range_time1.leftSeekBar.setIndicatorText(MediaUtils.updateTime2(leftValue.toLong()))
                    sb_range_time1.rightSeekBar.setIndicatorText(MediaUtils.updateTime2(rightValue.toLong()))

                    // Milliseconds are truncated to whole seconds; for example, a handle at 2500
                    // ms gives 2 and one at 9999 ms gives 9.
                    start1 = (leftValue / 1000).toInt()
                    end1 = (rightValue / 1000).toInt()

                    tv_video_cutter_time1.text = MediaUtils.formatTimeUnit2("裁剪时长：", rightValue.toLong(), leftValue.toLong())
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            })

            sb_range_time1.setRange(0f, it.duration.toFloat(), 1000f)
            sb_range_time1.setProgress(0f, it.duration.toFloat())
        }
        playVideo(video_view1, videoPaths[0])
        // Returning false leaves the touch unconsumed; an up event only pauses a video that is
        // playing and shows its play button.
        video_view1.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (video_view1.isPlaying) {
                    video_view1.pause()
                    ib_play1.visibility = View.VISIBLE
                }
            }
            false
        }

        // Pauses the other video first, so only one of the two plays at a time.
        ib_play1.setOnClickListener {
            if (video_view2.isPlaying) {
                video_view2.pause()
                ib_play2.visibility = View.VISIBLE
            }
            ib_play1.visibility = View.GONE
            video_view1.start()
        }
    }

    private fun initVideo2() {
        video_view2.setVideoPath(videoPaths[1])
        video_view2.setOnPreparedListener {
            sb_range_time2.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    sb_range_time2.leftSeekBar.setIndicatorText(MediaUtils.updateTime2(leftValue.toLong()))
                    sb_range_time2.rightSeekBar.setIndicatorText(MediaUtils.updateTime2(rightValue.toLong()))

                    start2 = (leftValue / 1000).toInt()
                    end2 = (rightValue / 1000).toInt()

                    tv_video_cutter_time2.text = MediaUtils.formatTimeUnit2("裁剪时长：", rightValue.toLong(), leftValue.toLong())
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            })

            sb_range_time2.setRange(0f, it.duration.toFloat(), 1000f)
            sb_range_time2.setProgress(0f, it.duration.toFloat())
        }
        // The second video restarts from the beginning when it ends, so it loops while the screen
        // is shown.
        video_view2.setOnCompletionListener {
            video_view2.seekTo(0)
            video_view2.start()
        }
        video_view2.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (video_view2.isPlaying) {
                    video_view2.pause()
                    ib_play2.visibility = View.VISIBLE
                }
            }
            false
        }

        ib_play2.setOnClickListener {
            if (video_view1.isPlaying) {
                video_view1.pause()
                ib_play1.visibility = View.VISIBLE
            }

            video_view2.start()
            ib_play2.visibility = View.GONE
        }

    }


    override fun doSave() {
        showLoading("")
        // Metadata reads happen on a worker thread, while the editor call is posted back to the
        // main thread, where the later steps of the chain also run.
        thread {
            getSize()
            val saveVideoPath1 = App.getContext().videoPath + "/vid_" + FileUtils.getRandomFileName() + ".mp4"
            val epVideo1 = EpVideo(videoPaths[0])
            // clip takes a start and a length, so a range of 2 to 9 seconds cuts 7 seconds
            // starting at second 2.
            epVideo1.clip(start1, end1 - start1)
            runOnUiThread {
                EpEditor.exec(epVideo1, EpEditor.OutputOption(saveVideoPath1), object : OnEditorListener {
                    override fun onSuccess() {
                        runOnUiThread {
                            doVideo2(saveVideoPath1)
                        }
                    }

                    override fun onFailure() {
                        runOnUiThread {
                            hideLoading()
                            // Only the first clip exists at this stage, so it is the only file
                            // removed.
                            MediaUtils.deleteVideo(this@JoinerActivity, saveVideoPath1)
                            showToast("处理失败，可能格式不支持或已处理过！")
                        }
                    }

                    override fun onProgress(progress: Float) {
                        println("progress: $progress")
                    }
                })
            }
        }

    }

    /**
     * Second step of the save chain, called after the first clip was written to video1. Both
     * temporary paths are carried forward so that a later failure can remove them.
     */
    internal fun doVideo2(video1: String) {
        val saveVideoPath2 = App.getContext().videoPath + "/vid_" + FileUtils.getRandomFileName() + ".mp4"
        val epVideo2 = EpVideo(videoPaths[1])
        epVideo2.clip(start2, end2 - start2)

        EpEditor.exec(epVideo2, EpEditor.OutputOption(saveVideoPath2), object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    joiner(video1, saveVideoPath2)
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    deleteTempVideo(video1, saveVideoPath2)
                    showToast("处理失败，可能格式不支持或已处理过！")
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }
        })
    }

    /**
     * Final step: merges the two trimmed clips in order, first then second, into a new file sized
     * by the w and h set in getSize.
     */
    internal fun joiner(video1: String, video2: String) {
        val saveVideoPath = App.getContext().videoPath + "/vid_" + FileUtils.getRandomFileName() + ".mp4"
        val sources = ArrayList<EpVideo>()
        val epVideo1 = EpVideo(video1)
        sources.add(epVideo1)
        val epVideo2 = EpVideo(video2)
        sources.add(epVideo2)

        val outputOption = EpEditor.OutputOption(saveVideoPath)
        outputOption.setWidth(w)
        outputOption.setHeight(h)
        EpEditor.merge(sources, outputOption, object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    hideLoading()

                    // The trimmed intermediates are removed once the merged file exists, so only
                    // the merged output remains.
                    deleteTempVideo(video1, video2)

                    MediaUtils.refreshSystemMedia(this@JoinerActivity, saveVideoPath)

                    // The title given to the player is the file name after the last slash; for
                    // example, a path ending in /vid_x.mp4 gives vid_x.mp4.
                    SimplePlayer.playVideo(this@JoinerActivity, saveVideoPath.substring(saveVideoPath.lastIndexOf("/") + 1), saveVideoPath)
                    showToast("保存成功~")
                    finish()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    deleteTempVideo(video1, video2)
                    showToast("处理失败，可能格式不支持或已处理过！")
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }
        })
    }

    internal fun deleteTempVideo(video1: String, video2: String) {
        MediaUtils.deleteVideo(mContext, video1)
        MediaUtils.deleteVideo(mContext, video2)
    }

    // Output size follows whichever source video is taller
    internal fun getSize() {
        // One retriever serves both files by switching its data source, and it is released after
        // all four reads.
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPaths[0])
        val w1 = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!)
        val h1 = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!)

        retriever.setDataSource(videoPaths[1])
        val w2 = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!)
        val h2 = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!)
        retriever.release()
        println("w1=$w1, h1=$h1")
        println("w2=$w2, h2=$h2")
        // The comparison is strict, so equal heights take the second video's size; for example,
        // 1080 against 1080 picks w2 and h2.
        if (h1 > h2) {
            w = w1
            h = h1
        } else {
            w = w2
            h = h2
        }
    }

    override fun onResume() {
        super.onResume()
        // Seeks both views to their stored positions, which stay at 100 ms for a view that was
        // never paused while playing.
        video_view1.seekTo(msec1)
        video_view2.seekTo(msec2)
    }

    override fun onPause() {
        // Positions are saved only for a view that is playing; a view already paused keeps its
        // previous value.
        if (video_view1.isPlaying) {
            msec1 = video_view1.currentPosition
            video_view1.pause()
            ib_play1.visibility = View.VISIBLE
        }
        if (video_view2.isPlaying) {
            msec2 = video_view2.currentPosition
            video_view2.pause()
            ib_play2.visibility = View.VISIBLE
        }
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, paths: ArrayList<String>) {
            // The list travels as an extra under the key videoPaths, and nothing starts when
            // context is null.
            context?.startActivity<JoinerActivity>("videoPaths" to paths)
        }
    }
}
