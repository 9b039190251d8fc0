/*
 * Checks a device's link status through the native SDK and starts a link only when none exists or
 * the last one failed, destroying the failed link first. Any other status returns with nothing
 * done. After a link is started, the serial is added to Constants.DEVLIST only if it is not
 * already there.
 */
package com.cyravio.camera.views;

import com.cyravio.camera.utils.Constants;

import MNSDK.MNJni;

/**
 * Opens the session to a device when there is none or the last one failed (a failed one is
 * closed first); sessions linking or linked are left alone. Blocking: call off the UI thread.
 */
public class StartdevLive {

    public static void goLink(String sn, boolean isShareDev) {
        int status = MNJni.GetDeviceLinkStatus(sn);
        if (status == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
            MNJni.DestroyLink(sn);
        } else if (status != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
            return;
        }
        MNJni.LinkToDevice(sn, isShareDev);
        if (!Constants.DEVLIST.contains(sn)) {
            Constants.DEVLIST.add(sn);
        }
    }
}
