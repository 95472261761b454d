/*
 * Shows the videos found under the app's video path in a four-column grid and plays a video when
 * it is tapped. The make button only calls showVideoAd. The two-video picker is launched from
 * fragmentAdClose, and the picked pair goes on to JoinerActivity. refreshData reloads the list in
 * three cases: when the view is set up, on every onResume, and 500 ms after an UpdateDataEvent. It
 * loads nothing while the storage permission is missing.
 */
package com.quavoto.projection.player.fragment

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quavoto.projection.player.App
import com.quavoto.projection.player.R
import com.quavoto.projection.player.activity.SimplePlayer
import com.quavoto.projection.player.activity.function.JoinerActivity
import com.quavoto.projection.player.ad.AdFragment
import com.quavoto.projection.player.adapter.HomeAdapter
import com.quavoto.projection.player.decoration.GridSpaceItemDecoration
import com.quavoto.projection.player.entity.UpdateDataEvent
import com.quavoto.projection.player.util.MediaUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.android.synthetic.main.fragment_tab2.view.*
import java.io.File

/**
 * @description 拼接合成
 */
 class Tab2Frament : AdFragment() {
    private lateinit var mAdapter: HomeAdapter

    private var clickPos = -1
    private lateinit var turnFun: ActivityResultLauncher<Intent>
    /**
     * Launched only from fragmentAdClose, with min and max both set to 2.
     */
    private lateinit var pickerMedia: ActivityResultLauncher<PickerMediaParameter>

    override fun onAttach(context: Context) {
        super.onAttach(context)


        // Registered in onAttach because result launchers must exist before the fragment is
        // started. Both picked paths go to the joiner in result order.
        pickerMedia = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker) {
                // Reads indices 0 and 1 directly, relying on the min(2) and max(2) set when the
                // picker is launched.
                JoinerActivity.show(context, arrayListOf(it.resultData[0].path, it.resultData[1].path))
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_tab2

    override fun initKotlinWidget() {
        requireView().topBar.setTitle("拼接合成")
        showFeedAd(requireView().fl_feed)
        requireView().make.setOnClickListener {
            showVideoAd()
        }
        mAdapter = HomeAdapter()
        // Items are cast to MediaModel, the type passed to setNewInstance in refreshData.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val video = adapter.getItem(position) as MediaModel
            SimplePlayer.playVideo(requireContext(),"", video.path)

        }
        requireView().recycler_home.layoutManager =
            GridLayoutManager(requireContext(), 4)
        // The first argument of 4 matches the GridLayoutManager span count; both spacings are
        // converted from dp to pixels for the current display.
        requireView().recycler_home.addItemDecoration(
            GridSpaceItemDecoration(
                4,
                QMUIDisplayHelper.dp2px(context, 12),
                QMUIDisplayHelper.dp2px(context, 10)
            )
        )
        (requireView().recycler_home.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        requireView().recycler_home.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.empty_view)

        refreshData()
    }

    private fun refreshData() {
        // Without MANAGE_EXTERNAL_STORAGE it only sets the empty view and returns, so whatever the
        // adapter already holds stays on screen.
        if (!XXPermissions.isGranted(
                requireContext(),
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        ) {
            mAdapter.setEmptyView(R.layout.empty_view)
            return
        }

        // A fresh list is built on each call, so repeated refreshes replace the adapter's data
        // instead of appending to it.
        val group = ArrayList<MediaModel>()
        MediaUtils.loadVideos(
            requireActivity(),
            App.getContext().videoPath
        ) {
            group.addAll(it)
            // Sorts newest first by file modification time; File.lastModified returns 0 for a
            // missing file, so such entries sink to the end.
            if (group.size > 1) {
                group.sortByDescending { item ->
                    val file = File(item.path)
                    file.lastModified()
                }
            }

            mAdapter.setNewInstance(group)
        }
    }

    override fun fragmentAdClose() {
        // Posting defers the launch to a later pass of the main message queue instead of launching
        // inside the hook call.
        requireView().topBar.post {
            pickerMedia.launch(PickerMediaParameter().video().max(2).min(2))
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every return to the fragment, picking up videos saved while it was hidden.
        refreshData()
    }

    /**
     * Delivered on the main thread; a null event is ignored, and a non-null one reloads after a
     * 500 ms delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toUpdate(updateDataEvent: UpdateDataEvent?) {
        updateDataEvent?.let {
            requireView().topBar
                .postDelayed({ refreshData() }, 500)
        }
    }
}
