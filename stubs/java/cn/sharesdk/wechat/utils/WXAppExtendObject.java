/*
 * Stand-in for WeChat's app-extend message object, which can't be had here.
 */
package cn.sharesdk.wechat.utils;

/**
 * Only extInfo is kept here, unlike WeChat's app-extend object, which also carries filePath and
 * fileData.
 */
public class WXAppExtendObject {

    public String extInfo;
}
