/*
 * Shows the about screen from its layout and wires the back image to a listener that holds this
 * activity and runs its back navigation.
 */
package com.elvaren.dada.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.elvaren.dada.R;

/**
 * 关于我们界面
 */
public class AboutOurActivity extends AppCompatActivity {
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);

        //界面控件初始化
        backButton = (ImageView) findViewById(R.id.fragment_person_img_back);

        //控件点击监听
        backButton.setOnClickListener(new AboutOurBackListener(this));
    }
}
