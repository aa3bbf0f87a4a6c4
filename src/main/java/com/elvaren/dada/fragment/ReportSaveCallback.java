/*
 * Handles the reply to a report save request for WriteReportFragment. onSuccess parses the JSON,
 * and when "cbm" is "OK" it toasts the "cms" message and leaves WriteReportActivity. Network
 * errors only raise a toast.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.activity.WriteReportActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ReportSaveCallback implements Callback.CommonCallback<String>
{

	final WriteReportFragment writeReportFragment;

	ReportSaveCallback(WriteReportFragment writeReportFragment)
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
		parseSaveResult(result);
	}

	public void parseSaveResult(String result) {

		Log.i("mingyuTest 3-7-test1", "result --- >"+result);
		try {
			JSONObject json = new JSONObject(result);
			String cbm =json.getString("cbm");
			// Any other cbm value is ignored silently, so the user stays on the form with no
			// message, and a missing key lands in the catch below.
			if("OK".equals(cbm))
			{
				String cms = json.getString("cms");
				Toast.makeText(writeReportFragment.getContext(), cms, Toast.LENGTH_SHORT).show();
				WriteReportActivity.instance.onBackPressed();
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
