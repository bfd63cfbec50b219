package com.draletix.tech.wfit.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draletix.tech.wfit.R;

/**
 * Shows the page of the "url" extra, titled by the "title" extra (no title when it is missing).
 */
public class WebActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleBar.setTitle(title);
        }
        WebView webView = findViewById(R.id.web_webView);
        // Links open inside this view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
