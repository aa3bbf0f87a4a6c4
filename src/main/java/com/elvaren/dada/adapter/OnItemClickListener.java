/*
 * Callback that PictureAdapter fires with the tapped row view and its adapter position.
 */
package com.elvaren.dada.adapter;

import android.view.View;

/**
 * 传递图片预览的点击事件
 */
public interface OnItemClickListener {
    void onItemClick(View v, int pos);
}
