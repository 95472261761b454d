/*
 * Builds a slideshow video from pictures and previews it live. Pictures arrive through the launch
 * intent or the picture picker and are collected in `photos`. PhotoMovieFactory turns them into a
 * PhotoMovie using the chosen transition type, and a looping PhotoMoviePlayer plays it into the GL
 * texture view, starting itself whenever preparation finishes. The bottom tabs switch between
 * filter, transition and music lists: a filter choice updates the renderer, a transition choice
 * rebuilds the movie, and a music choice stores a path. Saving runs after the video ad closes,
 * when the movie is regenerated and encoded to an mp4 by GLMovieRecorder.
 */
package com.quavoto.projection.player.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.render.GLTextureView
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.ad.AdActivity
import com.quavoto.projection.player.adapter.FilterVideoAdapter
import com.quavoto.projection.player.adapter.MusicAdapter
import com.quavoto.projection.player.adapter.PicAdapter
import com.quavoto.projection.player.adapter.TurnAdapter
import com.quavoto.projection.player.entity.FilterModel
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.MediaUtils
import kotlinx.android.synthetic.main.activity_make_album.*
import org.jetbrains.anko.startActivity
import java.io.File

/**
 * All five timer callbacks below are empty; the activity registers itself only to satisfy the
 * player's listener slot.
 */
class MakeAlbumActivity : AdActivity(), IMovieTimer.MovieListener {

    /**
     * Set by the music picker result or a tap in the music list. The preview picks it up in
     * addPhotos/restartAlbum only when the file exists, while the recorder uses any non-empty
     * value.
     */
    var mMusicPath: String? = null
    /**
     * Holds the pictures for the movie. addPhotos wraps this list in a PhotoSource, and onResume
     * hands it to picAdapter.
     */
    val photos = ArrayList<PhotoData>()
    var picAdapter: PicAdapter? = null
    var mMovieRenderer: GLSurfaceMovieRenderer? = null
    var mPhotoMoviePlayer: PhotoMoviePlayer? = null
    private var musicAdapter: MusicAdapter? = null
    var mPhotoMovie: PhotoMovie<Any>? = null
    private var musicMediaModels = ArrayList<MediaModel>()
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * True when pictures were just added through the picker or intent, where addPhotos already
     * prepared the player. It makes the next onResume skip its own prepare, and onResume then
     * resets it.
     */
    private var isPickerPicture = false

    /**
     * Read every time a movie is generated, for the preview, a restart or a recording.
     */
    var mMovieType: PhotoMovieFactory.PhotoMovieType =
        PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS

    override fun getContentViewId(): Int {
        return R.layout.activity_make_album
    }

    /**
     * The picker contract must be registered here, before the activity starts. initMoviePlayer has
     * to run before initFirstData, because addPhotos needs the player.
     */
    override fun init() {
        topbar.setTitle("电子相册制作")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // The requestCode tells which button launched the picker; results with isPicker false are
        // ignored.
        pickerMedia = registerForActivityResult(PickerMediaContract()) {
            if (!it.isPicker) {
                return@registerForActivityResult
            }
            when (it.requestCode) {
                tomato.projection.player.R.id.qib_add -> {
                    // Stops any current playback before new pictures are appended and addPhotos
                    // rebuilds the movie.
                    if (photos.isNotEmpty()) {
                        mPhotoMoviePlayer?.stop()
                    }
                    it.resultData.forEach { photo ->
                        photos.add(SimplePhotoData(this, photo.path, 2))
                    }
                    addPhotos()
                }
                tomato.projection.player.R.id.qib_music -> {
                    // Only the first picked item is used as music.
                    mMusicPath = it.resultData[0].path
                    mPhotoMoviePlayer?.setMusic(mMusicPath)
                    // Re-preparing restarts playback through onPrepared so the new music is heard;
                    // without pictures there is nothing to prepare.
                    if (photos.isNotEmpty()) {
                        mPhotoMoviePlayer?.prepare()
                    }
                }
            }
        }
        initMoviePlayer()
        initListener()
        initData()
        initFirstData()
    }

