/*
 * Last step of the report template chain. It receives the template chosen in the module spinner
 * and fills the report's two text fields with its CYXBX and CYXJG values. It reaches
 * WriteReportActivity through five parent links: TemplateDetailSelectListener,
 * TemplateItemListCallback, TemplatePartSelectListener, TemplateListCallback, then
 * WriteReportTypeSelectListener. Request errors are ignored.
 */
package com.elvaren.dada.activity;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class TemplateDetailCallback implements Callback.CommonCallback<String> {

    final TemplateDetailSelectListener parent;

    TemplateDetailCallback(TemplateDetailSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        handleTemplateDetailResult(result);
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

    /**
     * 处理模版细节的方法
     *
     * @param result result 待处理的字符串
     */
    public void handleTemplateDetailResult(String result) {
        Log.e("success", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray itemArray = jsonObject.getJSONArray("cms");
            // Each element overwrites both fields, so with several elements the last one wins. An
            // empty array leaves the previous text in place.
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject object = itemArray.getJSONObject(i);
                parent.parent.parent.parent.parent.activity.seeingEdit.setText(object.getString("CYXBX"));
                parent.parent.parent.parent.parent.activity.suggestEdit.setText(object.getString("CYXJG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
