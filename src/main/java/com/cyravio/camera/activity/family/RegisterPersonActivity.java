package com.cyravio.camera.activity.family;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.adapter.RegisterFaceAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.face.FaceAngleBean;
import com.cyravio.camera.bean.face.FacesBean;
import com.cyravio.camera.bean.face.PersonsBean;
import com.cyravio.camera.bean.face.UploadDetectFaceBean;
import com.cyravio.camera.event.FaceUploadEvent;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.FaceDetectUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.progress.ZProgressHUD;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;

/**
 * Adds a family member to the face group "groupId": a name and up to five face photos (front, left,
 * right, down, up). Each photo picked for a slot is sent to the face check at once; the member is
 * created with the faces found. FamilayFragment reloads on the FaceUploadEvent posted after saving.
 */
public class RegisterPersonActivity extends BaseActivity implements RegisterFaceAdapter.OnClickListener {
    /**
     * Base request code. Slots 0 to 4 use codes 100 to 104, and onActivityResult gets the slot
     * back by subtraction.
     */
    private static final int REQ_PICK = 100;
    /**
     * The group id, name field, adapter and progress HUD are protected so the edit screen can use
     * them.
     */
    protected String groupId;
    protected EditText etName;
    protected RegisterFaceAdapter faceAdapter;
    protected ZProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_register_person);
        setTvTitle(getString(R.string.invite_your_family));
        groupId = getIntent().getStringExtra("groupId");
        etName = findViewById(R.id.et_person_name);
        RecyclerView rvFaces = findViewById(R.id.rv_person_faces);
        // Five columns hold the five angle slots in one row.
        rvFaces.setLayoutManager(new GridLayoutManager(this, 5));
        faceAdapter = new RegisterFaceAdapter(this, new java.util.ArrayList<>());
        faceAdapter.setOnClickListener(this);
        rvFaces.setAdapter(faceAdapter);
        // A null person starts the adapter with empty slots; the edit screen later passes a real
        // member through showPerson.
        faceAdapter.setPerson(null);
        progressHUD = ZProgressHUD.getInstance(this);
        findViewById(R.id.btn_person_save).setOnClickListener(v -> save());
    }

    protected void save() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
        } else if (faceAdapter.getUploadFace().isEmpty()) {
            ToastUtils.MyToast(getString(R.string.positive_picture));
        } else {
            JSONObject body = new JSONObject();
            body.put("group_id", groupId);
            body.put("person_name", name);
            body.put("faces", faceAdapter.getUploadFace());
            post("persons/create", body);
        }
    }

    /**
     * Face API call (ServerApi.HOST/api/v3/faces/...); success posts FaceUploadEvent and closes.
     */
    protected void post(String path, JSONObject body) {
        // One HUD serves both detect and post, so its message is reset before each show.
        progressHUD.setMessage(getString(R.string.is_setting));
        progressHUD.show();
        // The body goes out as a JSON string. Constants.access_token is read when the call is
        // made, so the current session token is used.
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v3/faces/" + path)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressHUD.dismiss();
                        ToastUtils.MyToast(getString(R.string.net_err));
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        progressHUD.dismiss();
                        // Only code 2000 counts as success. Any other code shows the server's msg,
                        // or the generic failure text when msg is missing; for example, code 4001
                        // with msg "x" shows "x".
                        if (response != null && response.getCode() == 2000) {
                            ToastUtils.MyToast(getString(R.string.settings_suc));
                            // The event is posted before finish, so listeners reload even though
                            // this screen closes.
                            EventBus.getDefault().post(new FaceUploadEvent());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.MyToast(response == null || response.getMsg() == null ? getString(R.string.settings_failed) : response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClickItem(FacesBean bean, int index) {
        // Taps on filled slots are ignored; faces are removed through a long press and then the
        // delete mark.
        if (faceAdapter.isEmptyFace(index)) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // For example, slot 3 opens the picker with request code 103.
            startActivityForResult(Intent.createChooser(pick, getString(R.string.tv_face_positive)), REQ_PICK + index);
        }
    }

    @Override
    public void onDelItem(FacesBean bean, int index) {
        faceAdapter.delFaceByIndex(index);
    }

    @Override
    public void onLongClickItem(FacesBean bean, int index) {
        faceAdapter.setDelState(true);
        faceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, 102 gives slot 2. Other request codes fall outside 0 to 4 and are ignored,
        // as are cancelled picks and results without a URI.
        int index = requestCode - REQ_PICK;
        if (index >= 0 && index < 5 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData(), index);
            if (file != null) {
                detect(file, index);
            }
        }
    }

    private File copyToCache(Uri uri, int index) {
        // Each slot has a fixed file name, so picking again for the same slot overwrites the
        // earlier copy.
        File file = new File(getCacheDir(), "face_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, so onActivityResult skips the face check.
            ToastUtils.MyToast(getString(R.string.sv_not_find_select_file));
            return null;
        }
    }

    /**
     * Uploads the photo to the face check; its reply carries the stored picture's "url" and the
     * faces found, whose first token registers the slot.
     */
    private void detect(File file, int index) {
        progressHUD.setMessage(getString(R.string.tv_uploading));
        progressHUD.show();
        OkHttpUtils.post().url(ServerApi.HOST + "/api/v3/faces/detect")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addFile("image", file.getName(), file)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressHUD.dismiss();
                        ToastUtils.MyToast(getString(R.string.tv_upload_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressHUD.dismiss();
                        try {
                            UploadDetectFaceBean bean = new Gson().fromJson(response, UploadDetectFaceBean.class);
                            String url = JSON.parseObject(response).getString("url");
                            // Any missing piece gives the same failure toast and leaves the slot
                            // empty. For example, code 2000 with an empty faces list still fails.
                            if (bean == null || bean.getCode() != 2000 || bean.getFaces() == null || bean.getFaces().isEmpty() || url == null) {
                                ToastUtils.MyToast(getString(R.string.tv_detect_face_failure));
                                return;
                            }
                            FaceAngleBean angle = new FaceAngleBean();
                            angle.setUrl(url);
                            // When several faces are found, only the first face's token is used.
                            angle.setFace_token(bean.getFaces().get(0).getFace_token());
                            // The slot shows the stored picture with the angle marked OK, then
                            // uploadSuc records the detect reply; both calls use the same slot
                            // index.
                            faceAdapter.setImageUrl(url, angle, FaceDetectUtil.FaceState.ANGLE_IS_OK, index);
                            faceAdapter.uploadSuc(url, bean, index);
                        } catch (Exception e) {
                            // Parse errors end in the same failure toast.
                            ToastUtils.MyToast(getString(R.string.tv_detect_face_failure));
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    /**
     * For the edit screen: fills the name and the faces of an existing member.
     */
    protected void showPerson(PersonsBean person) {
        // Must run after onCreate, which creates etName and faceAdapter.
        etName.setText(person.getPerson_name());
        faceAdapter.setPerson(person);
    }
}
