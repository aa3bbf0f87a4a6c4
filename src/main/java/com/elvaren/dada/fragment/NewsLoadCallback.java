/*
 * Turns the news reply's "cms" array into News objects, appends them to fragment.news and
 * refreshes fragment.newsAdapter. A network error shows a toast.
 */
package com.elvaren.dada.fragment;

import android.widget.Toast;

import com.elvaren.dada.entity.News;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 类描述：新闻回调
 */
class NewsLoadCallback implements Callback.CommonCallback<String> {
    final HomeFragment fragment;

    NewsLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        handleNewsResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(fragment.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void handleNewsResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("cms");
            // Each element must carry CTitle, CContent, CThumbnailUrl and IID; a missing key
            // throws and ends the loop.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                News news = new News();
                news.setTitle(object.getString("CTitle"));
                news.setContent(object.getString("CContent"));
                news.setImg(object.getString("CThumbnailUrl"));
                news.setIid(object.getString("IID"));
                // The list is appended to, not replaced, so two loads show both batches.
                fragment.news.add(news);
            }
            // This is reached only when every element parsed. After a failure, the items already
            // added stay in the list without this refresh.
            fragment.newsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
