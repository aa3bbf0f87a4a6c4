/*
 * Stand-in for ShareSDK's one-key share dialog, which can't be had here: show() opens Android's
 * own share chooser (ACTION_SEND) with the title, text and URL set on it.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String titleUrl;
    private String imageUrl;

    public void disableSSOWhenAuthorize() {
        // 没有授权流程，无需关闭
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and URL are joined into one EXTRA_TEXT, titleUrl only when url is null; imageUrl is
        // stored but never sent, unlike ShareSDK, which shares the image.
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + (url != null ? url : titleUrl));
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
