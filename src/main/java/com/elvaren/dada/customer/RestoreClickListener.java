/*
 * Click handler for the restore tool button; it asks the customer's engine view to reset its view
 * state.
 */
package com.elvaren.dada.customer;

import android.view.View;

class RestoreClickListener implements View.OnClickListener {
    RestoreClickListener(SecondTabClickListener host) {
        this.host = host;
    }

    final SecondTabClickListener host;

    @Override
    public void onClick(View view) {
        host.customer.engineView.resetView();
    }
}
