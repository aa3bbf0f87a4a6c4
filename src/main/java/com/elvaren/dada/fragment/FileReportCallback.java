/*
 * Handles the reply to the file-report request. The body is parsed as JSON, and only when its
 * "cbm" value is "OK" is the "cms" text toasted and the screen closed through
 * WriteReportActivity.instance. A network error shows a fixed failure toast, and cancel and finish
 * do nothing.
 */
package com.elvaren.dada.fragment;

import android.widget.Toast;

import com.elvaren.dada.activity.WriteReportActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class FileReportCallback implements Callback.CommonCallback<String> {

    final WriteReportFragment fragment;

    FileReportCallback(WriteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }

    public void handleResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("OK".equals(jsonObject.getString("cbm"))) {
                Toast.makeText(fragment.getContext(), jsonObject.getString("cms"), Toast.LENGTH_SHORT).show();
                WriteReportActivity.instance.onBackPressed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(fragment.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
