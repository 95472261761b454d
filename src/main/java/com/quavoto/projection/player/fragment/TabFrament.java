/*
 * Shows a vertical list of four tab buttons beside a pager of four TypeFragment pages, and plays a
 * chosen video after an ad. Tapping button pos highlights it through BtnAdapter.upDate and moves
 * the pager to page pos without animation. Swiping is off, so the buttons are the only way to
 * change pages. Each page reports a tapped video through click, which stores it in clickModel and
 * calls showVideoAd. fragmentAdClose then plays the stored video and clears it.
 */
package com.quavoto.projection.player.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.activity.SimplePlayer;
import com.quavoto.projection.player.ad.AdFragment;
import com.quavoto.projection.player.adapter.BtnAdapter;
import com.quavoto.projection.player.base.BaseFragment;
import com.quavoto.projection.player.entity.VideoModel;
import com.quavoto.projection.player.util.TabClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFrament extends AdFragment implements TabClickListener {
    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.tabList)
    RecyclerView btnList;

    @BindView(tomato.projection.player.R.id.topBar)
    QMUITopBarLayout topBar;

    private BtnAdapter mBtnAdapter;
    private ArrayList<BaseFragment> mPages;
    /**
     * Button labels in display order. Index i here matches pager page i and TypeFragment type i +
     * 1.
     */
    private String[] titles = {"剪辑入门", "剪辑进阶", "剪辑大神", "剪辑达人"};
    private int checkPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void init() {
        topBar.setTitle("视频");
        initPages();
        mBtnAdapter = new BtnAdapter(Arrays.asList(titles));
        btnList.setLayoutManager(new LinearLayoutManager(getContext()));
        btnList.setAdapter(mBtnAdapter);
        // Positions 0 to 3 each select the page with the same index. A position outside that range
        // matches no case and leaves the pager as it is.
        mBtnAdapter.setOnItemClickListener((adapter, view, pos) -> {
            mBtnAdapter.upDate(pos);
            checkPos = pos;
            switch (pos) {
                case 1:
                    pager.setCurrentItem(1, false);
                    break;
                case 2:
                    pager.setCurrentItem(2, false);
                    break;
                case 3:
                    pager.setCurrentItem(3, false);
                    break;
                case 0:
                    pager.setCurrentItem(0, false);
            }
        });
    }

    private void initPages() {
        mPages = new ArrayList<>();
        // Types run 1 to 4 in order, so page 0 shows type 1 data, and this fragment is the
        // listener for video taps on every page.
        mPages.add(TypeFragment.getInstance(1,this));
        mPages.add(TypeFragment.getInstance(2,this));
        mPages.add(TypeFragment.getInstance(3,this));
        mPages.add(TypeFragment.getInstance(4,this));

        // getChildFragmentManager is used because the pages are fragments nested inside this one.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), mPages));
        pager.setSwipeable(false);

    }

    /**
     * Serves the fixed page list by index, and getCount is the list size, four here.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public PagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * The video waiting to be played in fragmentAdClose, and null means nothing is pending.
     */
    private VideoModel clickModel;

    @Override
    public void click(VideoModel videoModel) {
        clickModel = videoModel;
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Posting runs the playback later on the list view's message queue rather than inside this
        // callback.
        btnList.post(new Runnable() {
            @Override
            public void run() {
                if (clickModel != null){
                    SimplePlayer.playVideo(getContext(),clickModel.title,clickModel.url);
                }
                // Cleared even when nothing was pending, so each tapped video is played at most
                // once.
                clickModel = null;
            }
        });
    }
}
