/*
 * Parses the check-part reply and, only when "cbm" is "OK", appends each element's "CMC" string to
 * fragment.checkPartList. Network errors show a toast.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class CheckPartCallback implements Callback.CommonCallback<String>{
    final ReportFragment fragment;

    CheckPartCallback(ReportFragment reportFragment) {
        fragment=reportFragment;
    }

    @Override
    public void onSuccess(String result) {
        handleCheckPartResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(fragment.getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void handleCheckPartResponse(String result) {
        Log.i("result----->", "--------" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String cbm = jsonObject.getString("cbm");
            // Any other "cbm" value leaves the list untouched and shows nothing.
            if ("OK".equals(cbm)) {
                JSONArray jsonArray = jsonObject.getJSONArray("cms");
                // The list is not cleared first, so each successful reply adds to what earlier
                // replies put there, duplicates included.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String cmc = jsonObject1.getString("CMC");
                    fragment.checkPartList.add(cmc);
                }
                Log.i("info--------", "CMC:" + fragment.checkPartList.toString());

            }
        } catch (JSONException e) {
            // A JSONException partway through the array keeps the entries already appended before
            // it.
            e.printStackTrace();
        }
    }
}
