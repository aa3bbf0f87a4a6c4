/*
 * Opens NewsDetailsActivity for one news item when its list row is tapped, passing the item's iid
 * as the "iid" extra. The activity is started from the context of the row view captured at bind
 * time.
 */
package com.elvaren.dada.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvaren.dada.activity.NewsDetailsActivity;
import com.elvaren.dada.entity.News;

class NewsItemClickListener implements View.OnClickListener {
	final NewsAdapter adapter;
	final View view;
	final News news;

	NewsItemClickListener(final NewsAdapter adapter, final View view, final News news) {
		this.adapter = adapter;
		this.view = view;
		this.news = news;
	}

	@Override
	public void onClick(View v) {
		Context context = view.getContext();
		Intent intent = new Intent(context , NewsDetailsActivity.class);
		intent.putExtra("iid" , news.getIid());
		context.startActivity(intent);
	}

}
