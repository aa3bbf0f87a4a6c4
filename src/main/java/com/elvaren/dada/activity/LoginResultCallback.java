/*
 * Processes the server reply to a login attempt. When cbm is OK, it builds a User from the cms
 * object and stores it through SessionStore and the xUtils database. It then saves the
 * remember-password flag, stores the institution picked earlier by its index, and closes the login
 * screen. Any other cbm value shows a failure toast. It relies on selectedIndex already pointing
 * into institutions.
 */
package com.elvaren.dada.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.entity.User;
import com.elvaren.dada.util.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

class LoginResultCallback implements Callback.CommonCallback<String> {

    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleLoginResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "服务器连接错误，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * 处理登录结果
     *
     * @param result result 待处理的数据
     */
    public void handleLoginResult(String result) {
        Log.d(LoginActivity.TAG, "result ->" + result);
        try {
            JSONObject root = new JSONObject(result);
            // getString throws if cbm is absent, which lands in the JSON catch and shows no toast.
            String stateCode = root.getString("cbm");
            if ("OK".equals(stateCode)) {
                User user = new User();
                JSONObject object = root.getJSONObject("cms");
                user.setUID(object.getString("uid"));
                user.setUtype(object.getString("utype"));
                user.setName(object.getString("name"));
                user.setHospital(object.getString("hospital"));

                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();

                SessionStore.saveUser(activity, user);
                SharedPreferences sharedPreferences = activity.getSharedPreferences("remember",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isSelect", activity.rememberPassword);
                // commit writes synchronously, so the flag is saved before the activity finishes.
                editor.commit();
                //将User对象保存至数据库
                DbManager db = x.getDb(LoginActivity.daoConfig);
                // If this save throws DbException, the catch skips the remaining steps, so the CMS
                // is not stored and the login screen stays open even though the success toast was
                // already shown.
                db.save(user);

                //获取到当前登录CMS信息并保存
                SessionStore.saveCms(activity, activity.institutions.get(activity.selectedIndex));

                activity.finish();
            } else {
                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
