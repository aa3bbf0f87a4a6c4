/*
 * Holds a news row's image, title and content views, filled once when NewsAdapter inflates the row
 * and kept in the row's tag.
 */
package com.elvaren.dada.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	final NewsAdapter adapter;
	ImageView image;
	TextView title;
	TextView content;

	NewsViewHolder(final NewsAdapter adapter) {
		this.adapter = adapter;
	}

}
