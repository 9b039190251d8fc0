/*
 * Shows the server's shop page in a WebView built in code and added to layAdd, with a progress bar
 * driven by the page's load progress. buildUrl turns the intent extras into query parameters: the
 * access token, service type and language are always sent, while the device id and the claim, 4G
 * and migrate flags are sent only when the extras are present. Back steps through the page history
 * before it leaves the screen, and onDestroy detaches the WebView before destroying it.
 */
package com.cyravio.camera.activity.personal;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.Constants;

import java.util.Locale;

/**
 * The cloud shop (web page of the server): plans, 4G data, share seats, free plans to claim.
 * The extras choose the page: "serviceType" (what to buy), "deviceId"/"device_id", "isReceive"
 * with "receiveType" and "support24" (claim a free plan), "isFourG", "isCloudTro".
 */
public class ShopWebActivity extends BaseActivity {
    @BindView(R.id.web_pro)
    ProgressBar webPro;
    @BindView(R.id.lay_add)
    LinearLayout layAdd;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shop_web);
        setTvTitle("Shop");
        // Owned by this screen; onDestroy removes it from layAdd before calling destroy.
        webView = new WebView(this);
        layAdd.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webPro.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again as soon as a new page
                // reports lower progress.
                webPro.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(buildUrl());
    }

    private String buildUrl() {
        String deviceId = getIntent().getStringExtra("deviceId");
        // Both extra names are accepted; "deviceId" wins when both are set.
        if (deviceId == null) deviceId = getIntent().getStringExtra("device_id");
        // serviceType defaults to 0 when absent.
        Uri.Builder builder = Uri.parse(ServerApi.HOST + "/h5/shop").buildUpon()
                .appendQueryParameter("access_token", Constants.access_token)
                .appendQueryParameter("service_type", String.valueOf(getIntent().getIntExtra("serviceType", 0)))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage().startsWith("zh") ? "zh_CN" : "en_US");
        if (deviceId != null) builder.appendQueryParameter("device_id", deviceId);
        // receive and support24 are sent together and only when isReceive is true; receiveType
        // defaults to 1 and support24 to false.
        if (getIntent().getBooleanExtra("isReceive", false)) {
            builder.appendQueryParameter("receive", String.valueOf(getIntent().getIntExtra("receiveType", 1)))
                    .appendQueryParameter("support24", String.valueOf(getIntent().getBooleanExtra("support24", false)));
        }
        // The 4G and migrate flags are added only when true, always with the value "1".
        if (getIntent().getBooleanExtra("isFourG", false)) builder.appendQueryParameter("four_g", "1");
        if (getIntent().getBooleanExtra("isCloudTro", false)) builder.appendQueryParameter("migrate", "1");
        return builder.build().toString();
    }

    @Override
    public void onBackPressed() {
        // Walks back through the pages visited inside the shop first, and only closes the screen
        // once there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        layAdd.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
