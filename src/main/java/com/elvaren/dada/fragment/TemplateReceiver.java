/*
 * Receives a template broadcast and writes its seeing and suggest texts into WriteReportFragment's
 * edit fields, either replacing them or appending to them according to the "mark" extra.
 */
package com.elvaren.dada.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class TemplateReceiver extends BroadcastReceiver
{

	final WriteReportFragment writeReportFragment;

	TemplateReceiver(WriteReportFragment writeReportFragment)
	{
		super();
		this.writeReportFragment = writeReportFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String seeing = intent.getStringExtra("moduleSeeing");
		String suggest = intent.getStringExtra("suggest");
		String mark=intent.getStringExtra("mark");
		Log.e("报告模板的覆盖测试", "seeing:" + seeing +","+suggest);
		if("caver".equals(mark)){
			writeReportFragment.seeingEdit.setText(seeing);
			writeReportFragment.suggestEdit.setText(suggest);
		}else if("add".equals(mark)){
			writeReportFragment.seeingEdit.setText(writeReportFragment.imgSeeing +seeing);
			writeReportFragment.suggestEdit.setText(writeReportFragment.suggest +suggest);
			Log.e("报告模板的追加测试", "seeing:" + seeing +","+suggest);

		}

	}

}
