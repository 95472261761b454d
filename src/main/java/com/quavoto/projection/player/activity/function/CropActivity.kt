/*
 * Lets the user pick a rectangle over a playing video and writes a cropped copy of it. On the
 * first prepare, the crop overlay is resized to the video's aspect ratio and given a blank bitmap
 * of that size. The adapter row decides whether the crop window keeps a fixed ratio. On save, the
 * window's edges are scaled from overlay pixels to video pixels and handed to the editor. The
 * playback position is kept across pause and resume in msec.
 */
package com.quavoto.projection.player.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.cropper.adapter.CropAdapter
import com.edmodo.cropper.cropwindow.edge.Edge
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.util.FileUtils
import kotlinx.android.synthetic.main.activity_fun_crop.*
import org.jetbrains.anko.startActivity

class CropActivity : BaseFunActivity() {

    /**
     * Set after the first prepare so the overlay is sized only once, even if the player prepares
     * again later.
     */
    private var isPrepared = false

    /**
     * Playback position in milliseconds, saved in onPause and used to seek on resume and on
     * prepare.
     */
    private var msec = 0

    /**
     * Source frame size in pixels read from the player; doSave needs it to map overlay coordinates
     * to video coordinates.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Crop rectangle in video pixels, computed in doSave from the crop window's edges.
     */
    private var x = 0f
    private var y = 0f
    private var w = 0f
    private var h = 0f

    companion object {

        @JvmStatic
        fun show(context: Context?, path: String) {
            context?.startActivity<CropActivity>("videoPath" to path)
        }

    }

    override fun getContentViewId(): Int = R.layout.activity_fun_crop

    override fun init() {
        initTopBar(topBar, "画面裁剪")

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
            // 调整输出窗口大小
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight

            val params = crop_view.layoutParams

            // Comparing aspect ratios fits the video inside the overlay: a 1920x1080 video (1.78)
            // in a 1000x1000 overlay (1.0) is wider, so the width stays 1000 and the height
            // becomes 1000 / 1.78 = 562.
            if (videoWidth.toFloat() / videoHeight > crop_view.width.toFloat() / crop_view.height) {
                params.width = crop_view.width
                params.height = (crop_view.width / (videoWidth.toFloat() / videoHeight)).toInt()
            } else {
                params.width = (crop_view.height * (videoWidth.toFloat() / videoHeight)).toInt()
                params.height = crop_view.height
            }

            crop_view.layoutParams = params

            // A blank bitmap of the fitted size becomes the overlay's image, so its area has the
            // video frame's proportions.
            crop_view.setImageBitmap(Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888))

            isPrepared = true
        }

        playVideo(video_view, videoPath)

        // 设置布局、颜色、点击监听
        recycler_crop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_crop.adapter = CropAdapter()
                .setDefaultColor(Color.GRAY)
                .setCheckColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setListener { model ->
                    crop_view.setFixedAspectRatio(model.isFixAspectRatio)
                    if (model.isFixAspectRatio) {
                        // 仅在模型要求固定比例时设置宽高比
                        crop_view.setAspectRatio(model.aspectRatioX, model.aspectRatioY)
                    }
                }
    }

    override fun doSave() {
        // Playback is paused before encoding starts, but unlike onPause the position is not stored
        // here.
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showLoading("")

        // Edge coordinates are scaled by video size over overlay size: with a 1920-wide video in a
        // 960-wide overlay, a left edge at 100 gives x = 200, and w is the scaled right edge minus
        // x.
        x = Edge.LEFT.coordinate * videoWidth / crop_view.width
        y = Edge.TOP.coordinate * videoHeight / crop_view.height
        w = (Edge.RIGHT.coordinate * videoWidth / crop_view.width) - x
        h = (Edge.BOTTOM.coordinate * videoHeight / crop_view.height) - y

        val storagePath = App.getContext().getVideoPath()
        val fileName = FileUtils.getRandomFileName()
        // The extension keeps its dot, so a source ending in .mp4 is written as video_ plus a
        // random name plus .mp4 in the app's video folder.
        val extension = videoPath.substring(videoPath.lastIndexOf("."))
        val outputPath = "${storagePath}/video_$fileName$extension"

        val epVideo = EpVideo(videoPath)
        // 视频裁剪
        // w：新的画面宽度。
        // h：新的画面高度。
        // x：画面位于坐标系(原点在左上角)的X轴位置。
        // y：画面位于坐标系(原点在左上角)的Y轴位置。
        epVideo.crop(w, h, x, y)
        // The listener from onEditorListener is given the output path so it can handle the
        // finished file.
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
