/*
 * Applies a pick from the check-part dialog: it calls checkPartSet, shows the chosen checkPartList
 * entry in tv_checkPart and closes partDialog.
 */
package com.elvaren.dada.fragment;

import android.view.View;
import android.widget.AdapterView;

 class CheckPartItemClickListener implements AdapterView.OnItemClickListener
{

	final ReportFragment reportFragment;

	 CheckPartItemClickListener(ReportFragment reportFragment)
	{
		super();
		this.reportFragment = reportFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		reportFragment.checkPartSet();

		// position indexes checkPartList directly, so the list must match the dialog's rows one to
		// one.
		reportFragment.tv_checkPart.setText(reportFragment.checkPartList.get(position));

		reportFragment.partDialog.dismiss();
	}
}
