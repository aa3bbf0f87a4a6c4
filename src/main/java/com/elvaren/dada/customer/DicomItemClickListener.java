/*
 * Handles a click on a series entry by pointing the ImageCustomer's shared paging state at that
 * series and asking it to show that series' first image.
 */
package com.elvaren.dada.customer;

import android.view.View;

import com.elvaren.dada.adapter.OnItemClickListener;

class DicomItemClickListener implements OnItemClickListener {
    DicomItemClickListener(ImageCustomer customer) {
        this.customer = customer;
    }

    /**
     * Holds the shared paging state (position, currentIndex, itemList) that this listener rewrites
     * on every click.
     */
    final ImageCustomer customer;

    @Override
    public void onItemClick(View view, int position) {
        // Choosing a series restarts paging at its first image; currentIndex records which series
        // is open.
        customer.position = 0;
        customer.currentIndex = position;
        // The clicked position indexes dicoms directly, so it must lie within its bounds.
        customer.itemList = customer.dicoms.get(position).getItems();
        customer.showImage(customer.position);


    }


}
