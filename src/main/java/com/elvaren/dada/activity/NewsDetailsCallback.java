/*
 * Fills the news details screen from the server reply. On success, each element of the cms array
 * sets the title, publish time, content and image, and a network error shows a toast. Every
 * element writes to the same views, so only the last element stays visible.
 */
package com.elvaren.dada.activity;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class NewsDetailsCallback implements Callback.CommonCallback<String> {

    final NewsDetailsActivity activity;

    NewsDetailsCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleNewsResult(result);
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
     * 处理服务器返回的结果
     *
     * @param result result 待处理的字符串
     */
    public void handleNewsResult(String result) {
        try {
            // JSON errors are only printed, so a malformed reply leaves the views unchanged or
            // only partly filled.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("cms");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String title = object.getString("CTitle");
                activity.titleText.setText(title);
                String time = object.getString("DPublishTime");
                activity.timeText.setText(time);
                String content = object.getString("CContent");
                // The server marks line breaks as &br. Replacing them with newlines lets the
                // TextView show paragraphs, and the two tabs indent the first line.
                content = content.replaceAll("&br", "\n");
                activity.contentText.setText("\t\t" + content);
                // xUtils loads the picture from the CPicUrl value into the image view.
                x.image().bind(activity.newsImage, object.getString("CPicUrl"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
