/*
 * Receives callbacks from the WeChat client through ShareSDK's WechatHandlerActivity: one request
 * brings this app to the front, another shows the message's extra info in a toast.
 */
package com.elvaren.dada.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app message
	 * <p>
	 * 这里只是打开本应用
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Launch intent for this app's own package, so WeChat's request just reopens the app.
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 这里只是将微信发来的信息展示出来
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only app-extend messages carry extInfo; any other media type or a null message is
		// ignored.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
