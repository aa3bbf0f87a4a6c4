/*
 * Keeps the banner's caption and indicator dots in step with the pager. On each page change it
 * records the page in fragment.currentPage, shows that page's caption, and moves the focused dot
 * from the previous page to the new one.
 */
package com.elvaren.dada.fragment;

import android.support.v4.view.ViewPager;

import com.elvaren.dada.R;

/**
 * 类描述：轮播试图监听器
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;
    /**
     * Starts at 0, so dot 0 is taken to be the focused one before the first selection.
     */
    private int lastPosition;

    BannerPageChangeListener(HomeFragment homeFragment) {
        fragment=homeFragment;
        lastPosition = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;

        fragment.wordPictureText.setText(fragment.pictureTexts[position]);

        fragment.dots.get(lastPosition).setBackgroundResource(
                R.drawable.dot_picture_roll_play_normal);
        fragment.dots.get(position).setBackgroundResource(
                R.drawable.dot_picture_roll_play_focused);
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
