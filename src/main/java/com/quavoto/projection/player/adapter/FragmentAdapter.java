/*
 * Pages through a fixed list of fragments with optional tab titles. A null fragment list is
 * swapped for an empty one, so getCount returns 0 rather than throwing.
 */
package com.quavoto.projection.player.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quavoto.projection.player.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter<T extends BaseFragment> extends FragmentPagerAdapter {
    private ArrayList<T> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(FragmentManager fm, ArrayList<T> fragments) {
        super(fm);
        this.fragments = fragments;
        // Both constructors apply this guard, so fragments is never null afterwards.
        if (fragments == null)
            this.fragments = new ArrayList<T>();
    }

    public FragmentAdapter(FragmentManager fm, ArrayList<T> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (fragments == null)
            this.fragments = new ArrayList<T>();
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance for this position rather than creating a new fragment.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there is exactly one per fragment. For example, 3 fragments
        // with 2 titles fall back to the superclass default for every page.
        if (titles != null && titles.size() == fragments.size())
            return titles.get(position);
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
