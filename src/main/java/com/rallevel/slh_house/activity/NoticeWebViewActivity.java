/*
 * Sets the title and finds the WebView in initView, then fills it once in initData; reLoad does
 * nothing.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.rallevel.slh_house.R;

/**
 * 公告详情: shows the notice text handed over under "content", which may hold HTML.
 */
public class NoticeWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_notice_web_view, true);
    }

    @Override
    protected void initView() {
        setTitle("公告详情");
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        String content = getIntent().getStringExtra("content");
        // A missing extra is replaced by an empty string, so the page loads blank instead of null
        // being passed to the WebView.
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    @Override
    protected void reLoad() {

    }
}
