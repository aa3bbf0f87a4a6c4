/*
 * Second step of the template chain, which turns the reply to a check-type request into the
 * check-part spinner. On ERR it clears both spinner adapters and empties the two report text
 * fields, so nothing from the previous type remains. Cms entries append CPart names to checkParts
 * and CID values to checkPartItems at matching indexes. A new adapter is then set, and a
 * TemplatePartSelectListener continues the chain.
 */
package com.elvaren.dada.activity;

import android.widget.ArrayAdapter;

import com.elvaren.dada.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class TemplateListCallback implements Callback.CommonCallback<String> {

    final WriteReportTypeSelectListener parent;

    TemplateListCallback(WriteReportTypeSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        handleTemplateResult(result);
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

    public void handleTemplateResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String cbm = jsonObject.getString("cbm");
            if ("ERR".equals(cbm)) {
                // The adapters are null until a first successful reply, hence the null checks.
                // ArrayAdapter.clear also empties the list it wraps, such as checkParts.
                if (parent.activity.partAdapter != null) {
                    parent.activity.partAdapter.clear();
                }
                if (parent.activity.moduleAdapter != null) {
                    parent.activity.moduleAdapter.clear();
                }
                // setText(null) leaves the field showing empty text.
                parent.activity.seeingEdit.setText(null);
                parent.activity.suggestEdit.setText(null);
            }
            //否则一直显示上次的模版信息
            JSONArray jsonArray = jsonObject.getJSONArray("cms");
            // Names and ids go into parallel lists, so index i in checkParts and index i in
            // checkPartItems describe the same part.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String cpart = object.getString("CPart");
                parent.activity.checkParts.add(cpart);
                String cid = object.getString("CID");
                parent.activity.checkPartItems.add(cid);
            }

            parent.activity.partAdapter = new ArrayAdapter<>(parent.activity, R.layout.textview,
                    parent.activity.checkParts);
            parent.activity.checkPartSpinner.setAdapter(parent.activity.partAdapter);
            parent.activity.partAdapter.notifyDataSetChanged();
            // Each reply attaches a new listener that links back to this callback, and later steps
            // reach the activity and database name through that link.
            parent.activity.checkPartSpinner.setOnItemSelectedListener(
                    new TemplatePartSelectListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
