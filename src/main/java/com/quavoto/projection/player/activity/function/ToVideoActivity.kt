/*
 * Plays a looping slideshow preview of picked pictures and exports it as an mp4. The picture list
 * arrives as an intent extra and is shown in a horizontal list, with add buttons as the header and
 * footer. Every change to that list rebuilds the photo list, generates a gradient PhotoMovie and
 * prepares the player, which starts itself once it is prepared. The save button shows a video ad,
 * and the export starts only after that ad closes: it records a fresh movie from the same photo
 * source to a new file, then refreshes media, posts an update event and closes. Player callbacks
 * keep the play button icon and the elapsed/total time label current.
 */
package com.quavoto.projection.player.activity.function

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.ad.AdActivity
import com.quavoto.projection.player.adapter.PictureAdapter
import com.quavoto.projection.player.entity.UpdateDataEvent
import com.quavoto.projection.player.util.FileUtils

import kotlinx.android.synthetic.main.activity_to_video.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import java.io.File

class ToVideoActivity : AdActivity(), IMovieTimer.MovieListener {

    /**
     * Both entry points put the list under the same extra key that init reads. start launches the
     * screen directly, while show only returns the Intent for the caller to launch.
     */
    companion object {
        private const val paramsPicture = "PICTURE"

        fun start(context: Context?, pictureList: ArrayList<MediaModel>) {
            if (context != null) {
                context.startActivity<ToVideoActivity>(paramsPicture to pictureList)
            }
        }

        fun show(context: Context?, pictureList: ArrayList<MediaModel>): Intent {
            val intent = Intent(context, ToVideoActivity::class.java)
            intent.putParcelableArrayListExtra(paramsPicture, pictureList)
            return intent
        }
    }

    /**
     * Set when an add button opens the picker and cleared at the end of every onResume. This makes
     * the resume that follows the picker skip re-preparing, because the picker callback refreshes
     * the movie itself.
     */
    private var mIsPickerPicture = false
    private val mPhotos: ArrayList<PhotoData> = ArrayList()
    /**
     * The same type is used for the preview and for the export, so the recorded file has the same
     * transitions as the preview.
     */
    private val mMovieType: PhotoMovieType = PhotoMovieType.GRADIENT

    private lateinit var mAdapter: PictureAdapter
    private lateinit var mMovieRenderer: GLSurfaceMovieRenderer
    private lateinit var mPhotoMoviePlayer: PhotoMoviePlayer
    /**
     * Records which add button was tapped last. The picker callback reads it to decide whether new
     * pictures go before or after the current ones.
     */
    private var mAddFirst: Boolean = true
    /**
     * Stays null until the first refreshPhotos. save dereferences it with !!, and onMovieUpdate
     * falls back to a duration of 0.
     */
    private var mPhotoMovie: PhotoMovie<Any>? = null
    private lateinit var mPickerMedia: ActivityResultLauncher<PickerMediaParameter>

    override fun getContentViewId(): Int = R.layout.activity_to_video

    override fun init() {
        topBar.setTitle("视频相册")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val rightImageButton =
            topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image)
        rightImageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Export does not run here; it runs from adCloseCallBack after the ad closes.
        rightImageButton.setOnClickListener {
            showVideoAd()
        }
        val data = intent.getParcelableArrayListExtra<MediaModel>(paramsPicture)
        // Returning here skips creating the player, adapter and picker launcher. That is why
        // onDestroy checks whether the player was initialized.
        if (data.isNullOrEmpty()) {
            finish()
            return
        }

