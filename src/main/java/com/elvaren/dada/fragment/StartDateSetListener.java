/*
 * Checks a chosen start date against the end date already shown in ReportFragment. The start date
 * is written to the screen only when it does not come after that end.
 */
package com.elvaren.dada.fragment;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener
{

	final ReportFragment reportFragment;

	StartDateSetListener(ReportFragment reportFragment)
	{
		super();
		this.reportFragment = reportFragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
	{
		// 申请开始时间校验
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

		// DatePicker months are zero-based, so month 0 is stored as 1, and neither the day nor the
		// month is zero-padded.
		reportFragment.startTime = year + "-" + (month + 1) + "-" + dayOfMonth;

		reportFragment.endTime = reportFragment.tv_endTime.getText().toString().trim();
		Log.i("申请时间测试1", "startTime=" + reportFragment.startTime + "------endTime=" + reportFragment.endTime);

		try
		{
			// An empty end date accepts any start, and equal dates pass because of the <= test.
			if ("".equals(reportFragment.endTime) || sf.parse(reportFragment.startTime).getTime() <= sf.parse(reportFragment.endTime).getTime())
			{
				reportFragment.tv_startTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

			} else
			{
				Toast.makeText(reportFragment.getContext(), "输入时间有误,请重新选择", Toast.LENGTH_SHORT).show();
			}

		} catch (ParseException e)
		{

			e.printStackTrace();
		}

	}
}
