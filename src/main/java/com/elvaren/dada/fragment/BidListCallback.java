/*
 * Fills WriteReportFragment's report picker from an xUtils string reply. onSuccess passes the body
 * to loadReportList, which parses it as JSON. On an OK reply it rebuilds the parallel reportNames
 * and reportIds lists from each cms item's CFONT and CBID and then refreshes reportAdapter. Along
 * the way it sets reportKey and resetOnLoad on the fragment.
 */
package com.elvaren.dada.fragment;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class BidListCallback implements Callback.CommonCallback<String> {



    /**
     * The fragment whose lists, adapter and fields this callback writes.
     */
    final WriteReportFragment fragment;

    BidListCallback(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public void onSuccess(String result) {
        loadReportList(result);
    }

    /**
     * Failures are ignored: the lists stay unchanged and nothing is shown.
     */
    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }

    public void loadReportList(String result) {
        Log.e("lihuaGETReport", "result --- >" + result);
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(result);
            // Any reply other than "OK" is dropped without a message.
            if ("OK".equals(jsonObject.getString("cbm"))) {
                // getJSONArray throws before the lists are cleared when cms is missing, so in that
                // case the old entries stay.
                jsonArray = jsonObject.getJSONArray("cms");
                // 每次加载重填名字和 bid，两者按位置对应；selectedBid 只由点选设置
                fragment.reportNames.clear();
                fragment.reportIds.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // reportKey is overwritten for every item, so after the loop it holds the last
                    // entry's CFONT; an empty cms leaves it as it was.
                    fragment.reportKey = jsonObject1.getString("CFONT");
                    fragment.reportNames.add(fragment.reportKey);
                    Log.i("测试Testlist-3-8", "list --- >" + String.valueOf(fragment.reportNames));

                    // Added right after the name so that index i in reportIds matches index i in
                    // reportNames. A missing CBID throws after the name is already added, which
                    // leaves reportNames one entry longer.
                    fragment.reportIds.add(jsonObject1.getString("CBID"));
                    Log.i("测试TestBidList-3-8", "bidList ---- >" + fragment.selectedBid);
                    // Set only when the array has at least one entry.
                    fragment.resetOnLoad = true;
                    Log.e("测试-reportList", "CBID：" + jsonObject1.getString("CBID") + "; CFONT:" + jsonObject1.getString("CFONT"));
                }
                // A JSONException mid-loop skips this, leaving earlier entries added but the
                // adapter not notified.
                fragment.reportAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
