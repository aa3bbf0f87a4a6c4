/*
 * Third step of the template chain, which turns the reply to a check-part request into the report
 * module spinner. Each cms entry adds a display name to reportModules and its TID to moduleItems
 * at the same index. A fresh adapter is then installed, and a TemplateDetailSelectListener is
 * attached to fetch details for the selected module.
 */
package com.elvaren.dada.activity;

import android.widget.ArrayAdapter;

import com.elvaren.dada.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class TemplateItemListCallback implements Callback.CommonCallback<String> {
    final TemplatePartSelectListener parent;

    TemplateItemListCallback(TemplatePartSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        handleTemplateItemResult(result);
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

    public void handleTemplateItemResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String cbm = jsonObject.getString("cbm");
            // On ERR the existing adapter is refreshed. On a repeat pick,
            // TemplatePartSelectListener has already emptied both lists, so the spinner shows the
            // emptied list.
            if ("ERR".equals(cbm) && parent.parent.parent.activity.moduleAdapter != null) {
                parent.parent.parent.activity.moduleAdapter.notifyDataSetChanged();
            }
            //否则一直显示上次的模版信息
            JSONArray jsonArray = jsonObject.getJSONArray("cms");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String cmbmc = object.getString("CMBMC");
                parent.parent.parent.activity.reportModules.add(cmbmc);
                String cid = object.getString("TID");
                parent.parent.parent.activity.moduleItems.add(cid);
            }

            // A new adapter is built for every reply. It wraps the activity's reportModules list
            // itself, so later clears of that list show up once the adapter is notified.
            parent.parent.parent.activity.moduleAdapter = new ArrayAdapter<>(
                    parent.parent.parent.activity, R.layout.textview,
                    parent.parent.parent.activity.reportModules);
            parent.parent.parent.activity.reportModuleSpinner.setAdapter(
                    parent.parent.parent.activity.moduleAdapter);
            parent.parent.parent.activity.moduleAdapter.notifyDataSetChanged();
            // A Spinner reports its initial selection once it is laid out, so details for the
            // first module are fetched without a user tap.
            parent.parent.parent.activity.reportModuleSpinner.setOnItemSelectedListener(
                    new TemplateDetailSelectListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
