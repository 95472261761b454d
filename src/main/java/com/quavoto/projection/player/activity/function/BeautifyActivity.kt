/*
 * An Android screen that edits one video file. It plays the video with a filter-capable player and
 * keeps a strip of frame thumbnails scrolled in step with playback. Panels add a filter, frame,
 * stickers, text, graffiti, a volume setting and a mosaic. Sticker and graffiti edits are
 * flattened into one bitmap kept as v_mask's background, and a chosen frame stays as v_frame's
 * background. Export renders the filtered video with Mp4Composer. doMask then either copies a
 * given output path or uses FFmpeg to overlay a PNG built from the frame and the mask.
 */
package com.quavoto.projection.player.activity.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.marvhong.videoeffect.composer.Mp4Composer
import com.marvhong.videoeffect.helper.MagicFilterFactory
import com.marvhong.videoeffect.stickers.Sticker
import com.marvhong.videoeffect.stickers.StickerUtils
import com.marvhong.videoeffect.stickers.StickerView
import com.marvhong.videoeffect.stickers.TextLineSticker
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.ad.AdActivity
import com.quavoto.projection.player.adapter.ColorAdapter2
import com.quavoto.projection.player.adapter.FilterAdapter2
import com.quavoto.projection.player.adapter.FrameAdapter2
import com.quavoto.projection.player.adapter.TypefaceAdapter
import com.quavoto.projection.player.entity.FrameModel
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.ImageUtils
import com.quavoto.projection.player.util.MediaUtils
import com.quavoto.projection.player.util.VideoUtils
import com.quavoto.projection.player.view.MyHorizontalScrollView
import com.xiao.nicevideoplayer.NiceUtil
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.NoneVideoPlayerController

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import java.util.ArrayList

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_beautify.*
import org.jetbrains.anko.startActivity

/**
 * Setup, layout, back handling and the post-ad export step come from the AdActivity hooks this
 * class overrides: init, getContentViewId, doOnBackPressed and adCloseCallBack.
 */
class BeautifyActivity : AdActivity() {

    /**
     * Path of the video now loaded and exported. It is read from the launching intent and replaced
     * by the mosaic screen's output path. If it is empty, init finishes the activity before any
     * view setup runs.
     */
    lateinit var mPath: String
    lateinit var mFilterAdapter: FilterAdapter2
    lateinit var mTypefaceAdapter: TypefaceAdapter
    private lateinit var mFrameAdapter: FrameAdapter2
    private lateinit var mStickerAdapter: FrameAdapter2
    private lateinit var mColorGraffitiAdapter: ColorAdapter2
    lateinit var mColorAdapter: ColorAdapter2
    /**
     * Launch mode read from the intent. The value 1 opens the sticker panel as soon as init
     * completes.
     */
    private var type: Int = 0

    /**
     * True while the user is not dragging the thumbnail strip. The handler auto-scrolls the strip
     * only while this is true, and the strip's scroll listener sets it back to true only when
     * scrolling goes idle.
     */
    private var mIsNotScroll: Boolean = true
    /**
     * Main-thread loop that keeps the thumbnail strip aligned with playback. Each message 0
     * scrolls the strip and reposts itself with no delay. The player controller removes pending
     * messages before restarting the loop, so only one loop runs at a time.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        fun start() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (mIsNotScroll) {
                // Maps playback time to scroll pixels at 50dp per second of video. For example, if
                // 50dp is 150 px, a position of 2500 ms gives 2.5 × 150 = 375 px.
                val percent = (video_filter_player.currentPosition / 1000.0 * QMUIDisplayHelper.dp2px(mContext, 50))
                hsl_beautify.smoothScrollTo(percent.toInt(), 0)
            }
            // The loop continues only while the player is playing or paused for buffering. In any
            // other state the handler stops reposting and the strip stays where it is.
            if (video_filter_player.isPlaying || video_filter_player.isBufferingPaused) {
                start()
            }
        }
    }

    /**
     * Volume that the voice button restores after mute. If the player starts at volume 0, this is
     * set to half the maximum so that unmuting is audible.
     */
    private var mCurrentVolume: Int = 0
    /**
     * Set once the mosaic screen returns a new file. doMask then exports even when there is no
     * overlay and the path equals mPath.
     */
    private var mIsMosaic: Boolean = false

