/*
 * Reuses the register screen's layout, face adapter and post(). super.onCreate builds the empty
 * form, showPerson fills it, and this class sends persons/modify instead of persons/create. Face
 * ids removed between opening and saving are collected locally and sent with the save.
 */
package com.cyravio.camera.activity.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.face.FacesBean;
import com.cyravio.camera.bean.face.PersonsBean;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a family member ("person" of face group "groupId"): the name, faces added to empty slots and
 * faces removed (long press, then the delete mark), or deletes the member.
 */
public class FamilayEditPersonActivity extends RegisterPersonActivity {
    private PersonsBean person;
    /**
     * This list only grows while the screen is open and is sent whole with the modify request.
     */
    private final List<String> deletedFaceIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.tv_edit));
        person = (PersonsBean) getIntent().getSerializableExtra("person");
        // This must run after super.onCreate, because etName and faceAdapter are created there.
        showPerson(person);
        View btnDelete = findViewById(R.id.btn_person_delete);
        btnDelete.setVisibility(View.VISIBLE);
        btnDelete.setOnClickListener(v -> new RuleAlertDialog(this).builder()
                .setTitle(getString(R.string.tv_delete_prompt)).setMsg(person.getPerson_name())
                .setPositiveButton(getString(R.string.delete), b -> {
                    // Deleting needs only the group and person ids. On success post() closes the
                    // screen, just as saving does.
                    JSONObject body = new JSONObject();
                    body.put("group_id", groupId);
                    body.put("person_id", person.getPerson_id());
                    post("persons/delete", body);
                })
                .setNegativeButton(getString(R.string.cancel_text), null).show());
    }

    @Override
    public void onDelItem(FacesBean bean, int index) {
        // Faces already registered are removed on the server when saving; new ones just leave.
        if (bean.getFaceAngleBean() == null && !TextUtils.isEmpty(bean.getFace_id())) {
            deletedFaceIds.add(bean.getFace_id());
        }
        super.onDelItem(bean, index);
    }

    @Override
    protected void save() {
        // Unlike create, this save has no check for at least one face.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
            return;
        }
        JSONObject body = new JSONObject();
        body.put("group_id", groupId);
        body.put("person_id", person.getPerson_id());
        body.put("person_name", name);
        body.put("faces", faceAdapter.getUploadFace());
        body.put("delete_face_ids", deletedFaceIds);
        post("persons/modify", body);
    }
}
