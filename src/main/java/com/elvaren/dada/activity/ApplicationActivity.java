/*
 * Application subclass whose onCreate runs once per process, before any activity, and starts
 * xUtils3 with debug mode on.
 */
package com.elvaren.dada.activity;

import android.app.Application;

import org.xutils.x;

/**
 * 自定义Application
 */
public class ApplicationActivity extends Application {
    //项目启动时运行的第一个方法
    @Override
    public void onCreate() {
        super.onCreate();
        //加载xUtils3
        x.Ext.init(this);
        x.Ext.setDebug(true);
    }
}