    /**
     * Reads the "medias" list put there by show(). addPhotos runs even when the extra is absent,
     * so mPhotoMovie always exists after init.
     */
    private fun initFirstData() {
        intent.getParcelableArrayListExtra<MediaModel>("medias")
            ?.forEach {
                photos.add(SimplePhotoData(this, it.path, 2))
                isPickerPicture = true
            }
        addPhotos()
    }

    /**
     * The tab button currently marked selected; initListener assigns qib_filter before any click
     * can read it.
     */
    private lateinit var currentview: View

    /**
     * Wires renderer and player together once; every later data change goes through setDataSource
     * and prepare on this player.
     */
    private fun initMoviePlayer() {
        // 创建 MovieRender ，并将 GlView 传入，进行关联。
        mMovieRenderer =
            GLTextureMovieRender(findViewById<GLTextureView>(R.id.gl_texture))
        // 创建播放器
        mPhotoMoviePlayer = PhotoMoviePlayer(App.getContext())
        // 将 MovieRender 关联播放器
        mPhotoMoviePlayer?.setMovieRenderer(mMovieRenderer)
        mPhotoMoviePlayer?.setMovieListener(this)
        // 是否循环播放
        mPhotoMoviePlayer?.setLoop(true)
        mPhotoMoviePlayer?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onPrepared(
                photoMoviePlayer: PhotoMoviePlayer,
                prepared: Int,
                total: Int
            ) {
                // start is posted to the UI thread so it runs there whichever thread reports
                // preparation. Every successful prepare therefore begins playback automatically.
                runOnUiThread {
                    mPhotoMoviePlayer?.start()
                }
            }

            override fun onPreparing(photoMoviePlayer: PhotoMoviePlayer, process: Float) {
            }

            override fun onError(photoMoviePlayer: PhotoMoviePlayer) {
            }
        })
        Log.i("8989", "initMoviePlayer: ")
    }

    private fun initData() {
        // Starts with no data; onResume supplies the photos list.
        picAdapter = PicAdapter(null)
        pic_list.apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity, RecyclerView.HORIZONTAL, false)
            adapter = picAdapter
        }
        picAdapter?.setOnItemClickListener { a, v, i ->
            val item = picAdapter!!.getItem(i)
            // Asks for confirmation before removing the tapped picture.
            QMUIDialog.MessageDialogBuilder(mActivity).setTitle("提示信息：")
                .setMessage("确定要移除这张照片吗？")
                .addAction("取消") { dialog, index ->
                    dialog.dismiss()
                }
                .addAction(0, "确定", 2) { dialog, index ->

                    if (photos.size > 1) {
                        // The player is stopped before the shared photo list shrinks.
                        mPhotoMoviePlayer?.stop()
                        // Removal is allowed only while more than one picture remains, so the
                        // movie never becomes empty this way.
                        picAdapter!!.remove(item)
                        picAdapter!!.notifyDataSetChanged()
                        photos.remove(item)
                        // Rebuilds the movie from the remaining pictures; the prepare inside
                        // addPhotos restarts playback.
                        addPhotos()
                        Toast.makeText(mActivity, "移除成功", Toast.LENGTH_SHORT).show()
                    } else {
                        showToast("已经是最后一张")
                    }
                    dialog.dismiss()
                }.show()
        }

        musicAdapter = MusicAdapter(null)
        // Audio files load asynchronously; a null list leaves the music list empty.
        MediaUtils.loadAudios(mActivity, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>?) {
                if (list != null) {
                    musicAdapter!!.addData(list)
                    musicMediaModels = list
                }
            }
        })
        recycler_music.apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity, RecyclerView.HORIZONTAL, false)
            adapter = musicAdapter
        }
        // A tap only stores the path. It reaches the preview on the next addPhotos/restartAlbum
        // and is used for recording.
        musicAdapter!!.setListener {
            it?.apply {
                mMusicPath = path
            }
        }

        val filterAdapter = FilterVideoAdapter(FilterModel.getAlbumModel())
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.updateCheckPosition(position)) {
                mMovieRenderer?.apply {
                    setMovieFilter(FilterModel.initFilter(filterAdapter.getItem(position).icon))
                }
            }
        }
        recycler_filter.apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity, RecyclerView.HORIZONTAL, false)
            // Turns off the change animation RecyclerView plays when an item is rebound, so
            // toggling the checked item does not flash.
            adapter = filterAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener { _, _, position ->
            if (turnAdapter.updateCheckPosition(position)) {
                mMovieType = turnAdapter.getItem(position).type
                if (photos.isNotEmpty()) {
                    restartAlbum()
                }
            }
        }
        recycler_turn.apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity, RecyclerView.HORIZONTAL, false)
            adapter = turnAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun initListener() {
        // Slides out whichever of the filter or transition lists is showing, checking the filter
        // list first.
        ll_save.setOnClickListener {
            if (recycler_filter.visibility == View.VISIBLE) {
                hideOp(recycler_filter)
            } else if (recycler_turn.visibility == View.VISIBLE) {
                hideOp(recycler_turn)
            }
        }

        // The filter tab is the initial selection.
        recycler_filter.visibility = View.VISIBLE
        qib_filter.isSelected = true
        currentview = qib_filter

        qib_filter.setOnClickListener {
            currentview.isSelected = false
            qib_filter.isSelected = true
            currentview = qib_filter
            showOp(recycler_filter)
        }

        qib_turn.setOnClickListener {
            currentview.isSelected = false
            qib_turn.isSelected = true
            currentview = qib_turn
            showOp(recycler_turn)
        }

        qib_music.setOnClickListener {
            currentview.isSelected = false
            qib_music.isSelected = true
            currentview = qib_music
            showOp(recycler_music)
        }

        qib_add.setOnClickListener {
            // Set before launching so that, on return, onResume does not prepare a second time
            // after addPhotos. At most 20 pictures can be picked per launch.
            isPickerPicture = true
            pickerMedia?.launch(
                PickerMediaParameter().picture().max(20)
                    .requestCode(tomato.projection.player.R.id.qib_add)
            )
        }

        // Saving continues in adCloseCallBack once the video ad is closed.
        sure.setOnClickListener {
            if (photos.isNotEmpty()) {
                showVideoAd()
            } else {
                showNormalTip(topbar, "未选择图片")
            }
        }
    }

    /**
     * Hides all three lists first, so exactly one is visible afterwards.
     */
    private fun showOp(view: View) {
        recycler_filter.visibility = View.GONE
        recycler_turn.visibility = View.GONE
        recycler_music.visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    /**
     * Slides the view out downward over 200 ms.
     */
    private fun hideOp(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * 给播放器添加图片源
     */
    fun addPhotos() {
        // 根据需要生成不同的相册。
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(PhotoSource(photos), mMovieType)
        // The player receives a freshly generated movie each time, so added or removed pictures
        // take effect.
        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        // Music is applied only when the path is non-empty and the file exists; otherwise the
        // player keeps whatever music it had.
        if(!mMusicPath.isNullOrEmpty() && File(mMusicPath!!).exists()){
            mPhotoMoviePlayer?.setMusic(mMusicPath)
        }
        // prepare leads to onPrepared, which starts playback.
        mPhotoMoviePlayer?.prepare()
    }

    /**
     * 重新开始放映。
     */
    private fun restartAlbum() {
        // Stops first, then regenerates from the current movie's photo source with the new type.
        // This relies on addPhotos having created mPhotoMovie earlier.
        mPhotoMoviePlayer?.stop()
        // 根据需要生成不同的相册。
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(
            mPhotoMovie!!.photoSource,
            mMovieType
        )
        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        if(!mMusicPath.isNullOrEmpty() && File(mMusicPath!!).exists()){
            mPhotoMoviePlayer?.setMusic(mMusicPath)
        }
        mPhotoMoviePlayer?.prepare()
    }

    override fun onMovieStarted() {}
    override fun onMovieUpdate(elapsedTime: Int) {}
    override fun onMoviedPaused() {}
    override fun onMovieResumed() {}
    override fun onMovieEnd() {}

    /**
     * The save work is posted to the topbar so it runs on the UI thread after the callback
     * returns.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topbar.post {
            mPhotoMoviePlayer?.pause()
            showLoadingC("正在保存视频...")
            // Example bit rate: a 1080x1920 view has 2,073,600 pixels, more than 1,500,000, giving
            // 8,000,000; a 720x1280 view has 921,600 pixels, giving 4,000,000.
            val videoRecorder = GLMovieRecorder(this)
            //创建输出文件
            val output = FileUtils.createFile(App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4")
            //设置输出参数
            val bit_rate =
                if (gl_texture.width * gl_texture.height > 1500000) 8000000 else 4000000
            videoRecorder.configOutput(
                gl_texture.width,
                gl_texture.height,
                bit_rate,
                30,
                1,
                output.absolutePath
            )
            // A new PhotoMovie is generated for the recording from the same photo source and type,
            // and the preview's paused movie is left alone. The recording renderer is built from
            // mMovieRenderer.
            val photoMovie =
                PhotoMovieFactory.generatePhotoMovie(mPhotoMovie!!.photoSource, mMovieType)
            val movieRender = GLSurfaceMovieRenderer(mMovieRenderer)
            movieRender.setPhotoMovie(photoMovie)
            //设置输出音频
            if (!TextUtils.isEmpty(mMusicPath)) {
                videoRecorder.setMusic(mMusicPath)
            }
            videoRecorder.setDataSource(movieRender)
            //启动编码
            videoRecorder.startRecord(object : GLMovieRecorder.OnRecordListener {
                override fun onRecordProgress(recordedDuration: Int, totalDuration: Int) {
                    // Logs percent complete, e.g. 15000 of 60000 gives 25.
                    println("onRecordProgress: ${((recordedDuration.toFloat()) / totalDuration * 100).toInt()}")
                }

                override fun onRecordFinish(success: Boolean) {
                    hideLoading()
                    // An audio exception counts as failure and returns early, even if success is
                    // true.
                    videoRecorder.audioRecordException?.apply {
                        showNormalTip(topbar, "视频创建失败")
                        return
                    }
                    if (success) {
                        Toast.makeText(
                            this@MakeAlbumActivity,
                            "保存成功！可在系统相册查看~",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Registers the file with the media store so the gallery can show it, then
                        // closes the screen.
                        MediaUtils.refreshSystemMedia(mContext, output.absolutePath)
                        finish()
                    } else {
                        showNormalTip(topbar, "视频创建失败")
                    }
                }
            })
        }
    }

    /**
     * Reattaches the photo list and resumes the GL view. Playback is re-prepared only when there
     * are pictures, the player is not playing, and this resume does not follow a picker return or
     * the first launch, where addPhotos already prepared it.
     */
    override fun onResume() {
        super.onResume()
        picAdapter?.setNewInstance(photos)
        picAdapter?.notifyDataSetChanged();
        gl_texture.onResume()
        if (photos.isNotEmpty() && !isPickerPicture) {
            if (mPhotoMoviePlayer != null && !mPhotoMoviePlayer!!.isPlaying) {
                Log.i("8989", "onResume: ")
                mPhotoMoviePlayer?.prepare()
            }
        }
        isPickerPicture = false
    }

    override fun onPause() {
        super.onPause()
        gl_texture.onPause()
    }

    /**
     * Releases the player and empties the shared list.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPhotoMoviePlayer?.destroy()
        photos.clear()
    }

    companion object {
        /**
         * Starts the activity with the pictures under "medias", the key initFirstData reads.
         */
        @JvmStatic
        fun show(context: Context, photos: ArrayList<MediaModel>) {
            context.startActivity<MakeAlbumActivity>("medias" to photos)
        }
    }
}
