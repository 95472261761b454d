/*
 * Shows the device's local videos in a two-column grid, gated on storage permission. init sets up
 * the top bar and banner ads, then either loads right away or shows an empty view whose button
 * requests write permission and loads once it is granted. loadData hands MediaUtils a callback
 * that builds the adapter, and tapping an item plays it through SimplePlayer.
 * turnSystemPermissionBack loads again on return from the system permission screen if all-files
 * access is now granted.
 */
package com.quavoto.projection.player.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.permissions.MyPermissionsUtils
import com.quavoto.projection.player.R
import com.quavoto.projection.player.ad.AdActivity
import com.quavoto.projection.player.adapter.LocalAdapter
import com.quavoto.projection.player.util.MediaUtils
import kotlinx.android.synthetic.main.activity_local.*

/**
 * # 本地视频界面
 */
class LocalActivity : AdActivity() {


    override fun init() {
        topBar.setTitle("本地视频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // 显示二页广告
        showSecondPageAd_TwoBanner(bannerView, bannerView2)

        // Either all-files access or the write permission is enough; the prompt appears only when
        // both are missing.
        if (!XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")
            && !XXPermissions.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            // 没有权限
            empty_picker_media.show(false, "该功能需要存储权限来读取手机视频", "", "点击申请权限",
                { MyPermissionsUtils.requestPermissions(this, getString(R.string.permission_storage), { loadData() }, "android.permission.WRITE_EXTERNAL_STORAGE") })
        } else {
            loadData()
        }

    }

    private fun loadData() {
        // Each call builds a new adapter and layout manager, so loading again replaces the grid
        // instead of appending to it.
        MediaUtils.loadVideos(
            this
        ) { data ->
            val adapter = LocalAdapter(data)
            adapter.setOnItemClickListener(
                OnItemClickListener { _, _, position ->
                    val info = adapter.getItem(position)
                    SimplePlayer.playVideo(this, info.name, info.path)
                })
            recycler_local.layoutManager = GridLayoutManager(this, 2)
            recycler_local.adapter = adapter
            empty_picker_media.hide()
            // With zero videos the picker empty view stays hidden and a separate placeholder image
            // is shown instead.
            if (adapter.itemCount == 0) {
                iv_empty.visibility = View.VISIBLE
            }
        }
    }

    private fun noPermission() {
        empty_picker_media.show(false, "未授予访问存储权限，无法查看本地视频", null, "去授权",
            { XXPermissions.startPermissionActivity(this) })
    }


    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Only all-files access is checked here, so returning with just the write permission does
        // not load.
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            // 获取到所有文件的权限
            loadData()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_local
    }


}