        initMoviePlayer()
        // Posting defers the first load to a later UI-thread message, which runs after the rest of
        // init has finished.
        gl_texture.post {
            refreshPhotos(data)
        }
        // The launcher is registered during init because the Activity Result API requires
        // registration before the activity is started.
        mPickerMedia = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                val list = ArrayList<MediaModel>()
                // For example, with [A,B] in the list and [C] picked, the header button gives
                // [C,A,B] and scrolls to the start. The footer button gives [A,B,C] and scrolls to
                // the end.
                if (mAddFirst) {
                    list.addAll(result.resultData)
                    list.addAll(mAdapter.data)
                    mAdapter.setNewInstance(list)
                    recycler_piture.scrollToPosition(0)
                } else {
                    list.addAll(mAdapter.data)
                    list.addAll(result.resultData)
                    mAdapter.setNewInstance(list)
                    recycler_piture.scrollToPosition(mAdapter.itemCount - 1)
                }
                // The whole movie is rebuilt from the merged list rather than extended.
                refreshPhotos(list)
            }
        }
        mAdapter = PictureAdapter()
        mAdapter.setHeaderView(getAddView(true))
        mAdapter.setFooterView(getAddView(false))
        recycler_piture.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_piture.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_piture.adapter = mAdapter
        mAdapter.setNewInstance(data)
        // This only toggles the player. The button icon changes through the onMovieStarted,
        // onMoviedPaused and onMovieResumed callbacks.
        qib_play.setOnClickListener {
            if (mPhotoMoviePlayer.isPlaying) {
                mPhotoMoviePlayer.pause()
            } else {
                mPhotoMoviePlayer.start()
            }
        }
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    // Add button for the list; picked pictures go before (header) or after (footer) the current ones
    private fun getAddView(addFirst: Boolean): View {
        val view = QMUIAlphaImageButton(this)
        view.layoutParams =
            ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, 40), ViewGroup.LayoutParams.MATCH_PARENT)
        view.setImageResource(R.mipmap.ic_add)
        view.setOnClickListener {
            mAddFirst = addFirst
            mIsPickerPicture = true
            // Each picker launch allows up to 50 pictures. The merged list is not capped here.
            mPickerMedia.launch(PickerMediaParameter()
                .max(50))
        }
        return view
    }

    private fun initMoviePlayer() {
        // The preview renders into gl_texture. save later wraps this same renderer for recording.
        mMovieRenderer = GLTextureMovieRender(gl_texture)
        mPhotoMoviePlayer = PhotoMoviePlayer(App.getContext())
        mPhotoMoviePlayer.setMovieRenderer(mMovieRenderer)
        mPhotoMoviePlayer.setMovieListener(this)
        // Looping makes the preview restart on its own, so onMovieEnd has nothing to do.
        mPhotoMoviePlayer.setLoop(true)
        mPhotoMoviePlayer.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onPrepared(moviePlayer: PhotoMoviePlayer, prepared: Int, total: Int) {
                // This callback may arrive off the UI thread, so starting is posted to it. Every
                // prepare, whether from refreshPhotos or onResume, ends in a start.
                runOnUiThread { mPhotoMoviePlayer.start() }
            }

            override fun onPreparing(moviePlayer: PhotoMoviePlayer, progress: Float) {}
            override fun onError(moviePlayer: PhotoMoviePlayer) {}
        })
    }

    private fun refreshPhotos(data: ArrayList<MediaModel>) {
        // The first load has no previous movie, so there is nothing to stop.
        if (mPhotos.isNotEmpty()) mPhotoMoviePlayer.stop()
        mPhotos.clear()

        data.forEach {
            mPhotos.add(SimplePhotoData(this, it.path, 2))
        }
        // Clearing the list first means the new movie holds exactly the current pictures, in list
        // order.
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(PhotoSource(mPhotos), mMovieType)
        mPhotoMoviePlayer.setDataSource(mPhotoMovie)
        mPhotoMoviePlayer.prepare()
    }

    override fun adCloseCallBack() {
        // Posting lets the ad close callback return before the export begins.
        topBar.post {
            save()
        }
    }

    private fun save() {
        // The preview is paused so it sits still while the export runs.
        mPhotoMoviePlayer.pause()
        showLoadingC("正在导出")
        val recorder = GLMovieRecorder(this)
        val file: File = FileUtils.createFile(
            App.getContext().videoPath + "/" + FileUtils.getRandomFileName() + ".mp4"
        )
        recorder.configOutput(1080, 1920,
            8000000, 30, 1, file.absolutePath)
        // A separate PhotoMovie built from the same photo source gives the recording its own
        // timeline, apart from the paused preview movie.
        val photoMovie: PhotoMovie<Any> =
            PhotoMovieFactory.generatePhotoMovie(mPhotoMovie!!.photoSource, mMovieType)
        val movieRenderer = GLSurfaceMovieRenderer(mMovieRenderer)
        movieRenderer.setPhotoMovie(photoMovie)
        recorder.setDataSource(movieRenderer)
        recorder.startRecord(object : GLMovieRecorder.OnRecordListener {
            override fun onRecordFinish(success: Boolean) {
                hideLoading()
                // An audio recording exception counts as a failure even when success is true.
                if (recorder.getAudioRecordException() != null) {
                    showNormalTip(topBar, "导出失败")
                    return
                }
                // On success the file is added to the system media index and an UpdateDataEvent
                // goes to listeners. The screen then closes.
                if (success) {
                    Toast.makeText(this@ToVideoActivity, "导出成功", Toast.LENGTH_SHORT).show()
                    MediaUtils.refreshSystemMedia(mContext, file.absolutePath)
                    EventBus.getDefault().post(UpdateDataEvent())
                    finish()
                } else {
                    showNormalTip(topBar, "导出失败")
                }
            }

            override fun onRecordProgress(recordedDuration: Int, totalDuration: Int) {
                // For example, 1500 recorded of 6000 total gives 25. The value is only printed.
                val progress = (recordedDuration.toFloat() / totalDuration * 100).toInt()
                println("onRecordProgress: $progress")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The GL view follows the activity lifecycle.
        gl_texture.onResume()
        // After returning from another screen, the movie is prepared again if it is not playing,
        // and onPrepared then restarts it.
        if (mPhotos.isNotEmpty() && !mIsPickerPicture) {
            if (!mPhotoMoviePlayer.isPlaying) {
                mPhotoMoviePlayer.prepare()
            }
        }
        mIsPickerPicture = false
    }

    override fun onPause() {
        super.onPause()
        gl_texture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // init returns before the player exists when no pictures were given.
        if (::mPhotoMoviePlayer.isInitialized) mPhotoMoviePlayer.destroy()
        mPhotos.clear()
    }

    override fun onMovieStarted() {
        qib_play.setImageResource(R.mipmap.ic_pause)
    }

    override fun onMoviedPaused() {
        qib_play.setImageResource(R.mipmap.ic_play)
    }

    /**
     * Posting to tv_time keeps the text update on the UI thread. The total duration reads 0 until
     * a movie exists.
     */
    override fun onMovieUpdate(elapsedTime: Int) {
        tv_time.post {
            val duration = mPhotoMovie?.duration ?: 0
            tv_time.text = "${MediaUtils.updateTime2(elapsedTime)}/${MediaUtils.updateTime2(duration)}"
        }
    }

    override fun onMovieResumed() {
        qib_play.setImageResource(R.mipmap.ic_pause)
    }

    override fun onMovieEnd() {}
}
