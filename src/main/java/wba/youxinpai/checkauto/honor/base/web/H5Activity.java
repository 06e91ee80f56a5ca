/*
 * Screen that shows a web page inside a WebView. initViews configures the WebView, initData fills
 * the title bar and loads the page named by the launching intent, and initListener sends the
 * toolbar back icon through onBackPressed, so it follows the same history rules as the system back
 * key. mTitleTv and mBackIv come from the base activity. The other methods assume initViews has
 * already set mWebView.
 */
package wba.youxinpai.checkauto.honor.base.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * 简    述：H5Activity 网页页面（路由 /base/h5）：标题栏显示 extra "title"，下面的 WebView 打开 extra "url"；
 * 返回键先在网页里后退，退到第一页再关闭页面
 */
public class H5Activity extends BaseWebActivity<BaseView, BasePresenter<BaseView>> {

    private WebView mWebView;

    @Override
    public int getResId() {
        return R.layout.base_web_activity;
    }

    /**
     * Left empty because nothing in this page uses a presenter.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews() {
        mWebView = findViewById(R.id.base_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 网页里的链接在本页面打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this WebView and returning true keeps navigation inside the
                // page. Each followed link also becomes a history entry that onBackPressed can
                // step back through.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing title shows as empty text. A missing or empty url leaves the WebView blank.
        mTitleTv.setText(title == null ? "" : title);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the WebView's resources before the base teardown runs; the view must not be used
        // after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
