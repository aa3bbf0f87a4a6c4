/*
 * Handles the reply to an update request. mode is the status that was passed to updateReport, and
 * it decides whether the user sees anything. Network errors always show a fixed error toast,
 * whatever the mode.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.activity.WriteReportActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class SaveReportCallback implements Callback.CommonCallback<String> {
    final WriteReportFragment fragment;
    final int mode;

    SaveReportCallback(WriteReportFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }

    public void handleResult(String result) {
        Log.i("zhangsanTest 3-3-test6", "result --- >" + result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // Only mode 0, from the write toolbar's stag button, toasts "cms" and closes the
            // screen. Mode 1, used when fileReport or saveTemplate save first, only parses the
            // reply and leaves feedback to the following request's callback.
            if (mode == 0) {
                Toast.makeText(fragment.getContext(), jsonObject.getString("cms"), Toast.LENGTH_SHORT).show();
                WriteReportActivity.instance.onBackPressed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(fragment.getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
