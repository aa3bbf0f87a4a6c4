/*
 * Click listener that forwards a click on the about screen's back image to that activity's
 * onBackPressed, closing it the usual way.
 */
package com.elvaren.dada.activity;

import android.view.View;

class AboutOurBackListener implements View.OnClickListener {

    final AboutOurActivity activity;

    AboutOurBackListener(AboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
