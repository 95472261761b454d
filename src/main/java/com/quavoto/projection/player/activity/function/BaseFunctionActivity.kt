/*
 * Base for video-editing screens: it reads one video path or a list of paths from the launching
 * intent and closes when neither is usable. Otherwise it wires a top bar with back and export
 * buttons, and an embedded player with play, mute and elapsed/total time controls. Export pauses
 * playback, then either calls the subclass's doExport directly when ads are disabled, or shows a
 * video ad and runs doExport after the ad closes. Subclasses get processing results through one of
 * two OnEditorListener factories or through an RxFFmpegSubscriber that drives the single progress
 * dialog kept in mProgressDialog. Overridable hooks let subclasses react to player states, and
 * onDestroy clears the temp cache, disposes the subscriber and releases the player.
 */
package com.quavoto.projection.player.activity.function

import VideoHandle.OnEditorListener

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quavoto.projection.player.App
import com.quavoto.projection.player.activity.SimplePlayer
import com.quavoto.projection.player.ad.AdActivity
import com.quavoto.projection.player.ad.AdConfig
import com.quavoto.projection.player.util.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.xiao.nicevideoplayer.NiceUtil
import com.xiao.nicevideoplayer.NiceVideoFilterPlayer
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.NoneVideoPlayerController

import io.microshow.rxffmpeg.RxFFmpegSubscriber

import java.io.File
import java.util.ArrayList

import tomato.projection.player.R

abstract class BaseFunctionActivity : AdActivity() {
    private var mTopBar: QMUITopBarLayout? = null
    private var mProgressDialog: Dialog? = null
    protected var mVideo: String = ""
    protected lateinit var mVideos: ArrayList<String>
    /**
     * Volume restored on unmute, captured in playVideo from the player; a starting volume of 0 is
     * replaced by half the maximum, e.g. a maximum of 15 gives 7 by integer division.
     */
    private var mCurrentVolume = 0

    override fun init() {
        mVideo = intent.getStringExtra(paramsVideo) ?: ""
        mVideos = intent.getStringArrayListExtra(paramsVideos) ?: arrayListOf()
        // A missing or nonexistent single path aborts only when the list is empty too; with a
        // non-empty list the screen continues and mVideo may stay empty.
        if (mVideo.isEmpty() || !File(mVideo).exists()) {
            if (mVideos.isEmpty()) {
                Toast.makeText(this, "视频有误或不存在！", Toast.LENGTH_SHORT).show()
                // Returning here skips view setup, so no player is created for a screen that is
                // finishing.
                finish()
                return
            }
        }
        initTopBar()
        initVideoPlayerView()
    }

    private fun initTopBar() {
        mTopBar = findViewById(R.id.topBar)
        mTopBar?.addLeftBackImageButton()?.setOnClickListener { finish() }
        mTopBar?.addRightImageButton(
            com.quavoto.projection.player.R.mipmap.ic_export,
            com.quavoto.projection.player.R.id.top_bar_right_image
        )?.setOnClickListener {
            // A selected play button means playback is running, so this click pauses it before the
            // export or the ad starts.
            if (mPlayBtn?.isSelected == true) {
                mPlayBtn?.performClick()
            }
            if (AdConfig.adDisable) {
                doExport()
            } else {
                showVideoAd()
            }
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting runs doExport as a later message on the main thread, after the ad-close handling
        // in super has returned.
        mTopBar?.post {
            doExport()
        }
    }

    abstract fun doExport()

    private var mVideoPlayerView: NiceVideoFilterPlayer? = null
    private var mVoiceBtn: QMUIAlphaImageButton? = null
    private var mPlayBtn: QMUIAlphaImageButton? = null
    private var mTimeView: TextView? = null

    private fun initVideoPlayerView() {
        mVideoPlayerView = findViewById(R.id.video_player)


        mVoiceBtn = findViewById(com.quavoto.projection.player.R.id.qib_voice)
        mPlayBtn = findViewById(R.id.qib_play)
        mTimeView = findViewById(R.id.tv_time)


        // Playing and buffering while playing show the play button as playing; paused and
        // buffering while paused show it as paused.
        mVideoPlayerView?.setController(object : NoneVideoPlayerController(this@BaseFunctionActivity) {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    NiceVideoPlayer.STATE_PREPARED -> {
                        // The progress timer runs from prepared until error or completion, so the
                        // time label is refreshed only between those states.
                        startUpdateProgressTimer()
                        loadTotalTime()
                    }
                    NiceVideoPlayer.STATE_PLAYING, NiceVideoPlayer.STATE_BUFFERING_PLAYING -> {
                        mPlayBtn?.isSelected = true
                        playStart()
                    }
                    NiceVideoPlayer.STATE_PAUSED, NiceVideoPlayer.STATE_BUFFERING_PAUSED -> {
                        mPlayBtn?.isSelected = false
                        playPause()
                    }
                    NiceVideoPlayer.STATE_ERROR, NiceVideoPlayer.STATE_COMPLETED -> {
                        cancelUpdateProgressTimer()
                        // With looping on, the button keeps its playing look after completion.
                        if (!isLoop()) {
                            mPlayBtn?.isSelected = false
                        }
                        playCompleted()
                    }
                    NiceVideoPlayer.VIDEO_SIZE_KNOWN -> loadVideoSize()
                }
            }

            override fun updateProgress() {
                // Called on each timer tick; position and duration both come from the controller's
                // player and are formatted by NiceUtil.formatTime, joined by a slash.
                mTimeView?.text = NiceUtil.formatTime(mNiceVideoPlayer.currentPosition) +
                        "/" + NiceUtil.formatTime(mNiceVideoPlayer.duration)
            }
        })


