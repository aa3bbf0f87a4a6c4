/*
 * Holds the eight TextViews of a report row. They are found once when ReportAdapter inflates the
 * row and reused from the view tag on every later bind.
 */
package com.elvaren.dada.adapter;

import android.widget.TextView;

class ReportViewHolder {

    TextView idText;
    TextView nameText;
    TextView ageText;
    TextView sexText;
    TextView stateText;
    TextView typeText;
    TextView checkTimeText;
    TextView applyTimeText;
    final ReportAdapter adapter;

    ReportViewHolder(final ReportAdapter adapter) {
        this.adapter = adapter;
    }
}
