/*
 * Decides whether the current user may open the tapped report and, if so, opens
 * WriteReportActivity for it. The reply's "cbm" sets fragment.isPermission. fragment.status, which
 * ReportItemClickListener fills along with cid and rid when a row is tapped, picks the mode: "1"
 * and "2" open with mark "write", and "3" and "4" open with mark "audit".
 */
package com.elvaren.dada.fragment;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.activity.WriteReportActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class PermissionCheckCallback implements Callback.CommonCallback<String> {
    final ReportFragment fragment;
    PermissionCheckCallback(ReportFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String result) {
        handlePermissionResponse(result);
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

    public void handlePermissionResponse(String result) {
        Log.i("renxinText 3-2-text3", "result --- >" + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            String cbm = jsonObject.getString("cbm");
            String cms = jsonObject.getString("cms");
            Log.e("renxinText 3-3-text3", "cbm --- >" + cbm);
            Log.e("renxinText 3-3-text3", "cms --- >" + cms);

            // Only the exact value "ERR" denies; any other "cbm", such as "OK", grants permission.
            if ("ERR".equals(cbm) && cbm != null) {
                fragment.isPermission = false;
            } else {
                fragment.isPermission = true;
            }
            // Both branches put the same cid, status and rid extras; only "mark" differs. Any
            // status outside "1" to "4" just updates isPermission and opens nothing.
            if ("1".equals(fragment.status) || "2".equals(fragment.status)) {
                Intent intent = new Intent(fragment.getContext(), WriteReportActivity.class);

                Log.e("renxinTest 3-3-test2", "status --- >" + fragment.status + "---------" + fragment.isPermission);

                if (fragment.isPermission) {
                    intent.putExtra("cid", fragment.cid);
                    intent.putExtra("status", fragment.status);
                    intent.putExtra("rid", fragment.rid);
                    intent.putExtra("mark", "write");
                    //启动activity
                    fragment.getContext().startActivity(intent);
                } else {
                    // In write mode a denial shows this fixed message, while the audit branch
                    // below shows the reply's "cms" text instead.
                    Toast.makeText(fragment.getContext(), "对不起，这份报告不是您写的，无权修改！", Toast.LENGTH_SHORT).show();
                }

            } else if ("3".equals(fragment.status)|| "4".equals(fragment.status)) {

                Log.e("renxinTest 3-4-test1", "status --- >" + fragment.status + "---------" + fragment.isPermission);

                if (fragment.isPermission) {

                    Intent intent1 = new Intent(fragment.getContext(), WriteReportActivity.class);
                    Log.i("==================","===============++++++++++++++++");

                    intent1.putExtra("cid",fragment.cid);
                    intent1.putExtra("status",fragment.status);
                    intent1.putExtra("rid",fragment.rid);
                    intent1.putExtra("mark","audit");
                    Log.i("==================","===============" + fragment.cid + "++++++++++++++++"+ fragment.rid + "++++++++++++++++" + fragment.status);
                    fragment.getContext().startActivity(intent1);
                } else {
                    // Here the reason shown to the user is the reply's own "cms" string.
                    Toast.makeText(fragment.getContext(),cms, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            // A reply that is not JSON or lacks "cbm" or "cms" lands here. No activity is opened
            // and isPermission keeps its earlier value.
            e.printStackTrace();
        }
    }
}
