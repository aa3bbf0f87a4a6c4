/*
 * Handles the reply to an add-report request. It reads the new report id from "cms" into
 * fragment.newBid, shows a toast, then reloads the report through fragment.writeReport with that
 * id.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 类描述：AddReport回调函数
 */
class AddReportCallback implements Callback.CommonCallback<String>{
    final WriteReportFragment fragment;
    AddReportCallback(WriteReportFragment writeReportFragment) {
        this.fragment=writeReportFragment;
    }

    @Override
    public void onSuccess(String result) {
        handleAddResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
    public void handleAddResponse(String result) {
        Log.e("renxinAddReport", "result --- >" + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            String cbm = jsonObject.getString("cbm");
            // The id is stored on the fragment itself, so later reads of fragment.newBid see it.
            fragment.newBid = jsonObject.getString("cms");
            Log.e("测试","测试新增报告 --- >"+jsonObject.getString("cbm"));
            Log.e("测试bid","bid --- >"+fragment.newBid);
            Toast.makeText(fragment.getContext(),"报告已新增",Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after the try block, so it also runs when the reply is not JSON or lacks a
        // key; newBid then keeps whatever value it held before.
        fragment.writeReport(fragment.newBid);
        Log.i("renxin——0键功能测试", "bid ---- >" + fragment.newBid);
    }
}
