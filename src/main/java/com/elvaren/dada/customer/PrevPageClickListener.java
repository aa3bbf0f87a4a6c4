/*
 * Moves the customer one page back and shows that item; with no item list the click does nothing.
 */
package com.elvaren.dada.customer;

import android.view.View;
import android.widget.Toast;

class PrevPageClickListener implements View.OnClickListener {
    PrevPageClickListener(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;

    @Override
    public void onClick(View v) {
        if (customer.itemList != null) {

            // Position 0 is the first page, so it never goes negative here; only a toast is shown.
            if (customer.position == 0) {
                Toast.makeText(customer.getContext(),
                        "已经是第一页", Toast.LENGTH_SHORT).show();
            } else {
                --customer.position;
                customer.showImage(customer.position);
            }
        }
    }
}
