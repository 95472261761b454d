/*
 * Builds the seven pages and their tab titles and hands both to FragmentAdapter2 for the
 * ViewPager2. The adapter then links the TabLayout to the pager. BaseActivity calls init only
 * after the layout is set and its views are bound, so the pager and the tab strip found here
 * already exist.
 */
package com.quavoto.projection.player;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavoto.projection.player.adapter.FragmentAdapter2;
import com.quavoto.projection.player.base.BaseActivity;
import com.quavoto.projection.player.base.BaseFragment;
import com.quavoto.projection.player.fragment.HomeFragment;
import com.quavoto.projection.player.fragment.MineFragment;
import com.quavoto.projection.player.fragment.PlayFrament;
import com.quavoto.projection.player.fragment.SettingFragment;
import com.quavoto.projection.player.fragment.Tab2Frament;
import com.quavoto.projection.player.fragment.TabFrament;
import com.quavoto.projection.player.fragment.VideoEditFrament;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main screen: the seven top-level pages under a tab strip.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Pages and titles are matched by index, so adding, removing or moving a page needs the
        // same change in the titles list.
        ArrayList<BaseFragment> pages = new ArrayList<>(Arrays.asList(new HomeFragment(),
                new VideoEditFrament(), new TabFrament(), new Tab2Frament(), new PlayFrament(),
                new MineFragment(), new SettingFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("首页", "剪辑", "教程", "作品", "播放", "我的", "设置"));
        ViewPager2 pager = findViewById(R.id.view_pager);
        FragmentAdapter2 adapter = new FragmentAdapter2(this, pages, titles);
        pager.setAdapter(adapter);
        // All pages stay alive: a page is not removed and restored from saved state when another tab
        // is shown.
        pager.setOffscreenPageLimit(pages.size() - 1);
        adapter.setupWithViewPager(findViewById(R.id.tab_layout), pager);
    }
}
