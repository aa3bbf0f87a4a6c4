/*
 * Receives the reply to an xUtils string request on behalf of WriteReportActivity and fills that
 * activity's checkTypes list from it. onSuccess hands the body to handleCheckTypeResult, which
 * parses it as JSON and, when cbm is "OK", appends each item's CMC string from the cms array. A
 * network error shows a toast, while cancellation and completion do nothing.
 */
package com.elvaren.dada.activity;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class CheckTypeCallback implements Callback.CommonCallback<String> {

    /**
     * The activity whose checkTypes list receives the parsed entries and whose context shows the
     * error toast.
     */
    final WriteReportActivity activity;

    CheckTypeCallback(WriteReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleCheckTypeResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "网络请求错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * 处理查询结果
     *
     * @param result result 待处理的字符串
     */
    public void handleCheckTypeResult(String result) {
        Log.i("result----->", "--------" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String cbm = jsonObject.getString("cbm");
            // Entries are only appended here, never cleared, so each OK reply adds to whatever
            // checkTypes already holds.
            if ("OK".equals(cbm)) {
                JSONArray jsonArray = jsonObject.getJSONArray("cms");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String cmc = object.getString("CMC");
                    activity.checkTypes.add(cmc);
                }
                Log.i("info--------", "CMC:" + activity.checkTypes.toString());
            }
        } catch (JSONException e) {
            // A missing key or malformed body ends parsing here, and entries added before the
            // failure stay in the list.
            e.printStackTrace();
        }
    }
}
