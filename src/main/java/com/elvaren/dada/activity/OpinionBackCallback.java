/*
 * Receives the reply to a feedback submission. Success only writes the reply body to the info log,
 * and a network failure shows a short toast. The user sees nothing on screen when the submission
 * succeeds, and cancel and finish are ignored.
 */
package com.elvaren.dada.activity;

import android.util.Log;
import android.widget.Toast;

import org.xutils.common.Callback;

class OpinionBackCallback implements Callback.CommonCallback<String> {

    final OpinionBackActivity activity;

    OpinionBackCallback(OpinionBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        logResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * 打印结果
     *
     * @param result result 提交反馈意见的请求返回结果
     */
    public void logResult(String result) {
        Log.i("info******", "result--------->" + result);
    }
}
