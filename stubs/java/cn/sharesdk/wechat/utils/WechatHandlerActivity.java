/*
 * Stand-in for ShareSDK's WeChat callback activity, which can't be had here. WeChat is replaced by
 * the starting intent: an "extInfo" extra becomes an app-extend message handed to
 * onShowMessageFromWXReq; an intent without it asks for the app (onGetMessageFromWXReq). Then it
 * finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extInfo = getIntent().getStringExtra("extInfo");
        WXMediaMessage msg = new WXMediaMessage();
        if (extInfo != null) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = extInfo;
            msg.mediaObject = obj;
            onShowMessageFromWXReq(msg);
        } else {
            onGetMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
