/*
 * Collects free-text feedback and sends it through FeedbackHelper, which reports back through the
 * FeedbackView callbacks onSucc and onError. The send button is disabled when a request goes out
 * and re-enabled by whichever callback arrives. A text watcher keeps the clear icon visible only
 * while the input box has text. The helper is created in onCreate and told to shut down in
 * onDestroy.
 */
package com.cyravio.camera.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.FeedbackHelper;
import com.cyravio.camera.presenter.viewinface.FeedbackView;
import com.cyravio.camera.utils.ToastUtils;

/**
 * 功能：意见反馈。
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView {

    // 完成
    @BindView(R.id.feed_go)
    Button feedGo;
    // 清空
    @BindView(R.id.cancel_fee)
    ImageView cancelFee;
    // 输入框
    @BindView(R.id.feed_write)
    EditText feedWrite;
    // 反馈的接口
    private FeedbackHelper feedbackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_feedback);
        // Keeps the soft keyboard closed when the screen opens, so it appears only after the user
        // taps the input box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setLineGone();
        setTvTitle(getResources().getString(R.string.feed_title));
        // The helper receives this activity as its FeedbackView, so results of feedBackData come
        // back to onSucc or onError below.
        feedbackHelper = new FeedbackHelper(this);
        feedWrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; for example, clearing the box
                // through onClick sets the length to 0, which lands here and hides the icon again.
                if(s.length() == 0){
                    cancelFee.setVisibility(View.GONE);
                }else{
                    cancelFee.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @OnClick({R.id.cancel_fee, R.id.feed_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_fee://清空
                // Setting empty text fires afterTextChanged, which hides the clear icon.
                feedWrite.setText("");
                break;
            case R.id.feed_go://完成
                sendFeedBack();
                break;
        }
    }

    /**
     * 功能：发送反馈
     */
    private void sendFeedBack() {
        // Trimming makes whitespace-only input count as empty, so "   " becomes "" and gives the
        // empty toast instead of a request.
        String content = feedWrite.getText().toString().trim();
        if (!"".equals(content)) {
            // Disabled so repeated taps cannot send the same feedback twice while waiting; both
            // callbacks turn it back on.
            feedGo.setEnabled(false);
            feedbackHelper.feedBackData(content);
        } else {
            ToastUtils.MyToast(getString(R.string.feed_enpty));
        }
    }

    @Override
    public void onSucc(BaseBean dataBean) {
        // Re-enabled first so the button works again whatever the result code.
        feedGo.setEnabled(true);
        if (dataBean != null) {
            // Code 2000 closes the screen after the success toast. Code 4000 shows the too-long
            // message and keeps the text for editing. Any other code, or a null bean, only
            // re-enables the button.
            if(dataBean.getCode() == 2000){//请求成功
                ToastUtils.MyToast(getString(R.string.feed_succ));
                finish();
            }else if(dataBean.getCode() == 4000){
                ToastUtils.MyToast(getString(R.string.feed_tolong));
            }
        }
    }

    @Override
    public void onError(String volleyError) {
        // The error text is ignored and a generic network message is shown.
        feedGo.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the field is only set once onCreate reaches the helper line.
        if(feedbackHelper != null){
            feedbackHelper.onDestory();
        }
    }
}
