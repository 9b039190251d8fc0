/*
 * Shows the option layout under the option_tip title with the title divider hidden; it has no
 * other behavior.
 */
package com.cyravio.camera.activity.personal;

import android.os.Bundle;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;

public class OptionActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_option);
        setLineGone();
        setTvTitle(getResources().getString(R.string.option_tip));


    }



}
