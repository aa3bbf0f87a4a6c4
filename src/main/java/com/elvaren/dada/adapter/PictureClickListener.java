/*
 * Handles a tap on a picture row. It passes the row's position, taken from the itemView tag, to
 * the adapter's listener when one is set. It then makes that row the selected one and moves the
 * highlight to its ImageView.
 */
package com.elvaren.dada.adapter;

import android.view.View;

class PictureClickListener implements View.OnClickListener {
	final PictureAdapter adapter;
	final PictureViewHolder holder;

	PictureClickListener(final PictureAdapter adapter, final PictureViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(v, (Integer) v.getTag());
		}
		// 改变背景颜色，表示选定
		adapter.selectedPosition = (Integer) v.getTag();
		adapter.setSelectedImage(holder.image);
	}

}
