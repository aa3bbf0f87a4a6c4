/*
 * Scroll listener for the customer's image list: when scrolling stops, it compares the last
 * visible item with the adapter's last index to detect the bottom.
 */
package com.elvaren.dada.customer;

import android.support.v7.widget.RecyclerView;

class PageScrollListener extends RecyclerView.OnScrollListener {


    PageScrollListener(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);//滚动停止,newState值为0
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int totalItemCount = recyclerView.getAdapter().getItemCount();

            // The position comes from the customer's layout manager; with 10 items, seeing index 9
            // counts as the bottom.
            int lastVisibleItemPosition = customer.layoutManager.findLastVisibleItemPosition();

            if (lastVisibleItemPosition == (totalItemCount - 1)) {
                //触发滚动到底部
            }

        }

    }



}
