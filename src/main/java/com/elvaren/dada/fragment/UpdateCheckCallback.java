/*
 * Handles the update-check reply for SetFragment. When "cbm" is "OK", each entry of the "cms"
 * array either reports that the app is current or opens its UpdateUrl with ACTION_VIEW. Errors,
 * cancels and finishes are ignored silently.
 */
package com.elvaren.dada.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.entity.Update;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class UpdateCheckCallback implements Callback.CommonCallback<String>
{

	final SetFragment setFragment;

	UpdateCheckCallback(SetFragment setFragment)
	{
		super();
		this.setFragment = setFragment;
	}

	@Override
	public void onCancelled(Callback.CancelledException ex)
	{

	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback)
	{

	}

	@Override
	public void onFinished()
	{

	}

	@Override
	public void onSuccess(String result)
	{
		parseUpdateInfo(result);
	}

	public void parseUpdateInfo(String result) {
		//1、对请求到的数据进行解析
		Log.i("info=====", "result --- >"+result);
		try {
			JSONObject json = new JSONObject(result);
			if("OK".equals(json.getString("cbm")))
			{

				//2、将数据封装到集合中
				Update update = new Update();
				// One Update object is reused for every array entry, so each iteration overwrites
				// the previous entry's values.
				JSONArray cms = json.getJSONArray("cms");

				for (int i = 0; i < cms.length(); i++) {
					JSONObject obj = cms.getJSONObject(i);
					update.setIID(obj.getString("IID"));
					update.setUpdatestate(obj.getString("Updatestate"));
					// Only an Updatestate of exactly "0" shows the up-to-date toast, and any other
					// value, including an empty one, takes the update branch.
					if("0".equals(obj.getString("Updatestate")))
					{
						Toast.makeText(setFragment.getContext(), "该版本已是最新版本", Toast.LENGTH_SHORT).show();
					}else
					{
						// The url is the value returned by setUpdateUrl, which is then parsed into
						// the ACTION_VIEW intent started below.
						String url=update.setUpdateUrl(obj.getString("UpdateUrl"));
						update.setVersions(obj.getString("versions"));
						update.setRemark(obj.getString("remark"));

						Log.i("info---","url------>"+url);
						Intent it  = new Intent(Intent.ACTION_VIEW);
						it.setData(Uri.parse(url));
						setFragment.startActivity(it);
					}
				}
			}

		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
