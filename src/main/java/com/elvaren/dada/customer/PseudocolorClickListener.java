/*
 * Click handler for the pseudocolor tool button; each click toggles pseudocolor display on the
 * customer's engine view.
 */
package com.elvaren.dada.customer;

import android.view.View;

class PseudocolorClickListener implements View.OnClickListener {
    PseudocolorClickListener(SecondTabClickListener host) {
        this.host = host;
    }

    final SecondTabClickListener host;


    @Override
    public void onClick(View view) {
        host.customer.engineView.togglePseudoColor();
    }
}
