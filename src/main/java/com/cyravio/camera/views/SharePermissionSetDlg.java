/*
 * showDlg resets the checkboxes to live-only and shows or hides the PTZ box for the device. "Next"
 * then folds the five checkboxes into one authority int: it starts from 0 and passes the value
 * through each AuthorityManager setter in turn, dismisses, and hands the result to the listener.
 * Cancel only dismisses.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.tools.AuthorityManager;
import com.prilalix.player.tools.AbilityTools;

/**
 * Chooses what a friend the device is shared with may do; "next" reports the rights as an
 * AuthorityManager value. The PTZ right is offered only for devices with PTZ.
 */
public class SharePermissionSetDlg extends Dialog {
    private final CheckBox cbLive;
    private final CheckBox cbCloud;
    private final CheckBox cbLocal;
    private final CheckBox cbConfig;
    private final CheckBox cbPtz;
    private OnSetPermissionLinstener mListener;

    public SharePermissionSetDlg(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_share_permission_set);
        cbLive = findViewById(R.id.cb_perm_live);
        cbCloud = findViewById(R.id.cb_perm_cloud);
        cbLocal = findViewById(R.id.cb_perm_local);
        cbConfig = findViewById(R.id.cb_perm_config);
        cbPtz = findViewById(R.id.cb_perm_ptz);
        findViewById(R.id.btn_perm_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_perm_next).setOnClickListener(v -> {
            // Starting from 0 means any right not set here is absent from the result; each setter
            // returns the updated value for the next one.
            int authority = AuthorityManager.setLiveVideoAuthority(0, cbLive.isChecked());
            authority = AuthorityManager.setCloudAlarmAuthority(authority, cbCloud.isChecked());
            authority = AuthorityManager.setLocalVideoAuthority(authority, cbLocal.isChecked());
            authority = AuthorityManager.setDeviceConfigAuthority(authority, cbConfig.isChecked());
            // A hidden PTZ box counts as unchecked whatever its state, so a device without PTZ
            // never grants the PTZ right.
            authority = AuthorityManager.setPTZControlAuthority(authority, cbPtz.getVisibility() == View.VISIBLE && cbPtz.isChecked());
            // Dismissed first, so the listener runs with this dialog already closed.
            dismiss();
            if (mListener != null) {
                mListener.onSetPermission(authority);
            }
        });
    }

    public void setOnSetPermissionLinstener(OnSetPermissionLinstener listener) {
        this.mListener = listener;
    }

    /**
     * Opens with live video allowed and the rest off.
     */
    public void showDlg(DevicesBean device) {
        cbLive.setChecked(true);
        cbCloud.setChecked(false);
        cbLocal.setChecked(false);
        cbConfig.setChecked(false);
        cbPtz.setChecked(false);
        // A null device also hides the PTZ box.
        cbPtz.setVisibility(device != null && AbilityTools.isSupportPTZControl(device) ? View.VISIBLE : View.GONE);
        show();
    }

    public interface OnSetPermissionLinstener {
        void onSetPermission(int permissionType);
    }
}
