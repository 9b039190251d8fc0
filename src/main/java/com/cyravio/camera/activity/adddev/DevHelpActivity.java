/*
 * Reuses HelpTipWebActivity's WebView to show the server's help and feedback page and adds a
 * button to the feedback form. reloadfeedback builds the page address from the intent extras and
 * loads it through load, which adds the session token for the app's own host. The static instance
 * lets code outside this screen reach the open page to reload it.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.personal.FeedbackActivity;
import com.cyravio.camera.utils.Constants;

/**
 * Help and feedback page from the server. "devTip" tells where it was opened from (1 device settings,
 * 2 adding a device, 3 a feedback reply push, none the user centre) and "deviceSn" the device asked
 * about; the page opens on the matching part. A feedback push reloads an open page.
 */
public class DevHelpActivity extends HelpTipWebActivity {
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this screen, so a
     * newer instance is not lost.
     */
    private static DevHelpActivity instance;

    public static DevHelpActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate has already set up the WebView and tried to load "wifi_demand";
        // the title is replaced here.
        super.onCreate(savedInstanceState);
        instance = this;
        setTvTitle(getString(R.string.tv_feedback));
        View btnFeedback = findViewById(R.id.btn_feedback);
        btnFeedback.setVisibility(View.VISIBLE);
        btnFeedback.setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        reloadfeedback();
    }

    /**
     * (Re)loads the help page; devTip 3 opens it on the feedback replies.
     */
    public void reloadfeedback() {
        Intent intent = getIntent();
        String sn = intent.getStringExtra("deviceSn");
        // A missing devTip becomes 0. For example, devTip 2 and sn "AB12" give
        // HOST/h5/help?devTip=2&lang=<language>&sn=AB12, and sn is left out when absent.
        Uri.Builder url = Uri.parse(ServerApi.HOST + "/h5/help").buildUpon()
                .appendQueryParameter("devTip", String.valueOf(intent.getIntExtra("devTip", 0)))
                .appendQueryParameter("lang", Constants.system_language);
        if (sn != null) {
            url.appendQueryParameter("sn", sn);
        }
        // The address starts with ServerApi.HOST, so load sends it with the access token header.
        load(url.build().toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the page stops, Constants.ISCLICK is set to true.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
