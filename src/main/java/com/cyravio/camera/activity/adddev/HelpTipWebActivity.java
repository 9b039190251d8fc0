/*
 * Shows a help page in a WebView with a progress bar. load sorts its argument into one of three
 * kinds: an app-server address, another web address, or inline HTML. Subclasses call load with
 * their own pages.
 */
package com.cyravio.camera.activity.adddev;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.Constants;

import java.util.Collections;

/**
 * Help page of the add-device steps: "wifi_demand" is the product's help, an address or HTML text.
 */
public class HelpTipWebActivity extends BaseActivity {
    /**
     * Protected so that subclasses can load other pages into it.
     */
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_help_web);
        setTvTitle(getString(R.string.add_wifi_tip));
        ProgressBar pbWeb = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web_view);
        // JavaScript and DOM storage are on for the server-side pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new page starts loading.
                pbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        load(getIntent().getStringExtra("wifi_demand"));
    }

    protected void load(String page) {
        // Nothing is loaded for a null or empty page.
        if (TextUtils.isEmpty(page)) {
            return;
        }
        if (page.startsWith(ServerApi.HOST)) {
            // Only the app's own server gets the session token.
            webView.loadUrl(page, Collections.singletonMap("access_token", Constants.access_token));
        } else if (page.startsWith("http://") || page.startsWith("https://")) {
            webView.loadUrl(page);
        } else {
            // Anything else is taken as HTML text, e.g. "<p>Hold reset</p>", rendered as UTF-8
            // with no base URL.
            webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history and only leaves the screen when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown.
        webView.destroy();
        super.onDestroy();
    }
}
