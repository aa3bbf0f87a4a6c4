/*
 * Handles the reply to the institution list request on the login screen. On success the JSON body
 * is parsed into CMS entries, which are appended to the activity's institutions list, and then the
 * list adapter is told to redraw. A network error shows a short toast, and cancel and finish need
 * no work.
 */
package com.elvaren.dada.activity;

import android.widget.Toast;

import com.elvaren.dada.entity.CMS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class LoginCmsCallback implements Callback.CommonCallback<String> {

    final LoginActivity activity;

    LoginCmsCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        parseCmsList(result);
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
     * 解析 CMS 数据
     *
     * @param result result 待解析的数据
     */
    public void parseCmsList(String result) {
        // The body must be an object with a cms array. A missing key or field throws
        // JSONException, which is only printed, so entries parsed before the failing one stay in
        // the list but the adapter is not notified.
        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("cms");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CMS cms = new CMS();
                cms.setCName(object.getString("CName"));
                cms.setCDB_HOST(object.getString("CDB_HOST"));
                cms.setCDB_USER(object.getString("CDB_USER"));
                cms.setCDB_PWD(object.getString("CDB_PWD"));
                cms.setCDB_DBNAME(object.getString("CDB_DBNAME"));
                // Entries are appended and never cleared here, so a repeated reply adds them again
                // rather than replacing them.
                activity.institutions.add(cms);
            }
            activity.institutionAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
