/*
 * Main screen that pages between the home, report and settings fragments and keeps a radio-button
 * tab bar in step with the pager. The fragments, the pager adapter and the running instance are
 * held in static fields so other code can reach them, and AppHelper is started with this activity
 * on creation. Back needs two presses to exit. On destroy, the saved user is cleared unless
 * SessionStore reports that it was remembered.
 */
package com.elvaren.dada.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elvaren.dada.R;
import com.elvaren.dada.adapter.ViewPagerAdapter;
import com.elvaren.dada.fragment.HomeFragment;
import com.elvaren.dada.fragment.ReportFragment;
import com.elvaren.dada.fragment.SetFragment;
import com.elvaren.dada.util.AppHelper;
import com.elvaren.dada.util.SessionStore;

import java.util.ArrayList;

/**
 * 主导航界面
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    private ViewPager viewPager;
    public static ArrayList<Fragment> fragments;                  // 数据源
    private RadioGroup tabGroup;                                  // 导航按钮
    public static ViewPagerAdapter pagerAdapter;                  // 适配器
    public static MainActivity instance;
    public static int backPressCount = 1;

    /**
     * 初始化 fragment数组
     */
    private void initFragments() {
        // This order fixes page indexes 0 to 2, which must match the order of the RadioButtons in
        // the tab group.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ReportFragment());
        fragments.add(new SetFragment());
    }

    /**
     * back 按钮点击
     */
    @Override
    public void onBackPressed() {
        // The first press shows a toast and raises the static count from 1 to 2; the next press,
        // however much later, resets it to 1 and calls AppHelper.exitApp.
        if (backPressCount == 2) {
            backPressCount = 1;
            AppHelper.exitApp();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            backPressCount = backPressCount + 1;
        }
    }

    /**
     * RadioGroup 点击选中监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every child must be a RadioButton, since each one is cast; the index of the checked
        // child becomes the page index.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);   //获得子按钮
            if (radioButton.isChecked()) {                //判断子按钮是否被选中
                viewPager.setCurrentItem(i);              //设置当前显示的页面
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;

        AppHelper.init(this);

        // 页面控件初始化
        viewPager = (ViewPager) findViewById(R.id.pager_main);
        tabGroup = (RadioGroup) findViewById(R.id.group_main);

        // 初始化 fragment
        initFragments();
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        //滑动监听事件
        viewPager.addOnPageChangeListener(this);
        //RadioGroup 点击监听
        tabGroup.setOnCheckedChangeListener(this);

        //判断进入的页面
        String msg = "2";
        Log.i("info=========","msg -------- >"+msg);
        if (msg.equals("1")) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 销毁界面，并清除设置
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //判断是否选中记住密码,记住密码不删除，否则删除
        boolean isRemembered = SessionStore.isRemembered(this);
        // When the remember flag from SessionStore is false, the stored user is removed, so it
        // does not outlive this screen.
        if (!isRemembered) {
            SessionStore.clearUser(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Mirrors onCheckedChanged: a swipe checks the matching button, which fires onCheckedChanged
     * and sets the same page again; setting the pager to the page it already shows does not select
     * it a second time, so the pair does not loop.
     */
    @Override
    public void onPageSelected(int position) {
        //当前页面对应的 RadioButton 选中
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
