/*
 * Plays the chosen video under a draggable crop window, then writes a copy with an ffmpeg delogo
 * filter applied to the picked region. init loads the path and calls initView, whose prepared
 * listener fits the crop view to the video's aspect ratio once and starts playback. doSave scales
 * the crop window's edges from view to video pixels and hands the command to EpEditor. onPause
 * stores the position in msec, and onResume and each prepare seek back to it.
 */
package com.quavoto.projection.player.activity.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.graphics.Bitmap

import com.edmodo.cropper.cropwindow.edge.Edge
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.util.FileUtils

import kotlinx.android.synthetic.main.activity_fun_relogo.*

import org.jetbrains.anko.startActivity

class RelogoActivity : BaseFunActivity() {

    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Set after the first prepare so the sizing runs once; later prepares only resume playback.
     */
    private var isPrepared = false

    private var x = 0f
    private var y = 0f
    private var w = 0f
    private var h = 0f

    /**
     * Playback position in milliseconds, saved only if the video was playing when paused.
     */
    private var msec = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_relogo
    }

    override fun init() {
        initTopBar(topBar, "去水印")

        if (loadVideoPath()) {

            initView()

            loadAd(bannerView, bannerView2)

            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("拖动框到需要去除水印的区域，保存即可！")
                .addAction("确定") { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    private fun initView() {
        video_view.setOnPreparedListener {
            if (!video_view.isPlaying) {
                video_view.seekTo(msec)
                video_view.start()
            }

            if (isPrepared) return@setOnPreparedListener

            videoWidth = it.videoWidth
            videoHeight = it.videoHeight

            val params = crop_view.layoutParams

            // Fit the crop view to the video's aspect ratio
            val aspectRatio = videoWidth.toFloat() / videoHeight
            val viewRatio = crop_view.width.toFloat() / crop_view.height

            // A 1920x1080 video (ratio 1.78) in a 1000x1000 view is wider, so the view becomes
            // 1000 wide and 1000 / 1.78 = 562 tall.
            if (aspectRatio > viewRatio) {
                params.width = crop_view.width
                params.height = (crop_view.width / aspectRatio).toInt()
            } else {
                params.width = (aspectRatio * crop_view.height).toInt()
                params.height = crop_view.height
            }

            crop_view.layoutParams = params

            // A blank bitmap of the fitted size gives the crop view an image to frame the crop
            // window over.
            val cropped = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888)
            crop_view.setImageBitmap(cropped)

            isPrepared = true
        }
        playVideo(video_view, videoPath)
    }

    override fun doSave() {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showLoading("")

        // Map the crop window from view coordinates to video pixels
        x = Edge.LEFT.coordinate * videoWidth / crop_view.width
        // Relies on crop_view having the fitted size; a left edge at 250 in a 1000-wide view over
        // 1920-pixel video gives x = 480.
        y = Edge.TOP.coordinate * videoHeight / crop_view.height

        w = Edge.RIGHT.coordinate * videoWidth / crop_view.width - x
        h = Edge.BOTTOM.coordinate * videoHeight / crop_view.height - y

        val path = App.getContext().videoPath
        // The output keeps the input's extension, taken from its last dot.
        val outputFileName = path + "/video_" + FileUtils.getRandomFileName() + videoPath.substring(videoPath.lastIndexOf("."))

        // show=0 applies delogo without drawing its outline; the duration goes to EpEditor with
        // the listener for the output file.
        EpEditor.execCmd(arrayOf("-i", videoPath, "-filter_complex", "delogo=x=$x:y=$y:w=$w:h=$h:show=0", outputFileName), VideoUitls.getDuration(videoPath), onEditorListener(outputFileName))
    }

    override fun onResume() {
        super.onResume()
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

    companion object {

        @JvmStatic
        fun show(context: Context?, path: String) {
            context?.startActivity<RelogoActivity>("videoPath" to path)
        }
    }

}
