/*
 * Moves HomeFragment's pager to the fragment's currentPage whenever any message arrives. The
 * message content is ignored, so the page shown depends only on currentPage.
 */
package com.elvaren.dada.fragment;

import android.os.Handler;
import android.os.Message;

class BannerSwitchHandler extends Handler {

    final HomeFragment fragment;

    BannerSwitchHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.pager.setCurrentItem(fragment.currentPage);
    }

}
