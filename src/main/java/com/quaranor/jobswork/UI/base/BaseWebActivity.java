/*
 * Shows a web page under a QMUI top bar, with the title and address taken from the intent extras
 * "title" and "url", both empty by default. Links open in the same WebView. The back key steps
 * back through the WebView's history before closing the activity, and the WebView is destroyed
 * with the activity.
 */
package com.quaranor.jobswork.UI.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class BaseWebActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @BindView(R.id.mWebView)
    WebView mWebView;

    private String title = "";
    private String url = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_base_web;
    }

    /**
     * The extras are read here, and initData loads the url field, so the page gets the extra only
     * if this runs first.
     */
    @Override
    public void initTopBar() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title", "");
            url = bundle.getString("url", "");
        }
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(title);
        // The left back button closes the activity directly, without going back through the web
        // history.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the link in this view and returning true keeps navigation inside the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器加载页面
                view.loadUrl(url);
                // 相应完成返回true
                return true;
            }
        });
    }

    /**
     * Back goes back through the page history while there is any; after that the default handling
     * applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果有回退的历史记录
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            // 使用WebView的回退方法回退到上一页面
            mWebView.goBack();
            // 消耗掉这个按键事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base teardown.
        mWebView.destroy();
    }
}
