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
		String aa = intent.getStringExtra("moduleSeeing");
		String b = intent.getStringExtra("suggest");
		String mark=intent.getStringExtra("mark");
		Log.e("报告模板的覆盖测试", "aa:" + aa +","+b);
		if("caver".equals(mark)){
			writeReportFragment.seeingEdit.setText(aa);
			writeReportFragment.suggestEdit.setText(b);
		}else if("add".equals(mark)){
			writeReportFragment.seeingEdit.setText(writeReportFragment.itemCode +aa);
			writeReportFragment.suggestEdit.setText(writeReportFragment.itemName +b);
			Log.e("报告模板的追加测试", "aa:" + aa +","+b);

		}

	}

}
