/*
 * Shows one news item. onCreate binds the back button, image, title, time and content views, then
 * requests the item named by the "iid" intent extra and hands the reply to NewsDetailsCallback
 * with this activity. The views are package-private, so callback classes in this package can fill
 * them.
 */
package com.elvaren.dada.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaren.dada.R;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新闻详情页
 */
public class NewsDetailsActivity extends AppCompatActivity {
    private ImageView backButton;
    ImageView newsImage;
    TextView titleText;
    TextView timeText;
    TextView contentText;

    /**
     * 初始化控件
     */
    private void initViews() {
        //控件初始化
        backButton = (ImageView) findViewById(R.id.details_img_back);
        newsImage = (ImageView) findViewById(R.id.details_news_img);
        titleText = (TextView) findViewById(R.id.details_news_title);
        timeText = (TextView) findViewById(R.id.details_news_time);
        contentText = (TextView) findViewById(R.id.details_news_content);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initViews();

        // initViews runs before the request, so the view fields are bound before any reply can
        // arrive.
        RequestParams newsParams = new RequestParams("http://203.0.113.10/ipacs2/php/interface/news/news.php");
        newsParams.addBodyParameter("iid", getIntent().getStringExtra("iid"));
        x.http().get(newsParams,new NewsDetailsCallback(this));

        //控件监听
        backButton.setOnClickListener(new NewsDetailsBackListener(this));
    }
}
