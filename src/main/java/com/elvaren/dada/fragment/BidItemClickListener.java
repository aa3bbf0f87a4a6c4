/*
 * Handles a tap in the report list dialog: the tapped position picks an id from the fragment's
 * reportIds, which is then loaded through writeReport before the adapter is refreshed and the
 * dialog closed.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class BidItemClickListener implements AdapterView.OnItemClickListener
{

	final WriteReportFragment writeReportFragment;

	BidItemClickListener(WriteReportFragment writeReportFragment)
	{
		super();
		this.writeReportFragment = writeReportFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Log.e("mingyuTestReport-3-8", "position --- >"+position);
		// When resetOnLoad is set, the old names are cleared first so the reload does not stack
		// onto them.
		if (writeReportFragment.resetOnLoad)
		{
			writeReportFragment.reportNames.clear();
		}
		writeReportFragment.selectedBid = writeReportFragment.reportIds.get(position);
		Log.e("测试listBid监听", "listBid -------- >"+writeReportFragment.selectedBid);
		writeReportFragment.writeReport(writeReportFragment.selectedBid);
		writeReportFragment.reportAdapter.notifyDataSetChanged();
		writeReportFragment.reportListDialog.dismiss();
	}
}
