/*
 * Feeds a ViewPager four image pages built once in the constructor, each bound through xUtils to a
 * numbered slide image on a server. instantiateItem adds a page's prebuilt ImageView to the
 * container and destroyItem takes it out again, so the same four views return each time a page
 * comes back. The page count comes from that list of views.
 */
package com.elvaren.dada.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvaren.dada.entity.Slide;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 自动轮播图片adapter
 */
public class AdapterPagerChange extends PagerAdapter {
	private Context context;
	private List<View> views;
	private List<ImageView> imageViews;
	private List<Slide> slides = new ArrayList<Slide>();

	public AdapterPagerChange(Context context, List<View> views) {
		this.context = context;
		this.views = views;

		imageViews = new ArrayList<ImageView>();
		// i runs from 1 to 4, so pager position 0 shows slide1 and position 3 shows slide4.
		for (int i = 1; i < 5; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = "http://203.0.113.10:8088/ipacs2/php/upload/slide/slide" + i + ".jpg";
			x.image().bind(imageView, url);
			Log.i("info========", "url=======>" + url);
			imageViews.add(imageView);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// 从容器的当中删除imageview
		container.removeView((View) object);
	}

	@Override
	public int getCount() {

		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same ImageView can be added again only because destroyItem removed it first; Android
		// refuses to add a view that still has a parent.
		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

}
