/*
 * Back button handler for the no-query details screen. It runs the normal back handling and then
 * calls finish so that the activity closes.
 */
package com.elvaren.dada.activity;

import android.view.View;

class NoQueryDetailsBackListener implements View.OnClickListener {

    final NoQueryDetailsActivity activity;

    NoQueryDetailsBackListener(NoQueryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.finish();
    }
}
