/*
 * Binds News items to list rows showing an image loaded by URL through xUtils, a title and
 * flattened content text. Each bind also attaches a new NewsItemClickListener holding the row's
 * current item. Tapping a row therefore opens the details screen for the news it now shows, not
 * the one it first held.
 */
package com.elvaren.dada.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.entity.News;

import java.util.ArrayList;

import org.xutils.x;

public class NewsAdapter extends BaseAdapter {
    private ArrayList<News> newsList;
    private Context context;

    public NewsAdapter(ArrayList<News> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder newsViewHolder;
        // The three child views are looked up only for a newly inflated row; recycled rows bring
        // their holder in the tag.
        if (null == convertView) {
            newsViewHolder = new NewsViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_home_news, null);

            newsViewHolder.image = (ImageView) convertView
                    .findViewById(R.id.iv_new_img);
            newsViewHolder.title = (TextView) convertView
                    .findViewById(R.id.txt_news_title);
            newsViewHolder.content = (TextView) convertView
                    .findViewById(R.id.txt_news_content);
            convertView.setTag(newsViewHolder);
        } else {
            newsViewHolder = (NewsViewHolder) convertView.getTag();
        }

        News news = newsList.get(position);
        x.image().bind(newsViewHolder.image, news.getImg());
        newsViewHolder.title.setText(news.getTitle());
        String content = news.getContent();
        // replaceAll drops every line break "\r\n", then two tabs indent the text; content must
        // not be null.
        newsViewHolder.content.setText("\t\t" + content.replaceAll("\r\n", ""));
        // Setting a listener on every bind replaces the previous one, so a recycled row never
        // opens the item it held before.
        convertView.setOnClickListener(new NewsItemClickListener(this, convertView, news));

        return convertView;
    }

}
