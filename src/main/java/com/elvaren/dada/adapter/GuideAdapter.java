/*
 * Shows a list of drawable resource ids as ViewPager pages, one per id in list order. Each page's
 * ImageView is created when the pager asks for it and removed in destroyItem, and the view itself
 * is the page key.
 */
package com.elvaren.dada.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 指导页adapter
 */
public class GuideAdapter extends PagerAdapter {
    private List<Integer> resIds;
    private Context context;

    public GuideAdapter(List<Integer> resIds, Context context) {
        this.resIds = resIds;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resIds.get(position));
        // FIT_XY stretches the drawable to the page bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
