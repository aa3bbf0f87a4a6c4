/*
 * Loads reports into ReportFragment's list from an xUtils string reply. parseReportList reads the
 * cms array without checking cbm and turns each item into a Report with fifteen string fields.
 * Each report is appended to the shared reports list, then pages is derived from the pages total
 * and adapterReport is refreshed. A network error shows a toast.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.entity.Report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

 class StateReportListCallback implements Callback.CommonCallback<String>
{

	final ReportFragment reportFragment;

	 StateReportListCallback(ReportFragment reportFragment)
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
		Toast.makeText(reportFragment.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onFinished()
	{

	}

	@Override
	public void onSuccess(String result)
	{
		parseReportList(result);
	}


	public void parseReportList(String result) {
		Log.e("mingYuTest--reportList", result+"=================");
		try {
			//1、对请求到的数据进行解析
			JSONObject json = new JSONObject(result);
			// A reply without cms throws here and is only logged, so nothing on the fragment
			// changes.
			JSONArray cms = json.getJSONArray("cms");

			for (int i = 0; i < cms.length(); i++) {
				//2、将数据封装到集合中
				Report report = new Report();
				JSONObject reportObj = cms.getJSONObject(i);
				report.setIID(reportObj.getString("IID"));
				report.setNO(reportObj.getString("NO"));
				report.setImgNum(reportObj.getString("ImgNum"));
				report.setCXM(reportObj.getString("CXM"));
				report.setCAGE(reportObj.getString("CAGE"));
				report.setCXB(reportObj.getString("CXB"));
				report.setCPART(reportObj.getString("CPART"));
				report.setCTYPE(reportObj.getString("CTYPE"));
				report.setIZT(reportObj.getString("IZT"));
				report.setCBGYS(reportObj.getString("CBGYS"));
				report.setCJCSJ(reportObj.getString("CJCSJ"));
				report.setDSQSJ(reportObj.getString("DSQSJ"));
				report.setDBGSJ(reportObj.getString("DBGSJ"));
				report.setIRID(reportObj.getString("IRID"));
				report.setIJZ(reportObj.getString("IJZ"));
				// Appended without clearing, so the new items follow those already in the list.
				reportFragment.reports.add(report);
				// Set once per item, so an empty cms leaves isClean as it was.
				reportFragment.isClean = true;
			}
			// pages is a row count rounded up to pages of 20: 41 rows give 2 + 1 = 3 pages, and 60
			// rows give exactly 3.
			if (Integer.parseInt(json.getString("pages")) % 20 == 0) {
				reportFragment.pages = (Integer.parseInt(json.getString("pages"))) / 20;
			} else {
				reportFragment.pages = (Integer.parseInt(json.getString("pages"))) / 20 + 1;
			}

			Log.e("测试页数", "总页数是：" + reportFragment.pages);
			//通知adapter数据变化了
			reportFragment.adapterReport.notifyDataSetChanged();

			Log.i("info====----====--", "reports ---- >" + reportFragment.reports.size());


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
