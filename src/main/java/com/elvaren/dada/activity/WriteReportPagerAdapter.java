/*
 * Supplies the report screen's ViewPager with a fixed list of fragments and their page titles. The
 * title of the first tab depends on the activity's mark, with write and audit each choosing their
 * own string. The second tab carries the image title.
 */
package com.elvaren.dada.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvaren.dada.R;

import java.util.ArrayList;

/**
 * 书写报告中使用的 ViewPager 的 FragmentPagerAdapter
 */
class WriteReportPagerAdapter extends FragmentPagerAdapter {

    final WriteReportActivity activity;
    private ArrayList<Fragment> fragments;

    public WriteReportPagerAdapter(WriteReportActivity activity, FragmentManager fm,
                                   ArrayList<Fragment> fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions index straight into the list, so it must hold at least getCount entries. The
        // list is kept by reference.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // If mark is neither write nor audit, there is no return or break, so execution
                // falls into case 1 and page 0 also gets the image title.
                if ("write".equals(activity.mark)) {
                    return activity.getString(R.string.writer_report);
                } else if ("audit".equals(activity.mark)) {
                    return activity.getString(R.string.audit_report);
                }
            case 1:
                return activity.getString(R.string.img);
            default:
                // Positions past 1 use PagerAdapter's default title, which is null.
                return super.getPageTitle(position);
        }
    }
}
