package com.elvaren.dada.adapter;

import android.view.View;

class PictureClickListener implements View.OnClickListener {
	final PictureAdapter outer;
	final PictureViewHolder holder;

	PictureClickListener(final PictureAdapter outer, final PictureViewHolder holder) {
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (outer.itemClickListener != null) {
			// The listener gets the position from the row tag, before the highlight moves.
			outer.itemClickListener.onItemClick(v, (Integer) v.getTag());
		}
		// 改变背景颜色，表示选定
		outer.selectedPosition = (Integer) v.getTag();
		outer.setSelectedImage(holder.image);
	}

}
