/*
 * Stand-in for WeChat's media message, which can't be had here: it carries one media object.
 */
package cn.sharesdk.wechat.utils;

/**
 * Only mediaObject is kept here, typed as Object, unlike WeChat's message, which also has title,
 * description and thumbData and types mediaObject as IMediaObject.
 */
public class WXMediaMessage {

    public Object mediaObject;
}
