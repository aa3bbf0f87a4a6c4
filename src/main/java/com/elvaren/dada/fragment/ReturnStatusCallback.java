/*
 * Handles the reply to the status-return request sent by the cancel buttons. Whatever the reply
 * says, its "cms" text is toasted and the screen is closed through WriteReportActivity.instance.
 * Errors, cancellation and finish are ignored, so a failed request leaves the screen open with no
 * message.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.activity.WriteReportActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ReturnStatusCallback implements Callback.CommonCallback<String> {

    final WriteReportFragment fragment;

    ReturnStatusCallback(WriteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }

    public void handleResult(String result) {
        Log.i("zhangsanText 3-3-text7", "result --- >" + result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            Toast.makeText(fragment.getActivity(), jsonObject.getString("cms"), Toast.LENGTH_SHORT).show();
            WriteReportActivity.instance.onBackPressed();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
