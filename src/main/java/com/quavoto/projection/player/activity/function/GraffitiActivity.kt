/*
 * Lets the user draw on top of a playing video and then burns that drawing into a new MP4. When
 * the video is first prepared, the callback records the video's pixel size and shrinks
 * graffiti_view to the video's aspect ratio. The colour list, the eraser toggle and the seek bar
 * then set up the brush. doSave scales the drawn bitmap to the recorded video size, writes it as a
 * PNG and hands EpEditor an overlay command. msec holds the playback position saved in onPause,
 * which both onResume and the prepared callback seek back to.
 */
package com.quavoto.projection.player.activity.function

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaPlayer
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.adapter.GraffitiColorAdapter
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.ImageUtils

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_graffiti.*

import org.jetbrains.anko.startActivity

import Jni.VideoUitls

import VideoHandle.EpEditor

class GraffitiActivity : BaseFunActivity() {
    /**
     * Makes the sizing in onPrepared run once; later prepare callbacks only resume playback.
     */
    private var isPrepared = false
    /**
     * Video pixel size, taken from the MediaPlayer on the first prepare and used in doSave as the
     * target size for the drawing.
     */
    var videoWidth = 0
    var videoHeight = 0

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            // The path is passed as the "videoPath" extra.
            context.startActivity<GraffitiActivity>("videoPath" to path)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_graffiti
    }

    override fun init() {
        initTopBar(topBar, "添加涂鸦")
        // View setup and ads happen only when loadVideoPath returns true.
        if (loadVideoPath()) {
            initView()
            loadAd(bannerView, bannerView2)
        }
    }

    private fun initView() {
        video_view.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                // Resumes from msec, so a re-prepare after a pause continues at the saved
                // position.
                if (!video_view.isPlaying) {
                    video_view.seekTo(msec)
                    video_view.start()
                }
                if (isPrepared)
                    return
                videoWidth = mp!!.videoWidth
                videoHeight = mp.videoHeight
                val params = graffiti_view.layoutParams
                // Fit the video's aspect ratio inside the view. With a 1920x1080 video (ratio
                // 1.78) in a 1080x1920 view (0.5625), the width stays 1080 and the height becomes
                // 607.
                val ratio = videoWidth.toFloat() / videoHeight
                // Else branch example: a 1080x1920 video (0.5625) in a 1080x1500 view (0.72) gets
                // height 1500 and width 0.5625*1500 = 843.
                if (ratio > graffiti_view.width.toFloat() / graffiti_view.height) {
                    params.width = graffiti_view.width
                    params.height = (graffiti_view.width / ratio).toInt()
                } else {
                    params.width = (ratio * graffiti_view.height).toInt()
                    params.height = graffiti_view.height
                }
                graffiti_view.layoutParams = params
                // The drawing surface is told the same size as the laid-out view, so strokes map
                // onto the video area.
                graffiti_view.setGraffitiSize(params.width, params.height)
                isPrepared = true
            }
        })
        playVideo(video_view, videoPath!!)
        initGraffiti()
    }

    private fun initGraffiti() {
        val mAdapter = GraffitiColorAdapter()
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The colour is applied only when updateCheckPosition returns true.
                if (mAdapter.updateCheckPosition(position)) {
                    graffiti_view.setColor(mAdapter.getItem(position))
                }
            }
        })
        recycler_graffiti.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_graffiti.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_graffiti.adapter = mAdapter
        ib_graffiti_rubber.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button's selected state is what decides eraser mode from here on.
                ib_graffiti_rubber.isSelected = !ib_graffiti_rubber.isSelected

                graffiti_view.setEraser(ib_graffiti_rubber.isSelected)
                if (ib_graffiti_rubber.isSelected) {
                    ib_graffiti_rubber.setImageResource(R.mipmap.ic_graffiti_rubber_select)
                    // The seek bar is set from the width of whichever tool is now active, less the
                    // offset of 5 that the listener below adds back.
                    seek_bar_graffiti.progress = graffiti_view.getEraserWidth().toInt() - 5
                } else {
                    ib_graffiti_rubber.setImageResource(R.mipmap.ic_graffiti_rubber)
                    seek_bar_graffiti.progress = graffiti_view.getGraffitiWidth().toInt() - 5
                }
            }
        })

        seek_bar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The displayed width is progress + 5, so progress 0 shows 5.
                tv_graffiti_size.text = "粗细：${progress + 5}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Width is applied only when the finger lifts, to the eraser or brush according to
            // isEraser.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (graffiti_view.isEraser()) {
                    graffiti_view.setEraserWidth(seek_bar_graffiti.progress + 5f)
                } else {
                    graffiti_view.setGraffitiWidth(seek_bar_graffiti.progress + 5f)
                }
            }
        })
    }

    override fun doSave() {
        // An empty canvas produces a tip and no export.
        if (!graffiti_view.isPaint()) {
            showNormalTip(topBar, "未添加涂鸦，无需保存")
            return
        }
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showLoading("")
        // Bitmap scaling and the PNG write run off the UI thread.
        thread {
            //切换到子线程
            val drawingBitmap = graffiti_view.getPaintBit()
            val matrix = Matrix()
            // Stretches the drawing to video resolution: a 1080x607 drawing on a 1920x1080 video
            // scales by about 1.78 on both axes.
            matrix.postScale(videoWidth * 1.0f / drawingBitmap!!.width, videoHeight * 1.0f / drawingBitmap.height)
            val newBitmap = Bitmap.createBitmap(
                    drawingBitmap, 0, 0, drawingBitmap.width, drawingBitmap.height,
                    matrix, true)
            val app = App.getContext()
            val bitmapPath = ImageUtils.saveBitmapPNG(this@GraffitiActivity, newBitmap, app!!.cacheTempPath)
            val savePath = "${app.videoPath}/video_${FileUtils.getRandomFileName()}.mp4"
            // The overlay filter places the second input (the PNG) over the first at the top-left
            // corner. Output goes to the app's video folder under a random name.
            val cmd = arrayOf("-i", videoPath, "-i", bitmapPath, "-filter_complex", "overlay", savePath)
            runOnUiThread(Runnable { //切换到主线程
                // The source duration and onEditorListener(savePath) are passed along with the
                // command.
                EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath), onEditorListener(savePath))
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts from msec after returning to the screen.
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    /**
     * Playback position in milliseconds, written only in onPause.
     */
    private var msec: Int = 0
    override fun onPause() {
        // The position is recorded only while playing, so an already-paused video keeps its
        // earlier msec.
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }
}
