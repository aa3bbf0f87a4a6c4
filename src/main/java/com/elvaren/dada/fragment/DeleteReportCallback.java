/*
 * Handles the reply to a delete-report request. It shows the reply's "cms" text as a toast, then
 * reloads through fragment.writeReport(null).
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class DeleteReportCallback implements Callback.CommonCallback<String> {
    final WriteReportFragment fragment;

    DeleteReportCallback(WriteReportFragment writeReportFragment) {
        fragment=writeReportFragment;
    }

    @Override
    public void onSuccess(String result) {
        handleDeleteResponse(result);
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


    public void handleDeleteResponse(String result) {
        Log.e("测试删除", "result --- >" + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            Log.e("测试删除", "cbm ---------- >" + jsonObject.getString("cbm"));
            Log.e("测试删除", "cms ---------- >" + jsonObject.getString("cms"));
            // The toast text is whatever the reply carries in "cms", not a fixed message.
            Toast.makeText(fragment.getContext(), jsonObject.getString("cms"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This sits outside the try block, so the reload with a null id also happens when the
        // reply is not valid JSON or lacks "cbm" or "cms".
        fragment.writeReport(null);
    }
}
