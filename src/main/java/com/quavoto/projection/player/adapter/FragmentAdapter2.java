/*
 * Adapts a caller-supplied list of fragments for ViewPager2, hosted by either an activity or a
 * parent fragment, with optional titles. The list is stored as passed, so its size is the page
 * count and its entries are returned by index. setupWithViewPager links a TabLayout to the pager
 * so tab labels come from titles.
 */
package com.quavoto.projection.player.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quavoto.projection.player.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    /**
     * Stored as passed; createFragment and getItemCount read it directly.
     */
    private final ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter2(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentAdapter2(FragmentActivity fragmentActivity,
                            ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for the position instead of building a fresh fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public void setupWithViewPager(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        // The true flag turns on auto-refresh, so tabs are rebuilt when the adapter's data
        // changes. attach needs the pager to already have its adapter set.
        new TabLayoutMediator(tabLayout, viewPager, true,
                (tab, i) -> {
                    // Labels are set only when the two lists match one to one; otherwise the tabs
                    // stay blank.
                    if (titles != null && titles.size() == fragments.size())
                        tab.setText(titles.get(i));
                }).attach();
    }
}
