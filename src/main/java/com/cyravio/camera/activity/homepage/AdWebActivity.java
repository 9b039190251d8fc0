/*
 * Opens the advert address in a WebView with JavaScript and DOM storage on; Back walks the page
 * history before it leaves the screen.
 */
package com.cyravio.camera.activity.homepage;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;

/**
 * Shows the page of a splash advert: "resource_href" is the address, "title" the title.
 */
public class AdWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ad_web);
        String title = getIntent().getStringExtra("title");
        // A missing title shows as an empty title.
        setTvTitle(title == null ? "" : title);
        webView = findViewById(R.id.ad_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("resource_href");
        // Without an address the page stays blank.
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited here; only on the first page does it close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
