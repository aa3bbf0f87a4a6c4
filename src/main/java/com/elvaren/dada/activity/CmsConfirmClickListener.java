/*
 * Confirms the institution choice in the login dialog by copying the name chosen in the list into
 * the institution field and closing the dialog.
 */
package com.elvaren.dada.activity;

import android.view.View;

class CmsConfirmClickListener implements View.OnClickListener {

    final LoginActivity activity;

    CmsConfirmClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.institutionsEdit.setText(activity.selectedInstitution);
        activity.institutionDialog.dismiss();
    }
}
