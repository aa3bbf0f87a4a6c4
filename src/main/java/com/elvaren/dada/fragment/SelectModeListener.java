/*
 * Switches the report screen into selection mode: hides ll_show, shows ll_select and the back
 * icon. isChecked is not read, so checking and unchecking do the same.
 */
package com.elvaren.dada.fragment;

import android.view.View;
import android.widget.CompoundButton;

class SelectModeListener implements CompoundButton.OnCheckedChangeListener {
    final ReportFragment fragment;

    SelectModeListener(ReportFragment reportFragment) {
        fragment=reportFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.ll_show.setVisibility(View.GONE);
        fragment.ll_select.setVisibility(View.VISIBLE);
        fragment.icon_back.setVisibility(View.VISIBLE);
    }
}
