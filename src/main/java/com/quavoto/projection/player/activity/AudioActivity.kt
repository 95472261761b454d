/*
 * Extracts the sound track of a picked video with ffmpeg. The base activity supplies the video
 * path in mVideo, the export trigger that calls doExport, the progress dialog, and the subscriber
 * that ends in doVideoSuccess or doVideoFail. This class only builds the command and handles the
 * two outcomes. mSavePath links an export to the failure handler, which needs the target path to
 * clean up.
 */
package com.quavoto.projection.player.activity

import android.content.Context
import android.widget.FrameLayout

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.activity.function.BaseFunctionActivity
import com.quavoto.projection.player.util.FileUtils
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.io.File

import org.jetbrains.anko.startActivity

/**
 * Plays the picked video and, on export, saves its sound track as an mp3 in the app's output folder.
 */
class AudioActivity : BaseFunctionActivity() {
    /**
     * Null until the first export; each export overwrites it with that run's target.
     */
    private var mSavePath: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_audio
    }

    override fun init() {
        super.init()
        // The base closes the screen when the video is missing; nothing more to set up then.
        if (isFinishing) return
        findViewById<QMUITopBarLayout>(R.id.topBar)?.setTitle("提取音频")
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
    }

    override fun doExport() {
        // Each export gets a fresh time-stamped name, so repeated exports write to different
        // files.
        val savePath = File(App.getContext().videoPath, "audio_" + FileUtils.getRandomFileName() + ".mp3").absolutePath
        mSavePath = savePath
        // -vn drops the picture; the sound is encoded to mp3 whatever codec the video carries.
        val commands = RxFFmpegCommandList()
        commands.append("-i")
        commands.append(mVideo)
        commands.append("-vn")
        commands.append("-acodec")
        commands.append("libmp3lame")
        commands.append(savePath)
        showProgressDialog("正在提取音频")
        // The target path is handed to the subscriber as well as stored in mSavePath.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).safeSubscribe(getRxFFmpegSubscriber(savePath))
    }

    override fun doVideoSuccess(savePath: String) {
        // Indexing the new mp3 lets media lists in other apps show it straight away.
        MediaUtils.refreshSystemMedia(mContext, savePath)
        showToast("提取成功，已保存到：$savePath")
        finish()
    }

    override fun doVideoFail(message: String?) {
        // A video without sound fails here too, since ffmpeg then has no stream to write. A partly
        // written file is removed.
        mSavePath?.let { FileUtils.deleteFile(it) }
        showToast("提取失败，视频可能没有声音或格式不支持")
    }

    companion object {
        fun show(context: Context, media: MediaModel) {
            // The video path goes in as the paramsVideo extra.
            context.startActivity<AudioActivity>(BaseFunctionActivity.paramsVideo to media.path)
        }
    }
}