        // 判断是否循环播放
        mVideoPlayerView?.loop(isLoop())

        // Subclasses that return false from isPlay must call playVideo themselves, because the
        // mute and play click listeners are attached only inside playVideo.
        if (isPlay()) {
            playVideo()
        }
    }

    /**
     * Each call replaces both click listeners and recaptures the volume from the player.
     */
    protected fun playVideo(path: String = mVideo) {
        mVideoPlayerView?.setUpStart(path)
        mCurrentVolume = mVideoPlayerView?.volume ?: 0
        // A zero starting volume is treated as muted: the button is shown selected, so the first
        // click restores half the maximum.
        if (mCurrentVolume == 0) {
            mCurrentVolume = (mVideoPlayerView?.maxVolume ?: 0) / 2
            mVoiceBtn?.isSelected = true
        }
        mVoiceBtn?.setOnClickListener {
            if (it.isSelected) { // 恢复到原来的值
                mVideoPlayerView?.volume = mCurrentVolume
                it.isSelected = false
            } else {
                mVideoPlayerView?.volume = 0
                it.isSelected = true
            }
        }
        mPlayBtn?.setOnClickListener {
            // Buffering while playing counts as playing, so a click during buffering pauses
            // instead of restarting.
            if (mVideoPlayerView?.isPlaying == true || mVideoPlayerView?.isBufferingPlaying == true) {
                mVideoPlayerView?.pause()
            } else {
                mVideoPlayerView?.restart()
            }
        }
    }


    /**
     * On success the media store is refreshed, the result opens in SimplePlayer and the screen
     * closes; on failure any written output is removed from the media store and disk, and the
     * screen stays open. Both callbacks post their work through runOnUiThread.
     */
    protected open fun onEditorListener(savePath: String): OnEditorListener = object : OnEditorListener {
        override fun onSuccess() {
            println("onSuccess: ")
            runOnUiThread {
                hideLoading()
                MediaUtils.refreshSystemMedia(mContext, savePath)
                // The title is the text after the last slash, e.g. "/a/b/out.mp4" gives "out.mp4";
                // a path without a slash keeps the whole string because lastIndexOf returns -1.
                SimplePlayer.playVideo(mContext, savePath.substring(savePath.lastIndexOf("/") + 1), savePath)
                showToast("保存成功~")
                finish()
            }
        }

        override fun onFailure() {
            println("onFailure: ")
            runOnUiThread {
                hideLoading()
                MediaUtils.deleteVideo(mContext, savePath)
                MediaUtils.deletePicture(mContext, savePath)
                FileUtils.deleteFile(savePath)
                showToast("处理失败，可能格式不支持或已处理过！")
            }
        }

        override fun onProgress(progress: Float) {
            println("progress: $progress")
        }
    }

    /**
     * Same flow as onEditorListener but without opening a player; a null savePath throws at the !!
     * when either callback runs.
     */
    protected open fun onEditorListenerShowVideo(savePath: String?): OnEditorListener = object : OnEditorListener {
        override fun onSuccess() {
            println("onSuccess: ")
            runOnUiThread {
                hideLoading()
                MediaUtils.refreshSystemMedia(mContext, savePath!!)
                Toast.makeText(mContext, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        override fun onFailure() {
            println("onFailure: ")
            runOnUiThread {
                hideLoading()
                MediaUtils.deleteVideo(mContext, savePath!!)
                MediaUtils.deletePicture(mContext, savePath)
                FileUtils.delFile(savePath)
                Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onProgress(progress: Float) {
            println("progress: $progress")
        }
    }

    protected open fun loadTotalTime() {}
    protected open fun loadVideoSize() {}

    protected open fun playStart() {}
    protected open fun playPause() {}
    protected open fun playCompleted() {}

    private var mRxFFmpegSubscriber: RxFFmpegSubscriber? = null

    protected fun getRxFFmpegSubscriber(savePath: String): RxFFmpegSubscriber {
        // Each call replaces the stored subscriber, so onDestroy disposes only the most recent
        // one.
        mRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                // The dialog is closed before doVideoSuccess, so a subclass may open its own UI
                // there.
                hideProgressDialog()
                doVideoSuccess(savePath)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                // Through updateProgressDialog, the first progress event opens the dialog if none
                // is showing.
                updateProgressDialog(progress)
            }

            override fun onCancel() {
                hideProgressDialog()
            }

            override fun onError(message: String) {
                hideProgressDialog()
                doVideoFail(message)
            }

        }
        // Never null here: the field was just assigned.
        return mRxFFmpegSubscriber!!
    }

    /**
     * By default playback loops and starts automatically in initVideoPlayerView.
     */
    protected open fun isLoop() = true
    protected open fun isPlay() = true

    protected open fun doVideoFail(message: String?) {}

    protected open fun doVideoSuccess(savePath: String) {}

    /**
     * Only one dialog exists at a time: any showing one is dismissed and replaced. An empty title
     * keeps the layout's own text.
     */
    protected fun showProgressDialog(title: String = "", progress: Int = 0) {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog?.dismiss()
        }
        mProgressDialog = null
        mProgressDialog = Dialog(mContext, com.quavoto.projection.player.R.style.CustomDialog)
        mProgressDialog?.setContentView(com.quavoto.projection.player.R.layout.dialog_progress)
        if (title.isNotEmpty()) mProgressDialog?.findViewById<TextView>(com.quavoto.projection.player.R.id.tv_dialog_title)?.text = title
        mProgressDialog?.findViewById<ProgressBar>(com.quavoto.projection.player.R.id.progress_bar_dialog)?.apply { setProgress(progress) }
        mProgressDialog?.setCanceledOnTouchOutside(false)
        // The dialog cannot be dismissed by the user, so it closes only through hideProgressDialog
        // or a later showProgressDialog.
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.show()
    }

    protected fun updateProgressDialog(progress: Int) {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog?.findViewById<ProgressBar>(com.quavoto.projection.player.R.id.progress_bar_dialog)?.apply { setProgress(progress) }
        } else {
            // No showing dialog means a fresh untitled one is opened at this progress value.
            showProgressDialog(progress = progress)
        }
    }

    protected fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog?.dismiss()
        }
        // The field is cleared even when the dialog was not showing, so the next update builds a
        // new dialog.
        mProgressDialog = null
    }


    override fun onPause() {
        super.onPause()
        mVideoPlayerView?.pause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The shared temp cache folder is deleted whenever any subclass screen is destroyed.
        FileUtils.deleteFolder(App.getContext().cacheTempPath)
        mRxFFmpegSubscriber?.dispose()
        mVideoPlayerView?.release()
    }

    /**
     * Plays a plain VideoView independently of mVideoPlayerView and its mute and play buttons.
     */
    protected open fun playVideo(videoView: VideoView, path: String) {
        videoView.setVideoPath(path)
        //设置播放结束时监听
        videoView.setOnCompletionListener {
            //播放完毕从开始位置重新播放
            videoView.seekTo(0)
            videoView.start()
        }
        videoView.start()
    }

    companion object {
        /**
         * Intent extra keys read in init: paramsVideo holds one path, paramsVideos a string
         * ArrayList of paths.
         */
        const val paramsVideo = "Video"
        const val paramsVideos = "Videos"
    }
}
