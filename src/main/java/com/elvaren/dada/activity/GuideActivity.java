/*
 * Shows a four-page image guide on the app's first launch and sends every later launch straight to
 * MainActivity. onCreate reads a flag from the private "image" preferences. When the flag is
 * missing, it stores the flag, builds the pager and listens for page changes; otherwise it starts
 * MainActivity and finishes. onPageSelected shows the start button only on the last page, and
 * btnClick leaves the guide for MainActivity.
 */
package com.elvaren.dada.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.elvaren.dada.R;
import com.elvaren.dada.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideActivity extends AppCompatActivity implements OnPageChangeListener {
    /**
     * Filled only on the first-launch path; onPageSelected reads it, and that callback is reached
     * only after the same path has set the pager's adapter.
     */
    private List<Integer> guideImages;    //引导界面图片
    private GuideAdapter guideAdapter;    //引导界面适配器
    private ViewPager viewPager;          //引导界面页面控件
    private Button startButton;           //引导界面开始按钮

    /**
     * 初始化引导界面显示
     */
    private void initViewPager() {
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.ic_guide_one);
        guideImages.add(R.drawable.ic_guide_two);
        guideImages.add(R.drawable.ic_guide_three);
        guideImages.add(R.drawable.ic_guide_four);
        guideAdapter = new GuideAdapter(guideImages, this);
        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 开始按钮点击事件
     */
    public void btnClick(View view) {
        // Finishing after starting MainActivity keeps the guide out of the back stack, so back
        // from the main screen does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        //页面控件初始化
        viewPager = (ViewPager) findViewById(R.id.content_guide_viewpager);
        startButton = (Button) findViewById(R.id.content_guide_btnStart);

        //判断是否已进入过该界面，已进入过则直接进入首页
        SharedPreferences sharedPreferences = getSharedPreferences("image", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //判断数据是否是首次加载该界面
        String isFirst = sharedPreferences.getString("image", null);
        // A null value means the key was never written; any stored value, here "true", counts as
        // already seen.
        if (isFirst == null) {                      //首次加载，显示引导界面
            editor.putString("image", "true");
            initViewPager();
            // commit writes synchronously, so the flag is saved even if the user leaves mid-guide,
            // and the guide will not show again.
            editor.commit();
        } else {                                    //非首次加载，直接进入主界面
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With four images the last index is 3, so the button shows only on the fourth page and is
        // hidden again when swiping back.
        if (position == (guideImages.size() - 1)) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
