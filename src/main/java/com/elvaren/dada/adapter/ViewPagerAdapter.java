/*
 * Serves a fixed list of Fragments as ViewPager pages, page n being the nth fragment in the list.
 * FragmentPagerAdapter keeps the fragments it has added in the FragmentManager and calls getItem
 * only for a page that has none yet.
 */
package com.elvaren.dada.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment 页面Adapter
 */

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
