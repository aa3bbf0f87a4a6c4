/*
 * Keeps a picture row's ImageView and count TextView, looked up once when PictureAdapter creates
 * the holder, so binding fills them without searching the layout again.
 */
package com.elvaren.dada.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaren.dada.R;

// 存放Item对应的子视图
class PictureViewHolder extends RecyclerView.ViewHolder {
    final PictureAdapter adapter;
    ImageView image;
    TextView number;

    public PictureViewHolder(final PictureAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.picture_item_iv_pic);
        number = (TextView) view.findViewById(R.id.picture_item_tv_number);
    }

}
