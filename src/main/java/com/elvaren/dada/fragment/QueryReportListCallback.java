/*
 * Handles the reply to a report search for ReportFragment over xUtils. The body goes from
 * onSuccess to handleReportListResponse, which parses it as JSON. On an OK reply it turns each cms
 * item into a Report by copying fifteen string fields, adds the reports to the fragment's shared
 * reports list, computes queryPages from the pages total and refreshes adapterReport. It then
 * raises isQuery and isClean. A network error or a non-OK reply only shows a toast.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.entity.Report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 类描述：查询报告列表回调
 */
class QueryReportListCallback implements Callback.CommonCallback<String> {
    /**
     * StateReportListCallback writes the same reports list and adapterReport. This callback only
     * appends to reports and never clears it, so results land after whatever the list already
     * holds.
     */
    final ReportFragment fragment;
    QueryReportListCallback(ReportFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String result) {
        handleReportListResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // An error changes no fragment state: the list, page count and flags keep their previous
        // values.
        Toast.makeText(fragment.getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Appends the reports from "cms" to fragment.reports and derives the page count from "pages".
     * It then refreshes the list and sets the query flags.
     */
    public void handleReportListResponse(String result) {
        Log.i("snowTest", "result ----->" + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when cbm is absent, so such a reply is only logged
            // and no toast is shown.
            if ("OK".equals(jsonObject.getString("cbm"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("cms");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString also accepts numeric and boolean JSON values and returns their
                    // text, so those values are stored as strings.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);//获取json对象列表中的每一项
                    Report report = new Report();
                    report.setIID(jsonObject1.getString("IID"));
                    report.setNO(jsonObject1.getString("NO"));
                    report.setImgNum(jsonObject1.getString("ImgNum"));
                    report.setCXM(jsonObject1.getString("CXM"));
                    report.setCAGE(jsonObject1.getString("CAGE"));
                    report.setCXB(jsonObject1.getString("CXB"));
                    report.setCPART(jsonObject1.getString("CPART"));
                    report.setCTYPE(jsonObject1.getString("CTYPE"));
                    report.setIZT(jsonObject1.getString("IZT"));
                    report.setCBGYS(jsonObject1.getString("CBGYS"));
                    report.setCJCSJ(jsonObject1.getString("CJCSJ"));
                    report.setDSQSJ(jsonObject1.getString("DSQSJ"));
                    report.setDBGSJ(jsonObject1.getString("DBGSJ"));
                    report.setIRID(jsonObject1.getString("IRID"));
                    report.setIJZ(jsonObject1.getString("IJZ"));
                    // Every field is read with getString, so one missing key in any item aborts
                    // the loop. Reports added before it stay, but the adapter is not refreshed and
                    // the flags below are not set.
                    fragment.reports.add(report);

                }
                // "pages" is a total row count, rounded up to pages of 20; for example, 45 gives 3
                // and 40 gives 2. A non-numeric value throws NumberFormatException, which the
                // JSONException catch does not handle.
                if (Integer.parseInt(jsonObject.getString("pages")) % 20 == 0) {
                    // A pages value of 0 gives queryPages 0, because 0 % 20 is 0 and 0 / 20 is 0.
                    fragment.queryPages = Integer.parseInt(jsonObject.getString("pages")) / 20;
                } else {
                    fragment.queryPages = Integer.parseInt(jsonObject.getString("pages")) / 20 + 1;
                }
                Log.e("页面测试查询办法中", "queryPages ---------- >" + fragment.queryPages + "页");
                Log.e("页面测试查询办法中", "总条数 ---------- >" + jsonObject.getString("pages"));


                //更新数据
                fragment.adapterReport.notifyDataSetChanged();
                //置为正在查询
                fragment.isQuery = true;
                //置为需清理报告列表，重新列出时先清空查询结果
                fragment.isClean = true;

            } else {
                // Any cbm other than "OK" is shown as an empty result, and the list is left as it
                // was.
                Toast.makeText(fragment.getContext(), "查询结果为空", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
