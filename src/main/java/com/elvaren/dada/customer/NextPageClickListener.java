/*
 * Moves the customer one page forward and shows that item, stopping at the last entry of the item
 * list.
 */
package com.elvaren.dada.customer;

import android.view.View;
import android.widget.Toast;

class NextPageClickListener implements View.OnClickListener {
    NextPageClickListener(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;

    @Override
    public void onClick(View v) {
        if (customer.itemList != null) {
            // Index size - 1 is the last page; e.g. with 5 items, position 4 only shows a toast.
            if (customer.position == customer.itemList.size() - 1) {
                Toast.makeText(customer.getContext(),
                        "已经是最后一页-->", Toast.LENGTH_SHORT).show();

            } else {
                ++customer.position;
                customer.showImage(customer.position);
            }
        }
    }
}
