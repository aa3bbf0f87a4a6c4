/*
 * Scrolls the customer's horizontal list back by one item, using the width of the first attached
 * child view.
 */
package com.elvaren.dada.customer;

import android.view.View;

class ScrollLeftClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        View firstVisibleItem = customer.recyclerView.getChildAt(0);
        // No child is attached when the list is empty, so nothing scrolls.
        if (firstVisibleItem != null) {
            customer.recyclerView.scrollBy(-firstVisibleItem.getWidth(), 0);
        }
    }

    ScrollLeftClickListener(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;
}
