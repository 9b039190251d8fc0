/*
 * Shows the region saved at login, the server address and the IP the server's host resolves to.
 * initLoadDate first shows the region and address at once. It then resolves the host on a
 * background thread, because Android does not allow network lookups on the main thread, and posts
 * the full text back through runOnUiThread.
 */
package com.cyravio.camera.modules.person.picture;

import android.net.Uri;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.net.InetAddress;

/**
 * The server the app talks to: region, address and its IP (middle parts hidden).
 */
public class AppSeverFragment extends BaseFragment {
    private TextView tvInfo;

    public static AppSeverFragment newInstance() {
        return new AppSeverFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_app_sever;
    }

    @Override
    protected void initView() {
        tvInfo = thisView.findViewById(R.id.tv_app_sever);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLoadDate() {
        // The region name and, in brackets, its code, both read from the login preferences.
        String region = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "")
                + " (" + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "") + ")";
        String host = Uri.parse(ServerApi.HOST).getHost();
        tvInfo.setText(region + "\n" + ServerApi.HOST);
        // Read on the main thread before the thread starts, so the background code needs no
        // fragment resources.
        String notGot = getString(R.string.net_not_get);
        new Thread(() -> {
            String ip;
            try {
                ip = maskIp(InetAddress.getByName(host).getHostAddress());
            } catch (Exception e) {
                // Any exception from the lookup shows the not-got text instead of an IP.
                ip = notGot;
            }
            String text = region + "\n" + ServerApi.HOST + "\n" + ip;
            // The update is skipped if the fragment has left its activity by the time the lookup
            // finishes.
            if (getActivity() != null) getActivity().runOnUiThread(() -> tvInfo.setText(text));
        }).start();
    }

    /** "a.b.c.d" shows as "a.*.*.d"; anything else as it is. */
    static String maskIp(String ip) {
        if (ip == null || !PatternVerify.isLegalIp(ip)) return ip;
        String[] parts = ip.split("\\.");
        return parts[0] + ".*.*." + parts[3];
    }

    @Override
    protected void onViewResume() {
    }
}
