/*
 * Plays a video, lets the user type colored text, turns each confirmed text into a draggable
 * bitmap sticker over the video, and on save burns the sticker layer into a new video file. The
 * prepared callback records the video size and shrinks rl_sticker to the video's aspect ratio;
 * doSave later relies on those same videoWidth and videoHeight values to scale the captured layer
 * back to video pixels. msec is shared by onPause, onResume and the prepared callback so that
 * playback resumes where it stopped. The edit panel slides in and out and also intercepts the back
 * key.
 */
package com.quavoto.projection.player.activity.function

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.marvhong.videoeffect.view.TouchView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.adapter.ColorAdapter
import com.quavoto.projection.player.util.FileUtils
import com.quavoto.projection.player.util.ImageUtils

import Jni.VideoUitls

import VideoHandle.EpEditor

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_text.*

import org.jetbrains.anko.startActivity

class TextActivity : BaseFunActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_text
    }

    override fun init() {
        initTopBar(topBar, "添加文字")

        // The view setup and ads only run when loadVideoPath reports success.
        if(loadVideoPath()){
            initView()
            loadAd(bannerView,bannerView2)
        }


    }

    private var isPrepared: Boolean = false
    var videoWidth = 0
    var videoHeight = 0

    private fun initView() {

        video_view.setOnPreparedListener {

            // This runs on every prepared callback, so playback restarts at the saved msec. The
            // sizing below happens only once, guarded by isPrepared.
            if (!video_view.isPlaying) {
                video_view.seekTo(msec)
                video_view.start()
            }

            if (isPrepared) {
                return@setOnPreparedListener
            }

            videoWidth=it.videoWidth
            videoHeight=it.videoHeight

            // Fit the sticker layer to the video's aspect ratio
            val lp=rl_sticker.layoutParams
            // Example: a 1920x1080 video (1.78) in a 1080x1500 layer (0.72) is wider, so the layer
            // becomes 1080x607. A 720x1280 video (0.5625) takes the else branch and gives
            // 843x1500.
            val ratioVideo=videoWidth.toFloat()/videoHeight
            if(ratioVideo> rl_sticker.width.toFloat()/ rl_sticker.height){
                lp.width= rl_sticker.width
                lp.height=(rl_sticker.width/ratioVideo).toInt()
            }else{
                lp.width=(ratioVideo* rl_sticker.height).toInt()
                lp.height= rl_sticker.height
            }

            rl_sticker.layoutParams=lp

            isPrepared = true
        }
        playVideo(video_view, videoPath)

        initText()
    }

    /**
     * Used as the drag bounds for every sticker.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    private fun initText() {

        screenWidth = QMUIDisplayHelper.getScreenWidth(this)
        screenHeight = QMUIDisplayHelper.getScreenHeight(this)

        qib_text.setOnClickListener {
            showOp(cl_edit_text)
            QMUIKeyboardHelper.showKeyboard(et_content, 300)
        }

        qtv_text_close.setOnClickListener {
            hideOp(cl_edit_text)
            QMUIKeyboardHelper.hideKeyboard(et_content)

        }

        qtv_text_sure.setOnClickListener {
            hideOp(cl_edit_text)
            QMUIKeyboardHelper.hideKeyboard(et_content)

            val content = et_content.text.toString()
            // Whitespace-only input closes the panel without adding a sticker.
            if (content.trim().isNotEmpty()) {
                addTextToWindow()
            }

        }

        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // tv_tag mirrors the input so that it can be rasterized in addTextToWindow.
                tv_tag.text = et_content.text
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })

        et_content.typeface = Typeface.DEFAULT
        tv_tag.typeface=Typeface.DEFAULT

        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener { adapter, view, position ->

            if (colorAdapter.updateCheckPosition(position)) {
                tv_tag.setTextColor(colorAdapter.getItem(position))
                et_content.setTextColor(colorAdapter.getItem(position))
            }
        }

        // Eight swatches per row.
        recycler_text_color.layoutManager = GridLayoutManager(this, 8)
        recycler_text_color.adapter = colorAdapter
        (recycler_text_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    }

    private fun showOp(view: View) {
        QMUIViewHelper.slideIn(
            view,
            200,
            null,
            true,
            QMUIDirection.BOTTOM_TO_TOP
        )
    }

    private fun hideOp(view: View) {
        QMUIViewHelper.slideOut(
            view,
            200,
            null,
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
    }

    /**
     * The sticker is a snapshot of tv_tag at its current laid-out size, so tv_tag must have a
     * non-zero width and height here. The bitmap is centered in rl_sticker.
     */
    private fun addTextToWindow() {

        val view = TouchView(this)

        val lp = RelativeLayout.LayoutParams(tv_tag.width, tv_tag.height)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        view.layoutParams = lp

        val bitmap = Bitmap.createBitmap(tv_tag.width, tv_tag.height, Bitmap.Config.ARGB_8888)
        tv_tag.draw(Canvas(bitmap))
        view.background = BitmapDrawable(resources, bitmap)
        view.setLimitsX(0, screenWidth)
        // The bottom 82dp of the screen lies outside the Y limit, so dragging there counts as out
        // of limits.
        view.setLimitsY(0, screenHeight - QMUIDisplayHelper.dp2px(this, 82))
        view.setOnLimitsListener(object : TouchView.OnLimitsListener {
            override fun OnOutLimits(x: Float, y: Float) {
                // The delete hint turns red while the sticker is out of limits and white again
                // once it is back inside.
                tv_hint_delete.setTextColor(Color.RED)
            }

            override fun OnInnerLimits(x: Float, y: Float) {
                tv_hint_delete.setTextColor(Color.WHITE)
            }

        })

        view.setOnTouchListener(object : TouchView.OnTouchListener {
            override fun onDown(v: TouchView, event: MotionEvent) {
                tv_hint_delete.visibility = View.VISIBLE
            }

            override fun onMove(v: TouchView, event: MotionEvent) {
            }

            override fun onUp(v: TouchView, event: MotionEvent) {
                tv_hint_delete.visibility = View.GONE

                // Releasing a sticker while it is out of limits deletes it from the layer, which
                // is the only way to remove one.
                if (v.isOutLimits) {
                    rl_sticker.removeView(v)
                }
            }

        })

        rl_sticker.addView(view)

        // This clears the input for the next sticker. tv_tag is also reset directly so that the
        // preview is empty at once.
        et_content.setText("")
        tv_tag.text = ""
    }

    /**
     * This is the playback position in ms. It stays 0 until the first pause while playing.
     */
    private var msec = 0

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (video_view.isPlaying) {
            // The position is only stored if the video was playing, so pausing an already stopped
            // video keeps the previous msec.
            msec = video_view.currentPosition
            video_view.pause()
        }
    }

    override fun doSave() {
        // With no stickers there is nothing to overlay, so saving stops after showing a tip.
        if(rl_sticker.childCount==0){
            showNormalTip(topBar,"未添加文字，无需保存")
            return
        }

        if(video_view.isPlaying){
            video_view.pause()
        }
        showLoading("正在保存...")

        // The sticker layer is captured on the UI thread; scaling and the PNG write run off it.
        // Only the ffmpeg command is started from the UI thread.
        var targetBitmap=ImageUtils.getViewBitmap(rl_sticker)
        thread{

            val matrix = Matrix()
            // Example: a 1080x607 layer captured for a 1920x1080 video scales by about 1.78 on
            // each axis, so the PNG matches the video frame pixel for pixel.
            matrix.postScale(videoWidth*1.0f/ targetBitmap.width, videoHeight*1.0f/ targetBitmap.height)// 长和宽放大缩小的比例
            targetBitmap= Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.width, targetBitmap.height, matrix, true);

            val addTextImage = ImageUtils.saveBitmapPNG(this, targetBitmap, App.getContext().cacheTempPath)
            val savePath = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4"


            // This is an ffmpeg overlay with no offsets, so the full-frame PNG sits on the video's
            // top-left corner and covers the whole frame.
            val cmd = arrayOf("-i", videoPath, "-i", addTextImage, "-filter_complex", "overlay", savePath)

            runOnUiThread {
                EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath), onEditorListener(savePath))
            }
        }
    }


    override fun doOnBackPressed() {
        // While the text panel is open, back only closes the panel and the keyboard.
        if(cl_edit_text.visibility==View.VISIBLE){
            hideOp(cl_edit_text)
            QMUIKeyboardHelper.hideKeyboard(et_content)
        }else{
            super.doOnBackPressed()
        }
    }



    companion object {
        @JvmStatic
        fun show(context: Context?,path:String) {
            // A null context is silently ignored. The path travels as the "videoPath" extra.
            if(context!=null)
                context.startActivity<TextActivity>("videoPath" to path)
        }
    }
}
