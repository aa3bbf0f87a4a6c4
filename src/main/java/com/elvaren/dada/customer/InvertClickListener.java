/*
 * Click handler for the invert tool button; each click toggles inversion on the customer's engine
 * view.
 */
package com.elvaren.dada.customer;

import android.view.View;

class InvertClickListener implements View.OnClickListener {
    InvertClickListener(SecondTabClickListener host) {
        this.host = host;
    }

    final SecondTabClickListener host;


    @Override
    public void onClick(View view) {
        host.customer.engineView.toggleInvert();
    }
}
