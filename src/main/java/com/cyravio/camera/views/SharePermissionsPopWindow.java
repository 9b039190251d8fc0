/*
 * Collects sharing permissions in a bottom action-sheet dialog and hands them to an
 * OnSelectClickListener. showPop stores a caller mark and resets the authority value. Each switch
 * tap flips its tag and icon and folds the change into mAuthority through AuthorityManager. OK
 * reports the mark and authority, while Cancel only calls onCancel. Neither button closes the
 * dialog, and every close, whether through dismiss() or a tap outside, runs onDismiss, which
 * restores the default switches and clears the mark.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.tools.AuthorityManager;

public class SharePermissionsPopWindow implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Dialog mainDlg;

    /**
     * Fixed at construction; if null, OK and Cancel do nothing.
     */
    private OnSelectClickListener mOnSelectedListener;

    TextView tvCancel;
    TextView tvOk;

    ImageView ivShareLiveVideo;

    ImageView ivShareCloudAlarm;

    ImageView ivShareLocalVideo;

    ImageView ivShareDevConf;

    ImageView ivSharePtzControl;
    RelativeLayout rlSharePtzLay;

    /**
     * Caller's value carried from showPop to onOk; it is -1 before the first showPop and after
     * each close.
     */
    private int mMark = -1;
    /**
     * Starts at the live-video default and is rebuilt by each AuthorityManager setter from its
     * previous value.
     */
    int mAuthority = AuthorityManager.Live_Video_Authority;

    public SharePermissionsPopWindow(Context context, OnSelectClickListener listener) {

        mOnSelectedListener = listener;

        mainDlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.share_permissions_select_pop_items, null);

        // Wider than any screen, so the sheet spans the full width the window allows.
        layout.setMinimumWidth(10000);

        tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tvOk = (TextView) layout.findViewById(R.id.tv_ok);
        ivShareLiveVideo = (ImageView) layout.findViewById(R.id.iv_share_live_video);
        ivShareCloudAlarm = (ImageView) layout.findViewById(R.id.iv_share_cloud_alarm);
        ivShareLocalVideo = (ImageView) layout.findViewById(R.id.iv_share_local_video);
        ivShareDevConf = (ImageView) layout.findViewById(R.id.iv_share_dev_conf);
        ivSharePtzControl = (ImageView) layout.findViewById(R.id.iv_share_ptz_control);
        rlSharePtzLay = (RelativeLayout) layout.findViewById(R.id.rl_share_ptz_lay);
        // params is the window's own attribute object, and BOTTOM gravity anchors the sheet to the
        // lower edge.
        WindowManager.LayoutParams params = mainDlg.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        mainDlg.onWindowAttributesChanged(params);
        mainDlg.setCanceledOnTouchOutside(false);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        ivShareLiveVideo.setOnClickListener(this);
        ivShareCloudAlarm.setOnClickListener(this);
        ivShareLocalVideo.setOnClickListener(this);
        ivShareDevConf.setOnClickListener(this);
        ivSharePtzControl.setOnClickListener(this);

        // Overrides the false set above, so a tap outside closes the dialog and in turn triggers
        // onDismiss.
        mainDlg.setCanceledOnTouchOutside(true);
        mainDlg.setContentView(layout);
        // This registration is what makes every close path reset the switches.
        mainDlg.setOnDismissListener(this);
    }

    public void showPop(int mark) {

        // Only the value is reset here; tags and icons are reset in onDismiss after each close.
        mAuthority = AuthorityManager.Live_Video_Authority;

        this.mMark = mark;
        mainDlg.show();
    }

    public void dismiss() {
        // Cleared here and again in onDismiss, which Dialog.dismiss triggers when the dialog is
        // showing.
        mMark = -1;
        mainDlg.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Restores the start state, with live video on and every other switch off, matching the
        // default mAuthority set above.
        mMark = -1;
        mAuthority = AuthorityManager.Live_Video_Authority;

        ivShareLiveVideo.setTag("on");
        ivShareLiveVideo.setImageResource(R.mipmap.st_switch_on);
        ivShareCloudAlarm.setTag("off");
        ivShareCloudAlarm.setImageResource(R.mipmap.st_switch_off);
        ivShareLocalVideo.setTag("off");
        ivShareLocalVideo.setImageResource(R.mipmap.st_switch_off);
        ivShareDevConf.setTag("off");
        ivShareDevConf.setImageResource(R.mipmap.st_switch_off);
        ivSharePtzControl.setTag("off");
        ivSharePtzControl.setImageResource(R.mipmap.st_switch_off);

    }

    /**
     * 选择回调接口
     *
     */
    public interface OnSelectClickListener {
        void onOk(int mark, int authority);
        void onCancel();
    }

    /**
     * The annotation lists the five switch ids for the generated binding class; the constructor's
     * own setOnClickListener calls also route those views here.
     */
    @OnClick(value = {R.id.iv_share_live_video, R.id.iv_share_cloud_alarm, R.id.iv_share_local_video, R.id.iv_share_dev_conf, R.id.iv_share_ptz_control})
    @Override
    public void onClick(View v) {

        // OK and Cancel are handled before the switch because they carry no on/off tag.
        if (v.getId() == R.id.tv_cancel) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onCancel();
            }
            return;
        }

        if (v.getId() == R.id.tv_ok) {
            if (mOnSelectedListener != null) {
                // Reports the values as they stand; the dialog stays open.
                mOnSelectedListener.onOk(mMark, mAuthority);
            }
            return;
        }
        // A null tag fails the "on" test, so a switch with no tag counts as off and turns on at
        // its first tap.
        String tag = (String) v.getTag();
        // Each case flips the tag, shows the matching icon and asks AuthorityManager for the value
        // with that one permission set or cleared. All three must change together, or onOk would
        // report a value the screen doesn't show.
        switch (v.getId()) {
            case R.id.iv_share_live_video:

                if("on".equals(tag))  {

                    v.setTag("off");
                    ivShareLiveVideo.setImageResource(R.mipmap.st_switch_off);
                    mAuthority = AuthorityManager.setLiveVideoAuthority(mAuthority, false);

                } else {
                    v.setTag("on");
                    ivShareLiveVideo.setImageResource(R.mipmap.st_switch_on);
                    mAuthority = AuthorityManager.setLiveVideoAuthority(mAuthority, true);
                }

                break;

            case R.id.iv_share_cloud_alarm:

                if("on".equals(tag))  {

                    v.setTag("off");
                    ivShareCloudAlarm.setImageResource(R.mipmap.st_switch_off);
                    mAuthority = AuthorityManager.setCloudAlarmAuthority(mAuthority, false);

                } else {
                    v.setTag("on");
                    ivShareCloudAlarm.setImageResource(R.mipmap.st_switch_on);
                    mAuthority = AuthorityManager.setCloudAlarmAuthority(mAuthority, true);
                }

                break;

            case R.id.iv_share_local_video:

                if("on".equals(tag))  {

                    v.setTag("off");
                    ivShareLocalVideo.setImageResource(R.mipmap.st_switch_off);
                    mAuthority = AuthorityManager.setLocalVideoAuthority(mAuthority, false);

                } else {
                    v.setTag("on");
                    ivShareLocalVideo.setImageResource(R.mipmap.st_switch_on);
                    mAuthority = AuthorityManager.setLocalVideoAuthority(mAuthority, true);
                }

                break;

            case R.id.iv_share_dev_conf:

                if("on".equals(tag))  {

                    v.setTag("off");
                    ivShareDevConf.setImageResource(R.mipmap.st_switch_off);
                    mAuthority = AuthorityManager.setDeviceConfigAuthority(mAuthority, false);

                } else {
                    v.setTag("on");
                    ivShareDevConf.setImageResource(R.mipmap.st_switch_on);
                    mAuthority = AuthorityManager.setDeviceConfigAuthority(mAuthority, true);
                }

                break;

            case R.id.iv_share_ptz_control:

                if("on".equals(tag))  {

                    v.setTag("off");
                    ivSharePtzControl.setImageResource(R.mipmap.st_switch_off);
                    mAuthority = AuthorityManager.setPTZControlAuthority(mAuthority, false);

                } else {
                    v.setTag("on");
                    ivSharePtzControl.setImageResource(R.mipmap.st_switch_on);
                    mAuthority = AuthorityManager.setPTZControlAuthority(mAuthority, true);
                }

                break;

        }
    }
}
