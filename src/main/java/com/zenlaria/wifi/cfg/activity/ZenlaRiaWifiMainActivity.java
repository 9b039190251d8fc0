/*
 * Lists nearby Wi-Fi networks from a scan and, through the WifiAdapter click callback, returns the
 * chosen SSID to the calling screen. Startup runs onCreate, then initViews, then initNewData,
 * which obtains the coarse location permission and, through permissionCheck, an enabled GPS
 * provider before initData scans. Dialogs that send the user to settings set isClickSetting, so
 * onResume repeats that chain when the user comes back. The "selectAll" extra fixes the mode: true
 * lists every non-empty SSID through WifiAdapter, false lists only SSIDs containing a fixed
 * substring through DeviceAdapter. The lists are fields that initData clears and refills on every
 * pass.
 */
package com.zenlaria.wifi.cfg.activity;

import static com.cyravio.camera.widget.PermissionUtil.caterPers;
import static com.cyravio.camera.widget.PermissionUtil.refusedPers;
import static com.cyravio.camera.widget.PermissionUtil.transformText;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zenlaria.wifi.cfg.adapter.DeviceAdapter;
import com.zenlaria.wifi.cfg.adapter.WifiAdapter;
import com.zenlaria.wifi.cfg.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class ZenlaRiaWifiMainActivity extends BaseActivity implements WifiAdapter.MOnClickListener {
    private String                 TAG     = ZenlaRiaWifiMainActivity.class.getSimpleName();
    private SwipeRefreshLayout     srl;
    /**
     * SSID strings shown by DeviceAdapter when selectAll is false.
     */
    private List<String>           mList   = new ArrayList<>();
    /**
     * Scan results whose frequency does not start with "5"; after deduplication the 5 GHz entries
     * are appended, and the combined list feeds WifiAdapter.
     */
    private List<ScanResult>       mSRList = new ArrayList<>();
    /**
     * Holds 5 GHz results separately so they are deduplicated on their own and end up after the
     * other band's entries.
     */
    private List<ScanResult>       mSRList_5G = new ArrayList<>();
    private RecyclerView           rlv;
    private LinearLayout           ll_header;
    private DeviceAdapter          mDeviceAdapter;
    private WifiAdapter            mWifiAdapter;
    private boolean                isFrist;
    private LocationManager        lm;
    private PermissionUtil         permissionUtill;
    private final int              WIFI_SCAN_PERMISSION_CODE = 2;
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static ZenlaRiaWifiMainActivity instance;
    private boolean selectAll;
    /**
     * Set when a dialog sends the user to system settings; onResume then rescans, and
     * onRequestPermissionsResult resets it.
     */
    boolean isClickSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.zenlaria_wifi_main_activity);
        setTvTitle(getString(R.string.wifi_config));
        // selectAll must be read before initViews, because initViews picks the adapter once from
        // it.
        if (getIntent().getExtras() != null) {
            selectAll = getIntent().getBooleanExtra("selectAll", false);
        }

        initViews();
        isFrist = true;
        instance = this;
        initNewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but the flag is still false then, so the first
        // scan is not repeated here.
        if (isClickSetting) {
            initNewData();
        }
    }

    private void initNewData() {
        // Below API 23 permissions are granted at install, so the scan runs at once.
        if (Build.VERSION.SDK_INT < 23) {
            initData();
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is handled in onRequestPermissionsResult, which calls
                // permissionCheck on a grant.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                permissionCheck();
            }

        }
    }
    public void loadData() {
        if (Build.VERSION.SDK_INT < 23) {
            initData();
        } else {
            getPermission();
        }
    }

    /**
     * Requests the same permission through AndPermission instead of the framework call used in
     * initNewData; a grant leads to permissionCheck.
     */
    public void getPermission() {
        AndPermission.with(this).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                permissionCheck();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // refusedPers and caterPers are static lists in PermissionUtil, so they are
                // emptied first to keep names from an earlier denial out of this dialog.
                if (refusedPers.size() > 0) {
                    refusedPers.clear();
                }
                if (caterPers.size() > 0) {
                    caterPers.clear();
                }
                for (String deniedPermission : permissions) {
                    // Permissions the user blocked from future prompts go to refusedPers; the rest
                    // go to caterPers and can still be asked for again.
                    if (AndPermission.hasAlwaysDeniedPermission(ZenlaRiaWifiMainActivity.this, deniedPermission)) {
                        LogUtil.i("AddMultiDevActivity","狠狠拒绝 ： " + deniedPermission);
                        refusedPers.add(deniedPermission);
                    } else {
                        LogUtil.i("AddMultiDevActivity","欲拒还迎 ： " + deniedPermission);
                        caterPers.add(deniedPermission);
                    }
                }

                // Askable permissions take priority: their dialog retries the request, and the
                // settings dialog appears only when every denied permission is blocked.
                if (caterPers.size() > 0) {
                    new RuleAlertDialog(ZenlaRiaWifiMainActivity.this).builder()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg("[" + getString(org.litepal.R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n"
                                    + transformText(ZenlaRiaWifiMainActivity.this,caterPers))
                            .setPositiveButton(getString(R.string.authorize_now), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retrying calls getPermission again, so the request and
                                    // dialog can repeat until the user grants or chooses to leave.
                                    getPermission();
                                }
                            })
                            .setNegativeButton(getString(R.string.next_time_say), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();

                } else if (refusedPers.size() > 0) {
                    new RuleAlertDialog(ZenlaRiaWifiMainActivity.this).builder()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg(getString(R.string.permission_refused_tip1) + getString(org.litepal.R.string.app_name) + getString(R.string.permission_refused_tip2) + "\r\n"
                                    + transformText(ZenlaRiaWifiMainActivity.this,refusedPers))
                            .setPositiveButton(getString(R.string.go_to_settings), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionUtil.toPermissionSetting(ZenlaRiaWifiMainActivity.this);
                                }
                            })
                            .setNegativeButton(getString(R.string.next_time_say), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                }
            }
        }).start();
    }
    public void permissionCheck() {
        // Only the GPS provider is tested; when it is off, no scan runs until the user enables
        // location.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            initData();
        } else {
            new RuleAlertDialog(ZenlaRiaWifiMainActivity.this).builder().setCancelable(false).setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.gpsNotifyMsg))
                    .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent();
                            it.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Set before leaving so that onResume calls initNewData when the
                            // settings screen returns.
                            isClickSetting = true;
                            startActivity(it);
                        }
                    })
                    .setNegativeButton(getString(R.string.label_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }
                    ).show();
        }
    }

    private void initViews() {
        ll_header = findViewById(R.id.ll_header);
        rlv = findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound here once; initData later only calls setData on whichever adapter
        // this branch created.
        if (selectAll) {
            // mSRList is still empty at this point, so this call finds nothing to remove.
            removeDuplicateScanResult(mSRList);
            mWifiAdapter = new WifiAdapter(this,mSRList,true);
            rlv.setAdapter(mWifiAdapter);
            mWifiAdapter.setOnClickListener(this,selectAll);
        }else {
            mDeviceAdapter = new DeviceAdapter(this, mList);
            rlv.setAdapter(mDeviceAdapter);
        }
        srl = findViewById(R.id.srl);
        srl.setColorSchemeResources(R.color.style_blue_1_color, R.color.style_blue_2_color);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initNewData();
                // The spinner is stopped straight away, because initNewData either scans
                // synchronously or hands off to a dialog.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Keeps the first result for each SSID and removes later ones in place, comparing every pair.
     * Example: [A, B, A, A] with i at 0 removes index 2, steps j back so the shifted A is checked,
     * removes it too, and leaves [A, B].
     */
    public void removeDuplicateScanResult(List<ScanResult> list) {
        //去重
        int   len      = list.size();
        for (int i    = 0; i < len; i++) // 这是第一层遍历
        {
            ScanResult scanResult1 = list.get(i);
            for (int j = i + 1; j < len; j++) {   // 注意这里的：j = i + 1
                ScanResult  scanResult2 = list.get(j);
                if (scanResult1.SSID.equals(scanResult2.SSID)) { // 如果第一个等于第二个，则第二个元素删除，并且后面的元素向前补位
                    list.remove(j);
                    // Shrinking len keeps both loops inside the list after a removal.
                    len--;
                    // Stepping j back re-examines the element that slid into the removed slot.
                    j--;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any permission answer clears the settings flag; the settings dialog below sets it again
        // when chosen.
        isClickSetting = false;
        switch (requestCode) {
            case WIFI_SCAN_PERMISSION_CODE:
                // Only the first result is checked, since each request here asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadData();
                } else {
                    finish();
                }
                break;
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意的权限
                    permissionCheck();
                } else {
                    // True when the user denied without choosing "don't ask again", so the request
                    // is simply shown again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale
                            (ZenlaRiaWifiMainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        //被禁止且没有点不再询问按钮
                        LogUtil.i("Zenlaria","被禁止");
                        ActivityCompat.requestPermissions(ZenlaRiaWifiMainActivity.this, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                    } else {
                        LogUtil.i("Zenlaria","被禁止且点了不再询问按钮");
                        new RuleAlertDialog(ZenlaRiaWifiMainActivity.this).builder()
                                .setCancelable(false)
                                .setTitle(null)
                                .setMsg(getString(R.string.permission_ACCESS_COARSE_LOCATION))
                                .setPositiveButton(getString(R.string.go_to_settings), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PermissionUtil.toPermissionSetting(ZenlaRiaWifiMainActivity.this);
                                        // Flagged so that returning from app settings reruns
                                        // initNewData and checks the permission again.
                                        isClickSetting = true;
                                    }
                                })
                                .setNegativeButton(getString(R.string.next_time_say), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
                    }
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initData() {
        LogUtil.i(TAG, "===================== getScanWifiInfo =====================");
        // With Wi-Fi off no scan is taken; the empty-state header and a toast are shown instead.
        if (WifiUtils.isWiFiActive(this)) {
            mList.clear();
            mSRList.clear();
            mSRList_5G.clear();
            List<ScanResult> scanWifiInfo = WifiUtils.getScanWifiInfo(ZenlaRiaWifiMainActivity.this);
            for (ScanResult sr : scanWifiInfo) {
                String ssid = sr.SSID;

                // Hidden networks report an empty SSID and are skipped in both modes.
                if (!TextUtils.isEmpty(ssid)) {
                    if (selectAll) {
                        LogUtil.i(TAG, "ZenlaRiaWifiMainActivity : " + ssid + " : " + sr.frequency);
                        String valueOf = Integer.toString(sr.frequency);
                        // Frequency is in MHz, so 5180 becomes "5180" and goes to the 5 GHz list,
                        // while 2437 starts with "2" and goes to mSRList.
                        if (valueOf.startsWith("5")){
                            mSRList_5G.add(sr);
                        }else {
                            mSRList.add(sr);
                        }
                    } else {
                        // In device mode only SSIDs containing this fixed substring are listed,
                        // and they are not deduplicated.
                        if (ssid.contains("84E0F4200")) {
                            mList.add(ssid);
                        }
                    }
                }
            }
            removeDuplicateScanResult(mSRList_5G);
            removeDuplicateScanResult(mSRList);
            LogUtil.i(TAG, "===================== getScanWifiInfo end=====================");
            // Each band was deduplicated separately, so an SSID seen on both bands appears twice,
            // first among the 2.4 GHz entries and again among the 5 GHz ones.
            mSRList.addAll(mSRList_5G);
            if (selectAll &&mSRList.size() != 0) {
                ll_header.setVisibility(View.GONE);
                mWifiAdapter.setData(mSRList);
            } else if (!selectAll && mList.size() != 0) {
                ll_header.setVisibility(View.GONE);
                mDeviceAdapter.setData(mList);
            } else {
                // The header acts as the empty state and stays visible when the current mode found
                // nothing.
                ll_header.setVisibility(View.VISIBLE);
            }
        } else {
            ll_header.setVisibility(View.VISIBLE);
            ToastUtils.MyToast(getString(R.string.open_wifi_frist));
        }
    }

    @Override
    public void onWifiClick(String mSSID) {
        Intent intent = new Intent();
        intent.putExtra("wifiName",mSSID);
        // Result code 200 with the "wifiName" extra carries the chosen SSID back to the caller.
        setResult(200,intent);
        finish();
    }
}
