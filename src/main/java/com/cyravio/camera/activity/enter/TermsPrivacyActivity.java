/*
 * Shows the terms and privacy page under its title, and on pause reopens the shared
 * Constants.ISCLICK gate that other screens close before launching, and clears isAbout.
 */
package com.cyravio.camera.activity.enter;

import android.os.Bundle;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.Constants;

public class TermsPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_termsprivacy);
        setTvTitle(getString(R.string.terms_privacy));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
        Constants.isAbout = false;
    }
}