    /**
     * mPath must be set before initFrameProgress, which reads it to fetch thumbnails. The empty
     * check therefore comes first and returns before any listener is wired.
     */
    override fun init() {
        mPath = intent.getStringExtra(paramsPath) ?: ""
        if (mPath.isEmpty()) {
            finish()
            return
        }
        topBar.setTitle("视频剪辑")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        // The export button only shows a video ad. The export itself continues from
        // adCloseCallBack after the ad closes.
        topBar.addRightImageButton(R.mipmap.ic_export, R.id.top_bar_right_image).setOnClickListener { showVideoAd() }
        video_filter_player.setController(playerController)
        video_filter_player.setUpStart(mPath)
        qib_play.setOnClickListener {
            if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying) {
                video_filter_player.pause()
            } else {
                video_filter_player.restart()
            }
        }
        initVolume()
        initFrameProgress()
        initFilter()
        initFrame()
        initSticker()
        initText()
        initGraffiti()

        // The launcher is registered inside init. If the mosaic screen returns RESULT_OK with a
        // non-empty path, that file becomes the working video. In every other case the current
        // video is started again, because launching the mosaic screen released the player.
        val turnMosaic = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val path = result.data!!.getStringExtra(paramsPath)
                if (!path.isNullOrEmpty()) {
                    mIsMosaic = true
                    mPath = path
                    video_filter_player.setUpStart(mPath)
                }
            } else {
                video_filter_player.start()
            }
        }
        qtv_mosaic.setOnClickListener {
            // The mosaic screen receives the current path, which may already be an edited file.
            // The player is released right after launch, and the result callback reloads or
            // restarts it.
            turnMosaic.launch(BeautifyMosaicActivity.show(this, mPath))
            video_filter_player?.releasePlayer()
        }
        type = intent.getIntExtra(paramsType, 0)
        // Simulates a tap so that StickerClickListener runs exactly as it would for a user tap.
        if (type == 1) {
            qtv_sticker.performClick()
        }
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    /**
     * The getter builds a new controller on every read. init reads it once and hands the result to
     * the player.
     */
    private val playerController: NoneVideoPlayerController
        get() = object : NoneVideoPlayerController(this) {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // Error and completion stop the scroll loop and the progress timer and show
                    // the play icon. Prepared only starts the progress timer, and playing restarts
                    // the scroll loop.
                    NiceVideoPlayer.STATE_ERROR, NiceVideoPlayer.STATE_COMPLETED -> {
                        qib_play.setImageResource(R.mipmap.ic_play)
                        mHandler.removeMessages(0)
                        cancelUpdateProgressTimer()
                    }
                    NiceVideoPlayer.STATE_PREPARED -> startUpdateProgressTimer()
                    NiceVideoPlayer.STATE_PLAYING, NiceVideoPlayer.STATE_BUFFERING_PLAYING -> {
                        qib_play.setImageResource(R.mipmap.ic_pause)
                        mHandler.removeMessages(0)
                        mHandler.start()
                    }
                    NiceVideoPlayer.STATE_PAUSED, NiceVideoPlayer.STATE_BUFFERING_PAUSED -> {
                        qib_play.setImageResource(R.mipmap.ic_play)
                        mHandler.removeMessages(0)
                    }
                    // Fits the player container to the video's aspect ratio inside the current
                    // container size. For example, a 1920×1080 video (rate 1.78) in a 1080×1200
                    // container (ratio 0.9) uses the width and becomes 1080×607.
                    NiceVideoPlayer.VIDEO_SIZE_KNOWN -> {
                        val layoutParams = fl_beautify.layoutParams
                        val rate = video_filter_player.videoWidth.toFloat() / video_filter_player.videoHeight
                        val containerRatio = fl_beautify.width.toFloat() / fl_beautify.height
                        if (rate > containerRatio) {
                            // 说明以宽为基准
                            layoutParams.width = fl_beautify.width
                            layoutParams.height = (fl_beautify.width / rate).toInt()
                        } else {
                            layoutParams.height = fl_beautify.height
                            layoutParams.width = (fl_beautify.height * rate).toInt()
                        }
                        fl_beautify.layoutParams = layoutParams
                    }
                }
            }

            override fun updateProgress() {
                // Shows the text "position/duration", with both values formatted by NiceUtil.
                tv_time.text = NiceUtil.formatTime(mNiceVideoPlayer.currentPosition) + "/" + NiceUtil.formatTime(mNiceVideoPlayer.duration)
            }
        }

    /**
     * Highlights whichever of the mute or voice buttons matches the player's starting volume, both
     * in the primary color. Only the highlighted button is tinted here.
     */
    private fun initVolume() {
        val checkColor = ContextCompat.getColor(this, R.color.colorPrimary)
        mCurrentVolume = video_filter_player.volume
        if (mCurrentVolume == 0) {
            mCurrentVolume = video_filter_player.maxVolume / 2
            updateDrawableTop(qtv_mute, R.mipmap.ic_beautify_mute, checkColor)
        } else {
            updateDrawableTop(qtv_voice, R.mipmap.ic_beautify_voice, checkColor)
        }
        qtv_mute.setOnClickListener {
            val volume = video_filter_player.volume
            // Muting saves the current non-zero volume so the voice button can restore it later.
            // Tapping mute while already silent does nothing.
            if (volume != 0) { // 点击静音
                mCurrentVolume = volume
                video_filter_player.volume = 0
                updateDrawableTop(qtv_mute, R.mipmap.ic_beautify_mute, checkColor)
                updateDrawableTop(qtv_voice, R.mipmap.ic_beautify_voice, Color.WHITE)
            }
        }

        qtv_voice.setOnClickListener {
            val volume = video_filter_player.volume
            // Restores the saved volume and swaps the highlight. Nothing happens if the player is
            // already at that volume.
            if (volume != mCurrentVolume) {
                video_filter_player.volume = mCurrentVolume
                updateDrawableTop(qtv_mute, R.mipmap.ic_beautify_mute, Color.WHITE)
                updateDrawableTop(qtv_voice, R.mipmap.ic_beautify_voice, checkColor)
            }
        }
    }

    /**
     * Tints both the top icon and the label with the same color. The drawable's bounds are set to
     * its minimum size because setCompoundDrawables uses the bounds already on the drawable.
     */
    private fun updateDrawableTop(textView: TextView, @DrawableRes resource: Int, @ColorInt color: Int) {
        val drawableTop = ContextCompat.getDrawable(this, resource)
        drawableTop?.setBounds(0, 0, drawableTop.minimumWidth, drawableTop.minimumHeight)
        drawableTop?.setTint(color)
        textView.setCompoundDrawables(null, drawableTop, null, null)
        textView.setTextColor(color)
    }

    /**
     * Converts a user scroll back to a time using the same 50dp-per-second scale as the handler.
     * For example, 375 px / 150 px × 1000 gives a seek to 2500 ms. Only the idle event seeks; any
     * other scroll state pauses the auto-scroll.
     */
    private fun initFrameProgress() {
        hsl_beautify.setScrollViewListener(object : MyHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(type: MyHorizontalScrollView.ScrollType?, screenPosition: Int) {
                mIsNotScroll = when (type) {
                    MyHorizontalScrollView.ScrollType.IDLE -> {
                        val duration = 1.0 * screenPosition / QMUIDisplayHelper.dp2px(this@BeautifyActivity, 50) * 1000
                        video_filter_player.seekTo(duration.toLong())
                        tv_time.text = NiceUtil.formatTime(duration.toLong()) + "/" + NiceUtil.formatTime(video_filter_player.duration)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        })
        // Right padding of half the screen width gives the strip's end that much extra scroll
        // room.
        ll_beautify_frame.setPadding(0, 0, QMUIDisplayHelper.getScreenWidth(this) / 2, 0)

        // Thumbnails are fetched through VideoUtils with a FrameProgressCallback that holds this
        // activity.
        VideoUtils.getCoverData(mPath, FrameProgressCallback(this))
    }

    fun addFrame(bitmap: Bitmap) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_baeutify, ll_beautify_frame, false)
        inflate.findViewById<ImageView>(R.id.iv_item).setImageBitmap(bitmap)
        // Each thumbnail is labelled with one more second than the number already added: the first
        // shows 1000 ms, the second 2000 ms, and so on. The labels assume one thumbnail per
        // second.
        val time = (ll_beautify_frame.childCount + 1) * 1000L
        inflate.findViewById<TextView>(R.id.tv_item).text = MediaUtils.updateTime2(time)
        ll_beautify_frame.addView(inflate)
    }

    /**
     * A filter is applied as soon as it is tapped. Both close and confirm only hide the panel, so
     * neither reverts the choice.
     */
    private fun initFilter() {
        qtv_filter.setOnClickListener {
            showView(cl_filter)
        }
        qib_close_filter.setOnClickListener {
            hideView(cl_filter)
        }
        qib_sure_filter.setOnClickListener {
            hideView(cl_filter)
        }
        mFilterAdapter = FilterAdapter2(ContextCompat.getColor(this, R.color.colorPrimary))
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.updateCheckPosition(position)) {
                val entity = mFilterAdapter.getItem(position)
                video_filter_player.setFilter(MagicFilterFactory.getFilter(entity.filterType))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_filter.adapter = mFilterAdapter
    }

    private fun initFrame() {
        qtv_frame.setOnClickListener {
            showView(cl_frame)
        }
        qib_close_frame.setOnClickListener {
            // Closing clears the frame by setting a plain color background. getMask reads only
            // BitmapDrawable backgrounds, so the cleared frame drops out of the export, while
            // confirming keeps it.
            v_frame.setBackgroundColor(Color.TRANSPARENT)
            hideView(cl_frame)
        }
        qib_sure_frame.setOnClickListener {
            hideView(cl_frame)
        }
        mFrameAdapter = FrameAdapter2()
        mFrameAdapter.setOnItemClickListener { _, _, position ->
            val entity = mFrameAdapter.getItem(position)
            // The frame is shown as v_frame's background, and getMask later reads it from there.
            v_frame.setBackgroundResource(entity.iconBig)
        }
        recycler_frame.layoutManager = GridLayoutManager(this, 4)
        recycler_frame.adapter = mFrameAdapter
    }


    private fun initSticker() {
        // Opening the sticker panel is handled by StickerClickListener. Each tapped grid item adds
        // its large icon to sticker_view.
        qtv_sticker.setOnClickListener(StickerClickListener(this))
        qib_close_sticker.setOnClickListener {
            hideView(cl_sticker)
        }
        qib_sure_sticker.setOnClickListener {
            hideView(cl_sticker)
        }
        mStickerAdapter = FrameAdapter2(FrameModel.loadSticker())
        mStickerAdapter.setOnItemClickListener { _, _, position ->
            val entity = mStickerAdapter.getItem(position)
            StickerUtils.addSticker(sticker_view, entity.iconBig)
        }
        recycler_sticker.layoutManager = GridLayoutManager(this, 4)
        recycler_sticker.adapter = mStickerAdapter
    }


    /**
     * Typeface, color and opacity controls act only on the sticker currently selected in
     * sticker_view, and only when it is a TextLineSticker. Changes apply to that sticker and
     * redraw the view.
     */
    private fun initText() {
        qtv_text.setOnClickListener(TextClickListener(this))
        qib_close_text.setOnClickListener {
            hideView(cl_text)
        }
        qib_sure_text.setOnClickListener {
            hideView(cl_text)
        }
        qib_add_text.setOnClickListener(TextDialogClickListener(this))
        mTypefaceAdapter = TypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            if (mTypefaceAdapter.updateCheckPosition(position)) {
                val sticker = sticker_view.getCurrentSticker()
                if (sticker is TextLineSticker) {
                    sticker.setTypeface(mTypefaceAdapter.getItem(position))
                    sticker.resizeText()
                    sticker_view.invalidate()
                }
            }
        }
        recycler_typeface.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_typeface.adapter = mTypefaceAdapter

        mColorAdapter = ColorAdapter2(getColor())
        mColorAdapter.setOnItemClickListener { _, _, position ->
            if (mColorAdapter.updateCheckPosition(position)) {
                val sticker = sticker_view.getCurrentSticker()
                if (sticker is TextLineSticker) {
                    sticker.setTextColor(mColorAdapter.getItem(position))
                    sticker_view.invalidate()
                }
            }
        }
        recycler_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.adapter = mColorAdapter

        // When a text sticker is selected, the typeface list, color list and opacity slider are
        // set to match its current values.
        sticker_view.setOnCheckStickerListener(object : StickerView.OnCheckStickerListener {
            override fun onCheckedSticker(sticker: Sticker?) {
                if (sticker is TextLineSticker) {
                    mTypefaceAdapter.updateCheckPosition(mTypefaceAdapter.getItemPosition(sticker.getTypeface()))
                    mColorAdapter.updateCheckPosition(mColorAdapter.getItemPosition(sticker.getTextColor()))
                    // Inverse of the slider mapping: alpha = progress × 2 + 55. An alpha of 255
                    // gives progress 100, and 55 gives 0.
                    sb_opacity.setProgress((sticker.getAlpha() - 55) / 2)
                }
            }

        })

        sb_opacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows the slider continuously, but the sticker's alpha changes only
                // when the drag ends.
                tv_opacity_v.text = "${progress * 2 + 55}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val sticker = sticker_view.getCurrentSticker()
                if (sticker is TextLineSticker) {
                    sticker.setAlpha(seekBar.progress * 2 + 55)
                    sticker_view.invalidate()
                }
            }

        })


        // Typefaces are loaded on a background thread by TypefaceLoader, which holds this
        // activity.
        thread(block = TypefaceLoader(this@BeautifyActivity))
    }

    private fun initGraffiti() {
        qtv_graffiti.setOnClickListener(GraffitiClickListener(this))
        qib_close_graffiti.setOnClickListener {
            hideView(cl_graffiti)
        }
        qib_sure_graffiti.setOnClickListener {
            hideView(cl_graffiti)
        }

        // The graffiti color list gets its own palette list, separate from the one built for text
        // colors.
        mColorGraffitiAdapter = ColorAdapter2(getColor())
        mColorGraffitiAdapter.setOnItemClickListener { _, _, position ->
            if (mColorGraffitiAdapter.updateCheckPosition(position)) {
                graffiti_view.setColor(mColorGraffitiAdapter.baseCheckData)
            }
        }
        recycler_color_graffiti.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_color_graffiti.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color_graffiti.adapter = mColorGraffitiAdapter

        // Toggles eraser mode and moves the size slider to the width of the tool now active. The
        // slider reads width minus 5, so a width of 12 shows progress 7.
        qtv_eraser.setOnClickListener {
            qtv_eraser.isSelected = !qtv_eraser.isSelected
            graffiti_view.setEraser(qtv_eraser.isSelected)
            if (graffiti_view.isEraser()) {
                sb_size.progress = (graffiti_view.getEraserWidth() - 5).toInt()
            } else {
                sb_size.progress = (graffiti_view.getGraffitiWidth() - 5).toInt()
            }
        }
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // The width is applied only when the drag ends. Adding 5 makes progress 0 give a width
            // of 5, matching the offset used when the slider is loaded.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (graffiti_view.isEraser()) {
                    graffiti_view.setEraserWidth((sb_size.progress + 5).toFloat())
                } else {
                    graffiti_view.setGraffitiWidth((sb_size.progress + 5).toFloat())
                }
            }
        })
    }

    /**
     * Returns 21 colors: black, white, then the 19 parsed hex values in the order given.
     */
    private fun getColor(): ArrayList<Int> {
        val list = ArrayList<Int>()
        list.add(Color.BLACK)
        list.add(Color.WHITE)
        arrayOf("#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4",
                "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39",
                "#ffeb3b", "#ffc107", "#ff9800", "#ff5722", "#795548",
                "#9e9e9e", "#607d8b").forEach {
            list.add(Color.parseColor(it))
        }
        return list
    }

    /**
     * Runs event directly when there are no stickers. Otherwise a dialog that cannot be cancelled
     * makes the user pick one of its two actions, and each action leads on toward event. Applying
     * locks the view, renders the stickers into a bitmap, merges it into the mask, then clears and
     * unlocks the view.
     */
    fun applySticker(event: () -> Unit) {
        if (sticker_view.isNoneSticker()) {
            event.invoke()
        } else {
            QMUIDialog.MessageDialogBuilder(this)
                    .setCanceledOnTouchOutside(false).setCancelable(false).setMessage("是否应用当前修改").addAction("不应用", ApplyStickerListener(event))
                    .addAction("应用") { dialog, index ->
                        dialog.dismiss()
                        sticker_view.setLocked(true)
                        val temp = sticker_view.createBitmap()
                        refreshMask(temp)
                        sticker_view.removeAllStickers()
                        sticker_view.setLocked(false)
                        event.invoke()
                    }.show()
        }
    }

    /**
     * The graffiti layer counts as pending only while graffiti_view is visible. Both actions reset
     * and hide the view before running event; applying first merges the painted bitmap into the
     * mask.
     */
    fun applyGraffiti(event: () -> Unit) {
        if (graffiti_view.visibility == View.VISIBLE) {
            QMUIDialog.MessageDialogBuilder(this)
                    .setCanceledOnTouchOutside(false).setCancelable(false).setMessage("是否应用当前涂鸦").addAction("不应用") { dialog, index ->
                        dialog.dismiss()
                        graffiti_view.reset()
                        graffiti_view.visibility = View.GONE
                        event.invoke()
                    }.addAction("应用") { dialog, index ->
                        dialog.dismiss()
                        val tempBitmap = Bitmap.createBitmap(graffiti_view.getPaintBit())
                        refreshMask(tempBitmap)
                        graffiti_view.reset()
                        graffiti_view.visibility = View.GONE
                        event.invoke()
                    }.show()
        } else {
            event.invoke()
        }
    }

    /**
     * Builds up a persistent overlay. A new bitmap is combined with any existing mask bitmap at
     * the video's size, and the first one is stored as-is.
     */
    private fun refreshMask(bitmap: Bitmap?) {
        val background = v_mask.background
        if (background is BitmapDrawable) {
            val oldBitmap = background.bitmap
            val tempBitmap = ImageUtils.combineBitmap(oldBitmap, bitmap, video_filter_player.videoWidth, video_filter_player.videoHeight)
            v_mask.background = BitmapDrawable(resources, tempBitmap)
        } else {
            v_mask.background = BitmapDrawable(resources, bitmap)
        }
    }

    fun showView(view: View) {
        // Panels slide up on show and down on hide, each over 200 ms.
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun hideView(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    override fun adCloseCallBack() {
        topBar.post(AdCloseCallBack(this))
    }

    override fun doOnBackPressed() {
        // Hides at most one panel, the first visible one in this order. super.doOnBackPressed runs
        // in every case.
        if (cl_filter.visibility == View.VISIBLE) {
            hideView(cl_filter)
        } else if (cl_frame.visibility == View.VISIBLE) {
            hideView(cl_frame)
        } else if (cl_sticker.visibility == View.VISIBLE) {
            hideView(cl_sticker)
        } else if (cl_text.visibility == View.VISIBLE) {
            hideView(cl_text)
        } else if (cl_graffiti.visibility == View.VISIBLE) {
            hideView(cl_graffiti)
        }
        super.doOnBackPressed()
    }

    /**
     * The subscriber and composer are kept so that onDestroy can dispose or cancel a running
     * export.
     */
    private var mRxFFmpegSubscriber: RxFFmpegSubscriber? = null
    private var mp4Composer: Mp4Composer? = null
    fun doFilter() {
        val params = video_filter_player.getComproserParams()
        // Output goes to a random file name under the video directory, and DoFilterListener
        // continues the export.
        params.destPath = "${App.getContext().getVideoPath()}/${FileUtils.getRandomFileName()}.mp4"
        mp4Composer = Mp4Composer(params).listener(DoFilterListener(this, params)).start()
    }

    /**
     * Decides the final export step for a given output path. With no overlay, it copies the file
     * unless the path is unchanged and no mosaic was made; in that case it reports that nothing
     * changed. With an overlay it runs FFmpeg on the UI thread. UI work is posted with
     * runOnUiThread because the caller's thread may differ.
     */
    fun doMask(path: String) {
        val maskPath = getMask()
        if (maskPath.isNullOrEmpty()) {
            if (path == mPath) {
                if (mIsMosaic) {
                    copyFile(path)
                } else
                    runOnUiThread {
                        hideLoading()
                        showNormalTip(topBar, "未修改视频，无需导出")
                    }
            } else {
                copyFile(path)
            }
        } else {
            runOnUiThread { doFFmpeg(path, maskPath) }
        }
    }

    /**
     * Copies on the calling thread, registers the copy with the media store, then finishes with
     * RESULT_OK on the UI thread.
     */
    private fun copyFile(path: String) {
        val string = App.getContext().getVideoPath() + "/" + FileUtils.getRandomFileName() + ".mp4"
        FileUtils.copyFile(path, string)
        MediaUtils.refreshSystemMedia(this, string)
        runOnUiThread {
            hideLoading()
            Toast.makeText(this, "导出成功", Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Merges the frame bitmap and the mask bitmap, the frame first, at the video's size. The
     * result is scaled to exactly the video's dimensions, saved as a PNG in the cache path, and
     * that path is returned. It returns null when neither layer is a bitmap. For example, a
     * 1080×608 bitmap for a 1920×1080 video is scaled by about 1.78 on each axis.
     */
    private fun getMask(): String? {
        var drawableBitmap: Bitmap? = null

        val frameBackground = v_frame.background
        if (frameBackground is BitmapDrawable) {
            drawableBitmap = frameBackground.bitmap
        }
        val background = v_mask.background
        if (background is BitmapDrawable) {
            val b = background.bitmap
            if (drawableBitmap != null) {
                drawableBitmap = ImageUtils.combineBitmap(drawableBitmap, b,
                        video_filter_player.videoWidth, video_filter_player.videoHeight)
            } else {
                drawableBitmap = b
            }
        }
        if (drawableBitmap != null) {
            val matrix = Matrix()
            matrix.postScale(1f * video_filter_player.videoWidth / drawableBitmap.width,
                    1f * video_filter_player.videoHeight / drawableBitmap.height)
            drawableBitmap = Bitmap.createBitmap(drawableBitmap, 0, 0, drawableBitmap.width, drawableBitmap.height, matrix, true)
            return ImageUtils.saveBitmapPNG(this, drawableBitmap, App.getContext().getCacheTempPath())
        }
        return null
    }

    /**
     * Runs "-i video -i mask -filter_complex overlay out.mp4". With no offsets, the overlay filter
     * places the mask PNG at the top-left of every frame, which is why getMask scales it to the
     * video size first.
     */
    private fun doFFmpeg(path: String, mask: String) {
        val savePath = "${App.getContext().getVideoPath()}/${FileUtils.getRandomFileName()}.mp4"
        val rxFFmpegCommandList = RxFFmpegCommandList()
        rxFFmpegCommandList.append("-i")
        rxFFmpegCommandList.append(path)
        rxFFmpegCommandList.append("-i")
        rxFFmpegCommandList.append(mask)
        rxFFmpegCommandList.append("-filter_complex")
        rxFFmpegCommandList.append("overlay")
        rxFFmpegCommandList.append(savePath)
        mRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
            // On success the file is registered with the media store and the activity finishes
            // with RESULT_OK. On error only the loading state is cleared and a tip is shown.
            override fun onFinish() {
                println("beauty-onFinish")
                hideLoading()
                Toast.makeText(this@BeautifyActivity, "导出成功", Toast.LENGTH_SHORT).show()
                MediaUtils.refreshSystemMedia(mContext, savePath)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                println("beauty-onProgress: $progress")
            }

            override fun onCancel() {
                println("beauty-onCancel")
            }

            override fun onError(message: String) {
                println("beauty-onError")
                hideLoading()
                showErrorTip(topBar, "导出失败，可能视频被处理过或格式支持")
            }
        }
        // Subscribes with safeSubscribe on the stored subscriber so that onDestroy can dispose it.
        RxFFmpegInvoke.getInstance().runCommandRxJava(rxFFmpegCommandList.build()).safeSubscribe(mRxFFmpegSubscriber!!)
    }

    override fun onPause() {
        super.onPause()
        // Pausing the player also sends it to a paused state, which stops the scroll loop through
        // the controller.
        video_filter_player.pause()
    }

    companion object {

        private const val paramsPath: String = "PATH"
        private const val paramsType: String = "type"

        /**
         * Builds the intent without starting it, for use with a launcher. start opens the screen
         * directly and also passes the type extra.
         */
        fun show(context: Context?, path: String): Intent {
            val intent = Intent(context, BeautifyActivity::class.java)
            intent.putExtra(paramsPath, path)
            return intent
        }

        fun start(context: Context?, media: String, type: Int) {
            context?.startActivity<BeautifyActivity>(paramsPath to media, paramsType to type)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_beautify
    }

    override fun onDestroy() {
        // Releases the player and removes any pending scroll message. Any running FFmpeg or
        // Mp4Composer job is disposed or cancelled before the activity is destroyed.
        video_filter_player?.release()
        mHandler.removeMessages(0)
        mRxFFmpegSubscriber?.dispose()
        mp4Composer?.cancel()
        super.onDestroy()
    }
}
