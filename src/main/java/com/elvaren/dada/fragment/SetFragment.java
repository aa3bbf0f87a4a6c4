/*
 * Runs the settings screen: onCreateView first calls SessionStore.requireLogin, then inflates the
 * layout into rootView, and initViews makes this fragment the single click listener for six
 * controls. onClick dispatches on the clicked view's id to open the about or feedback screens,
 * request an update check, show a share dialog, clear caches, or log out.
 */
package com.elvaren.dada.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elvaren.dada.R;
import com.elvaren.dada.activity.AboutOurActivity;
import com.elvaren.dada.activity.LoginActivity;
import com.elvaren.dada.activity.OpinionBackActivity;
import com.elvaren.dada.util.CacheManager;
import com.elvaren.dada.util.SessionStore;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SetFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ImageView aboutOurView;
    private ImageView updateView;
    private ImageView shareView;
    private ImageView backView;
    private Button logoutButton;
    private LinearLayout clearLayout;

    /**
     * Must run after rootView is inflated, since every lookup goes through it; an id missing from
     * the layout would give null and fail at setOnClickListener.
     */
    private void initViews() {
        aboutOurView = (ImageView) rootView.findViewById(R.id.fragment_set_aboutOur);
        updateView = (ImageView) rootView.findViewById(R.id.fragment_set_updateSf);
        shareView = (ImageView) rootView.findViewById(R.id.fragment_set_shareSf);
        backView = (ImageView) rootView.findViewById(R.id.fragment_set_back);
        logoutButton = (Button) rootView.findViewById(R.id.fragment_set_logout);
        clearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_set_clear);
        aboutOurView.setOnClickListener(this);
        updateView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        backView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.fragment_set_aboutOur:
                // 关于我们活动
                getContext().startActivity(new Intent(getActivity(), AboutOurActivity.class));
                break;
            case R.id.fragment_set_updateSf:
                {
                    // 构造更新地址
                    String url = "http://203.0.113.10/ipacs2/php/interface/other/Checkupdate.php?type=1";
                    RequestParams params = new RequestParams(url);
                    // The request is asynchronous and its result goes to UpdateCheckCallback,
                    // which is given this fragment, so nothing here waits for it.
                    x.http().get(params, new UpdateCheckCallback(this));
                }
                break;
            case R.id.fragment_set_shareSf:

                // The SDK is initialised with the context before OnekeyShare is built, and the
                // same share link is then set as both url and titleUrl.
                ShareSDK.initSDK(getContext());
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // 标题
                oks.setTitle("哒哒影像");
                // 分享文本
                oks.setText("哒哒影像~http://www.app-site.example/");
                // 分享图片地址
                oks.setImageUrl("http://img.cdn-host.example/images/banner1.jpg");
                // 分享内容的网站地址
                oks.setUrl("http://www.app-site.example/");
                oks.setTitleUrl("http://www.app-site.example/");
                // 启动分享GUI
                oks.show(getContext());
                break;
            // 跳转到意见反馈
            case R.id.fragment_set_back:
                getContext().startActivity(new Intent(getActivity(), OpinionBackActivity.class));
                break;
            case R.id.fragment_set_clear:
                // 清除缓存
                CacheManager.clearMemoryCache(getContext());
                CacheManager.clearDiskCache(getContext());
                // An empty array is passed, so clearFiles is given no names; the toast is shown
                // only after all three clears return without throwing.
                CacheManager.clearFiles(getContext(), new String[0]);
                Toast.makeText(getContext(), "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fragment_set_logout:
                // The stored user is cleared before LoginActivity starts; the current activity is
                // not finished here.
                SessionStore.clearUser(getContext());
                getContext().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before any view is built, so the login check happens every time this fragment's
        // view is created.
        SessionStore.requireLogin(getContext());
        rootView = inflater.inflate(R.layout.fragment_set_main, null);
        initViews();
        return rootView;
    }
}
