/*
 * Opens one of three screens from the tools layout: tools_ping opens PingActivity, tools_network
 * opens MobileWifiInfoActivity and tools_server opens SeverIpActivity. Nothing is passed to them,
 * and this screen keeps no state.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;

/**
 * Network tools of the personal page: ping, the phone's network and the servers in use.
 */
public class ToolsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tools);
        setTvTitle("Tools");
        findViewById(R.id.tools_ping).setOnClickListener(v -> startActivity(new Intent(this, PingActivity.class)));
        findViewById(R.id.tools_network).setOnClickListener(v -> startActivity(new Intent(this, MobileWifiInfoActivity.class)));
        findViewById(R.id.tools_server).setOnClickListener(v -> startActivity(new Intent(this, SeverIpActivity.class)));
    }
}
