/*
 * Shows the fixed no-query-details layout and wires its back image to a listener that receives
 * this activity; the screen does nothing else.
 */
package com.elvaren.dada.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.elvaren.dada.R;

/**
 * 没有查看权限的界面
 *
 */
public class NoQueryDetailsActivity extends AppCompatActivity {
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_query_details);

        //控件初始化
        backButton = (ImageView) findViewById(R.id.no_query_iv_back);

        //控件监听
        backButton.setOnClickListener(new NoQueryDetailsBackListener(this));
    }
}
