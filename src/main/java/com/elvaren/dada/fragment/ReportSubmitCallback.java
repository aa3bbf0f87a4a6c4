/*
 * Handles the reply to a report submit request for WriteReportFragment, parsing the JSON in
 * parseSubmitResult and showing a toast on network errors.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.activity.WriteReportActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ReportSubmitCallback implements Callback.CommonCallback<String>
{

	final WriteReportFragment writeReportFragment;

	ReportSubmitCallback(WriteReportFragment writeReportFragment)
	{
		super();
		this.writeReportFragment = writeReportFragment;
	}

	@Override
	public void onCancelled(Callback.CancelledException ex)
	{

	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback)
	{
		Toast.makeText(writeReportFragment.getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished()
	{

	}

	@Override
	public void onSuccess(String result)
	{
		parseSubmitResult(result);
	}

	public void parseSubmitResult(String result) {
		//1、对请求到的数据进行解析
		Log.i("mingyuTest 3-3-test6", "result --- >"+result);
		try {
			JSONObject json = new JSONObject(result);
			String cms=json.getString("cms");
			// Unlike the save reply, the "cms" text is shown for every result, so a rejected
			// submit still shows the server's message.
			Toast.makeText(writeReportFragment.getContext(), cms, Toast.LENGTH_SHORT).show();
			// 显示，审核成功时退出前台Activity
			if ("OK".equals(json.getString("cbm"))) {
				// Only an "OK" cbm backs out of WriteReportActivity through its static instance,
				// which must be set by the time this reply arrives.
				WriteReportActivity.instance.onBackPressed();
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
