/*
 * Lets the user place a crop box over a looping video preview, then blurs that region out of the
 * video with FFmpeg's delogo filter and returns the new file to the caller. init reads the path,
 * sets up the player and shows a hint dialog. Once the video size is known, the controller resizes
 * crop_view to the video's aspect ratio, so box positions scale straight to video pixels. The
 * confirm button shows an ad, and only its close callback starts doMosaic. The FFmpeg subscriber
 * is kept in a field so onDestroy can dispose of an unfinished run.
 */
package com.quavoto.projection.player.activity.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.edmodo.cropper.cropwindow.edge.Edge
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.ad.AdActivity
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.MediaUtils
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.NoneVideoPlayerController

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import kotlinx.android.synthetic.main.activity_beautify_mosaic.*

class BeautifyMosaicActivity : AdActivity() {
    private lateinit var mPath: String
    // Set on each doMosaic call, and disposed in onDestroy so a run still going when the screen
    // closes stops reporting to it.
    private var mRxFFmpegSubscriber: RxFFmpegSubscriber? = null

    companion object {
        private const val paramsPath: String = "PATH"
        /**
         * Only builds the Intent and the caller launches it; onFinish returns the output path
         * under the same PATH key through setResult.
         */
        fun show(context: Context?, path: String): Intent {
            return Intent(context, BeautifyMosaicActivity::class.java).apply {
                putExtra(paramsPath, path)
            }
        }
    }

    override fun init() {
        mPath = intent.getStringExtra(paramsPath) ?: ""
        // A missing or empty extra closes the screen before any view is touched.
        if (mPath.isEmpty()) {
            finish()
            return
        }
        qib_close.setOnClickListener { finish() }
        qib_sure.setOnClickListener { showVideoAd() }

        video_player.setController(getPlayerController())
        video_player.setUp(mPath, null)

        // 提示用户拖动裁剪框
        QMUIDialog.MessageDialogBuilder(this).setMessage("拖动框到需要加马赛克的区域，确定即可！")
            .addAction(
                "确定",
                QMUIDialogAction.ActionListener { dialog, index ->
                    dialog.dismiss()
                }).show()

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun getPlayerController(): NoneVideoPlayerController {
        return object : NoneVideoPlayerController(this) {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // 播放完成后循环播放
                    NiceVideoPlayer.STATE_COMPLETED -> {
                        video_player.restart()
                    }
                    // 视频尺寸已知，按视频比例调整裁剪框
                    NiceVideoPlayer.VIDEO_SIZE_KNOWN -> {
                        val params = crop_view.layoutParams
                        // For example, with a 1920x1080 video (ratio 1.78) in a 1080x1200 view
                        // (ratio 0.9), the video is wider, so the box becomes 1080 wide and
                        // 1080/1.78 = 607 high.
                        val videoRatio: Float = video_player.videoWidth.toFloat() / video_player.videoHeight.toFloat()
                        val videoLayoutRatio: Float = crop_view.width.toFloat() / crop_view.height.toFloat()
                        if (videoRatio > videoLayoutRatio) {
                            params.width = crop_view.width
                            params.height = (crop_view.width / videoRatio).toInt()
                        } else {
                            params.width = (crop_view.height * videoRatio).toInt()
                            params.height = crop_view.height
                        }
                        crop_view.layoutParams = params
                        // The blank bitmap gives the cropper an image of exactly the video's
                        // displayed size to frame.
                        crop_view.setImageBitmap(Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888))
                    }
                }
            }
        }
    }

    override fun adCloseCallBack() {
        // Posting defers the export to the main thread's queue, after the ad's close handling has
        // run.
        qib_close.post {
            doMosaic()
        }
    }

    private fun doMosaic() {
        // 暂停视频播放
        if (video_player.isPlaying || video_player.isBufferingPlaying) {
            video_player.pause()
        }
        // 显示 loading
        showLoading("")
        // 定位裁剪的位置
        val leftX: Int = (Edge.LEFT.coordinate * video_player.videoWidth / crop_view.width).toInt()
        val topY: Int = (Edge.TOP.coordinate * video_player.videoHeight / crop_view.height).toInt()
        val rightX: Int = (Edge.RIGHT.coordinate * video_player.videoWidth / crop_view.width).toInt()
        val bottomY: Int = (Edge.BOTTOM.coordinate * video_player.videoHeight / crop_view.height).toInt()
        val width: Int = rightX - leftX - 1
        val height: Int = bottomY - topY - 1

        // The output keeps the source's extension, so FFmpeg writes the same container type into
        // the temp cache.
        val savePath: String = "${App.getContext().cacheTempPath}/${FileUtils.getRandomFileName()}${mPath.substring(mPath.lastIndexOf("."))}"
        val commands: RxFFmpegCommandList = RxFFmpegCommandList()
        commands.append("-i")
        commands.append(mPath)
        commands.append("-filter_complex")
        // With show=0, delogo fills the rectangle from its surrounding pixels and draws no outline
        // around it.
        commands.append("delogo=x=$leftX:y=$topY:w=$width:h=$height:show=0")
        commands.append(savePath)
        mRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onError(message: String?) {
                println("mosaic-onError")
                hideLoading()
                showErrorTip(qib_close, "导出失败，可能视频被处理过或格式支持")
            }

            override fun onFinish() {
                println("mosaic-onFinish")
                hideLoading()
                // Registers the new file with the system media store before returning it.
                MediaUtils.refreshSystemMedia(mContext, savePath)
                video_player?.releasePlayer()
                val intent = Intent()
                intent.putExtra(paramsPath, savePath)
                this@BeautifyMosaicActivity.setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                println("mosaic-onProgress: $progress")
            }

            override fun onCancel() {
                println("mosaic-onCancel")
            }
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).safeSubscribe(mRxFFmpegSubscriber)
    }

    override fun onPause() {
        super.onPause()
        video_player.pause()
    }

    override fun onDestroy() {
        video_player?.release()
        mRxFFmpegSubscriber?.dispose()
        super.onDestroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_beautify_mosaic
    }

}
