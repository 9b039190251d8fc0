/*
 * Ends the native SDK session on a worker thread and reports completion through
 * OnSdkLogoutListener; the login listener interface is declared alongside it.
 */
package com.cyravio.camera;

import MNSDK.MNJni;

import android.os.Handler;
import android.os.Looper;

import com.cyravio.camera.utils.Constants;

public class SdkLogin {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSdkLoginListener mListener;
    private OnSdkLogoutListener mLogoutListener;

    public void SdkLogout(OnSdkLogoutListener listener) {
        mLogoutListener = listener;
        new Thread(() -> {
            // With a null listener nothing is torn down at all, not even the logout.
            if (mLogoutListener == null) {
                return;
            }

            // Each device link is destroyed before Logout; the callback then runs on this worker
            // thread, not on the main thread.
            for (int i = 0; i < Constants.DEVLIST.size(); i++) {
                MNJni.DestroyLink(Constants.DEVLIST.get(i));
            }
            MNJni.Logout();
            if (Constants.DEVLIST.size() > 0) {
                Constants.DEVLIST.clear();
            }
            mLogoutListener.onSdklogoutSuc();
        }).start();
    }

    public interface OnSdkLoginListener {
        void onSdkloginSuc();

        void onSdkLoginFailed();
    }

    public interface OnSdkLogoutListener {
        void onSdklogoutSuc();
    }

}
