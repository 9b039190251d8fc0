/*
 * Shows the installed version and compares it with the latest one reported through
 * CheckUpdateHelper, which calls back into this activity. A tap on the update row starts the check
 * with the installed versionName. callbackOnSucc then either confirms the app is current or offers
 * a dialog whose OK hands the update link to whatever app views it. The remaining rows open the
 * terms, feedback and options screens.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.TermsPrivacyActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.UpdateAppBean;
import com.cyravio.camera.presenter.CheckUpdateHelper;
import com.cyravio.camera.presenter.viewinface.CheckUpdateView;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.RuleAlertDialog;

/**
 * App version with the update check, and the terms, feedback and options pages.
 */
public class AboutActivity extends BaseActivity implements CheckUpdateView {
    private String version = "";
    private CheckUpdateHelper updateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_about);
        setTvTitle("About");
        try {
            // If the package lookup fails, version keeps its empty default, so the label shows
            // only the prefix and any non-null server version counts as newer.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.current_ver) + version);
        updateHelper = new CheckUpdateHelper(this);
        findViewById(R.id.about_update).setOnClickListener(v -> updateHelper.checkUpdate(version));
        findViewById(R.id.about_terms).setOnClickListener(v -> startActivity(new Intent(this, TermsPrivacyActivity.class)));
        findViewById(R.id.about_feedback).setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        findViewById(R.id.about_option).setOnClickListener(v -> startActivity(new Intent(this, OptionActivity.class)));
    }

    @Override
    public void callbackOnSucc(UpdateAppBean bean) {
        // The server version may use hyphens, which become dots before the comparison, so "1-4-2"
        // matches an installed "1.4.2". A null version is treated as up to date.
        if (bean.getVersion() == null || bean.getVersion().replace('-', '.').equals(version)) {
            ToastUtils.MyToastBottom(getString(R.string.current_ver) + version);
            return;
        }
        new RuleAlertDialog(this).builder().setTitle(getString(R.string.last_ver) + bean.getVersion())
                .setMsg(bean.getDesc() == null ? "" : bean.getDesc())
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    // Without a URL, OK just closes the dialog.
                    if (bean.getUrl() != null) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                })
                .setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @Override
    public void callbackError(String msg) {
        // The helper's message is ignored; every failure shows the same network toast.
        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
    }
}
