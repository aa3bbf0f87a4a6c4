/*
 * On click, swaps the check-part text view for its image view and shows fragment.partDialog, which
 * must already be built.
 */
package com.elvaren.dada.fragment;

import android.view.View;

/**
 * 类描述：检查部位点击监听器
 */
class CheckPartClickListener implements View.OnClickListener {
    final ReportFragment fragment;

    CheckPartClickListener(ReportFragment reportFragment) {
        fragment=reportFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tv_checkPart.setVisibility(View.GONE);
        fragment.iv_checkPart.setVisibility(View.VISIBLE);
        fragment.partDialog.show();
    }
}
