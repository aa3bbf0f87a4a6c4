package com.elvaren.dada.customer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dl;

/**
 * Keeps the ImageCustomer so the scroll callback can read its layoutManager.
 */
class PageScrollListener extends dl {


    PageScrollListener(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);//滚动停止,newState值为0
        // Only the idle state is checked, so the comparison runs once per stop rather than on
        // every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int totalItemCount = recyclerView.getAdapter().a();

            int lastVisibleItemPosition = customer.layoutManager.k();

            if (lastVisibleItemPosition == (totalItemCount - 1)) {
                //触发滚动到底部
            }

        }

    }



}
