/*
 * Records a tapped institution on the login activity and highlights its row. The name is kept for
 * the confirm button, and the index lets the login step pick the matching CMS entry.
 */
package com.elvaren.dada.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvaren.dada.adapter.CmsAdapter;

class CmsItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    CmsItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedInstitution = activity.institutions.get(position).getCName();
        activity.selectedIndex = position;
        // The list's own adapter marks the row, and notifyDataSetChanged redraws the rows so they
        // show the new selected position.
        CmsAdapter adapter = (CmsAdapter) parent.getAdapter();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}
