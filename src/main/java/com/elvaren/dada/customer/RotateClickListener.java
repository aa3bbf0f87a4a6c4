/*
 * Click handler for the rotate tool button; each click calls rotate90 on the customer's engine
 * view.
 */
package com.elvaren.dada.customer;

import android.view.View;

class RotateClickListener implements View.OnClickListener {
    RotateClickListener(SecondTabClickListener host) {
        this.host = host;
    }

    final SecondTabClickListener host;


    @Override
    public void onClick(View view) {
        host.customer.engineView.rotate90();
    }
}
