/*
 * Fetches an image address for ReportFragment and opens ShadowActivity with it. The reply body
 * goes from onSuccess to parseImageUrl, which reads url from the JSON, stores it in the fragment's
 * imageURL and starts the activity with it as the imageurl extra. A network error shows a toast.
 */
package com.elvaren.dada.fragment;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.activity.ShadowActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ShadowImageUrlCallback implements Callback.CommonCallback<String>
{

	final ReportFragment reportFragment;

	ShadowImageUrlCallback(ReportFragment reportFragment)
	{
		super();
		this.reportFragment = reportFragment;
	}

	@Override
	public void onCancelled(Callback.CancelledException ex)
	{

	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback)
	{
		Toast.makeText(reportFragment.getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onFinished()
	{

	}

	@Override
	public void onSuccess(String result)
	{
		parseImageUrl(result);
	}

	public void parseImageUrl(String result) {
		//1、对请求到的数据进行解析
		Log.e("mingyuImg_URL", "result --- >"+result);
		try {
			JSONObject json = new JSONObject(result);
			reportFragment.imageURL=json.getString("url");
			// The URL is stored before this check, so a fragment that has no context still keeps
			// it, and only the launch is skipped.
			if (reportFragment.getContext() == null) {
				return;
			}

			Intent intent = new Intent(reportFragment.getContext(),
					ShadowActivity.class);
			intent.putExtra("imageurl", reportFragment.imageURL);
			reportFragment.getContext().startActivity(intent);

			Log.i("qiaoTest-3-8", "imageURL -- >"+reportFragment.imageURL);

		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
