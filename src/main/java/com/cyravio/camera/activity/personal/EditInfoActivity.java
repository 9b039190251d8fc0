/*
 * Edits one account field, either the display name or the email, chosen by comparing the "name"
 * intent extra with string resources. initViews sets the titles, fills the field from the
 * "username" extra and chooses the preference key in updateItem. The title-bar confirm checks
 * length and, for email, format before sending through EditInfoHelper. onSucc acts only on code
 * 2000: it stores the value under updateItem, returns it with result code 20 and finishes.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.UserInfoBean;
import com.cyravio.camera.presenter.EditInfoHelper;
import com.cyravio.camera.presenter.viewinface.EditInfoView;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInfoActivity extends BaseActivity implements EditInfoView, BaseActivity.OnRightTitleItemClickListener {

    @BindView(R.id.edit_title)
    TextView editTitle;
    @BindView(R.id.edit_edits)
    EditText editEdits;
    @BindView(R.id.edit_tip)
    TextView editTip;
    @BindView(R.id.activity_edit_info)
    LinearLayout activityEditInfo;
    @BindView(R.id.et_clear)
    ImageView etClear;
    private EditInfoHelper editInfoHelper;
    public static final String action = "detail.broadcast.action";
    Intent intent;
    String _userId = "";
    String userName = "";
    String _updateItem = "";
    /**
     * Preference key written on success: "usernamenew" for a name and "email" for an email; it
     * stays empty if "name" matches neither resource.
     */
    String updateItem = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_info);
        setTvTitle("");
        setRight(getString(R.string.compate));
        setRightClickListener(this);
        initViews();
    }

    private void initViews() {
        intent = getIntent();
        String name = intent.getStringExtra("name");
        if (name.equals(getResources().getString(R.string.name_na))) {
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));

            updateItem = "usernamenew";
        }
        // This is a separate if, not an else-if, so with two equal resources the email branch
        // would run last and win.
        if (intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))) {
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));

            updateItem = "email";
        }
        _userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("username");
        editEdits.setText(userName);
        // Moves the cursor to the end of the prefilled text.
        Editable etext = editEdits.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
        editInfoHelper = new EditInfoHelper(this);

    }

    public boolean isEmail(String email) {
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();

    }

    @Override
    public void onRightTitleItemClock() {
        // Trimmed input shorter than two characters is rejected, for example "a".
        if (editEdits.getText().toString().trim().length() < 2) {
            ToastUtils.MyToast(getString(R.string.no_empty) + "," + getString(R.string.mail_error_hint));
        } else {
            if (intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))) {
                if (!isEmail(editEdits.getText().toString())) {
                    ToastUtils.MyToast(getString(R.string.mail_tip));
                } else {
                    // The email goes in the second argument with "" as the third; a name goes in
                    // the third with "" as the second.
                    editInfoHelper.EditInfoData(null, editEdits.getText().toString().trim(), "", null);
                }
            } else {
                editInfoHelper.EditInfoData(null, "", editEdits.getText().toString().trim(), null);
            }
        }

    }

    @OnClick(R.id.et_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_clear:
                editEdits.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editInfoHelper != null) {
            editInfoHelper.onDestory();
        }

    }

    /**
     * Replies that are null or have a code other than 2000 do nothing, leaving the screen open
     * with no message.
     */
    @Override
    public void onSucc(UserInfoBean userInfoBean) {
        if (userInfoBean != null && userInfoBean.getCode() == 2000) {
            SharedPreferUtils.write("Info_Login", updateItem, editEdits.getText().toString().trim());
            ToastUtils.MyToast(getString(R.string.cloud_succdevname));
            Intent intent = new Intent();
            intent.putExtra("name", editEdits.getText().toString().trim());
            setResult(20, intent);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getResources().getString(R.string.net_err));
    }
}
