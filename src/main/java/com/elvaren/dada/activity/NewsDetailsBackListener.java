/*
 * Back button handler for the news details screen. A click runs the activity's normal back
 * handling, the same path the system back key takes.
 */
package com.elvaren.dada.activity;

import android.view.View;

class NewsDetailsBackListener implements View.OnClickListener {

    final NewsDetailsActivity activity;

    NewsDetailsBackListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
