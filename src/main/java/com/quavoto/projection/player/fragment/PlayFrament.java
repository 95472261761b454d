/*
 * Lists the device's local videos in a two-column grid, four at a time, and plays the one the user
 * taps after an ad. init builds the grid and then checks storage permission. With permission,
 * initData loads all videos on a background thread into data and count and shows the first page;
 * without it, an empty view offers to request the permission. The next and up buttons page through
 * data by slicing four-item windows. Tapping a video stores it in model and shows a video ad, and
 * fragmentAdClose, called when that ad closes, plays the stored video and clears it.
 */
package com.quavoto.projection.player.fragment;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.permissions.MyPermissionsUtils;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.activity.SimplePlayer;
import com.quavoto.projection.player.ad.AdFragment;
import com.quavoto.projection.player.adapter.LocalVideoAdapter;
import com.quavoto.projection.player.decoration.GridSpaceItemDecoration;

import java.util.List;

/***
 * 本地视频
 */
public class PlayFrament extends AdFragment {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.qib_next)
    QMUIAlphaImageButton qibNext;
    @BindView(R.id.qib_up)
    QMUIAlphaImageButton qibUp;
    @BindView(R.id.iv_npc)
    ImageView ivNpc;
    @BindView(R.id.iv_npc2)
    ImageView ivNpc2;
    /**
     * Full list from the last load; each page is a subList view into it.
     */
    private List<MediaModel> data;

    /**
     * Number of loaded videos, used by the paging checks.
     */
    private int count;
    private int clickPos = -1;
    private LocalVideoAdapter adapter1;
    /**
     * Video waiting to be played once the ad closes; null when nothing is pending.
     */
    private MediaModel model;
    private List<MediaModel> mModels;
    /**
     * One-based page number; page p shows data items (p-1)*4 up to but not including p*4.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play;
    }

    @Override
    protected void init() {

        topBar.setTitle("播放器");
        showFeedAd(flFeed);

        rv1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 12dp and 20dp spacing; the decoration is given the same span count as
        // the layout manager.
        rv1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 12), QMUIDisplayHelper.dp2px(getContext(), 20)));
        adapter1 = new LocalVideoAdapter();
        rv1.setAdapter(adapter1);

        // Playback does not start here but waits for fragmentAdClose, so the chosen item must be
        // kept in model.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });
        getPermissions();
    }

    @OnClick({R.id.qib_next, R.id.qib_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib_next:
                // The next page is the last one: show what is left and hide the "next" controls
                if (count > page * 4 && count <= (page + 1) * 4) {
                    page++;
                    // Example: with 10 videos on page 2, 10 > 8 and 10 <= 12, so page becomes 3
                    // and subList(8, 10) shows the last two items.
                    adapter1.setNewInstance(data.subList((page - 1) * 4, data.size()));

                    qibNext.setVisibility(View.GONE);
                    ivNpc.setVisibility(View.GONE);
                    qibUp.setVisibility(View.VISIBLE);
                    ivNpc2.setVisibility(View.VISIBLE);
                } else if (count > (page + 1) * 4) {
                    page++;
                    adapter1.setNewInstance(data.subList((page - 1) * 4, (page - 1) * 4 + 4));

                    qibUp.setVisibility(View.VISIBLE);
                    ivNpc2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.qib_up:
                if (page > 1) {
                    page--;
                    // Earlier pages are always full, so a fixed four-item window cannot run past
                    // the list.
                    adapter1.setNewInstance(data.subList((page - 1) * 4, (page - 1) * 4 + 4));

                    // On the first page there is nothing before it, so the up controls are hidden;
                    // next is shown again because a later page exists.
                    if (page == 1) {
                        qibUp.setVisibility(View.GONE);
                        ivNpc2.setVisibility(View.GONE);
                    }

                    qibNext.setVisibility(View.VISIBLE);
                    ivNpc.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to the grid runs playback after the current callback on the main thread. model
        // is cleared afterwards so that a later ad close does not replay the same video.
        rv1.post(() -> {
            if (model != null)
                SimplePlayer.playVideo(getContext(), model.getName(), model.getPath());
            model = null;
        });
    }

    private void getPermissions() {
        // Either all-files access or the storage permission that the button below asks for is enough.
        if (XXPermissions.isGranted(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")
                || XXPermissions.isGranted(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initData();
        } else {
            // Shows an empty view with a button that requests the permission; once it is granted,
            // initData runs, hides the view and loads the videos.
            emptyView.show(false, "", "未授予储存权限，无法获取本地视频", "去授权", view -> {

                MyPermissionsUtils.requestPermissions(requireActivity(), getString(R.string.permission_storage), this::initData, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            });
        }
    }

    private void initData() {
        emptyView.hide();
        // Videos are loaded off the main thread; the callback stores the result and fills the
        // first page.
        new Thread(() -> MediaUtils.loadVideos(requireActivity(), data -> {
            this.data = data;
            count = data.size();
            if (data.size() > 0) {
                // Only the first four are shown: with 6 videos the grid shows items 0 to 3, and
                // next then shows items 4 and 5.
                if (data.size() > 4) {
                    adapter1.setNewInstance(data.subList(0, 4));
                } else {
                    adapter1.setNewInstance(data);
                }
            } else {
                // With no videos the adapter shows its empty layout, and paging does nothing
                // because count is 0.
                adapter1.setEmptyView(R.layout.empty_view);
            }
        })).start();
    }

    private void loadData() {
    }
}
