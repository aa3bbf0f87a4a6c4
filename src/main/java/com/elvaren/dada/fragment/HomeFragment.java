/*
 * Builds the home screen: a four-page image banner with a caption and dot indicators above a news
 * list. onCreateView wires the views and adapters and starts an asynchronous news request whose
 * callback receives this fragment. onResume and onPause start and stop a timer that runs a banner
 * task every four seconds. The package-visible fields, such as pager, dots, currentPage and news,
 * are where helper classes given this fragment can reach its state.
 */
package com.elvaren.dada.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.adapter.AdapterPagerChange;
import com.elvaren.dada.adapter.NewsAdapter;
import com.elvaren.dada.entity.News;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeFragment extends Fragment {

    private ListView listView;
    private ScheduledExecutorService scheduler;

    ViewPager pager;
    ArrayList<News> news;
    List<View> dots = new ArrayList<>();
    TextView wordPictureText;
    String[] pictureTexts;
    /**
     * Index of the banner page shown; it starts at 0 to match the caption set in onCreateView.
     */
    int currentPage = 0;
    // 新闻适配器
    NewsAdapter newsAdapter;
    // 主线程
    Handler handler = new BannerSwitchHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 返回一个主页面
        View homeMainView = inflater.inflate(R.layout.fragment_home_main, null);
        // A new list is made each time the view is created, and this same instance is later given
        // to NewsAdapter.
        news = new ArrayList<>();
        // 构造新闻列表地址
        String url = String.format("http://203.0.113.10/ipacs2/php/interface/index.php?page=%d&pagenum=10", 1);
        // 创建配置信息
        RequestParams params = new RequestParams(url);
        // 配置回调函数 请求最新list
        x.http().get(params, new NewsLoadCallback(this));
        // 获取图片轮播ID
        pager = (ViewPager) homeMainView.findViewById(R.id.pager_home_fragment);
        // 轮播图文本信息
        wordPictureText = (TextView) homeMainView.findViewById(R.id.txt_word_picture);
        //轮播图
        pictureTexts = new String[]{
                "",
                "示例企业",
                "示例企业",
                "示例企业"
        };
        //点击点的id
        dots.add(homeMainView.findViewById(R.id.v_dot1));
        dots.add(homeMainView.findViewById(R.id.v_dot2));
        dots.add(homeMainView.findViewById(R.id.v_dot3));
        dots.add(homeMainView.findViewById(R.id.v_dot4));
        // Sets the caption for page 0 so it matches currentPage before any page change is
        // reported.
        wordPictureText.setText(pictureTexts[0]);
        // 图片自动轮播适配器
        AdapterPagerChange adapter = new AdapterPagerChange(getContext(), dots);
        pager.setAdapter(adapter);
        //页面和文本绑定
        pager.addOnPageChangeListener(new BannerPageChangeListener(this));

        // 新闻列表
        listView = (ListView) homeMainView.findViewById(R.id.list_home_news);
        newsAdapter = new NewsAdapter(news, getActivity());
        // 绑定适配器和数据
        listView.setAdapter(newsAdapter);

        return homeMainView;
    }

    /**
     * 自动轮播
     */
    @Override
    public void onResume() {
        super.onResume();

        // A shut-down executor cannot take new tasks, so each resume builds a fresh one; the first
        // run comes after 2 seconds and then every 4, e.g. at 2, 6 and 10 seconds.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new BannerTask(this), 2, 4, TimeUnit.SECONDS);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Under the default policy, shutdown stops further runs of the periodic task without
        // interrupting a run already in progress.
        scheduler.shutdown();
    }
}
