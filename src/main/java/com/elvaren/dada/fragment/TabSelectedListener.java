package com.elvaren.dada.fragment;

import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;

/**
 * 类描述：Tab选择监听器
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ReportFragment fragment;

    TabSelectedListener(ReportFragment reportFragment) {
        fragment=reportFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab bt) {
        fragment.ll_show.setVisibility(View.GONE);
        // This value indexes ReportFragment.tabStates, so it must stay below that array's length.
        int position = bt.getPosition();
        fragment.tabState = ReportFragment.tabStates[position];
        Log.i("renxinText 3-2-text4", "str --- >" + fragment.tabState);
        // Both branches clear the list first so page 1 replaces it instead of appending. isQuery
        // is set true by QueryReportListCallback and picks the query request.
        if (!fragment.isQuery) {

            fragment.reports.clear();
            fragment.adapterReport.notifyDataSetChanged();
            //请求网络获取报告列表
            fragment.getReportList(fragment.tabState, 1);
        } else {
            fragment.reports.clear();
            fragment.adapterReport.notifyDataSetChanged();
            fragment.getQueryReport(fragment.tabState, 1);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab bt) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab bt) {

    }
}
