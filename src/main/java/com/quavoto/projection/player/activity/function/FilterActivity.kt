/*
 * Previews a video with a selectable filter and exports a filtered copy as a new mp4. On init, the
 * source path goes into comproserParams and the horizontal filter list is built. Once video_view
 * reports its SurfaceTexture, a MediaPlayer plays onto it, records the input resolution and
 * resizes the view. A filter tap updates both the preview and comproserParams, so doSave hands
 * Mp4Composer the same settings the user saw. Lifecycle callbacks pause and resume playback, and
 * onDestroy cancels any export before releasing the player.
 */
package com.quavoto.projection.player.activity.function

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.marvhong.videoeffect.ComproserParams
import com.marvhong.videoeffect.IVideoSurface
import com.marvhong.videoeffect.Resolution
import com.marvhong.videoeffect.composer.Mp4Composer
import com.marvhong.videoeffect.helper.MagicFilterFactory
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.adapter.FilterAdapter
import com.quavoto.projection.player.entity.FilterModel
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.MediaUtils

import kotlinx.android.synthetic.main.activity_fun_filter.*
import org.jetbrains.anko.startActivity

class FilterActivity : BaseFunActivity() {

    /**
     * Shared by preview and export; srcPath, filter, inputResolution and destPath are each filled
     * at a different step before doSave builds the composer.
     */
    val comproserParams = ComproserParams()
    private val mediaPlayer = MediaPlayer()
    private lateinit var adapter: FilterAdapter
    /**
     * Playback position saved in onPause and sought back to in onResume; starts at 0.
     */
    private var msec: Int = 0
    /**
     * Stays null until doSave runs; onDestroy cancels it when set.
     */
    private var mp4Composer: Mp4Composer? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_filter
    }

    override fun init() {
        initTopBar(topBar, "视频滤镜")

        // Without a video path, init stops here, before the filter list and player are set up.
        if (!loadVideoPath()) return

        comproserParams.srcPath = videoPath
        initFilter()
        loadAd(bannerView, bannerView2)
        // The player is wired only after the view's SurfaceTexture exists, because it needs a
        // surface to render into.
        video_view.init(object : IVideoSurface {
            override fun onCreated(texture: SurfaceTexture) {
                initVideo(texture)
            }
        })
    }

    private fun initFilter() {
        adapter = FilterAdapter(FilterModel.getVideoModel())
        adapter.setOnItemClickListener { adapter, view, position ->
            if (this.adapter.updateCheckPosition(position)) {
                // The same filter object drives the live preview and is kept in comproserParams
                // for export.
                comproserParams.filter = MagicFilterFactory.getFilter((adapter.getItem(position) as FilterModel).type)
                video_view.setFilter(comproserParams.filter)
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initVideo(surfaceTexture: SurfaceTexture) {
        try {
            var isPrepared = false
            mediaPlayer.setDataSource(comproserParams.srcPath)
            val surface = Surface(surfaceTexture)
            mediaPlayer.setSurface(surface)
            surface.release()
            mediaPlayer.isLooping = true
            mediaPlayer.setOnPreparedListener { mp ->
                if (!isPrepared) {
                    isPrepared = true
                    mediaPlayer.start()
                    // The source dimensions are stored for the composer.
                    comproserParams.inputResolution = Resolution(mp.videoWidth, mp.videoHeight)
                    // Fit the view to the video's aspect ratio
                    val nowScale = video_view.width / video_view.height.toFloat()
                    val scale = mp.videoWidth / mp.videoHeight.toFloat()
                    val videoParams = video_view.layoutParams
                    // Example: a 1080x1920 view (0.5625) and a 1920x1080 video (about 1.778) keep
                    // width 1080 and get height 1080 / 1.778 ≈ 607; a narrower video keeps the
                    // view height and scales the width instead.
                    if (scale > nowScale) {
                        videoParams.width = video_view.width
                        videoParams.height = (video_view.width / scale).toInt()
                    } else {
                        videoParams.width = (scale * video_view.height).toInt()
                        videoParams.height = video_view.height
                    }
                    video_view.layoutParams = videoParams
                }
            }
            mediaPlayer.isLooping = true
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes from the position saved in onPause.
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.seekTo(msec)
            mediaPlayer.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // The position is saved only when the video was actually playing.
        if (mediaPlayer.isPlaying) {
            msec = mediaPlayer.currentPosition
            mediaPlayer.pause()
        }
    }

    override fun doSave() {
        // List position 0 counts as no filter, so saving is refused.
        if (adapter.baseCheckPosition == 0) {
            showNormalTip(topBar, "未选择滤镜，无需保存")
            return
        }
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        showLoading("正在处理...")
        // Output goes to the app's video directory as "video_" plus a random name plus ".mp4".
        comproserParams.destPath = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4"
        mp4Composer = Mp4Composer(
                comproserParams
        )
                .listener(object : Mp4Composer.Listener {
                    override fun onProgress(progress: Double) {
                        println("doFilter---onProgress: $progress")
                    }

                    override fun onCompleted() {
                        println("doFilter---onCompleted")
                        // UI work is posted with runOnUiThread; the media scan makes the new file
                        // visible to gallery apps before the screen closes.
                        runOnUiThread {
                            hideLoading()
                            MediaUtils.refreshSystemMedia(mContext, comproserParams.destPath)
                            Toast.makeText(this@FilterActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }

                    override fun onFailed(exception: java.lang.Exception) {
                        println("doFilter---onFailed()")
                        runOnUiThread {
                            hideLoading()
                            // The partial output file is deleted so a failed export leaves nothing
                            // behind.
                            FileUtils.deleteFile(comproserParams.destPath)
                            showErrorTip(topBar, "保存失败！视频可能被处理过")
                        }
                    }

                })
                .start()
    }

    override fun onDestroy() {
        // The export is cancelled and the player released before the base class tears down.
        mp4Composer?.cancel()
        mediaPlayer.release()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, path: String) {
            // A null context does nothing; the path travels under the "videoPath" extra.
            context?.startActivity<FilterActivity>("videoPath" to path)
        }
    }

}
