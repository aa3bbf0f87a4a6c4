/*
 * Click handler for the drag tool button: each click toggles whether the customer's engine view
 * can be dragged.
 */
package com.elvaren.dada.customer;

import android.view.View;

class DragClickListener implements View.OnClickListener {
    DragClickListener(SecondTabClickListener host) {
        this.host = host;
    }

    final SecondTabClickListener host;


    @Override
    public void onClick(View view) {
        host.customer.engineView.toggleCanDrag();
    }
}
