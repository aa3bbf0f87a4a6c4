/*
 * Handles the reply to the template-create request by toasting its "cms" text. Unlike the other
 * save callbacks, it never closes the screen. Network errors, cancellation and finish are ignored.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class SaveTemplateCallback implements Callback.CommonCallback<String> {

    final WriteReportFragment fragment;

    SaveTemplateCallback(WriteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }

    public void handleResult(String result) {
        JSONObject jsonObject = null;
        Log.i("zhangsanTest-template", "result -- >" + result);
        try {
            // An unparseable reply or a missing "cms" key is only printed, so the user gets no
            // feedback in that case.
            jsonObject = new JSONObject(result);
            Toast.makeText(fragment.getContext(), jsonObject.getString("cms"), Toast.LENGTH_SHORT).show();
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
