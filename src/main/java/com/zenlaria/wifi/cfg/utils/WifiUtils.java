/*
 * Reads and changes Wi-Fi state through the system WifiManager, which is always fetched from the
 * application context. It reports whether Wi-Fi is on, returns the latest scan results, and
 * forgets sensor hotspots whose SSID contains SENSOR_SSID_MARK. A SecurityException from a missing
 * permission is swallowed, giving an empty list or leaving the networks as they were.
 */
package com.zenlaria.wifi.cfg.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi helpers of the network set-up screens.
 */
public class WifiUtils {
    /** Part of the SSID every sensor's own hotspot carries. */
    public static final String SENSOR_SSID_MARK = "84E0F4200";

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWiFiActive(Context context) {
        WifiManager manager = wifiManager(context);
        // A null manager, as when no Wi-Fi service is present, counts as off.
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * The networks of the last scan (a new scan is asked for too); empty when not allowed.
     */
    public static List<ScanResult> getScanWifiInfo(Context context) {
        WifiManager manager = wifiManager(context);
        try {
            // startScan only asks for a scan, so the list read right after it is what the last
            // finished scan left.
            manager.startScan();
            List<ScanResult> results = manager.getScanResults();
            // A null list becomes a new empty one, so callers can loop over the result without a
            // null check.
            return results == null ? new ArrayList<>() : results;
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Leaves a sensor's hotspot the phone joined while adding the sensor, and forgets it.
     */
    public static void removeSensorWifi(Context context) {
        WifiManager manager = wifiManager(context);
        try {
            WifiInfo info = manager.getConnectionInfo();
            // getSSID usually comes wrapped in double quotes, so contains is used rather than
            // equals: "\"84E0F4200-S1\"" still matches.
            if (info != null && info.getSSID() != null && info.getSSID().contains(SENSOR_SSID_MARK)) {
                manager.disconnect();
            }
            // Every saved network carrying the mark is removed, not only the one in use, so
            // several sensor hotspots go in one call.
            List<WifiConfiguration> configs = manager.getConfiguredNetworks();
            if (configs != null) {
                for (WifiConfiguration config : configs) {
                    if (config.SSID != null && config.SSID.contains(SENSOR_SSID_MARK)) {
                        manager.removeNetwork(config.networkId);
                    }
                }
            }
        } catch (SecurityException ignored) {
        }
    }
}
