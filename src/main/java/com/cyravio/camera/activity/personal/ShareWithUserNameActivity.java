/*
 * Collects one account and a sharing duration, then asks ShareAccountHelper to share the device
 * from the "devicesBean" extra with that account. The account can be typed, taken from a picked
 * contact's phone number, or prefilled from the "userName" extra. The confirm click strips every
 * space, decides between email and phone with PatternVerify, shows the loading dialog and sends
 * the request. The helper answers through the ShareAccountView callbacks, and both callbacks
 * dismiss the dialog. On success a history entry is built from the same userName and time fields
 * and stored with ShareMethodSelectActivity.addHistory; then ShareDevSucEvent is posted and the
 * screen closes.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.DevSharedHistoryBean;
import com.cyravio.camera.event.ShareDevSucEvent;
import com.cyravio.camera.presenter.ShareAccountHelper;
import com.cyravio.camera.presenter.viewinface.ShareAccountView;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares "devicesBean" with the rights in "permission" with an account given by phone or email
 * (typed, picked from the contacts, or "userName" from the history), for a chosen time.
 */
public class ShareWithUserNameActivity extends BaseActivity implements ShareAccountView {
    /**
     * Request code that ties the contact picker's result back to onActivityResult.
     */
    private static final int PICK_CONTACT = 10;
    /** Minutes of each time choice; -1 is no limit (the request then leaves the limit out). */
    private static final int[] MINUTES = {-1, 30, 60, 1440};
    @BindView(R.id.ed_share_contact)
    EditText edShareContact;
    @BindView(R.id.iv_select_contact)
    ImageView ivSelectContact;
    @BindView(R.id.tv_sharing_time_1)
    TextView tvSharingTime1;
    @BindView(R.id.tv_sharing_time_2)
    TextView tvSharingTime2;
    @BindView(R.id.tv_sharing_time_3)
    TextView tvSharingTime3;
    @BindView(R.id.tv_sharing_time_4)
    TextView tvSharingTime4;
    private DevicesBean device;
    /**
     * Index into MINUTES, not a number of minutes; selectTime keeps it within 0..3, and
     * onShareAccountSuc reads it again, so a change between request and reply would give the
     * history entry a different duration.
     */
    private int time = 0;
    /**
     * Set on confirm and read again in the success callback, so the history entry names the
     * account that was actually sent.
     */
    private String userName;
    private ShareAccountHelper shareHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_with_user_name);
        setTvTitle(getString(R.string.invite_your_family));
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        String name = getIntent().getStringExtra("userName");
        if (name != null) edShareContact.setText(name);
        shareHelper = new ShareAccountHelper(this);
        loadingDialog = new LoadingDialog(this);
        // Starts with the first choice (no limit) highlighted, so time and the button backgrounds
        // agree from the start.
        selectTime(0);
    }

    /**
     * Stores the index and paints exactly one of the four time buttons blue; the index must stay
     * within 0..3 to match MINUTES.
     */
    private void selectTime(int index) {
        time = index;
        TextView[] views = {tvSharingTime1, tvSharingTime2, tvSharingTime3, tvSharingTime4};
        for (int i = 0; i < views.length; i++) {
            views[i].setBackground(ContextCompat.getDrawable(this, i == index ? R.drawable.bg_blue_22_normal : R.drawable.bg_gray_22_normal));
        }
    }

    @OnClick({R.id.iv_select_contact, R.id.tv_sharing_time_1, R.id.tv_sharing_time_2, R.id.tv_sharing_time_3,
            R.id.tv_sharing_time_4, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_contact:
                // Picks from phone-number rows, so the returned URI points at a single number,
                // which onActivityResult reads.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
                break;
            case R.id.tv_sharing_time_1:
                selectTime(0);
                break;
            case R.id.tv_sharing_time_2:
                selectTime(1);
                break;
            case R.id.tv_sharing_time_3:
                selectTime(2);
                break;
            case R.id.tv_sharing_time_4:
                selectTime(3);
                break;
            case R.id.btn_confirm:
                // Trims and then removes every space, e.g. " 138 0000 1111 " becomes
                // "13800001111"; an entry made only of spaces ends up empty and is refused below.
                userName = edShareContact.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.MyToastBottom(getString(R.string.third_code_inputac));
                    return;
                }
                // A value that passes the email pattern is sent as email with phone null; anything
                // else is sent as phone with email null, so exactly one of the two is set.
                boolean email = PatternVerify.verifyEmial(userName);
                loadingDialog.show();
                // The permission defaults to 1 when the caller gave none; for the unlimited choice
                // MINUTES[time] passes -1.
                shareHelper.shareAccount(device.getSn(), MINUTES[time], getIntent().getIntExtra("permission", 1),
                        email ? null : userName, email ? userName : null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result without a URI.
        if (requestCode != PICK_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // try-with-resources closes the cursor on every path; a null or empty cursor leaves the
        // field unchanged.
        try (Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) edShareContact.setText(cursor.getString(0));
        }
    }

    @Override
    public void onShareAccountSuc() {
        loadingDialog.dismiss();
        DevSharedHistoryBean.ListBean share = new DevSharedHistoryBean.ListBean();
        long now = System.currentTimeMillis();
        share.setUser_name(userName);
        share.setShare_time(now);
        // Only a timed share gets a start and an end. For example, index 3 is 1440 minutes, so end
        // = now + 1440 × 60000 = now + 86,400,000 ms. The long literal makes the product a long.
        if (MINUTES[time] > 0) {
            share.setStart_time(now);
            share.setEnd_time(now + MINUTES[time] * 60_000L);
        }
        ShareMethodSelectActivity.addHistory(device.getSn(), share);
        ToastUtils.MyToastBottom(getString(R.string.add_share_dev_suc));
        EventBus.getDefault().post(new ShareDevSucEvent());
        finish();
    }

    @Override
    public void onShareAccountFailed(BaseBean bean) {
        loadingDialog.dismiss();
        // Shows the server's message when there is one, and falls back to the generic text when
        // the bean or its message is missing.
        ToastUtils.MyToastBottom(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : getString(R.string.share_failed_and_try));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is torn down together with the screen, and the dialog is closed in case a
        // request is still pending.
        shareHelper.onDestory();
        loadingDialog.dismiss();
    }
}
