/*
 * Lets the user rename one device: the screen opens with the current name and serial from the
 * launching intent, sends the trimmed new name through SETMainHelper, and waits on its SETMainView
 * callbacks. A loading dialog is shown while the request runs and dismissed by either callback. On
 * success the home screen is asked to refresh, the new name is returned to the caller with result
 * code 20, and the screen closes.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.FirmVersionBean;
import com.cyravio.camera.presenter.SETMainHelper;
import com.cyravio.camera.presenter.viewinface.SETMainView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class DevSetNameActivity extends BaseActivity implements SETMainView {


    @BindView(R.id.edit_edits)
    EditText editEdits;
    @BindView(R.id.et_clear)
    ImageView etClear;
    @BindView(R.id.yellow_next)
    Button yellowNext;

    /**
     * Serial of the device being renamed, taken from the devSn extra; it is passed unchanged to
     * the rename request and is null if the extra is missing.
     */
    String devSn;

    SETMainHelper setMainHelper;


    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_setname);
        setTvTitle(getString(R.string.set_name));
        Intent intent = getIntent();
        String devName = intent.getStringExtra("devName");
        devSn = intent.getStringExtra("devSn");
        if(devName != null) {
            editEdits.setText(devName);
        }else{
            editEdits.setHint(getString(R.string.set_hint_name));
        }
        CharSequence text = editEdits.getText();
        // EditText text is normally Editable, which is Spannable; setting the selection at the
        // text length puts the cursor after the preloaded name, e.g. after the 5th character of a
        // five-letter name.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }

        // The helper gets this activity as its SETMainView, so its rename results arrive in
        // onReqSetNameSuccess and onReqSetMameError below.
        setMainHelper = new SETMainHelper(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);

        setTextChangedListener();


    }

    /**
     * 屏蔽输入特殊字符
     */
    public void setEditTextInhibitInputSpeChat(EditText editText){

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Under the InputFilter contract, returning null keeps the typed text unchanged
                // and returning an empty string replaces it with nothing; an empty source, as a
                // deletion produces, returns empty text, so the deletion still goes through.
                if(source!=null&&!"".equals(source.toString())){
                    String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";//要过滤掉的字符
                    Pattern pattern = Pattern.compile(speChat);
                    Matcher matcher = pattern.matcher(source.toString());
                    if(matcher.find()){//返回true说明source中存在speChat中的字符
                        //弹出toast
                        ToastUtils.MyToast(BaseApplication.getContext().getString(R.string.tv_special_symbols_not_allowed));
                        return "";//返回空字符，说明不接受输入的字符
                    }
                    return null;
                }
                return "";
            }
        };
        // setFilters replaces any filters already on the field, such as a max-length filter from
        // the layout.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    private void setTextChangedListener(){
        // 编辑框的监听
        editEdits.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                LogUtil.i("addTextChangedListener", "onTextChanged s : "  + s + " , count : " + count);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                LogUtil.i("addTextChangedListener", "beforeTextChanged s : "  + s + " , count : " + count);
            }

            public void afterTextChanged(Editable s) {
                // 参数s就是用户最终输入的数据，用户删除输入框的数据 长度为0
                if (s.toString().length() >= 20) {
                    ToastUtils.MyToastBottom(getString(R.string.longer_than_20_characters));
                }
                LogUtil.i("addTextChangedListener", "afterTextChanged s : "  + s.toString());
            }
        });
    }

    @OnClick({R.id.et_clear, R.id.yellow_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_clear:
                editEdits.setText("");
                break;

            case R.id.yellow_next:
                // Whitespace alone counts as empty, e.g. three spaces show the empty-name toast
                // and send nothing; otherwise surrounding spaces are trimmed, so '  Porch ' is
                // sent as 'Porch'.
                if (TextUtils.isEmpty(editEdits.getText().toString().trim())) {
                    ToastUtils.MyToast(getString(R.string.dev_setname_emty));
                } else {
                    loadingDialog.show();
                    setMainHelper.setNewDevName(devSn,editEdits.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onReqSetMameError(String err) {
        // The null check covers a callback that arrives after onDestroy has cleared the dialog;
        // the helper's error text is not shown, only a generic network message.
        if (loadingDialog != null) loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err));
    }

    @Override
    public void onErrorFirmVersion(String err) {

    }

    @Override
    public void onReqSetNameSuccess(BaseBean baseBean) {
        if (loadingDialog != null) loadingDialog.dismiss();
        ToastUtils.MyToast(getString(R.string.change_dev_name_suc));
        // HomeActivity is reached through its static instance, and when that is null the refresh
        // is skipped.
        if (HomeActivity.getInstance() != null){
            HomeActivity.getInstance().refresh(0);
            HomeActivity.getInstance().refreshDev(true);
        }
        Intent intent = new Intent();
        intent.putExtra("name",editEdits.getText().toString().trim());
        // The caller reads the new name from the name extra and must match on result code 20.
        setResult(20,intent);
        finish();
    }

    @Override
    public void onSuccFirmVersion(FirmVersionBean firmVersionBean) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag back to true each time this screen stops.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper, then dismisses and drops the dialog; that null is what the
        // callbacks' null checks guard against.
        if (setMainHelper != null) setMainHelper.onDestory();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
