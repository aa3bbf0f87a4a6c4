/*
 * Back button handler for the shadow screen. A click runs the activity's normal back handling.
 */
package com.elvaren.dada.activity;

import android.view.View;

class ShadowBackListener implements View.OnClickListener {

    final ShadowActivity activity;

    ShadowBackListener(ShadowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
