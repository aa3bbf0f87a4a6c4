package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class ImageUrlCallback implements Callback.CommonCallback<String> {
    final ImgReportFragment fragment;

    ImageUrlCallback(ImgReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        handleImageUrlResponse(result);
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

    /**
     * Reads "url" from the reply into fragment.imageUrl and hands it to the image view's adapter.
     */
    public void handleImageUrlResponse(String result) {
        Log.e("==========", "result --- >" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            fragment.imageUrl = jsonObject.getString("url");
            Log.i("========-3-8", "imageURL -- >" + fragment.imageUrl);
            // This is skipped when "url" is missing or the reply is not JSON. imageUrl then keeps its
            // earlier value.
            fragment.imageView.setAdapter(fragment.imageUrl);//设置显示图片
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
