/*
 * Screen for renaming one face-group person on a device. onCreate reads the person and device from
 * intent extras and pre-fills the edit box; the save button validates the trimmed text and calls
 * FaceGroupManager.modifyPerson, which answers through this activity's listener methods. On
 * success onModifyPerson marks the change and leaves through onBackClick, which returns result
 * code 200 with the new name. On failure onError only hides the progress dialog and shows a toast,
 * keeping the screen open.
 */
package com.cyravio.camera.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.attendance.AdBaseBean;
import com.cyravio.camera.bean.attendance.AdCreatePerson;
import com.cyravio.camera.bean.attendance.AdPersonBean;
import com.cyravio.camera.bean.attendance.AdPersonsBean;
import com.cyravio.camera.bean.attendance.PunchRecordBean;
import com.cyravio.camera.tools.FaceGroupManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.progress.ZProgressHUD;

import java.util.List;

public class AdSetNameActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, BaseActivity.OnBackClickListener, FaceGroupManager.OnFaceGroupInterface {
    @BindView(R.id.name_edit_edits)
    EditText nameEditEdits;

    @BindView(R.id.name_clear)
    ImageView nameClear;

    private ZProgressHUD progressHUD;
    /**
     * Set only after the server confirms a rename; onBackClick returns a result only when it is
     * true.
     */
    private boolean isChanged = false;
    private String mNewName = "";
    private AdPersonBean mPersonInfo;
    private DevicesBean mDevice;
    FaceGroupManager faceGroupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ad_setname);
        setTvTitle(getString(R.string.change_name));
        setRight(getString(R.string.save));

        setRightClickListener(this);
        setBackClickListener(this);
        isChanged = false;
        progressHUD = ZProgressHUD.getInstance(this);
        Intent intent = getIntent();
        // Both extras "personsBean" and "device" must be present, since their getters are called
        // below without a null check.
        mPersonInfo = (AdPersonBean)intent.getSerializableExtra("personsBean");

        mDevice = (DevicesBean)getIntent().getSerializableExtra("device");
        faceGroupManager = new FaceGroupManager(mDevice.getSn(), this);
        nameEditEdits.setText(mPersonInfo.getName());
    }

    @OnClick(R.id.name_clear)
    public void onClick() {
        nameEditEdits.setText("");
    }

    @Override
    public void onRightTitleItemClock() {
        // Checks run in order: empty text is rejected, an unchanged name leaves without a request,
        // then PatternVerify rejects illegal strings. For example "  Ann " is trimmed to "Ann"
        // and, if that is already the stored name, the screen simply closes.
        mNewName = nameEditEdits.getText().toString().trim();
        if("".equals(mNewName)){
            ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
            return;
        }
        if(mNewName.equals(mPersonInfo.getName())){
            onBackClick();
            return;
        }
        if(!PatternVerify.isLegalString(mNewName)){
            ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
            return;
        }

        progressHUD.setMessage(getString(R.string.change_name));
        progressHUD.show();
        faceGroupManager.modifyPerson(mPersonInfo.getGroupID(), mPersonInfo.getPersonID(), mNewName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(faceGroupManager != null){
            faceGroupManager.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the shared click gate that list screens such as AttendanceRecordActivity clear
        // before opening a detail screen.
        Constants.ISCLICK = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The hardware back key goes through the same path as the title back button, so a
            // confirmed rename is still returned to the caller.
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        if(isChanged){
            Intent intent = new Intent();
            intent.putExtra("new_name", mNewName);
            // Callers read the new name from the "new_name" extra under result code 200.
            this.setResult(200, intent);
        }
        finish();
    }

    @Override
    public void onError(FaceGroupManager.ACTION action) {
        if(progressHUD.isShowing()){
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * Callbacks for other manager actions do nothing here, since this screen only issues
     * modifyPerson.
     */
    @Override
    public void onGetPersonBack(AdPersonsBean personsBean) {

    }

    @Override
    public void onCreatePersonBack(AdCreatePerson personInfo) {

    }

    @Override
    public void onDelFaceBack(AdBaseBean baseBean) {

    }

    @Override
    public void onGroupPersonsBack(AdPersonsBean personsBean) {

    }

    @Override
    public void onModifyPerson(AdBaseBean baseBean) {
        if(progressHUD.isShowing()){
            progressHUD.dismiss();
        }
        isChanged = true;
        ToastUtils.MyToast(getString(R.string.cloud_succdevname));
        onBackClick();
    }

    @Override
    public void onDelPersonBack(AdBaseBean baseBean) {

    }

    @Override
    public void onGroupId(String groupId) {

    }

    @Override
    public void onPunchRecordBack(List<PunchRecordBean> records) {

    }
}
