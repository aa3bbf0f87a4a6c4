/*
 * Persists the logged-in user and its CMS record as strings in the private session preferences
 * file, and rebuilds them from it. saveUser and saveCms write into the same file, so clearUser
 * removes both. loadUser and loadCms never return null and fill absent keys with null fields, and
 * requireLogin treats a null UID as logged out. isRemembered reads a separate remember file that
 * this class never writes.
 */
package com.elvaren.dada.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elvaren.dada.activity.LoginActivity;
import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.entity.User;

/**
 * 保存当前登录用户和所属机构，重启后仍在
 */
public class SessionStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static void saveUser(Context context, User user) {
        // commit writes synchronously on the calling thread before returning, and its success
        // result is ignored.
        prefs(context).edit()
                .putString("uid", user.getUID())
                .putString("utype", user.getUtype())
                .putString("name", user.getName())
                .putString("hospital", user.getHospital())
                .commit();
    }

    /**
     * 未登录时返回空的 User
     */
    public static User loadUser(Context context) {
        SharedPreferences sp = prefs(context);
        User user = new User();
        user.setUID(sp.getString("uid", null));
        user.setUtype(sp.getString("utype", null));
        user.setName(sp.getString("name", null));
        user.setHospital(sp.getString("hospital", null));
        return user;
    }

    public static void saveCms(Context context, CMS cms) {
        prefs(context).edit()
                .putString("CName", cms.getCName())
                .putString("CDB_HOST", cms.getCDB_HOST())
                .putString("CDB_USER", cms.getCDB_USER())
                .putString("CDB_PWD", cms.getCDB_PWD())
                .putString("CDB_DBNAME", cms.getCDB_DBNAME())
                .commit();
    }

    /**
     * 未登录时返回空的 CMS
     */
    public static CMS loadCms(Context context) {
        SharedPreferences sp = prefs(context);
        CMS cms = new CMS();
        cms.setCName(sp.getString("CName", null));
        cms.setCDB_HOST(sp.getString("CDB_HOST", null));
        cms.setCDB_USER(sp.getString("CDB_USER", null));
        cms.setCDB_PWD(sp.getString("CDB_PWD", null));
        cms.setCDB_DBNAME(sp.getString("CDB_DBNAME", null));
        return cms;
    }

    /**
     * 登录时是否选中了记住密码
     */
    public static boolean isRemembered(Context context) {
        // Returns false when the flag has never been stored.
        return context.getSharedPreferences("remember", Context.MODE_PRIVATE).getBoolean("isSelect", false);
    }

    /**
     * 清除登录用户和机构
     */
    public static void clearUser(Context context) {
        prefs(context).edit().clear().commit();
    }

    /**
     * 未登录时打开登录界面
     */
    public static void requireLogin(Context context) {
        // Only UID is checked, so a user saved with a null UID also counts as logged out, and the
        // current screen stays open behind the login screen.
        if (loadUser(context).getUID() == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
