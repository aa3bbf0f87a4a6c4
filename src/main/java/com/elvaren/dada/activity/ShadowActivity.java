/*
 * Image viewer that takes the "imageurl" intent extra, logs it and passes it to the ImageCustomer
 * view's setAdapter, with a back image whose listener receives this activity.
 */
package com.elvaren.dada.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.elvaren.dada.R;
import com.elvaren.dada.customer.ImageCustomer;

/**
 * 查看图像界面
 */
public class ShadowActivity extends AppCompatActivity {
    private ImageView backButton;
    private ImageCustomer imageCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow);
        // findViewById must follow setContentView, and the cast needs the csImage view in the
        // layout to be an ImageCustomer.
        imageCustomer = (ImageCustomer) findViewById(R.id.csImage);

        //获取图像URL
        String imageUrl = getIntent().getStringExtra("imageurl");
        Log.i("图像URL测试-->", "url ------ >" + imageUrl);

        // A missing extra is passed on as null, unchanged.
        imageCustomer.setAdapter(imageUrl);
        backButton = (ImageView) findViewById(R.id.activity_shadow_iv_back);
        backButton.setOnClickListener(new ShadowBackListener(this));

    }
}
